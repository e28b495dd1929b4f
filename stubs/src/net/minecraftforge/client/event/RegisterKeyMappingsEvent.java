// A stand-in for Forge's RegisterKeyMappingsEvent, written for this project.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Options options;
    private final List<KeyMapping> registered = new ArrayList<>();

    public RegisterKeyMappingsEvent(Options options) { this.options = options; }

    public void register(KeyMapping mapping) {
        // This stub throws on a mapping that is already in the options, whereas Forge's register
        // appends it with no such check.
        if (Arrays.asList(options.keyMappings).contains(mapping)) throw new IllegalArgumentException("Key mapping registered twice: " + mapping.getName());
        options.keyMappings = Arrays.copyOf(options.keyMappings, options.keyMappings.length + 1);
        options.keyMappings[options.keyMappings.length - 1] = mapping;
        options.f_92059_ = options.keyMappings;
        registered.add(mapping);
    }

    public List<KeyMapping> getRegistered() { return Collections.unmodifiableList(registered); }
}

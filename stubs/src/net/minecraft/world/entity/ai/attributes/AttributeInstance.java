// A stand-in for Minecraft's AttributeInstance, written for this project: one living entity's value
// of an attribute, its base and the modifiers on it by id. Transient modifiers are not saved.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute; private double baseValue; private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    public AttributeInstance(Attribute attribute) { this.attribute = attribute; baseValue = attribute.getDefaultValue(); }
    public Attribute getAttribute() { return attribute; }
    public AttributeModifier getModifier(UUID id) { return modifiers.get(id); }
    public AttributeModifier m_22111_(UUID id) { return getModifier(id); }
    /** Adds the modifier; one with the same id may not be added twice. */
    public void addTransientModifier(AttributeModifier modifier) { if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!"); }
    public void m_22118_(AttributeModifier modifier) { addTransientModifier(modifier); }
    public void removeModifier(UUID id) { modifiers.remove(id); }
    public void m_22120_(UUID id) { removeModifier(id); }
}

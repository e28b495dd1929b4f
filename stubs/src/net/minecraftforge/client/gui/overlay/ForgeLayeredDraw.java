// A stand-in for Forge's ForgeLayeredDraw, written for this project.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

public class ForgeLayeredDraw extends LayeredDraw {
    public static final ResourceLocation PRE_SLEEP_STACK = ResourceLocation.fromNamespaceAndPath("forge", "pre_sleep_stack");
    public static final ResourceLocation POST_SLEEP_STACK = ResourceLocation.fromNamespaceAndPath("forge", "post_sleep_stack");

    private final List<Entry> root = new ArrayList<>();
    private final Map<ResourceLocation, Entry> entries = new HashMap<>();

    public ForgeLayeredDraw() {
        for (ResourceLocation stack : List.of(PRE_SLEEP_STACK, POST_SLEEP_STACK)) {
            Entry entry = new Entry(stack, null, new ArrayList<>(), root);
            root.add(entry);
            entries.put(stack, entry);
        }
    }

    public ForgeLayeredDraw add(ResourceLocation target, ResourceLocation id, LayeredDraw.Layer layer) {
        if (entries.containsKey(id)) throw new IllegalArgumentException("Layer already added: " + id);
        Entry anchor = entries.get(target);
        if (anchor == null) throw new IllegalArgumentException("No layer or stack named " + target);
        List<Entry> into = anchor.children != null ? anchor.children : anchor.parent;
        Entry entry = new Entry(id, layer, null, into);
        if (anchor.children != null) into.add(entry);
        else into.add(into.indexOf(anchor) + 1, entry);
        entries.put(id, entry);
        return this;
    }

    /** Draws the HUD: Forge's RenderGuiEvent.Pre first (no layer, and no Post, if it is canceled), the layers, then Post. */
    public void render(GuiGraphics graphics, float partialTick) {
        if (MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics, partialTick))) return;
        render(root, graphics, partialTick);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, partialTick));
    }

    private static void render(List<Entry> list, GuiGraphics graphics, float partialTick) {
        for (Entry entry : List.copyOf(list)) {
            if (entry.children != null) render(entry.children, graphics, partialTick);
            else entry.layer.render(graphics, partialTick);
        }
    }

    public List<ResourceLocation> layerIds() {
        List<ResourceLocation> ids = new ArrayList<>();
        collect(root, ids);
        return ids;
    }

    private static void collect(List<Entry> list, List<ResourceLocation> ids) {
        for (Entry entry : list) {
            if (entry.children != null) collect(entry.children, ids);
            else ids.add(entry.id);
        }
    }

    private record Entry(ResourceLocation id, LayeredDraw.Layer layer, List<Entry> children, List<Entry> parent) {}
}

// A stand-in for Minecraft's RenderType, written for this project: a named way to draw; the entity
// types are one per texture, so the same texture gives the same buffer.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType CUTOUT = new RenderType("cutout");
    private static final RenderType TRANSLUCENT = new RenderType("translucent");
    private static final RenderType WATER_MASK = new RenderType("water_mask");
    private static final Map<String, RenderType> TEXTURED = new HashMap<>();

    private final String name;

    /**
     * A render type here is only a name, with no vertex format, draw mode or render state, which
     * Minecraft's render types carry and apply when drawn.
     */
    protected RenderType(String name) { this.name = name; }

    public static RenderType solid() { return SOLID; }

    public static RenderType cutout() { return CUTOUT; }

    public static RenderType m_110463_() { return cutout(); }

    public static RenderType translucent() { return TRANSLUCENT; }

    public static RenderType waterMask() { return WATER_MASK; }

    private static RenderType textured(String name, ResourceLocation texture) { return TEXTURED.computeIfAbsent(name + "[" + texture + "]", RenderType::new); }

    public static RenderType entitySolid(ResourceLocation texture) { return textured("entity_solid", texture); }

    public static RenderType m_110446_(ResourceLocation texture) { return entitySolid(texture); }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return textured("entity_cutout_no_cull", texture); }

    public static RenderType m_110458_(ResourceLocation texture) { return entityCutoutNoCull(texture); }

    public static RenderType entityTranslucent(ResourceLocation texture) { return textured("entity_translucent", texture); }

    public static RenderType m_110473_(ResourceLocation texture) { return entityTranslucent(texture); }

    @Override public String toString() { return name; }
}

/*
 * Turns a HullMesh's faces into per-material lists of ready vertex data (position plus atlas UV)
 * and writes them to vertex consumers each frame. The baked lists are cached per mesh instance.
 * They are rebuilt when the sprite looked up for TEXTURES[0] is no longer the one recorded. Both
 * render for a FleetModel and renderMesh for any mesh go through renderCache. It draws every
 * material except GLASS into one consumer, using dark-textured lamp copies when lights are off,
 * then draws GLASS into a second consumer.
 */
package com.drabevan.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.HullMesh;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

/** Draws a parameterized hull directly from its baked quad list. */
public final class HullMeshRenderer {
    /** Textures indexed by face material. */
    private static final ResourceLocation[] TEXTURES = {
        new ResourceLocation("drabevan", "block/cabin_hull"),
        new ResourceLocation("minecraft", "block/polished_blackstone"),
        new ResourceLocation("minecraft", "block/glass"),
        new ResourceLocation("minecraft", "block/sea_lantern"),
        new ResourceLocation("minecraft", "block/dark_oak_planks"),
        new ResourceLocation("minecraft", "block/cyan_concrete"),
        new ResourceLocation("minecraft", "block/red_concrete"),
        new ResourceLocation("minecraft", "block/copper_block"),
        new ResourceLocation("minecraft", "block/white_concrete"),
        new ResourceLocation("drabevan", "interior/0_cloth"),
        new ResourceLocation("drabevan", "interior/1_cloth"),
        new ResourceLocation("drabevan", "interior/2_cloth"),
        new ResourceLocation("drabevan", "interior/3_cloth"),
        new ResourceLocation("drabevan", "interior/4_cloth"),
        new ResourceLocation("drabevan", "interior/5_cloth"),
        new ResourceLocation("drabevan", "interior/0_panel"),
        new ResourceLocation("drabevan", "interior/1_panel"),
        new ResourceLocation("drabevan", "interior/2_panel"),
        new ResourceLocation("drabevan", "interior/3_panel"),
        new ResourceLocation("drabevan", "interior/4_panel"),
        new ResourceLocation("drabevan", "interior/5_panel"),
        new ResourceLocation("drabevan", "interior/brass"),
        new ResourceLocation("drabevan", "interior/rubber"),
        new ResourceLocation("drabevan", "interior/0_floor"),
        new ResourceLocation("drabevan", "interior/1_floor"),
        new ResourceLocation("drabevan", "interior/2_floor"),
        new ResourceLocation("drabevan", "interior/3_floor"),
        new ResourceLocation("drabevan", "interior/4_floor"),
        new ResourceLocation("drabevan", "interior/5_floor"),
        new ResourceLocation("drabevan", "interior/gauge"),
        new ResourceLocation("drabevan", "interior/naval_hull"),
        new ResourceLocation("drabevan", "interior/naval_deck"),
        new ResourceLocation("drabevan", "interior/naval_trim"),
        new ResourceLocation("drabevan", "interior/naval_mark"),
        new ResourceLocation("drabevan", "interior/6_cloth"),
        new ResourceLocation("drabevan", "interior/6_panel"),
        new ResourceLocation("drabevan", "interior/6_floor")
    };

    /** Face with its vertex positions and atlas UVs already resolved. */
    private record DrawFace(int axis, int sign, float shade, float area, float[] vertices) {}
    /**
     * The marker is kept only for an identity check, materials is indexed like TEXTURES, and
     * unlitLamps holds the LAMP faces baked with the DARK texture.
     */
    private record Cache(TextureAtlasSprite marker, List<List<DrawFace>> materials, List<DrawFace> unlitLamps) {}

    private static final Cache[] CACHE = new Cache[7];
    /**
     * Keys are compared by reference, so two distinct mesh objects each get an entry; entries are
     * replaced on rebuild but never removed.
     */
    private static final Map<HullMesh, Cache> BY_MESH =
        new IdentityHashMap<>();

    private static Cache cache(FleetModel model) {
        return cache(HullMesh.of(model.variant));
    }

    private static Cache cache(HullMesh mesh) {
        Function<ResourceLocation, TextureAtlasSprite> atlas = Minecraft.m_91087_()
            .m_91258_(InventoryMenu.f_39692_);
        // a changed marker sprite means the atlas was reloaded and the cached UVs are stale
        TextureAtlasSprite marker = atlas.apply(TEXTURES[0]);
        Cache old = BY_MESH.get(mesh);
        // The sprite is compared by identity, so any fresh sprite object forces a full rebake.
        if (old != null && old.marker == marker) return old;
        List<List<DrawFace>> byMaterial = new ArrayList<>();
        // One list per texture index: the 37 entries of TEXTURES. face.material() is used directly
        // as the index, so a material outside 0 to 36 throws.
        for (int i = 0; i < TEXTURES.length; ++i) byMaterial.add(new ArrayList<>());
        List<DrawFace> lamps = new ArrayList<>();
        for (HullMesh.Face face : mesh.faces) {
            byMaterial.get(face.material()).add(bake(face, atlas.apply(TEXTURES[face.material()])));
            // LAMP faces stay in their material list and are also baked a second time with the
            // DARK texture for the unlit case.
            if (face.material() == FleetModel.LAMP) lamps.add(bake(face, atlas.apply(TEXTURES[FleetModel.DARK])));
        }
        Cache result = new Cache(marker, byMaterial, lamps);
        BY_MESH.put(mesh, result);
        return result;
    }

    private static DrawFace bake(HullMesh.Face face, TextureAtlasSprite sprite) {
        // The two in-plane axes follow the face axis cyclically. For axis 0, u runs along y and v
        // along z; for axis 1, u runs along z and v along x; for axis 2, u runs along x and v
        // along y.
        int u = (face.axis() + 1) % 3;
        float[] vertices = new float[20];
        for (int i = 0; i < 4; ++i) {
            // Corners run (u0,v0), (u1,v0), (u1,v1), (u0,v1); a negative sign walks them backward,
            // so the winding flips with the face direction.
            int vertex = face.sign() > 0 ? i : 3 - i;
            double a = vertex == 0 || vertex == 3 ? face.u0() : face.u1();
            double b = vertex < 2 ? face.v0() : face.v1();
            // Each vertex takes five floats: x, y, z, u, v.
            int at = i * 5;
            vertices[at] = (float) (face.axis() == 0 ? face.plane() : u == 0 ? a : b);
            vertices[at + 1] = (float) (face.axis() == 1 ? face.plane() : u == 1 ? a : b);
            vertices[at + 2] = (float) (face.axis() == 2 ? face.plane() : u == 2 ? a : b);
            // The position within the texture span is scaled to 0 to 16 before the sprite lookup;
            // a point halfway between textureU0 and textureU1 maps to 8.
            vertices[at + 3] = sprite.m_118367_((a - face.textureU0())
                / (face.textureU1() - face.textureU0()) * 16.0);
            vertices[at + 4] = sprite.m_118393_((b - face.textureV0())
                / (face.textureV1() - face.textureV0()) * 16.0);
        }
        // Fixed grey levels by direction: up-facing 1.0, down-facing 0.62, x faces 0.78, z faces
        // 0.88.
        float shade = face.axis() == 1 ? face.sign() > 0 ? 1.0f : 0.62f
            : face.axis() == 0 ? 0.78f : 0.88f;
        // Area is the face's u span times its v span; a 0.1 by 0.2 face has area 0.02 and is
        // dropped in terrain mode.
        return new DrawFace(face.axis(), face.sign(), shade,
            (float) ((face.u1() - face.u0()) * (face.v1() - face.v0())), vertices);
    }

    static void render(
        FleetModel model,
        PoseStack pose,
        MultiBufferSource buffer,
        int packedLight,
        boolean lightsOn,
        boolean terrain
    ) {
        // FleetModel rendering is the only path that can pass terrain true, and it draws
        // single-sided.
        renderCache(cache(model), pose, buffer, packedLight, lightsOn, terrain, false);
    }

    public static void renderMesh(
        HullMesh mesh,
        PoseStack pose,
        MultiBufferSource buffer,
        int packedLight,
        boolean lightsOn
    ) {
        // custom meshes are drawn without back-face culling
        renderCache(cache(mesh), pose, buffer, packedLight, lightsOn, false, true);
    }

    private static void renderCache(Cache cache, PoseStack pose, MultiBufferSource buffer,
            int packedLight, boolean lightsOn, boolean terrain, boolean doubleSided) {
        PoseStack.Pose last = pose.m_85850_();
        // The double-sided branch uses the same render type as the glass pass below.
        VertexConsumer opaque = buffer.m_6299_(doubleSided
            ? RenderType.m_110458_(InventoryMenu.f_39692_)
            : RenderType.m_110446_(InventoryMenu.f_39692_));
        for (int material = 0; material < TEXTURES.length; ++material) {
            // GLASS is skipped here and drawn last through its own consumer.
            if (material == FleetModel.GLASS) continue;
            // lamps glow at full brightness when lit, otherwise they use the dark texture
            boolean lamp = material == FleetModel.LAMP && lightsOn;
            // With lights off, the LAMP slot uses the dark-textured copies instead of its own
            // list.
            List<DrawFace> faces = material == FleetModel.LAMP && !lightsOn ? cache.unlitLamps
                : cache.materials.get(material);
            // Lit lamp faces get a fixed light value instead of packedLight, and draw uses shade
            // 1.0 for them.
            draw(faces, last, opaque, lamp ? 15728880 : packedLight, lamp, terrain);
        }
        VertexConsumer glass = buffer.m_6299_(RenderType.m_110458_(InventoryMenu.f_39692_));
        // Glass is never treated as a lamp or as terrain, so no glass face is skipped for size.
        draw(cache.materials.get(FleetModel.GLASS), last, glass, packedLight, false, false);
    }

    private static void draw(List<DrawFace> faces, PoseStack.Pose pose, VertexConsumer consumer,
            int packedLight, boolean lamp, boolean terrain) {
        for (DrawFace face : faces) {
            // far away, small faces are skipped
            if (terrain && face.area < 0.025f) continue;
            float shade = lamp ? 1.0f : face.shade;
            float[] vertices = face.vertices;
            // For each of the four vertices, the call chain writes the xyz through the pose
            // matrix, shade in all three colour channels with alpha 1, the UV pair, the overlay
            // constant, and the light. It ends with a unit normal built from axis and sign, e.g.
            // axis 1 with sign -1 gives (0, -1, 0).
            for (int i = 0; i < 20; i += 5) {
                consumer.m_252986_(pose.m_252922_(), vertices[i], vertices[i + 1], vertices[i + 2])
                    .m_85950_(shade, shade, shade, 1.0f)
                    .m_7421_(vertices[i + 3], vertices[i + 4])
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(packedLight)
                    .m_252939_(pose.m_252943_(), face.axis == 0 ? face.sign : 0.0f,
                        face.axis == 1 ? face.sign : 0.0f, face.axis == 2 ? face.sign : 0.0f)
                    .m_5752_();
            }
        }
    }

}

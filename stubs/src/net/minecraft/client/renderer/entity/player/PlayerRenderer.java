// A stand-in for Minecraft's PlayerRenderer, written for this project: posts Forge's
// RenderPlayerEvent.Pre (canceled, nothing more is done), then has its layers draw in model space
// (turned to the player's yaw, pixels as units, y down, the origin 24 pixels over the feet).
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

    public PlayerRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override public PlayerModel<AbstractClientPlayer> getModel() { return model; }

    public boolean addLayer(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) { return layers.add(layer); }

    @Override public void render(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // Forge's RenderPlayerEvent.Post, which the real renderer posts after drawing, is never
        // posted here.
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, partialTick, pose))) return;
        float bodyYaw = Mth.rotLerp(partialTick, player.yRotO, player.getYRot());
        pose.pushPose();
        pose.mulPose(Axis.YP.rotationDegrees(180F - bodyYaw));
        pose.scale(-1F, -1F, 1F);
        pose.translate(0F, -1.5F, 0F);
        for (RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer : layers)
            layer.m_6494_(pose, buffers, light, player, 0F, 0F, partialTick, player.tickCount + partialTick, Mth.wrapDegrees(player.getYHeadRot() - bodyYaw), Mth.lerp(partialTick, player.xRotO, player.getXRot()));
        pose.popPose();
    }
}

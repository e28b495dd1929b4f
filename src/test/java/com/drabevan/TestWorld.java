package com.drabevan;

import com.drabevan.client.CameraHud;
import com.drabevan.client.PilotCamera;
import com.drabevan.entity.HullCollisions;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModEntities;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModLoader;

/** The tests' host: the mod as the stand-in loader loads it, a fresh server, players, blocks and hulls. */
final class TestWorld {
    /** A new server after the mod is loaded, with its mixins in place (the level's entity collisions, the camera's setup, the projection); the client is reset too. */
    static MinecraftServer server() {
        ModLoader.load();
        Level.entityCollisionsMixin = HullCollisions::shapes;
        Camera.detachedMixin = PilotCamera::detached; Camera.positionMixin = PilotCamera::position; Camera.yawMixin = PilotCamera::yaw; Camera.pitchMixin = PilotCamera::pitch; GameRenderer.projectionMixin = CameraHud::projection;
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null); mc.player = null; mc.level = null; mc.setCameraEntity(null);
        return new MinecraftServer();
    }
    static ServerPlayer join(MinecraftServer server, ServerLevel level, String name, double x, double y, double z) {
        ServerPlayer p = new ServerPlayer(server, level, name);
        p.moveTo(x, y, z, 0, 0);
        server.getPlayerList().placeNewPlayer(p);
        return p;
    }
    static void fill(Level level, int x1, int y1, int z1, int x2, int y2, int z2, BlockState state) {
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) level.setBlock(p, state, 3);
    }
    /** A hull of the variant added to the level, of the class its item places, as a placed item leaves it. */
    static SubmarineEntity launch(Level level, int variant, double x, double y, double z, float yaw) {
        SubmarineEntity sub = (variant == 7 ? ModEntities.LEVIATHAN : variant == 9 ? ModEntities.RESCUE_HELICOPTER : ModEntities.SIMPLE_SUBMARINE).get().create(level);
        sub.setVariant(variant); sub.moveTo(x, y, z, yaw, 0);
        level.addFreshEntity(sub);
        return sub;
    }
    /** The client of this player: a client level with a local player of the same id, where a hull of the same variant and entity id is ridden if the server player rides one. */
    static LocalPlayer client(ServerPlayer p) {
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(p.level().dimension());
        mc.player = new LocalPlayer(mc.level, p.getUUID(), p.getScoreboardName());
        mc.player.moveTo(p.getX(), p.getY(), p.getZ(), p.getYRot(), p.getXRot());
        mc.level.addFreshEntity(mc.player);
        if (p.getVehicle() instanceof SubmarineEntity server) {
            SubmarineEntity copy = (SubmarineEntity) server.getType().create(mc.level);
            copy.setId(server.getId()); copy.setVariant(server.getVariant()); copy.moveTo(server.getX(), server.getY(), server.getZ(), server.getYRot(), 0);
            mc.level.addFreshEntity(copy);
            mc.player.startRiding(copy, true);
            mc.player.setYRot(p.getYRot()); mc.player.setXRot(p.getXRot());
        }
        return mc.player;
    }
    /** A player above a sea (water y 60 to 62 around x, 0), looking down at the water about 2.6 blocks south of him. */
    static ServerPlayer atSea(MinecraftServer server, ServerLevel level, String name, int x) {
        fill(level, x - 12, 60, -12, x + 12, 62, 12, net.minecraft.world.level.block.Blocks.WATER.defaultBlockState());
        ServerPlayer p = join(server, level, name, x + .5, 64, .5);
        p.setYRot(0); p.setXRot(46);
        return p;
    }
    /** The player uses the stack from his main hand, as a right click does; returns the stack. */
    static net.minecraft.world.item.ItemStack use(ServerPlayer p, net.minecraft.world.item.ItemStack stack) {
        p.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, stack);
        stack.use(p.level(), p, net.minecraft.world.InteractionHand.MAIN_HAND);
        return stack;
    }
    static java.util.List<SubmarineEntity> hulls(Level level) { return level.getEntitiesOfClass(SubmarineEntity.class, new net.minecraft.world.phys.AABB(-200, -64, -200, 200, 320, 200)); }
    /** Clicks the open screen's button with this label, as the mouse does. */
    static void press(String label) {
        Minecraft mc = Minecraft.getInstance();
        Button b = mc.screen.children().stream().filter(Button.class::isInstance).map(Button.class::cast).filter(x -> x.getMessage().getString().equals(label)).findFirst().orElseThrow();
        mc.screen.mouseClicked(b.getX() + 1, b.getY() + 1, 0);
    }
    /** What the player was shown last. */
    static String last(ServerPlayer p) { return p.messages().get(p.messages().size() - 1).text().getString(); }
    /** Ticks the client, then the server, as a running game does. */
    static void run(MinecraftServer server, int ticks) { for (int i = 0; i < ticks; i++) { Minecraft.getInstance().tick(); server.tick(); } }
    private TestWorld() {}
}

import com.drabevan.client.CameraHud;
import com.drabevan.client.PilotCamera;
import com.drabevan.entity.HullCollisions;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * The start: does the host's part and no more. It hands the mod to the stand-in loader, starts
 * the server with its levels, connects a player, runs some ticks and prints what the mod
 * registered.
 */
public final class Start {
    public static void main(String[] args) {
        ModLoader.LoadedMod mod = ModLoader.load();
        // The mod's mixins (drabevan.mixins.json) on the level's entity collisions, the camera's
        // setup and the projection, put in place by hand: the stand-in weaves none.
        Level.entityCollisionsMixin = HullCollisions::shapes;
        Camera.detachedMixin = PilotCamera::detached; Camera.positionMixin = PilotCamera::position; Camera.yawMixin = PilotCamera::yaw; Camera.pitchMixin = PilotCamera::pitch; GameRenderer.projectionMixin = CameraHud::projection;
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), "Diver");
        server.getPlayerList().placeNewPlayer(player);
        server.tick(20);
        System.out.println("Loaded " + mod.modId() + " (" + mod.instance().getClass().getName() + ")");
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) {
            var ids = registry.getKeys().stream().filter(id -> id.getNamespace().equals(mod.modId())).map(Object::toString).toList();
            if (!ids.isEmpty()) System.out.println(registry.getRegistryKey().location() + " (" + ids.size() + "): " + String.join(", ", ids));
        }
        System.out.println("Event subscribers: " + mod.subscribers().stream().map(Class::getSimpleName).toList());
        for (ServerLevel level : server.getAllLevels()) System.out.println("Level " + level.dimension().location() + ", y " + level.getMinBuildHeight() + " to " + level.getMaxBuildHeight());
        System.out.println(player.getScoreboardName() + " joined; game time " + server.overworld().getGameTime());
        server.stop();
    }
}

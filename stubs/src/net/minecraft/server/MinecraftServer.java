// A stand-in for Minecraft's MinecraftServer, written for this project: the overworld plus every
// dimension in the loaded data, a player list, game rules, saved data, the recipe manager and
// the tick that drives them.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.Resources;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Ticks only when tick is called, and registryAccess returns RegistryAccess.EMPTY instead of the
 * loaded registries that Minecraft's server gives.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, Map<String, CompoundTag>> save;
    private final PlayerList players = new PlayerList(this); private final GameRules rules = new GameRules();
    private final RecipeManager recipes = new RecipeManager(); private int tickCount;

    /** A new world. */
    public MinecraftServer() { this(new HashMap<>()); }
    /** A world from an earlier server's save (its saved data by dimension). */
    public MinecraftServer(Map<String, Map<String, CompoundTag>> save) {
        this.save = save;
        add(Level.OVERWORLD, -64, 384);
        for (URL url : Resources.find("data", "dimension/", ".json")) {
            String[] id = Resources.id("data", "dimension/", url);
            JsonObject dim = read(url);
            ResourceLocation type = ResourceLocation.parse(dim.get("type").getAsString());
            int minY = -64, height = 384;
            for (URL t : Resources.find("data", "dimension_type/", ".json")) {
                String[] tid = Resources.id("data", "dimension_type/", t);
                if (tid[0].equals(type.getNamespace()) && tid[1].equals(type.getPath())) { JsonObject o = read(t); minY = o.get("min_y").getAsInt(); height = o.get("height").getAsInt(); }
            }
            add(ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(id[0], id[1])), minY, height);
        }
        recipes.load();
        ServerLifecycleHooks.setCurrentServer(this);
    }
    private void add(ResourceKey<Level> key, int minY, int height) { levels.put(key, new ServerLevel(this, key, minY, height, save.computeIfAbsent(key.location().toString(), k -> new HashMap<>()))); }
    private static JsonObject read(URL url) { try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { return JsonParser.parseReader(r).getAsJsonObject(); } catch (IOException e) { throw new IllegalStateException(e); } }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel m_129783_() { return overworld(); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return getLevel(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public java.util.Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    public PlayerList getPlayerList() { return players; }
    public PlayerList m_6846_() { return getPlayerList(); }
    public GameRules getGameRules() { return rules; }
    public RecipeManager getRecipeManager() { return recipes; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public int getTickCount() { return tickCount; }
    /**
     * Runs the task at once on the caller's thread, where Minecraft's server queues it when called
     * off the server thread.
     */
    public void execute(Runnable task) { task.run(); }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel l : levels.values()) l.tick();
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
    public void tick(int ticks) { for (int i = 0; i < ticks; i++) tick(); }
    /** Writes every level's dirty saved data into the save. */
    public void saveAll() { for (ServerLevel l : levels.values()) l.getDataStorage().save(); }
    public Map<String, Map<String, CompoundTag>> save() { return save; }
    public void stop() { saveAll(); MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this)); if (ServerLifecycleHooks.getCurrentServer() == this) ServerLifecycleHooks.setCurrentServer(null); }
}

// A stand-in for Minecraft's Block, written for this project: a mod block's drops come from the
// mod's loot table.
package net.minecraft.world.level.block;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> stateDefinition, f_49792_;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        m_7926_(b);
        stateDefinition = f_49792_ = b.create();
        defaultState = stateDefinition.any();
    }
    @Override protected com.mojang.serialization.MapCodec<? extends Block> codec() { return simpleCodec(Block::new); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { createBlockStateDefinition(builder); }
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    protected final void m_49959_(BlockState state) { registerDefaultState(state); }
    public final BlockState defaultBlockState() { return defaultState; }
    public final BlockState m_49966_() { return defaultBlockState(); }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    /** Sixteenths of a block, as Minecraft's box() takes them. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { return box(x1, y1, z1, x2, y2, z2); }
    /** The state a placed block takes; null refuses the placement. */
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public BlockState m_5573_(BlockPlaceContext context) { return getStateForPlacement(context); }
    /** After a placer set the block down with the stack. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) { setPlacedBy(level, pos, state, placer, stack); }
    /** Before a player's break removes the block. */
    public void playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {}
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) { playerWillDestroy(level, pos, state, player); }
    /** Forge's hook: may this entity (a wither, a dragon) break the block. */
    public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) { return true; }
    @Override public Item asItem() { return Item.byBlock(this); }
    /**
     * The block's loot. A block whose properties say noLootTable drops nothing. A minecraft: block
     * (or an unregistered one) drops its own item, since Minecraft's loot tables are not here; any
     * other block drops what its table data/<namespace>/loot_table/blocks/<path>.json on the class
     * path gives, and nothing without one.
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        // Only the state is read: pos, blockEntity, entity and tool are ignored, so unlike
        // Minecraft's loot context nothing here depends on the tool, the breaker or the block
        // entity.
        List<ItemStack> out = new ArrayList<>(); Block block = state.getBlock();
        if (block.properties().dropsNothing()) return out;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null || id.getNamespace().equals("minecraft")) {
            Item item = block.asItem();
            if (item != null && item != net.minecraft.world.item.Items.AIR) out.add(new ItemStack(item));
            return out;
        }
        URL url = Block.class.getClassLoader().getResource("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        if (url == null) return out;
        JsonObject table;
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { table = JsonParser.parseReader(r).getAsJsonObject(); } catch (IOException e) { throw new UncheckedIOException(e); }
        for (JsonElement p : array(table, "pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!passes(pool, state, url)) continue;
            int rolls = count(pool.get("rolls"), url);
            for (int i = 0; i < rolls; i++) {
                List<JsonObject> entries = new ArrayList<>(); int total = 0;
                for (JsonElement e : array(pool, "entries")) if (passes(e.getAsJsonObject(), state, url)) { entries.add(e.getAsJsonObject()); total += weight(e.getAsJsonObject()); }
                if (entries.isEmpty() || total <= 0) continue;
                JsonObject chosen = entries.get(0);
                // Each draw uses a newly created RandomSource rather than the level's random, as
                // Minecraft's loot context does.
                if (entries.size() > 1) { int at = RandomSource.create().nextInt(total); for (JsonObject e : entries) if ((at -= weight(e)) < 0) { chosen = e; break; } }
                String type = chosen.get("type").getAsString();
                if (!type.equals("minecraft:item")) throw new IllegalStateException("The stand-in's loot has no entry type " + type + " (" + url + ")");
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(chosen.get("name").getAsString()));
                if (item == null) throw new IllegalStateException("Unknown item " + chosen.get("name") + " in " + url);
                ItemStack stack = new ItemStack(item);
                // Functions run table first, then pool, then entry; Minecraft applies them the
                // other way round, entry first, which changes the result when an added set_count
                // meets a fixed one.
                for (JsonObject holder : List.of(table, pool, chosen)) for (JsonElement f : array(holder, "functions")) apply(f.getAsJsonObject(), stack, state, url);
                if (!stack.isEmpty()) out.add(stack);
            }
        }
        return out;
    }
    private static Iterable<JsonElement> array(JsonObject o, String name) { return o.has(name) ? o.getAsJsonArray(name) : new JsonArray(); }
    /** A constant number of rolls or items; the stand-in's loot knows no number providers. */
    private static int count(JsonElement n, URL url) { if (n == null || !n.isJsonPrimitive()) throw new IllegalStateException("The stand-in's loot takes constant numbers only (" + url + ")"); return (int) Math.floor(n.getAsFloat()); }
    private static int weight(JsonObject entry) { return entry.has("weight") ? entry.get("weight").getAsInt() : 1; }
    /**
     * Whether all the conditions of a pool or an entry hold: minecraft:survives_explosion always
     * does (no explosion passes its radius to the stand-in's loot); minecraft:block_state_property
     * when the state is of the block named, if one is, and has each property's value named.
     */
    private static boolean passes(JsonObject holder, BlockState state, URL url) {
        for (JsonElement c : array(holder, "conditions")) {
            JsonObject o = c.getAsJsonObject(); String type = o.get("condition").getAsString();
            switch (type) {
                case "minecraft:survives_explosion" -> {}
                case "minecraft:block_state_property" -> {
                    if (o.has("block") && state.getBlock() != ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(o.get("block").getAsString()))) return false;
                    if (o.has("properties")) for (var e : o.getAsJsonObject("properties").entrySet()) {
                        if (!e.getValue().isJsonPrimitive()) throw new IllegalStateException("The stand-in's loot matches exact property values only (" + url + ")");
                        Property<?> property = state.getBlock().getStateDefinition().getProperty(e.getKey());
                        if (property == null || !valueName(state, property).equals(e.getValue().getAsString())) return false;
                    }
                }
                default -> throw new IllegalStateException("The stand-in's loot has no condition " + type + " (" + url + ")");
            }
        }
        return true;
    }
    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) { return property.getName(state.getValue(property)); }
    /** minecraft:set_count with a number: the stack's count becomes it (or grows by it with "add"). */
    private static void apply(JsonObject function, ItemStack stack, BlockState state, URL url) {
        String type = function.get("function").getAsString();
        if (!type.equals("minecraft:set_count")) throw new IllegalStateException("The stand-in's loot has no function " + type + " (" + url + ")");
        if (!passes(function, state, url)) return;
        int n = count(function.get("count"), url);
        stack.setCount(function.has("add") && function.get("add").getAsBoolean() ? stack.getCount() + n : n);
    }
    /** Drops the block's loot at its centre, on a server level whose doTileDrops rule is on. */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        if (!(level instanceof ServerLevel sl) || !level.getGameRules().getBoolean(GameRules.RULE_DOBLOCKDROPS)) return;
        // Each stack appears at the block's exact centre, where Minecraft's popResource shifts it
        // by a random offset, and this stub calls no spawnAfterBreak, which Minecraft's
        // dropResources does.
        for (ItemStack s : getDrops(state, sl, pos, blockEntity, entity, tool)) level.addFreshEntity(new ItemEntity(level, pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5, s));
    }
    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) { dropResources(state, level, pos, blockEntity, entity, tool); }
    public String getDescriptionId() { var id = ForgeRegistries.BLOCKS.getKey(this); return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath(); }
    public String m_7705_() { return getDescriptionId(); }
    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }
    public MutableComponent m_49954_() { return getName(); }
    @Override public String toString() { var id = ForgeRegistries.BLOCKS.getKey(this); return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}"; }
}

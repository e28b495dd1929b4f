// A stand-in for Minecraft's Item, written for this project.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize, maxDamage;
    public Item(Properties properties) { maxStackSize = properties.maxStackSize; maxDamage = properties.maxDamage; }
    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
    @Override public Item asItem() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    /** The damage a stack can take; 0 for an item that does not wear out. */
    public int getMaxDamage() { return maxDamage; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public ItemStack m_7968_() { return getDefaultInstance(); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    /** Using the item on a block. A hook with two names: call m_6225_, which reaches a useOn override too. */
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResult m_6225_(UseOnContext context) { return useOn(context); }
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }
    public String getDescriptionId() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    /** Adds the item's own lines to a stack's tooltip; none by default. A hook with two names: call m_7373_. */
    public void appendHoverText(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {}
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) { appendHoverText(stack, level, lines, flag); }
    /** Forge's texture for the item worn as armour in the slot (type null or "overlay"); null for the material's own. */
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }
    /** What the player looks at within reach, stopping at fluids as the mode says. */
    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(player.blockInteractionRange()));
        return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluid, player));
    }
    @Override public String toString() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id == null ? getClass().getSimpleName() : id.toString(); }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        public Properties stacksTo(int n) { maxStackSize = n; return this; }
        public Properties m_41487_(int n) { return stacksTo(n); }
        public Properties durability(int d) { maxDamage = d; maxStackSize = 1; return this; }
    }
}

// A stand-in for Minecraft's ItemStack, written for this project: an item, a count and its data
// components. The 1.20.1 tag (getTag, getOrCreateTag) is the stack's custom data, kept live: edits to
// it are the custom_data component, which get() hands out as a copy. Damage is the damage component.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0), f_41583_ = EMPTY;
    private final Item item; private int count; private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>(); private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Item m_41720_() { return getItem(); }
    public boolean is(Item i) { return getItem() == i; }
    public boolean m_150930_(Item i) { return is(i); }
    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public boolean m_41619_() { return isEmpty(); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public int m_41613_() { return getCount(); }
    public void setCount(int n) { if (this != EMPTY) count = n; }
    public void grow(int n) { setCount(count + n); }
    public void m_41769_(int n) { grow(n); }
    public void shrink(int n) { grow(-n); }
    public void m_41774_(int n) { shrink(n); }
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1; }
    public ItemStack split(int n) { int k = Math.min(n, getCount()); ItemStack out = copyWithCount(k); shrink(k); return out; }
    public ItemStack m_41620_(int n) { return split(n); }
    public ItemStack copy() { return copyWithCount(getCount()); }
    public ItemStack m_41777_() { return copy(); }
    public ItemStack copyWithCount(int n) { if (isEmpty()) return EMPTY; ItemStack s = new ItemStack(item, n); s.components.putAll(components); if (tag != null) s.tag = tag.copy(); return s; }

    public boolean has(DataComponentType<?> type) { return type == DataComponents.CUSTOM_DATA ? tag != null : components.containsKey(type); }
    @SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return type == DataComponents.CUSTOM_DATA ? (T) (tag == null ? null : CustomData.of(tag)) : (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) { T v = get(type); return v == null ? fallback : v; }
    @SuppressWarnings("unchecked") public <T> T set(DataComponentType<T> type, T value) {
        if (type != DataComponents.CUSTOM_DATA) return (T) (value == null ? components.remove(type) : components.put(type, value));
        T old = get(type); tag = value == null ? null : ((CustomData) value).copyTag(); return old;
    }
    public <T> T remove(DataComponentType<T> type) { return set(type, null); }

    /** The 1.20.1 tag: the custom data, null if the stack has none. */
    public CompoundTag getTag() { return tag; }
    public CompoundTag getOrCreateTag() { if (tag == null) tag = new CompoundTag(); return tag; }
    public boolean isDamageableItem() { return getItem().getMaxDamage() > 0; }
    public int getDamageValue() { return Math.max(0, Math.min(getMaxDamage(), getOrDefault(DataComponents.DAMAGE, 0))); }
    public int m_41773_() { return getDamageValue(); }
    /**
     * Does nothing when the item takes no damage, where Minecraft sets the damage value
     * regardless.
     */
    public void setDamageValue(int d) { if (isDamageableItem()) set(DataComponents.DAMAGE, Math.max(0, Math.min(getMaxDamage(), d))); }
    public void m_41721_(int d) { setDamageValue(d); }
    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public boolean m_41768_() { return isDamaged(); }

    public Component getHoverName() { Component name = get(DataComponents.CUSTOM_NAME); return name != null ? name : getItem().getName(this); }
    public Component m_41786_() { return getHoverName(); }
    public String getDescriptionId() { return getItem().getDescriptionId(); }
    public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public InteractionResult useOn(UseOnContext context) { return getItem().m_6225_(context); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components) && Objects.equals(a.tag, b.tag)); }
    public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    /** {id, count, components: {custom_data, custom_name, damage}}; a custom name is kept as its text. */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag t = new CompoundTag();
        // An empty stack is written here as air with count 0, where Minecraft's save throws rather
        // than encode an empty stack.
        t.putString("id", ForgeRegistries.ITEMS.getKey(getItem()).toString());
        t.putInt("count", getCount());
        CompoundTag c = new CompoundTag();
        CustomData data = get(DataComponents.CUSTOM_DATA);
        if (data != null) c.put("minecraft:custom_data", data.copyTag());
        Component name = get(DataComponents.CUSTOM_NAME);
        if (name != null) c.putString("minecraft:custom_name", name.getString());
        if (getDamageValue() > 0) c.putInt("minecraft:damage", getDamageValue());
        if (!c.isEmpty()) t.put("components", c);
        return t;
    }
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag t)) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(t.getString("id"));
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null || item == Items.AIR) return Optional.empty();
        ItemStack s = new ItemStack(item, t.contains("count") ? t.getInt("count") : 1);
        CompoundTag c = t.getCompound("components");
        if (c.contains("minecraft:custom_data")) s.set(DataComponents.CUSTOM_DATA, CustomData.of(c.getCompound("minecraft:custom_data")));
        if (c.contains("minecraft:custom_name")) s.set(DataComponents.CUSTOM_NAME, Component.literal(c.getString("minecraft:custom_name")));
        if (c.contains("minecraft:damage")) s.setDamageValue(c.getInt("minecraft:damage"));
        return Optional.of(s);
    }
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }
    /**
     * Adds the components and tag after the count and item, which Minecraft's toString leaves out.
     */
    @Override public String toString() { return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components) + (tag == null ? "" : " " + tag); }
    @Override public boolean equals(Object o) { return this == o; }
    @Override public int hashCode() { return Objects.hashCode(item) * 31 + count; }
}

// A stand-in for Minecraft's ItemEntity, written for this project: a dropped stack that falls.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> TYPE = EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f).build("item");
    private ItemStack item = ItemStack.EMPTY; private Entity owner;
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(TYPE, level); setPos(x, y, z); item = stack; }
    public ItemStack getItem() { return item; }
    public void setItem(ItemStack s) { item = s; }
    public Entity getOwner() { return owner; }
    public void setThrower(Entity e) { owner = e; }
    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {}
    @Override protected void readAdditionalSaveData(CompoundTag t) { item = ItemStack.parseOptional(registryAccess(), t.getCompound("Item")); }
    @Override protected void addAdditionalSaveData(CompoundTag t) { if (!item.isEmpty()) t.put("Item", item.save(registryAccess())); }
    /**
     * Falls at 0.04 a tick and slows by 0.98 as Minecraft does, but never despawns with age,
     * merges with nearby stacks or waits out a pickup delay.
     */
    @Override public void tick() { super.tick(); if (item.isEmpty()) { discard(); return; } setDeltaMovement(getDeltaMovement().add(0, isInWater() ? 0 : -0.04, 0)); move(MoverType.SELF, getDeltaMovement()); setDeltaMovement(getDeltaMovement().scale(0.98)); }
}

// A stand-in for Minecraft's LivingEntity, written for this project: health, effects, air, and
// the Forge events around hurting, knockback, effects and ticking; equipment by slot and attributes.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    private float health = getMaxHealth(), yHeadRot; public int hurtTime, deathTime;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class); private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
    @Override protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) { if (tag.contains("Health")) health = tag.getFloat("Health"); }
    @Override protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) { tag.putFloat("Health", health); }
    public float getHealth() { return health; }
    public float m_21223_() { return getHealth(); }
    public void setHealth(float h) { health = Math.max(0, Math.min(getMaxHealth(), h)); }
    /**
     * Fixed at 20, where Minecraft reads the max health attribute, so changing that attribute
     * through getAttribute has no effect on health here.
     */
    public float getMaxHealth() { return 20; }
    public float m_21233_() { return getMaxHealth(); }
    /**
     * Posts no LivingHealEvent, which Forge raises before healing and lets listeners change or
     * cancel.
     */
    public void heal(float a) { if (health > 0) setHealth(health + a); }
    public void m_5634_(float a) { heal(a); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    @Override public float getYHeadRot() { return yHeadRot; }
    @Override public void setYHeadRot(float v) { yHeadRot = v; }
    @Override public boolean isPickable() { return !isRemoved(); }
    @Override public boolean isPushable() { return isAlive() && !isSpectator(); }

    @Override public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        if (isUnderWater() && !hasEffect(MobEffects.WATER_BREATHING)) { setAirSupply(getAirSupply() - 1); if (getAirSupply() <= -20) { setAirSupply(0); hurt(damageSources().drown(), 2); } }
        else if (getAirSupply() < getMaxAirSupply()) setAirSupply(Math.min(getMaxAirSupply(), getAirSupply() + 4));
        effects.values().removeIf(e -> !e.tick());
        if (hurtTime > 0) hurtTime--;
    }
    public net.minecraft.world.damagesource.DamageSources damageSources() { return level().damageSources(); }
    /**
     * Unlike Minecraft, no armour, resistance or enchantment reduction, no invulnerability ticks
     * after a hit and no LivingDamageEvent: the amount left after LivingHurtEvent comes straight
     * off health.
     */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved() || isDeadOrDying()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (isInvulnerableTo(source)) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        setHealth(health - hurt.getAmount()); hurtTime = 10;
        if (isDeadOrDying()) die(source);
        return true;
    }
    public boolean isInvulnerableTo(DamageSource source) { return false; }
    /**
     * Removes the entity at once, with no loot and no death animation, where Minecraft keeps it
     * for 20 ticks of deathTime and drops its loot.
     */
    public void die(DamageSource source) { remove(RemovalReason.KILLED); }
    /**
     * Takes no knockback resistance off the strength, as Minecraft does before pushing.
     */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent e = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(e) || e.getStrength() <= 0) return;
        net.minecraft.world.phys.Vec3 d = new net.minecraft.world.phys.Vec3(x, 0, z).normalize().scale(e.getStrength());
        setDeltaMovement(getDeltaMovement().x / 2 - d.x, onGround() ? Math.min(0.4, getDeltaMovement().y / 2 + e.getStrength()) : getDeltaMovement().y, getDeltaMovement().z / 2 - d.z);
    }

    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        MobEffectEvent.Applicable e = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(e);
        if (e.getResult() == Event.Result.DENY) return false;
        MobEffectInstance old = effects.get(instance.getEffect());
        if (old == null) { effects.put(instance.getEffect(), new MobEffectInstance(instance.getEffect(), instance.getDuration(), instance.getAmplifier(), instance.isAmbient(), instance.isVisible())); return true; }
        return old.update(instance);
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    /** The 1.20.1 form, by the effect itself. */
    public boolean m_21023_(MobEffect effect) { return effects.keySet().stream().anyMatch(h -> h.value() == effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }
    public boolean m_21195_(MobEffect effect) { return effects.keySet().removeIf(h -> h.value() == effect); }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    /** The stack in the slot, empty if none. */
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public ItemStack m_6844_(EquipmentSlot slot) { return getItemBySlot(slot); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    @Override public Iterable<ItemStack> getArmorSlots() { return List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS), getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD)); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return getItemInHand(hand); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { setItemInHand(hand, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack m_21205_() { return getMainHandItem(); }
    /** The entity's instance of the attribute, made at its default value the first time it is asked for. */
    public AttributeInstance getAttribute(Attribute attribute) { return attributes.computeIfAbsent(attribute, AttributeInstance::new); }
    public AttributeInstance m_21051_(Attribute attribute) { return getAttribute(attribute); }
    /** A rider that really leaves its vehicle, neither of them being removed, steps off where the vehicle says. */
    @Override public void removeVehicle() {
        Entity v = getVehicle(); super.removeVehicle();
        if (v != null && getVehicle() == null && !v.isRemoved() && !isRemoved()) { net.minecraft.world.phys.Vec3 at = v.m_7688_(this); teleportTo(at.x, at.y, at.z); }
    }
    /**
     * Always false here, where Minecraft reads it from the entity's flags.
     */
    public boolean isFallFlying() { return false; }
    public void fellOutOfWorld() { hurt(damageSources().fellOutOfWorld(), Float.MAX_VALUE); }
    @Override protected void onBelowWorld() { if (getY() < level().getMinBuildHeight() - 64) hurt(new DamageSource(DamageTypes.FELL_OUT_OF_WORLD), 4); }
}

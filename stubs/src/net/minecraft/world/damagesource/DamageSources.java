// A stand-in for Minecraft's DamageSources, written for this project.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC); }
    public DamageSource genericKill() { return new DamageSource(DamageTypes.GENERIC_KILL); }
    public DamageSource fellOutOfWorld() { return new DamageSource(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource drown() { return new DamageSource(DamageTypes.DROWN); }
    public DamageSource magic() { return new DamageSource(DamageTypes.MAGIC); }
    public DamageSource playerAttack(Player p) { return new DamageSource(DamageTypes.PLAYER_ATTACK, p); }
    public DamageSource mobAttack(LivingEntity m) { return new DamageSource(DamageTypes.MOB_ATTACK, m); }
    /**
     * Picks player_explosion only for a player cause, where Minecraft picks it whenever both
     * entities are non-null.
     */
    public DamageSource explosion(Entity direct, Entity causing) { return new DamageSource(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing); }
    public DamageSource m_269036_(Entity direct, Entity causing) { return explosion(direct, causing); }
}

// A stand-in for Minecraft's AbstractFish, written for this project: a fish that drops its item
// when killed.
package net.minecraft.world.entity.animal;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractFish extends WaterAnimal {
    protected AbstractFish(EntityType<? extends AbstractFish> type, Level level) { super(type, level); }
    protected abstract Item dropItem();
    @Override public float getMaxHealth() { return 3; }
    @Override public void die(DamageSource source) { spawnAtLocation(new ItemStack(dropItem())); super.die(source); }
}

// A stand-in for Minecraft's MobEffect, written for this project.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category; private final int color;
    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }
    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
}

// A stand-in for Minecraft's Abilities, written for this project. flying and instabuild are also
// read as f_35935_ and f_35937_: Player.m_150110_() brings those up to them.
package net.minecraft.world.entity.player;

public class Abilities { public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true, f_35935_, f_35937_; }

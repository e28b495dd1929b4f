// A stand-in for Minecraft's EntityModel, written for this project: an entity's model, in parts.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {}

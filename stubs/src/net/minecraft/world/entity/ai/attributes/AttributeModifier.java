// A stand-in for Minecraft's AttributeModifier, written for this project: an amount added to an
// attribute, or multiplying it, known by its id.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
    private final UUID id; private final String name; private final double amount; private final Operation operation;
    public AttributeModifier(UUID id, String name, double amount, Operation operation) { this.id = id; this.name = name; this.amount = amount; this.operation = operation; }
    public UUID getId() { return id; }
    public String getName() { return name; }
    public double getAmount() { return amount; }
    public Operation getOperation() { return operation; }
    @Override public String toString() { return "AttributeModifier{" + name + " " + operation + " " + amount + "}"; }
}

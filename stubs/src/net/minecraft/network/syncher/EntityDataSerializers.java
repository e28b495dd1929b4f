// A stand-in for Minecraft's EntityDataSerializers, written for this project.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

/**
 * These serializers only copy values and encode nothing for the network as Minecraft's do; only
 * COMPOUND_TAG makes a copy.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>(v -> v);
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>(v -> v);
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>(v -> v);
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>(v -> v);
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>(v -> v);
    public static final EntityDataSerializer<Component> COMPONENT = new EntityDataSerializer<>(v -> v);
    public static final EntityDataSerializer<BlockPos> BLOCK_POS = new EntityDataSerializer<>(v -> v);
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = new EntityDataSerializer<>(v -> v);
    public static final EntityDataSerializer<Optional<BlockPos>> OPTIONAL_BLOCK_POS = new EntityDataSerializer<>(v -> v);
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = new EntityDataSerializer<>(CompoundTag::copy);
    private EntityDataSerializers() {}
}

// A stand-in for Minecraft's ContainerLevelAccess, written for this project: the level and block a menu
// was opened at, if any, for the menu's checks and work there.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() { @Override public <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> f) { return Optional.empty(); } };
    static ContainerLevelAccess create(Level level, BlockPos pos) { return new ContainerLevelAccess() { @Override public <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> f) { return Optional.ofNullable(f.apply(level, pos)); } }; }
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) { return create(level, pos); }
    <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> f);
    default <T> T evaluate(BiFunction<Level, BlockPos, T> f, T fallback) { return evaluate(f).orElse(fallback); }
    default void execute(BiConsumer<Level, BlockPos> f) { evaluate((l, p) -> { f.accept(l, p); return true; }); }
}

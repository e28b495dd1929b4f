// A stand-in for Minecraft's CreativeModeTab, written for this project.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * Unlike Minecraft, which keeps the items from the tab's last build, this stub regenerates the
 * display items on every getDisplayItems call, and its output keeps duplicate stacks that
 * Minecraft rejects.
 */
public final class CreativeModeTab {
    private final Component title; private final Supplier<ItemStack> icon; private final DisplayItemsGenerator generator;
    private CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) { this.title = title; this.icon = icon; this.generator = generator; }
    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return title; }
    public ItemStack getIconItem() { return icon.get(); }
    /** Runs the tab's generator, as the game does when the creative screen opens. */
    public List<ItemStack> getDisplayItems() { List<ItemStack> out = new ArrayList<>(); generator.accept(new ItemDisplayParameters(), new Output() { @Override public void accept(ItemStack stack) { out.add(stack); } }); return out; }

    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }
    public static final class ItemDisplayParameters {}
    public interface Output {
        void accept(ItemStack stack);
        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }
    public static final class Builder {
        private Component title = Component.empty(); private Supplier<ItemStack> icon = () -> ItemStack.EMPTY; private DisplayItemsGenerator generator = (p, o) -> {};
        public Builder title(Component c) { title = c; return this; }
        public Builder icon(Supplier<ItemStack> s) { icon = s; return this; }
        public Builder displayItems(DisplayItemsGenerator g) { generator = g; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(title, icon, generator); }
    }
}

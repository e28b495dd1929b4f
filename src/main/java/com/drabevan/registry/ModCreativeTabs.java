/*
 * Registers a single creative tab, titled by the key "itemGroup.drabevan", with the simple
 * submarine as its icon.
 */
package com.drabevan.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "drabevan");
    /**
     * Lists the mod's items in registration order and skips every id starting with "amphibious",
     * so both the amphibious submarine and the track kit are left out.
     */
    public static final RegistryObject<CreativeModeTab> SIMPLE_SUBMARINES = TABS.register("simple_submarines", () -> CreativeModeTab.builder().title(Component.translatable("itemGroup.drabevan")).icon(() -> ModItems.SIMPLE_SUBMARINE.get().getDefaultInstance()).displayItems((parameters, output) -> ModItems.ITEMS.getEntries().stream().filter(entry -> !entry.getId().getPath().startsWith("amphibious")).forEach(entry -> output.accept(entry.get()))).build());
}

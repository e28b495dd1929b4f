/*
 * Tests packing a submarine into its item and placing it back. A sneaking attack on an empty hull
 * removes it and drops an item. Used by another player, that item is expected to restore the same
 * variant, cabin id, cargo, state flags and name. The second test shows that a plain attack, a
 * rider aboard or a player in the cabin each leave the hull in place and drop nothing.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.cabin.CabinService;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModItems;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class HullItemTest {
    /**
     * Searches 200 by 200 blocks over the full build height for dropped items.
     */
    static List<ItemEntity> drops(ServerLevel level) { return level.getEntitiesOfClass(ItemEntity.class, new AABB(-100, -64, -100, 100, 320, 100)); }

    @Test
    void aSneakingAttackPacksTheHullAndItsItemPlacesTheSameHullBack() {
        MinecraftServer server = TestWorld.server();
        ServerLevel level = server.overworld();
        ServerPlayer p = TestWorld.atSea(server, level, "Keeper", 0);
        TestWorld.use(p, new ItemStack(ModItems.FISHING_SUBMARINE.get()));
        SubmarineEntity sub = TestWorld.hulls(level).get(0);
        // The cabin id is kept to prove the placed-back hull links to the same cabin.
        UUID cabin = sub.cabinId();
        // Cargo, HOLD and a name are set so the round trip has state to carry.
        sub.cargo.setItem(0, new ItemStack(Items.COD, 7)); sub.toggle(SubmarineEntity.HOLD); sub.setCustomName(Component.literal("Trawler"));

        p.setShiftKeyDown(true);
        p.attack(sub);

        assertTrue(sub.isRemoved());
        ItemStack packed = drops(level).get(0).getItem();
        assertEquals(ModItems.FISHING_SUBMARINE.get(), packed.getItem());
        // A second player elsewhere places the packed item; an empty returned stack means it was
        // used up.
        ServerPlayer q = TestWorld.atSea(server, level, "Finder", 40);
        assertTrue(TestWorld.use(q, packed).isEmpty());
        SubmarineEntity back = TestWorld.hulls(level).get(0);
        // The placed hull must keep the packed hull's variant, 5.
        assertEquals(5, back.getVariant());
        assertEquals(cabin, back.cabinId());
        assertEquals(7, back.cargo.getItem(0).getCount());
        // LIGHTS was never toggled here, so it comes from the hull as first placed and must
        // survive alongside HOLD.
        assertEquals(SubmarineEntity.LIGHTS | SubmarineEntity.HOLD, back.getState());
        assertEquals("Trawler", back.getCustomName().getString());
    }

    @Test
    void onlyASneakingAttackOnAnEmptyHullPacksIt() {
        MinecraftServer server = TestWorld.server();
        ServerLevel level = server.overworld();
        SubmarineEntity sub = TestWorld.launch(level, 0, 0.5, 63, 0.5, 0);
        ServerPlayer p = TestWorld.join(server, level, "Striker", 3.5, 63, 0.5);
        ServerPlayer rider = TestWorld.join(server, level, "Rider", 0.5, 63, 0.5);
        // Without sneaking, the attack leaves the hull in place.
        p.attack(sub);
        assertFalse(sub.isRemoved());

        p.setShiftKeyDown(true);
        rider.startRiding(sub);
        p.attack(sub);
        assertFalse(sub.isRemoved());
        // A rider aboard blocks packing, and the striker is told why.
        assertEquals("Someone is still aboard or in the cabin", p.messages().get(0).text().getString());

        CabinService.enter(rider, sub);
        p.attack(sub);
        assertFalse(sub.isRemoved());
        // A player in the cabin blocks packing too; that refusal is the second message, and
        // nothing is dropped.
        assertEquals(2, p.messages().size());
        assertTrue(drops(level).isEmpty());
    }
}

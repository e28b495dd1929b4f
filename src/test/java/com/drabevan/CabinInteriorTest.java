/*
 * Tests furnished cabins end to end on a test server. Each test puts a crew member aboard a hull
 * launched at sea and sends him into its cabin. He then walks to furniture and stations and uses
 * them through the game-mode interaction path and the client screen's buttons. The helpers share
 * the static server that aboard sets, so aboard must run before any other helper. The checks cover
 * the cabin plan and its survival across a save, the chat replies and effects of the medical,
 * engineering and navigation stations, and the furniture's block behaviour, renderers and drops.
 */
package com.drabevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabevan.cabin.CabinData;
import com.drabevan.cabin.CabinSeatEntity;
import com.drabevan.cabin.CabinService;
import com.drabevan.cabin.GalleyStoveEntity;
import com.drabevan.cabin.InteriorBlock;
import com.drabevan.client.CabinStationScreen;
import com.drabevan.entity.SubmarineEntity;
import com.drabevan.registry.ModBlocks;
import com.drabevan.registry.ModEntities;
import com.drabevan.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.loading.ClientModLoader;
import org.junit.jupiter.api.Test;

class CabinInteriorTest {
    /**
     * Replaced by each aboard call; use, press and drawn tick or read whichever server was made
     * last.
     */
    private static MinecraftServer server;

    /** A hull of the variant at sea whose pilot has gone into its furnished cabin. */
    private static ServerPlayer aboard(int variant) {
        server = TestWorld.server(); ServerLevel sea = server.overworld();
        // Water fills x and z from -30 to 30 and y from 40 to 62, so the hull launched at y 56
        // sits well under the surface.
        TestWorld.fill(sea, -30, 40, -30, 30, 62, 30, Blocks.WATER.defaultBlockState());
        SubmarineEntity sub = TestWorld.launch(sea, variant, .5, 56, .5, 0);
        ServerPlayer p = TestWorld.join(server, sea, "Crew", .5, 56, .5);
        // He rides the hull before entering, so the cabin is opened from a pilot's seat.
        p.startRiding(sub);
        CabinService.enter(p, sub);
        // The client made here is what screen, type, press and drawn reach through
        // Minecraft.getInstance().
        TestWorld.client(p);
        return p;
    }
    /**
     * Looked up afresh on each call, so a test can tell whether moving the player keeps the very
     * same entry.
     */
    private static CabinData.Entry room(ServerPlayer p) { return CabinService.room(p); }
    /**
     * Scans the cabin dimension around this player's current room; null if the block is missing,
     * the last match if there are several.
     */
    private static BlockPos find(ServerPlayer p, Block block) { return CabinTest.find((ServerLevel) p.level(), room(p), block); }
    /** The player walks up to the block and uses it with what he holds. */
    private static void use(ServerPlayer p, BlockPos pos) {
        // The block's x centre, one block further along z: he stands just in front of it, within
        // reach.
        p.teleportTo(pos.getX() + .5, pos.getY(), pos.getZ() + 1.5);
        // The same call a right click goes through, with the held item, so item uses such as a
        // bucket on the sink are covered as well as plain block use.
        p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // One server tick runs before the caller checks the outcome.
        TestWorld.run(server, 1);
    }
    /**
     * A tick follows the press, so the action's effect and reply are in place before the next
     * assertion.
     */
    private static void press(String label) { TestWorld.press(label); TestWorld.run(server, 1); }
    /**
     * Calls m_88315_ on the open screen with a fresh GuiGraphics and returns the strings it
     * collected, so tests can match the screen's text.
     */
    private static List<String> screen() { GuiGraphics g = new GuiGraphics(Minecraft.getInstance()); Minecraft.getInstance().screen.m_88315_(g, 0, 0, 0); return g.strings(); }
    /**
     * Adds the counts of every slot holding the item, so split stacks are summed; 0 when none is
     * held.
     */
    private static int count(ServerPlayer p, net.minecraft.world.item.Item item) { int n = 0; for (int i = 0; i < p.getInventory().getContainerSize(); i++) if (p.getInventory().getItem(i).is(item)) n += p.getInventory().getItem(i).getCount(); return n; }
    /**
     * Item entities within 40 blocks of the player's box, which takes in what a broken station
     * drops near him.
     */
    private static List<ItemEntity> drops(ServerPlayer p) { return p.level().getEntitiesOfClass(ItemEntity.class, p.getBoundingBox().inflate(40)); }

    @Test
    void theLeviathansCabinHoldsThePlansRoomsOnBothDecks() {
        // Variant 7's entry carries refit 6 and a half width of 15.
        ServerPlayer p = aboard(7);
        CabinData.Entry room = room(p);
        assertEquals(6, room.refit);
        assertEquals(15, room.halfWidth());
        // Each station must appear somewhere in the room; find returns null for a missing block,
        // and the block's name in the message tells which one.
        for (Block b : new Block[]{ModBlocks.CONSOLE.get(), ModBlocks.HATCH.get(), ModBlocks.MEDICAL_STATION.get(), ModBlocks.NAVIGATION_TABLE.get(), ModBlocks.ENGINEERING_PANEL.get(), ModBlocks.DIVING_LOCKER.get(), ModBlocks.SONAR_CONSOLE.get(), ModBlocks.CARRIER_TERMINAL.get(), ModBlocks.HANGAR_DISPLAY.get()})
            assertNotNull(find(p, b), b.toString());
        BlockPos terminal = find(p, ModBlocks.CARRIER_TERMINAL.get());
        // find scans from y 56 up to the ceiling, so a terminal below 62 is on the lower deck.
        assertTrue(terminal.getY() < 62, "the terminals are on the lower deck");
        p.teleportTo(terminal.getX() + .5, terminal.getY(), terminal.getZ() + 1.5);
        // assertSame checks the very entry object: walking down to the lower deck must not map him
        // to another cabin.
        assertSame(room, room(p), "the lower deck is part of the cabin");
        // room.ship finds the hull in the overworld; it must still exist there, marked occupied,
        // while its cabin is in use.
        SubmarineEntity sub = (SubmarineEntity) server.overworld().getEntity(room.ship);
        assertTrue(CabinService.occupied(sub));

        // A new server built from the save must give back variant, refit, outfitting and details
        // for the same entry id.
        server.saveAll();
        CabinData.Entry loaded = CabinData.get(new MinecraftServer(server.save())).entries.get(room.id);
        assertEquals(List.of(7, 6, room.outfitting, room.details), List.of(loaded.variant, loaded.refit, loaded.outfitting, loaded.details));
    }

    @Test
    void theMedicalStationTreatsWithItsBandagesAndIsRestockedFromTheInventory() {
        ServerPlayer p = aboard(0);
        BlockPos station = find(p, ModBlocks.MEDICAL_STATION.get());
        use(p, station);
        assertInstanceOf(CabinStationScreen.class, Minecraft.getInstance().screen);
        // The first press happens at full health with no effect, so the station refuses.
        press("Treat (one bandage)");
        assertEquals("You do not need treatment", TestWorld.last(p));

        // Health 10 with poison: one treatment brings health to 16, six more, and removes the
        // poison.
        p.setHealth(10); p.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
        press("Treat (one bandage)");
        assertEquals("You are patched up", TestWorld.last(p));
        assertEquals(16, p.getHealth(), 1e-4);
        assertFalse(p.hasEffect(MobEffects.POISON));
        // An immediate second treatment is refused even though health is still below full, and the
        // screen shows the 16 of 20.
        press("Treat (one bandage)");
        assertEquals("The medical station is not ready yet", TestWorld.last(p));
        assertTrue(screen().stream().anyMatch(s -> s.startsWith("Health 16.0 / 20.0")), screen().toString());

        // Restocking takes all five bandages out of the inventory into the station.
        p.getInventory().add(new ItemStack(ModItems.BANDAGE.get(), 5));
        press("Restock bandages");
        assertEquals("Bandages restocked", TestWorld.last(p));
        assertEquals(0, count(p, ModItems.BANDAGE.get()));
        p.closeContainer();
        // Breaking the station drops more than the five restocked bandages, so it held supplies of
        // its own, plus its own item.
        p.gameMode.destroyBlock(station);
        int bandages = drops(p).stream().filter(e -> e.getItem().is(ModItems.BANDAGE.get())).mapToInt(e -> e.getItem().getCount()).sum();
        assertTrue(bandages > 5, "its supplies drop: " + bandages);
        assertTrue(drops(p).stream().anyMatch(e -> e.getItem().is(ModItems.MEDICAL_STATION.get())));
    }

    @Test
    void theEngineeringPanelRunsTheHullTheLightsAndTheGearRepair() {
        ServerPlayer p = aboard(0);
        SubmarineEntity sub = (SubmarineEntity) server.overworld().getEntity(room(p).ship);
        use(p, find(p, ModBlocks.ENGINEERING_PANEL.get()));
        // Each press flips one hull state: the lights end up off, hold ends up on, and a ping
        // starts the sonar age counting.
        press("Hull lights");
        assertFalse(sub.lightsOn());
        press("Hold");
        assertTrue(sub.state(SubmarineEntity.HOLD));
        press("Sonar ping");
        assertTrue(sub.sonarAge() > 0);
        assertTrue(screen().contains("Lights OFF · hold ON"), screen().toString());

        // At least one lamp must be found, or the night-mode check below would pass with nothing
        // to check.
        List<BlockPos> lamps = lamps(p);
        assertFalse(lamps.isEmpty());
        press("Night mode");
        assertTrue(lamps.stream().noneMatch(l -> p.level().getBlockState(l).getValue(BlockStateProperties.LIT)), "every lamp off");
        // Refit 5 and entering again make the room's lamps be placed anew; they must come out
        // unlit, so night mode outlasts the rebuild.
        room(p).refit = 5;
        CabinService.enter(p, sub);
        assertTrue(lamps(p).stream().noneMatch(l -> p.level().getBlockState(l).getValue(BlockStateProperties.LIT)), "lamps placed again follow the mode");

        // The panel is opened again after the re-entry before its repair button is used.
        use(p, find(p, ModBlocks.ENGINEERING_PANEL.get()));
        press("Repair diving gear (1 iron)");
        assertEquals("No worn diving gear to repair", TestWorld.last(p));
        // Damage 100 on the fins; the checks go in order (no worn gear, then no iron, then the
        // repair), and one ingot brings the damage to 20, taking off 80.
        ItemStack fins = new ItemStack(ModItems.DIVING_FINS.get()); fins.setDamageValue(100);
        p.setItemSlot(EquipmentSlot.FEET, fins);
        press("Repair diving gear (1 iron)");
        assertEquals("The repair needs an iron ingot", TestWorld.last(p));
        p.getInventory().add(new ItemStack(Items.IRON_INGOT, 2));
        press("Repair diving gear (1 iron)");
        assertEquals("Diving gear repaired", TestWorld.last(p));
        assertEquals(20, p.getItemBySlot(EquipmentSlot.FEET).getDamageValue());
    }

    /**
     * Collects the positions of the room's lamps from y 64 up to the ceiling: the light and
     * wall-lamp blocks plus any InteriorBlock whose lamp() is true. immutable copies are kept
     * because betweenClosed hands out one reused mutable position.
     */
    private static List<BlockPos> lamps(ServerPlayer p) {
        CabinData.Entry r = room(p); List<BlockPos> out = new ArrayList<>();
        for (BlockPos b : BlockPos.betweenClosed(new BlockPos(r.cx() - r.halfWidth(), 64, r.cz() - r.halfLength()), new BlockPos(r.cx() + r.halfWidth(), r.ceiling(), r.cz() + r.halfLength()))) {
            BlockState s = p.level().getBlockState(b);
            if (s.is(ModBlocks.LIGHT.get()) || s.is(ModBlocks.CABIN_WALL_LAMP.get()) || s.getBlock() instanceof InteriorBlock i && i.lamp()) out.add(b.immutable());
        }
        return out;
    }

    @Test
    void theNavigationTableShowsTheHullAndTakesItsTarget() {
        ServerPlayer p = aboard(0);
        SubmarineEntity sub = (SubmarineEntity) server.overworld().getEntity(room(p).ship);
        use(p, find(p, ModBlocks.NAVIGATION_TABLE.get()));
        // Twenty ticks let the table's readout catch up before its text is read.
        TestWorld.run(server, 20);
        // The hull launched at (0.5, 56, 0.5) reads X 0 Y 56 Z 0.
        assertTrue(screen().contains("X 0  Y 56  Z 0"), screen().toString());
        assertTrue(screen().contains("Heading 180° · depth 7 · speed 0.0 blocks/s"), screen().toString());
        // Mark position stores the hull's block position as the target; Clear target empties it.
        press("Mark position");
        assertEquals(new BlockPos(0, 56, 0), sub.navigationTarget());
        press("Clear target");
        assertEquals(null, sub.navigationTarget());

        // An x of 99999999 lies outside the world, so the waypoint is refused and the target stays
        // null.
        type("99999999", "-45");
        assertEquals(null, sub.navigationTarget(), "a waypoint out of the world is refused");
        // The screen is closed and reopened because insertText adds to what a box already holds,
        // and the refused text is still in it.
        p.closeContainer();
        use(p, find(p, ModBlocks.NAVIGATION_TABLE.get()));
        type("120", "-45");
        // The waypoint keeps y 0. From the hull near (0.5, 0.5) to (120, -45) the offset is 119.5
        // and 45.5, about 127.9 blocks, shown as 128; atan(119.5 / 45.5) is about 69.2, the 69°
        // shown.
        assertEquals(new BlockPos(120, 0, -45), sub.navigationTarget());
        assertTrue(screen().contains("Target 120, -45 · 128 blocks at 69°"), screen().toString());
    }

    /** The vertices the block entity's renderer draws for the client's copy of the block. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int drawn(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        // Copies the server's state at the position in the cabin dimension into the client level,
        // so the client has the block entity that gets rendered.
        mc.level.setBlock(pos, server.getLevel(CabinService.DIMENSION).getBlockState(pos), 3);
        BlockEntity be = mc.level.getBlockEntity(pos);
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate();
        // The renderer is created for the block entity's type, as returned by m_58903_.
        BlockEntityRenderer renderer = ClientModLoader.createBlockEntityRenderer(be.m_58903_());
        // m_6922_ is called with partial tick 0 and a fresh pose stack; the vertices left in the
        // immediate buffers tell whether anything was drawn.
        renderer.m_6922_(be, 0, new PoseStack(), buffers, 0xF000F0, 0);
        return buffers.vertexCount();
    }

    /** Types the waypoint into the navigation screen's boxes and sets it. */
    private static void type(String x, String z) {
        // The first two edit boxes, in the screen's child order, take x and z.
        List<EditBox> boxes = Minecraft.getInstance().screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
        boxes.get(0).insertText(x); boxes.get(1).insertText(z);
        press("Set waypoint");
    }

    @Test
    void theFurnitureSeatsStoresCooksCraftsSleepsAndLights() {
        ServerPlayer p = aboard(0);
        Minecraft mc = Minecraft.getInstance();
        // Using the chair mounts the player on a cabin seat entity; he gets off before the next
        // use.
        BlockPos chair = find(p, ModBlocks.interior(InteriorBlock.Kind.CHAIR));
        use(p, chair);
        CabinSeatEntity seat = assertInstanceOf(CabinSeatEntity.class, p.getVehicle());
        assertSame(ModEntities.CABIN_SEAT.get(), seat.getType());
        p.stopRiding();

        // An empty bucket in hand makes the sink use an item use that yields a water bucket; the
        // hand is emptied afterwards so later uses act on the blocks alone.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
        use(p, find(p, ModBlocks.interior(InteriorBlock.Kind.SINK)));
        assertEquals(1, count(p, Items.WATER_BUCKET), "the sink fills a bucket");
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);

        use(p, find(p, ModBlocks.WARDROBE.get()));
        // 27 slots, the size of a single chest.
        assertEquals(27, ((ChestMenu) p.containerMenu).getContainer().getContainerSize());
        p.closeContainer();
        use(p, find(p, ModBlocks.GALLEY_WORKTOP.get()));
        assertInstanceOf(CraftingMenu.class, p.containerMenu);
        p.closeContainer();

        BlockPos door = find(p, ModBlocks.SEALED_DOOR.get());
        use(p, door);
        assertTrue(p.level().getBlockState(door).getValue(DoorBlock.OPEN));

        BlockPos lamp = find(p, ModBlocks.interior(InteriorBlock.Kind.LAMP_WARM));
        // The lamp's state is read first because the test only requires that using it flips the
        // state.
        boolean lit = p.level().getBlockState(lamp).getValue(BlockStateProperties.LIT);
        use(p, lamp);
        assertEquals(!lit, p.level().getBlockState(lamp).getValue(BlockStateProperties.LIT));

        // The clock and the wardrobe must each draw some vertices through their block entity
        // renderers.
        for (var piece : List.of(ModBlocks.interior(InteriorBlock.Kind.CLOCK), ModBlocks.WARDROBE.get()))
            assertTrue(drawn(find(p, piece)) > 0, "its renderer draws " + piece);
        assertInstanceOf(GalleyStoveEntity.class, p.level().getBlockEntity(find(p, ModBlocks.GALLEY_STOVE.get())));
        // find keeps the last match of its scan, which for a door's two halves is the upper one,
        // so the lower half is the one drawn.
        assertTrue(drawn(door.below()) > 0, "the door's motion is drawn");

        // The berth refuses sleep by day; after setDayTime(13000) the same use puts him to sleep.
        BlockPos berth = find(p, ModBlocks.CREW_BERTH.get());
        use(p, berth);
        assertFalse(p.isSleeping(), "not by day");
        p.level().setDayTime(13000);
        use(p, berth);
        assertTrue(p.isSleeping(), "the berth is a bed");
    }
}

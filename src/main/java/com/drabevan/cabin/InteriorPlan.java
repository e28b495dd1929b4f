/*
 * Builds a map from block positions to block states for a ship cabin of one InteriorStyle, plus
 * the named rooms those positions form. Coordinates are centred on the ship: x runs from -w to w
 * and z from -l to l. The main deck floor is at y 64, with rooms standing at 65, and the LEVIATHAN
 * lower deck uses 56 and 57. The constructor runs fixed phases in order, and every phase writes
 * into the shared cells map. put() throws on overlap or out-of-bounds cells, while architecture()
 * overwrites freely. Revision 4 enables comfort layouts, and revision 5 adds a
 * reachability-checked furnishing pass.
 */
package com.drabevan.cabin;

import com.drabevan.carrier.HangarDisplayBlock;
import com.drabevan.equipment.EquipmentBlock;
import com.drabevan.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Instances come only from the static factories below. The constructor fills the maps once and
 * publishes them read-only.
 */
public final class InteriorPlan {
    /**
     * x0..x1 and z0..z1 are inclusive interior bounds, as inside() tests them. doorX and doorZ
     * mark the door cell, and floor is the y a player stands on in the room.
     */
    public record Room(String name, int x0, int x1, int z0, int z1, int doorX, int doorZ, int floor) {
        /**
         * Main-deck rooms stand at y 65. Lower-deck rooms pass 57 explicitly.
         */
        public Room(String name, int x0, int x1, int z0, int z1, int doorX, int doorZ) {
            this(name, x0, x1, z0, z1, doorX, doorZ, 65);
        }
    }

    public final InteriorStyle style;
    /**
     * A read-only view of cells, which nothing changes after the constructor returns.
     */
    public final Map<BlockPos, BlockState> blocks;
    public final List<Room> rooms;

    /**
     * Insertion order matters: preserveAccess walks fixtures in placement order, and that order
     * decides which neighbouring cells each fixture reserves first.
     */
    private final LinkedHashMap<BlockPos, BlockState> cells = new LinkedHashMap<>();
    private final ArrayList<Room> compartments = new ArrayList<>();
    /**
     * Positions written through put(), as opposed to architecture(). wall() refuses to build
     * through them. floorItem and cabinet remove an entry here before replacing the cell it marks.
     */
    private final Set<BlockPos> furnishing = new HashSet<>();
    private final int w;
    private final int l;
    private final int top;
    /**
     * Set when revision is 4 or higher. It selects comfort layouts in the galley, lounge, mess and
     * lower deck, and it fills sinks.
     */
    private final boolean comfort;
    /**
     * Standing cells reserved as the way in to a fixture. fit() never places furniture on one.
     */
    private final Set<BlockPos> furnitureAccess = new HashSet<>();
    /**
     * Reachable standing cells per floor y, cached by walkingRoutes(int). fit() clears the cache
     * each time it reserves a cell, so the next query sees the piece placed after it.
     */
    private final Map<Integer, Set<BlockPos>> walkingRoutes = new HashMap<>();

    /**
     * The phase order is load-bearing. structure() registers the rooms that room() looks up later,
     * and lowerDeck() looks up the lounge. finishingDetails() runs after lowerDeck(), so
     * lower-deck rooms also get vents, pipes and lamps. furnishEveryRoom() runs last, so
     * preserveAccess sees every fixture.
     */
    private InteriorPlan(InteriorStyle shipStyle, int revision) {
        style = shipStyle;
        comfort = revision >= 4;
        w = shipStyle.width;
        l = shipStyle.length;
        top = shipStyle.ceiling;
        structure();
        roomsAndFurniture();
        if (shipStyle == InteriorStyle.LEVIATHAN) lowerDeck();
        finishingDetails();
        if (revision >= 5) furnishEveryRoom();
        blocks = Collections.unmodifiableMap(cells);
        rooms = List.copyOf(compartments);
    }

    private void finishingDetails() {
        for (Room r : compartments) {
            // Lower-deck rooms (floor 57) have their ceiling at 62, so their fittings hang at 60
            // and their lamp at 61. Main-deck rooms use top instead.
            int roomTop = r.floor == 57 ? 62 : top;
            int y = roomTop - 2;
            // Places a PIPE on the room's x0 column and a VENT on its x1 column every fourth z,
            // starting at z0 + 2. For example, z0 = -21 and z1 = -9 give z = -19, -15 and -11.
            for (int z = r.z0 + 2; z < r.z1; z += 4) {
                int x = r.x0;
                var p = new BlockPos(x, y, z);
                // Columns within 2 of the centre line are skipped. The containsKey test keeps
                // put() from throwing where walls or earlier pieces already stand.
                if (Math.abs(x) > 2 && !cells.containsKey(p))
                    piece(InteriorBlock.Kind.PIPE, x, y, z, Direction.EAST);
                p = new BlockPos(r.x1, y, z);
                if (Math.abs(r.x1) > 2 && !cells.containsKey(p))
                    piece(InteriorBlock.Kind.VENT, r.x1, y, z, Direction.WEST);
            }

            // The centre uses truncating division. For example, x0 = -14 and x1 = -3 give -17 / 2
            // = -8.
            int x = (r.x0 + r.x1) / 2;
            int z = (r.z0 + r.z1) / 2;
            var light = new BlockPos(x, roomTop - 1, z);
            // On the main deck, lamp() normally fills this cell already, so this mostly adds lamps
            // to rooms that lamp() never saw.
            if (!cells.containsKey(light))
                piece(InteriorBlock.Kind.LAMP_WARM, x, roomTop - 1, z, Direction.NORTH);
            if (r.name.equals("lounge") || r.name.equals("captain")) {
                // Rooms at least 8 wide in x get two bookcases, others get one. The scan runs from
                // z1 toward z0 and takes only cells whose west neighbour is open floor.
                int shelves = r.x1 - r.x0 >= 8 ? 2 : 1;
                for (int zz = r.z1; zz >= r.z0 && shelves > 0; zz--) {
                    if (!cells.containsKey(new BlockPos(r.x1, r.floor, zz)) && openFloor(r.x1 - 1, r.floor, zz)) {
                        optional(InteriorBlock.Kind.BOOKCASE, r.x1, r.floor, zz, Direction.WEST);
                        shelves--;
                    }
                }
                // Lays a 3 by 3 rug at floor level around the room centre. optional() skips any
                // occupied cell.
                for (int xx = x - 1; xx <= x + 1; xx++)
                    for (int zz = z - 1; zz <= z + 1; zz++)
                        optional(InteriorBlock.Kind.RUG, xx, r.floor, zz, Direction.NORTH);
            }
            if (r.name.equals("bridge")) {
                for (int side : new int[]{-1, 1})
                    optional(InteriorBlock.Kind.BLUEPRINT, side * (w - 1), r.floor + 2, -l + 5, side < 0 ? Direction.EAST : Direction.WEST);
                // Lays a rug strip down the centre line from -l + 5 to two cells short of the
                // front bulkhead.
                for (int zz = -l + 5; zz < front() - 1; zz++)
                    optional(InteriorBlock.Kind.RUG, 0, r.floor, zz, Direction.NORTH);
            }
            if (r.name.equals("mess")) {
                for (int zz = r.z0 + 1; zz < r.z1; zz++)
                    optional(InteriorBlock.Kind.RUG, r.x0 + 1, r.floor, zz, Direction.NORTH);
            }
        }
    }

    private void optional(InteriorBlock.Kind kind, int x, int y, int z, Direction face) {
        // Unlike piece(), this silently skips cells outside the horizontal bounds or already
        // taken. put() still throws if y is out of range.
        if (Math.abs(x) < w && Math.abs(z) < l && !cells.containsKey(new BlockPos(x, y, z)))
            piece(kind, x, y, z, face);
    }

    /**
     * Open means empty, or a cell holding the rug block.
     */
    private boolean openFloor(int x, int y, int z) {
        var cell = cells.get(new BlockPos(x, y, z));
        // Any other block, including walls and doors, counts as blocked.
        return cell == null || cell.m_60713_(ModBlocks.interior(InteriorBlock.Kind.RUG));
    }

    /**
     * Revision 5 enables both comfort and furnishEveryRoom. previous() uses revision 3, which gets
     * neither.
     */
    public static InteriorPlan create(InteriorStyle shipStyle) { return new InteriorPlan(shipStyle, 5); }
    public static InteriorPlan previous(InteriorStyle shipStyle) { return new InteriorPlan(shipStyle, 3); }
    /**
     * Any int is accepted. Only the thresholds 4 (comfort) and 5 (extra furnishing) change the
     * result.
     */
    public static InteriorPlan atRevision(InteriorStyle shipStyle, int revision) {
        return new InteriorPlan(shipStyle, revision);
    }

    private BlockState state(InteriorBlock.Kind kind, Direction face) {
        // The state takes the kind's default state and sets STYLE to this ship's style ordinal and
        // FACING to face.
        var state = ModBlocks.interior(kind).m_49966_()
            .m_61124_(InteriorBlock.STYLE, style.ordinal())
            .m_61124_(InteriorBlock.FACING, face);
        // Comfort builds fill galley sinks by setting WATER to 3.
        return kind == InteriorBlock.Kind.SINK && comfort
            ? state.m_61124_(GalleySinkBlock.WATER, 3) : state;
    }

    /**
     * This overwrites without bounds or overlap checks and does not mark furnishing. Windows, door
     * cells and the stair shaft rely on that to replace structure.
     */
    private void architecture(int x, int y, int z, BlockState s) { cells.put(new BlockPos(x, y, z), s); }

    /**
     * Furniture must sit strictly inside the shell, |x| < w and |z| < l, with y in [65, top). On a
     * LEVIATHAN the low bound is 57, because the lower deck also uses put(). For example, w = 10
     * allows x -9..9.
     */
    private void put(int x, int y, int z, BlockState s) {
        var p = new BlockPos(x, y, z);
        if (Math.abs(x) >= w || Math.abs(z) >= l
                || y < (style == InteriorStyle.LEVIATHAN ? 57 : 65) || y >= top)
            throw new IllegalStateException("Furniture outside room: " + p);
        // A duplicate position throws, and the message shows both the new and the existing state.
        if (cells.containsKey(p))
            throw new IllegalStateException("Overlapping room pieces: " + p + " " + s + " / " + cells.get(p));
        cells.put(p, s);
        furnishing.add(p);
    }

    private void piece(InteriorBlock.Kind kind, int x, int y, int z, Direction face) {
        put(x, y, z, state(kind, face));
    }

    /**
     * Builds a column from y 65 up to top - 1, with DADO at the bottom and PANEL above. It throws
     * if any cell in the column already holds furniture, so walls must go up before fittings in
     * the same column.
     */
    private void wall(int x, int z) {
        for (int y = 65; y < top; y++) {
            if (furnishing.contains(new BlockPos(x, y, z)))
                throw new IllegalStateException("Bulkhead intersects fitting");
            architecture(x, y, z, state(y == 65
                ? InteriorBlock.Kind.DADO : InteriorBlock.Kind.PANEL, Direction.NORTH));
        }
    }

    /**
     * Writes a two-high door at y 65 and 66. Because architecture() overwrites, a door placed
     * after wall() replaces the wall's two lowest cells and leaves the panels above.
     */
    private void door(int x, int z, Direction face, DoorHingeSide hinge) {
        var s = ModBlocks.SEALED_DOOR.get().m_49966_()
            .m_61124_(InteriorBlock.STYLE, style.ordinal())
            .m_61124_(DoorBlock.f_52726_, face).m_61124_(DoorBlock.f_52728_, hinge);
        architecture(x, 65, z, s.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
        architecture(x, 66, z, s.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
    }

    /**
     * The end bulkheads stand 8 cells in from each end, with the bridge beyond front() and the
     * engine room beyond rear(). For example, l = 30 gives front() = -22 and rear() = 22.
     */
    private int front() { return -l + 8; }
    private int rear() { return l - 8; }

    private void structure() {
        // Covers the whole footprint, shell included. The floor at y 64 is AISLE across the three
        // centre columns (|x| <= 1) and FLOOR elsewhere. The outer walls rise wherever |x| == w or
        // |z| == l.
        for (int x = -w; x <= w; x++) {
            for (int z = -l; z <= l; z++) {
                architecture(x, 64, z,
                    state(Math.abs(x) <= 1 ? InteriorBlock.Kind.AISLE : InteriorBlock.Kind.FLOOR, Direction.NORTH));
                architecture(x, top, z, state(InteriorBlock.Kind.CEILING, Direction.NORTH));
                if (Math.abs(x) == w || Math.abs(z) == l) wall(x, z);
            }
        }
        // Aisle walls at x = ±2 run between the end bulkheads and leave a corridor from x -1 to 1.
        for (int z = front() + 1; z < rear(); z++) { wall(-2, z); wall(2, z); }
        // Each end bulkhead spans the full inner width, then a double door at x 0 and 1 replaces
        // its lowest two cells.
        for (int z : new int[]{front(), rear()}) {
            for (int x = -w + 1; x < w; x++) wall(x, z);
            door(0, z, Direction.NORTH, DoorHingeSide.LEFT);
            door(1, z, Direction.NORTH, DoorHingeSide.RIGHT);
        }
        // Splits each side into three compartments. With front() = -22, floor(-22 / 3.0) gives -8,
        // and with rear() = 22, ceil(22 / 3.0) gives 8. These walls stop at |x| > 2, so the aisle
        // stays open.
        int bulkheadA = (int)Math.floor(front() / 3.0);
        int bulkheadB = (int)Math.ceil(rear() / 3.0);
        for (int z : new int[]{bulkheadA, bulkheadB})
            for (int x = -w + 1; x < w; x++) if (Math.abs(x) > 2) wall(x, z);
        // Cool lamps run down the centre line every 4 cells between the end bulkheads.
        for (int z = front() + 2; z < rear(); z += 4)
            piece(InteriorBlock.Kind.LAMP_COOL, 0, top - 1, z, Direction.NORTH);
        // Vents and pipes run along both inner side-wall columns. The containsKey checks skip
        // cells where a bulkhead wall already stands, which would otherwise make put() throw.
        for (int side : new int[]{-1, 1}) {
            int x = side * (w - 1);
            Direction face = side < 0 ? Direction.EAST : Direction.WEST;
            for (int z = -l + 2; z < l - 1; z += 4)
                if (!cells.containsKey(new BlockPos(x, top - 2, z)))
                    piece(InteriorBlock.Kind.VENT, x, top - 2, z, face);
            for (int z = -l + 3; z < l - 1; z += 6)
                if (!cells.containsKey(new BlockPos(x, top - 1, z)))
                    piece(InteriorBlock.Kind.PIPE, x, top - 1, z, face);
        }
        // The bridge and engine room span the full width, so their doorX is 0 and their doors are
        // the end-bulkhead doors.
        compartments.add(new Room("bridge", -w + 1, w - 1, -l + 1, front() - 1, 0, front()));
        compartments.add(new Room("engine", -w + 1, w - 1, rear() + 1, l - 1, 0, rear()));
        String[] left = {"berths", "galley", "dive"}, right = {"lounge", "mess", "workshop"};
        int[] edges = {front(), bulkheadA, bulkheadB, rear()};
        // Builds three rooms per side between consecutive edges, each with a door in the aisle
        // wall at the floorDiv midpoint. For example, front() = -22 and bulkheadA = -8 give a door
        // at z -15 and a room spanning z -21..-9. Left rooms span x -w+1..-3, and right rooms span
        // 3..w-1.
        for (int side : new int[]{-1, 1}) for (int i = 0; i < 3; i++) {
            int mid = Math.floorDiv(edges[i] + edges[i + 1], 2);
            Direction facing = side < 0 ? Direction.EAST : Direction.WEST;
            door(side * 2, mid, facing, side < 0 ? DoorHingeSide.LEFT : DoorHingeSide.RIGHT);
            compartments.add(new Room((side < 0 ? left : right)[i],
                side < 0 ? -w + 1 : 3, side < 0 ? -3 : w - 1,
                edges[i] + 1, edges[i + 1] - 1, side * 2, mid));
        }
    }

    /**
     * Returns the first room with that name and throws if none exists yet, so the room must
     * already be registered.
     */
    private Room room(String id) { return compartments.stream().filter(r -> r.name.equals(id)).findFirst().orElseThrow(); }

    /**
     * Puts the sign at y 67 beside the door. End rooms (doorX 0) get it at x -1, one cell past the
     * door away from the centre. Side rooms get it in the aisle at x ±1, level with the door.
     */
    private void label(Room r, InteriorBlock.Kind sign) {
        Direction face = r.doorX == 0 ? (r.doorZ < 0 ? Direction.NORTH : Direction.SOUTH)
            : (r.doorX < 0 ? Direction.EAST : Direction.WEST);
        piece(sign, r.doorX == 0 ? -1 : (r.doorX < 0 ? -1 : 1), 67,
            r.doorX == 0 ? r.doorZ + (r.doorZ < 0 ? -1 : 1) : r.doorZ, face);
    }

    /**
     * Hangs a lamp at the room centre. The three crew styles add a second lamp at z0 + 1, and for
     * end rooms two cool lamps at x ±w/2.
     */
    private void lamp(Room r, boolean warm) {
        int x = (r.x0 + r.x1) / 2, z = (r.z0 + r.z1) / 2;
        piece(warm ? InteriorBlock.Kind.LAMP_WARM : InteriorBlock.Kind.LAMP_COOL, x, top - 1, z, Direction.NORTH);
        if (style == InteriorStyle.NAUTILUS || style == InteriorStyle.MOTHERSHIP
            || style == InteriorStyle.LEVIATHAN) {
            piece(warm ? InteriorBlock.Kind.LAMP_WARM : InteriorBlock.Kind.LAMP_COOL,
                x, top - 1, r.z0 + 1, Direction.NORTH);
            if (r.doorX == 0) for (int side : new int[]{-1, 1})
                piece(InteriorBlock.Kind.LAMP_COOL, side * (w / 2), top - 1, z, Direction.NORTH);
        }
    }

    /**
     * Places a wardrobe or galley fridge at y 65, using the barrel facing property. A fridge also
     * gets a FRIDGE_TOP piece directly above it.
     */
    private void storage(int x, int z, Direction f, boolean fridge) {
        put(x, 65, z,
            (fridge ? ModBlocks.GALLEY_FRIDGE : ModBlocks.WARDROBE).get().m_49966_()
                .m_61124_(InteriorBlock.STYLE, style.ordinal())
                .m_61124_(BarrelBlock.f_49042_, f));
        if (fridge) piece(InteriorBlock.Kind.FRIDGE_TOP, x, 66, z, f);
    }

    private void station(Block b, int x, int z, Direction d) {
        put(x, 65, z, b.m_49966_().m_61124_(CabinStationBlock.FACING, d));
    }

    /**
     * Places a two-cell berth facing SOUTH, with the foot at z and the head at z + 1. The y
     * parameter allows stacked bunks at 65 and 67.
     */
    private void bed(int x, int z, int y) {
        var s = ModBlocks.CREW_BERTH.get().m_49966_()
            .m_61124_(InteriorBlock.STYLE, style.ordinal())
            .m_61124_(BedBlock.f_54117_, Direction.SOUTH);
        put(x, y, z, s.m_61124_(BedBlock.f_49440_, BedPart.FOOT));
        put(x, y, z + 1, s.m_61124_(BedBlock.f_49440_, BedPart.HEAD));
    }

    /**
     * Fixed layouts, placed relative to each room's bounds and to w and l. Every placement goes
     * through put(), so any two pieces landing on one cell throw and abort construction.
     */
    private void roomsAndFurniture() {
        var r = room("bridge");label(r, InteriorBlock.Kind.SIGN_BRIDGE); lamp(r, false);
        // The console stands at the bridge front wall, with the helm chair two cells behind it.
        put(0, 65, -l + 2, ModBlocks.CONSOLE.get().m_49966_()
            .m_61124_(CabinBlock.FACING, Direction.SOUTH));
        piece(InteriorBlock.Kind.CHAIR, 0, 65, -l + 4, Direction.NORTH);
        for (int side : new int[]{-1, 1}) {
            piece(InteriorBlock.Kind.DESK, side * 2, 65, -l + 2, Direction.SOUTH);
            piece(InteriorBlock.Kind.CHAIR, side * 2, 65, -l + 4, Direction.NORTH);
            piece(InteriorBlock.Kind.CLOCK, side * 4, 67, -l + 1, Direction.SOUTH);
        }
        // Control panels sit every second x on the front wall at y 66. For example, w = 10 gives x
        // -8, -6, ... 8, which is nine panels.
        for (int x = -w + 2; x <= w - 2; x += 2)
            piece(InteriorBlock.Kind.CONTROL_PANEL, x, 66, -l + 1, Direction.SOUTH);
        station(ModBlocks.NAVIGATION_TABLE.get(), w - 3, -l + 3, Direction.SOUTH);
        put(-w + 3, 65, -l + 3,
            ModBlocks.SONAR_CONSOLE.get().m_49966_()
                .m_61124_(EquipmentBlock.FACING, Direction.SOUTH));
        // Ships with w >= 13 get an extra desk and chair pair on each side.
        if (w >= 13) for (int side : new int[]{-1, 1}) {
            piece(InteriorBlock.Kind.DESK, side * (w - 4), 65, -l + 5, Direction.SOUTH);
            piece(InteriorBlock.Kind.CHAIR, side * (w - 4), 65, -l + 6, Direction.NORTH);
        }

        r = room("berths"); label(r, InteriorBlock.Kind.SIGN_BERTHS); lamp(r, true);
        boolean crewShip = style == InteriorStyle.NAUTILUS || style == InteriorStyle.MOTHERSHIP
            || style == InteriorStyle.LEVIATHAN;
        int rows = crewShip ? 3 : 1;
        // Crew styles split the berths room with two partitions, at z0 + 3 and z0 + 7. Each
        // partition has a double door at x1 - 1 and x1, next to the aisle wall. The walls go up
        // here, before any furniture in this room, because wall() throws on furniture.
        if (crewShip) {
            for (int z : new int[]{r.z0 + 3, r.z0 + 7}) {
                for (int x = r.x0; x <= r.x1; x++) wall(x, z);
                door(r.x1 - 1, z, Direction.NORTH, DoorHingeSide.LEFT);
                door(r.x1, z, Direction.NORTH, DoorHingeSide.RIGHT);
            }
            // Registers three cabins: crew_1 spans z0..z0+2, crew_2 spans z0+4..z0+6, and crew_3
            // spans z0+8 through z1.
            for (int i = 0; i < 3; i++)
                compartments.add(new Room("crew_" + (i + 1), r.x0, r.x1,
                    r.z0 + i * 4, r.z0 + i * 4 + (i == 2 ? r.z1 - (r.z0 + i * 4) : 2), r.x1, r.z0 + i * 4));
            piece(InteriorBlock.Kind.LAMP_WARM, (r.x0 + r.x1) / 2, top - 1, r.z0 + 9, Direction.NORTH);
        }
        // Crew ships get three rows spaced 4 apart, one per cabin (z0+1, z0+5, z0+9). Other ships
        // get one row. A row whose bed would pass z1 is skipped.
        for (int row = 0; row < rows; row++) {
            int z = r.z0 + 1 + row * (crewShip ? 4 : 3);
            if (z + 1 > r.z1) continue;
            put(r.x0, 65, z - 1,
                ModBlocks.NIGHTSTAND.get().m_49966_()
                    .m_61124_(InteriorBlock.STYLE, style.ordinal())
                    .m_61124_(BarrelBlock.f_49042_, Direction.SOUTH));
            piece(InteriorBlock.Kind.CLOCK, crewShip ? r.x1 - 3 : r.x0 + 2, 67, z - 1, Direction.SOUTH);
            piece(InteriorBlock.Kind.SHELF, r.x0, 66, z, Direction.EAST);
            // Each of the two bunk columns has berths at y 65 and 67, with BUNK_POST pieces
            // filling y 66 between them.
            for (int x : new int[]{r.x0 + 1, r.x0 + 3}) {
                bed(x, z, 65);
                bed(x, z, 67);
                piece(InteriorBlock.Kind.BUNK_POST, x, 66, z, Direction.NORTH);
                piece(InteriorBlock.Kind.BUNK_POST, x, 66, z + 1, Direction.NORTH);
            }
            if (crewShip) {
                storage(r.x0 + 5, z, Direction.SOUTH, false);
                piece(InteriorBlock.Kind.DESK, r.x1 - 2, 65, z, Direction.SOUTH);
                piece(InteriorBlock.Kind.CHAIR, r.x1 - 2, 65, z + 1, Direction.NORTH);
            }
        }
        storage(r.x1 - 1, r.z1, Direction.NORTH, false);
        if (!crewShip) piece(InteriorBlock.Kind.SHELF, r.x0, 66, r.z1 - 1, Direction.EAST);

        r = room("galley"); label(r, InteriorBlock.Kind.SIGN_GALLEY); lamp(r, true);
        // The sink sits one cell in from z0 on the x0 wall. The worktop (comfort) or counter, the
        // vanilla block using furnace facing, and the wall storage all line up from it toward +z.
        int sinkZ = r.z0 + 1;
        piece(InteriorBlock.Kind.SINK, r.x0, 65, sinkZ, Direction.EAST);
        if (comfort) kitchen(ModBlocks.GALLEY_WORKTOP.get(), r.x0, 65, sinkZ + 1, Direction.EAST);
        else piece(InteriorBlock.Kind.COUNTER, r.x0, 65, sinkZ + 1, Direction.EAST);
        put(r.x0, 65, sinkZ + 2,
            Blocks.f_50094_.m_49966_().m_61124_(FurnaceBlock.f_48683_, Direction.EAST));
        piece(InteriorBlock.Kind.TOOLS, r.x0, 66, sinkZ + 1, Direction.EAST);
        // Two wardrobes at y 67 act as upper cabinets above the sink and the worktop.
        for (int z : new int[]{sinkZ, sinkZ + 1})
            put(r.x0, 67, z,
                ModBlocks.WARDROBE.get().m_49966_()
                    .m_61124_(InteriorBlock.STYLE, style.ordinal())
                    .m_61124_(BarrelBlock.f_49042_, Direction.EAST));
        storage(r.x1 - 1, r.z1, Direction.NORTH, true);
        piece(InteriorBlock.Kind.SHELF, r.x0, 67, sinkZ + 2, Direction.EAST);
        // Wide ships add a counter run along z0 + 1, from x0 + 3 to x1 - 2.
        if (w >= 13)
            for (int x = r.x0 + 3; x <= r.x1 - 2; x++)
                piece(InteriorBlock.Kind.COUNTER, x, 65, r.z0 + 1, Direction.SOUTH);
        if (style == InteriorStyle.FISHING)
            piece(InteriorBlock.Kind.NET, r.x0, 67, r.z0, Direction.EAST);
        // Runs after the fixed galley pieces, so its optional placements skip cells those pieces
        // already hold.
        if (comfort) expandGalley(r, sinkZ);

        r = room("lounge"); label(r, InteriorBlock.Kind.SIGN_LOUNGE); lamp(r, false);
        // Comfort builds use furnishLounge. Otherwise a fixed sofa, table and clock set is placed,
        // and wide ships also get a second seating group and the aisle window.
        if (comfort) furnishLounge(r); else {
            piece(InteriorBlock.Kind.SOFA, r.x1 - 1, 65, r.z0 + 1, Direction.WEST);
            piece(InteriorBlock.Kind.SOFA, r.x1 - 1, 65, r.z1 - 1, Direction.WEST);
            piece(InteriorBlock.Kind.TABLE, r.x1 - 2, 65, (r.z0 + r.z1) / 2, Direction.NORTH);
            piece(InteriorBlock.Kind.CLOCK, r.x1, 67, r.z0 + 1, Direction.WEST);
            if (w >= 13) {
                for (int z : new int[]{r.z0 + 2, r.z1 - 2}) {
                    piece(InteriorBlock.Kind.SOFA, r.x0 + 2, 65, z, Direction.EAST);
                    piece(InteriorBlock.Kind.TABLE, r.x0 + 4, 65, z, Direction.NORTH);
                }
                // Open the aisle-side bulkhead into a window, leaving door blocks intact.
                for (int z = r.z0 + 2; z <= r.z1 - 2; z++) {
                    var pos = new BlockPos(2, 66, z);
                    // Only y 66 is replaced, so the DADO row below and the panels above remain.
                    // Door upper halves at that height are kept.
                    if (cells.get(pos) != null && !cells.get(pos).m_60713_(ModBlocks.SEALED_DOOR.get()))
                        architecture(2, 66, z, Blocks.f_50058_.m_49966_());
                }
            }
        }

        r = room("mess"); label(r, InteriorBlock.Kind.SIGN_MESS); lamp(r, true);
        // Wide ships get three table rows 3 apart, in two columns at x0 + 3 and x1 - 3. Others get
        // one table at x1 - 2. The break ends the rows once a bench row would pass z1.
        int count = w >= 13 ? 3 : 1;
        for (int i = 0; i < count; i++) {
            int z = r.z0 + 1 + i * 3;
            if (z + 1 > r.z1) break;
            for (int x : w >= 13 ? new int[]{r.x0 + 3, r.x1 - 3} : new int[]{r.x1 - 2}) {
                piece(InteriorBlock.Kind.TABLE, x, 65, z, Direction.NORTH);
                piece(InteriorBlock.Kind.BENCH, x + 1, 65, z, Direction.WEST);
                piece(InteriorBlock.Kind.BENCH, x - 1, 65, z, Direction.EAST);
            }
        }
        piece(InteriorBlock.Kind.SHELF, r.x1, 66, r.z1, Direction.WEST);
        if (style == InteriorStyle.FISHING)
            piece(InteriorBlock.Kind.NET, r.x1, 67, r.z1 - 1, Direction.WEST);
        if (comfort) {
            // The comfort pantry takes the x1, z0 corner, with a counter beside it if that cell is
            // free.
            kitchen(ModBlocks.GALLEY_PANTRY.get(), r.x1, 65, r.z0, Direction.WEST);
            optional(InteriorBlock.Kind.COUNTER, r.x1 - 1, 65, r.z0, Direction.SOUTH);
        }

        r = room("dive"); label(r, InteriorBlock.Kind.SIGN_DIVE); lamp(r, false);
        // The diving locker is two cells: the lower half at y 65 and the UPPER half at 66.
        var locker = ModBlocks.DIVING_LOCKER.get().m_49966_()
            .m_61124_(EquipmentBlock.FACING, Direction.EAST);
        put(r.x0, 65, r.z0 + 1, locker);
        put(r.x0, 66, r.z0 + 1,
            locker.m_61124_(EquipmentBlock.HALF, DoubleBlockHalf.UPPER));
        put(r.x0, 65, r.z1, ModBlocks.HATCH.get().m_49966_());
        piece(InteriorBlock.Kind.GEAR, r.x0, 66, r.z1 - 1, Direction.EAST);
        piece(InteriorBlock.Kind.BENCH, r.x0 + 2, 65, r.z0 + 1, Direction.NORTH);
        storage(r.x1 - 1, r.z1, Direction.NORTH, false);
        piece(InteriorBlock.Kind.LAMP_EMERGENCY, r.x1, 67, r.z0, Direction.WEST);

        r = room("workshop"); label(r, InteriorBlock.Kind.SIGN_WORKSHOP); lamp(r, false);
        station(ModBlocks.MEDICAL_STATION.get(), r.x1, r.z0 + 1, Direction.WEST);
        // Two storage units fill the x1, z1 corner, one facing WEST and one facing NORTH beside
        // it.
        storage(r.x1, r.z1, Direction.WEST, false); storage(r.x1 - 1, r.z1, Direction.NORTH, false);
        put(r.x0 + 1, 65, r.z1, Blocks.f_50091_.m_49966_());
        piece(InteriorBlock.Kind.TOOLS, r.x1, 67, r.z1, Direction.WEST);
        if (style == InteriorStyle.MINING || style == InteriorStyle.AEGIS) {
            piece(InteriorBlock.Kind.SPARES, r.x1, 65, r.z0 + 2, Direction.WEST);
            piece(InteriorBlock.Kind.TOOLS, r.x1, 66, r.z0 + 2, Direction.WEST);
        }
        if (style == InteriorStyle.FISHING)
            piece(InteriorBlock.Kind.NET, r.x1, 67, r.z0 + 1, Direction.WEST);

        r = room("engine"); label(r, InteriorBlock.Kind.SIGN_ENGINE); lamp(r, false);
        // The engineering panel sits near the rear-left corner at x -w + 2, z l - 2.
        station(ModBlocks.ENGINEERING_PANEL.get(), -w + 2, l - 2, Direction.NORTH);
        for (int side : new int[]{-1, 1}) {
            // Each side gets an engine at z l - 5 with its shaft behind at l - 4, a tank on the
            // side wall, and tools above.
            int x = side * (w - 3);
            piece(InteriorBlock.Kind.ENGINE, x, 65, l - 5, Direction.NORTH);
            piece(InteriorBlock.Kind.SHAFT, x, 65, l - 4, Direction.NORTH);
            piece(InteriorBlock.Kind.TANK, side * (w - 1), 65, l - 6, Direction.NORTH);
            piece(InteriorBlock.Kind.TOOLS, side * (w - 1), 66, l - 3, side < 0 ? Direction.EAST : Direction.WEST);
            // Wide ships add an inner engine pair per side and a centre pair at x ±4, plus spares
            // at x ±7.
            if (w >= 13) {
                piece(InteriorBlock.Kind.ENGINE, x - side * 2, 65, l - 5, Direction.NORTH);
                piece(InteriorBlock.Kind.SHAFT, x - side * 2, 65, l - 4, Direction.NORTH);
                piece(InteriorBlock.Kind.ENGINE, side * 4, 65, l - 5, Direction.NORTH);
                piece(InteriorBlock.Kind.SHAFT, side * 4, 65, l - 4, Direction.NORTH);
                piece(InteriorBlock.Kind.SPARES, side * 7, 65, l - 2, Direction.NORTH);
            }
        }
        piece(InteriorBlock.Kind.SPARES, w - 2, 65, l - 2, Direction.NORTH);
        piece(InteriorBlock.Kind.LAMP_EMERGENCY, 0, 67, l - 1, Direction.NORTH);
        // Ribs run the full ship length on both inner side-wall columns, every 5 z from -l + 4, at
        // y 65..68. Free cells only are used, so existing wall and furniture cells are skipped.
        for (int side : new int[]{-1, 1})
        for (int z = -l + 4; z < l - 1; z += 5) for (int y = 65; y <= 68; y++) {
            int x = side * (w - 1);
            if (!cells.containsKey(new BlockPos(x, y, z)))
                piece(InteriorBlock.Kind.RIB, x, y, z, side < 0 ? Direction.EAST : Direction.WEST);
        }
    }

    /**
     * Pantry, worktop and stove take their facing from the barrel property when the state has
     * it, otherwise from InteriorBlock.FACING.
     */
    private BlockState kitchenState(Block block, Direction face) {
        var state = block.m_49966_().m_61124_(InteriorBlock.STYLE, style.ordinal());
        return state.m_61138_(BarrelBlock.f_49042_)
            ? state.m_61124_(BarrelBlock.f_49042_, face)
            : state.m_61124_(InteriorBlock.FACING, face);
    }

    /**
     * Throws through put() if the cell is taken. optionalKitchen below skips taken cells instead.
     */
    private void kitchen(Block block, int x, int y, int z, Direction face) {
        put(x, y, z, kitchenState(block, face));
    }

    private void optionalKitchen(Block block, int x, int y, int z, Direction face) {
        if (!cells.containsKey(new BlockPos(x, y, z))) kitchen(block, x, y, z, face);
    }

    private void expandGalley(Room r, int sinkZ) {
        // The pantry takes z0, just before the sink at z0 + 1. The stove with its hood goes one
        // past the furnace-facing block at sinkZ + 3.
        kitchen(ModBlocks.GALLEY_PANTRY.get(), r.x0, 65, r.z0, Direction.EAST);
        kitchen(ModBlocks.GALLEY_STOVE.get(), r.x0, 65, sinkZ + 3, Direction.EAST);
        piece(InteriorBlock.Kind.RANGE_HOOD, r.x0, 66, sinkZ + 3, Direction.EAST);
        // Along the z1 wall, every x with (x - x0) % 3 == 1 gets a pantry and the rest get
        // counters. For example, x0 = -14 gives a pantry at -13, counters at -12 and -11, and a
        // pantry at -10.
        for (int x = r.x0 + 1; x <= r.x1 - 2; x++)
            if ((x - r.x0) % 3 == 1)
                optionalKitchen(ModBlocks.GALLEY_PANTRY.get(), x, 65, r.z1, Direction.NORTH);
            else optional(InteriorBlock.Kind.COUNTER, x, 65, r.z1, Direction.NORTH);
        // The wide-ship island is 2 by 3 and uses absolute z -1..1 rather than room-relative
        // bounds. A worktop sits at (mid, 0), and counters surround it facing outward.
        if (w >= 13) {
            int mid = (r.x0 + r.x1) / 2;
            for (int z = -1; z <= 1; z++) for (int dx = 0; dx < 2; dx++) {
                int x = mid + dx;
                if (z == 0 && dx == 0)
                    optionalKitchen(ModBlocks.GALLEY_WORKTOP.get(), x, 65, z, Direction.EAST);
                else optional(InteriorBlock.Kind.COUNTER, x, 65, z,
                    dx == 0 ? Direction.WEST : Direction.EAST);
            }
            optionalKitchen(ModBlocks.GALLEY_PANTRY.get(), r.x0 + 1,
                65, r.z1 - 1, Direction.EAST);
        }
    }

    /**
     * The first piece is SOFA_LEFT and the last is SOFA_RIGHT. Length 2 has no middle, and length
     * 1 yields only SOFA_LEFT. Pieces run toward the clockwise side of face.
     */
    private void couch(int x, int y, int z, int length, Direction face) {
        // For example, face WEST gives a clockwise direction of NORTH, so couch(x, y, 10, 3, WEST)
        // fills z 10, 9 and 8.
        var along = face.m_122427_();
        for (int i = 0; i < length; i++)
            piece(i == 0 ? InteriorBlock.Kind.SOFA_LEFT
                : i == length - 1 ? InteriorBlock.Kind.SOFA_RIGHT : InteriorBlock.Kind.SOFA_MIDDLE,
                x + along.m_122429_() * i, y, z + along.m_122431_() * i, face);
    }

    /**
     * The rectangle is clamped to the room bounds. Rugs go at floor level through optional(), so
     * occupied cells keep their contents.
     */
    private void carpet(Room r, int x0, int x1, int z0, int z1) {
        for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++)
            if (x >= r.x0 && x <= r.x1 && z >= r.z0 && z <= r.z1)
                optional(InteriorBlock.Kind.RUG, x, r.floor, z, Direction.NORTH);
    }

    private void furnishLounge(Room r) {
        int outer = r.x1 - 1, inner = r.x0 + 2;
        // Rooms at least 8 wide get two seating groups, at z0 + 3 and z1 - 3. For example, x0 = 3
        // and x1 = 14 give outer 13, inner 5 and a coffee table column at 9.
        if (r.x1 - r.x0 >= 8) {
            for (int z : new int[]{r.z0 + 3, r.z1 - 3}) {
                // The three-seat couch starts at z + 1 and runs north, covering z + 1, z and z -
                // 1. Single sofas at inner face it at z - 1 and z + 1.
                couch(outer, r.floor, z + 1, 3, Direction.WEST);
                for (int end : new int[]{-1, 1})
                    piece(InteriorBlock.Kind.SOFA, inner, r.floor, z + end, Direction.EAST);
                int table = (inner + outer) / 2;
                piece(InteriorBlock.Kind.COFFEE_TABLE, table, r.floor, z, Direction.NORTH);
                piece(InteriorBlock.Kind.COFFEE_TABLE, table, r.floor, z + 1, Direction.NORTH);
                optional(InteriorBlock.Kind.SIDE_TABLE, outer, r.floor, z + 2, Direction.NORTH);
                carpet(r, inner, outer, z - 2, z + 2);
            }
            optional(InteriorBlock.Kind.PLANTER, r.x1, r.floor, r.z0, Direction.NORTH);
            // This cuts the same aisle-side window as the non-comfort wide lounge, at floor + 1,
            // keeping door blocks.
            for (int z = r.z0 + 2; z <= r.z1 - 2; z++) {
                var pos = new BlockPos(2, r.floor + 1, z);
                if (cells.get(pos) != null && !cells.get(pos).m_60713_(ModBlocks.SEALED_DOOR.get()))
                    architecture(2, r.floor + 1, z, Blocks.f_50058_.m_49966_());
            }
        } else {
            // Narrow lounges get one two-seat couch near z0, a sofa on the z1 wall, and a rug
            // clamped to the room.
            couch(outer, r.floor, r.z0 + 2, 2, Direction.WEST);
            piece(InteriorBlock.Kind.COFFEE_TABLE, outer - 2, r.floor, r.z0 + 2, Direction.NORTH);
            piece(InteriorBlock.Kind.SOFA, r.x0 + 1, r.floor, r.z1, Direction.NORTH);
            optional(InteriorBlock.Kind.SIDE_TABLE, outer - 1, r.floor, r.z1, Direction.NORTH);
            optional(InteriorBlock.Kind.PLANTER, r.x0, r.floor, r.z0, Direction.NORTH);
            carpet(r, r.x0 + 1, outer, r.z0 + 1, r.z1);
        }
        piece(InteriorBlock.Kind.CLOCK, r.x1, r.floor + 2, r.z0 + 1, Direction.WEST);
    }

    /**
     * Cells kept clear for movement, which fit() rejects. The aisle band |x| <= 1 always counts.
     * For side rooms, the one column nearest the aisle counts (two columns if the room is at least
     * 8 wide), and so does the door row except in crew cabins. For example, a room spanning x
     * 3..14 reserves x 3 and 4. The hangar, moonpool and service rooms also keep fixed rectangles.
     */
    private boolean circulation(Room r, int x, int z) {
        if (Math.abs(x) <= 1) return true;
        // Rooms spanning x = 0, such as the bridge and engine room, are not side rooms and keep
        // only the aisle band.
        boolean side = r.x0 > 0 || r.x1 < 0;
        if (side) {
            int inner = r.x0 > 0 ? r.x0 : r.x1;
            if (Math.abs(x - inner) < (r.x1 - r.x0 >= 8 ? 2 : 1)) return true;
            if (!r.name.startsWith("crew_") && z == r.doorZ) return true;
        }
        if (r.name.equals("hangar") && x >= -12 && x <= -6 && z >= -4 && z <= 6) return true;
        if (r.name.equals("moonpool") && x >= -12 && x <= -6 && z >= 16 && z <= 26) return true;
        return r.name.equals("service") && x <= 8 && z <= 21;
    }

    /**
     * Checks x and z inclusively and ignores y.
     */
    private boolean inside(Room r, BlockPos p) {
        return p.m_123341_() >= r.x0 && p.m_123341_() <= r.x1
            && p.m_123343_() >= r.z0 && p.m_123343_() <= r.z1;
    }

    /**
     * Empty cells and doors pass. Among InteriorBlock kinds, only the thin wall and overhead kinds
     * listed here and rugs pass. Any other block, including walls, counts as blocked.
     */
    private boolean walkable(BlockPos p) {
        var s = cells.get(p);
        if (s == null || s.m_60734_() instanceof DoorBlock) return true;
        return s.m_60734_() instanceof InteriorBlock interior
            && switch(interior.kind) {
                case RUG, RIB, PIPE, VENT, TOOLS, GEAR, SHELF, SUPPLY_SHELF, BLUEPRINT, NET, CONTROL_PANEL, CLOCK,
                    LAMP_WARM, LAMP_COOL, LAMP_EMERGENCY, RANGE_HOOD -> true;
                default -> false;
            };
    }

    /**
     * A cell counts for standing only when it and the cell above it are both walkable.
     */
    private boolean standing(BlockPos p) { return walkable(p) && walkable(p.m_7494_()); }

    // Flood fill of the cells a player can stand in, starting from the deck centre.
    private Set<BlockPos> walkingRoutes(int floor) {
        // Breadth-first from (0, floor, 0), bounded strictly inside the shell. reached.add both
        // dedupes and marks a cell as visited. If the start cell cannot be stood in, the set is
        // empty. The result is cached per floor until fit() clears the map.
        return walkingRoutes.computeIfAbsent(floor, key -> {
            var reached = new HashSet<BlockPos>();
            var pending = new ArrayDeque<BlockPos>();
            pending.add(new BlockPos(0, key, 0));
            while (!pending.isEmpty()) {
                var p = pending.remove();
                if (Math.abs(p.m_123341_()) >= w || Math.abs(p.m_123343_()) >= l
                    || !standing(p) || !reached.add(p)) continue;
                for (Direction d : Direction.Plane.HORIZONTAL) pending.add(p.m_121945_(d));
            }
            return reached;
        });
    }

    private Direction facing(BlockState s) {
        // Prefers the barrel facing, then InteriorBlock.FACING. A block with neither, such as the
        // hatch, is treated as facing NORTH.
        return s.m_61138_(BarrelBlock.f_49042_) ? s.m_61143_(BarrelBlock.f_49042_)
            : s.m_61138_(InteriorBlock.FACING) ? s.m_61143_(InteriorBlock.FACING) : Direction.NORTH;
    }

    // Reserves one free standing cell next to each usable fixture so later furniture cannot block it.
    private void preserveAccess() {
        // Runs before any fit() call, so every fixture placed earlier gets its access cell
        // reserved ahead of the new furniture. Only fixtures at floor height (y 65 or 57) of the
        // listed block types take part.
        for (var cell : cells.entrySet()) {
            var p = cell.getKey();
            var block = cell.getValue().m_60734_();
            if ((p.m_123342_() == 65
                || p.m_123342_() == 57)
                && (block instanceof CabinSeatBlock || block instanceof InteriorStorageBlock
                || block instanceof InteriorBlock i && i.kind == InteriorBlock.Kind.BOOKCASE
                || block instanceof CabinStationBlock || block instanceof GalleyWorktopBlock
                || block instanceof GalleyStoveBlock || block instanceof EquipmentBlock
                || block instanceof CabinBlock || block == ModBlocks.CREW_BERTH.get()
                || block == ModBlocks.CARRIER_TERMINAL.get())) {
                var f = facing(cell.getValue());
                // Tries the facing first, then clockwise, counter-clockwise and opposite. Only
                // the first standing cell is reserved. A fixture with no standing cell next to it
                // reserves nothing.
                for (Direction d : new Direction[]{f, f.m_122427_(), f.m_122428_(), f.m_122424_()})
                    if (standing(p.m_121945_(d))) { furnitureAccess.add(p.m_121945_(d)); break; }
            }
        }
    }

    /**
     * A floor cell accepts furniture only when all of these hold. It lies inside the room and is
     * not a circulation or reserved access cell. It is empty or holds only a RUG or RIB. The cell
     * above it is walkable. Some entry cell next to it is inside the room, standing, and
     * reachable from the aisle. That entry cell is then reserved so no later piece blocks it.
     */
    private boolean fit(Room r, int x, int z, Direction face, boolean front) {
        var p = new BlockPos(x, r.floor, z);
        // Furniture never lands on a circulation cell or on a cell already reserved as someone's
        // way in.
        if (!inside(r, p) || circulation(r, x, z) || furnitureAccess.contains(p)) return false;
        var old = cells.get(p);
        // Rugs and ribs may be covered. Callers remove them before placing, because put() throws
        // on any occupied cell.
        if (old != null && (!(old.m_60734_() instanceof InteriorBlock interior)
            || interior.kind != InteriorBlock.Kind.RUG && interior.kind != InteriorBlock.Kind.RIB))
            return false;
        if (!walkable(p.m_7494_())) return false;
        // Front-only pieces accept just the cell they face as entry. Others also try clockwise,
        // counter-clockwise and opposite, in that order.
        for (Direction d : front ? new Direction[]{face}
            : new Direction[]{face, face.m_122427_(), face.m_122428_(), face.m_122424_()}) {
            var entry = p.m_121945_(d);
            // The entry must lie in the same room and be reachable from the aisle, using routes
            // computed from the cells as they stand now.
            if (inside(r, entry) && standing(entry) && walkingRoutes(r.floor).contains(entry)) {
                furnitureAccess.add(entry);
                // The cache is dropped here because the caller places a piece right after this
                // returns true, which can cut off cells for the next query.
                walkingRoutes.clear();
                return true;
            }
        }
        return false;
    }

    private void floorItem(Room r, InteriorBlock.Kind kind, int x, int z, Direction face) {
        // Bookcases, equipment racks, writing desks and tool benches need their front clear. Other
        // kinds only need some reachable side. A failed fit skips the piece silently.
        boolean front = kind == InteriorBlock.Kind.BOOKCASE || kind == InteriorBlock.Kind.EQUIPMENT_RACK
            || kind == InteriorBlock.Kind.WRITING_DESK || kind == InteriorBlock.Kind.TOOL_BENCH;
        if (!fit(r, x, z, face, front)) return;
        var p = new BlockPos(x, r.floor, z);
        cells.remove(p); furnishing.remove(p); piece(kind, x, r.floor, z, face);
    }

    private void cabinet(Room r, int x, int z, Direction face, boolean low) {
        // Storage is always front-only. low selects a nightstand, and anything else gets a
        // wardrobe.
        if (!fit(r, x, z, face, true)) return;
        var p = new BlockPos(x, r.floor, z);
        cells.remove(p); furnishing.remove(p);
        put(x, r.floor, z,
            (low ? ModBlocks.NIGHTSTAND : ModBlocks.WARDROBE).get()
                .m_49966_().m_61124_(InteriorBlock.STYLE, style.ordinal())
                .m_61124_(BarrelBlock.f_49042_, face));
    }

    /**
     * Wall items go at head height (floor + 1). They are placed only when the cell reached through
     * the opposite of face is a PANEL or DADO and the target is empty. They skip fit() because the
     * kinds hung here count as walkable.
     */
    private void wallItem(Room r, InteriorBlock.Kind kind, int x, int z, Direction face) {
        var p = new BlockPos(x, r.floor + 1, z);
        // The support is the neighbour behind the item. For example, face EAST reads the cell to
        // the west.
        var back = p.m_121945_(face.m_122424_());
        var support = cells.get(back);
        if (!inside(r, p) || support == null
            || !(support.m_60734_() instanceof InteriorBlock interior)
            || interior.kind != InteriorBlock.Kind.PANEL && interior.kind != InteriorBlock.Kind.DADO
            || cells.containsKey(p)) return;
        piece(kind, x, p.m_123342_(), z, face);
    }

    /**
     * Like wallItem, but it accepts only PANEL backing, not DADO, and places a wardrobe at floor +
     * 1 facing away from the wall.
     */
    private void upperCupboard(Room r, int x, int z, Direction face) {
        var p = new BlockPos(x, r.floor + 1, z);
        var back = cells.get(p.m_121945_(face.m_122424_()));
        if (!inside(r, p) || cells.containsKey(p) || back == null
            || !back.m_60713_(ModBlocks.interior(InteriorBlock.Kind.PANEL))) return;
        put(x, p.m_123342_(), z,
            ModBlocks.WARDROBE.get().m_49966_()
                .m_61124_(InteriorBlock.STYLE, style.ordinal())
                .m_61124_(BarrelBlock.f_49042_, face));
    }

    private void furnishEveryRoom() {
        preserveAccess();
        for (var r : compartments) {
            // Rooms with x0 < 0 (left rooms, plus the bridge and engine room, which span the
            // centre) treat x0 as the outer wall and face EAST. Right rooms use x1 and face WEST.
            Direction inward = r.x0 < 0 ? Direction.EAST : Direction.WEST;
            int outer = r.x0 < 0 ? r.x0 : r.x1;
            // Each placement goes through fit() or a wall check and silently skips on failure.
            // Earlier successes reserve entries and change reachability, so the call order inside
            // a room affects what later pieces fit.
            switch (r.name) {
                case "bridge" -> {
                    for (int side : new int[]{-1, 1}) {
                        var f = side < 0 ? Direction.EAST : Direction.WEST;
                        int x = side * (w - 1);
                        cabinet(r, x, r.z0 + 2, f, false);
                        floorItem(r, InteriorBlock.Kind.BOOKCASE, x, r.z0 + 4, f);
                        floorItem(r, InteriorBlock.Kind.WRITING_DESK, side * (w - 3), r.z0 + 5, Direction.SOUTH);
                        floorItem(r, InteriorBlock.Kind.CHAIR, side * (w - 3) + side, r.z0 + 6, Direction.NORTH);
                        floorItem(r, InteriorBlock.Kind.PLANTER, x, r.z1, f);
                        wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, x, r.z0 + 2, f);
                    }
                }
                case "berths", "crew_1", "crew_2", "crew_3" -> {
                    // On wide ships the berths room itself is skipped, and this continue moves to
                    // the next room. Crew cabins are still furnished.
                    if (r.name.equals("berths") && w >= 13) continue;
                    floorItem(r, InteriorBlock.Kind.WRITING_DESK, r.x0 + 2 + (w >= 13 ? 4 : 0), r.z0, Direction.SOUTH);
                    floorItem(r, InteriorBlock.Kind.SIDE_TABLE, r.x0, r.z1, Direction.EAST);
                    cabinet(r, r.x0 + (w >= 13 ? 6 : 2), r.z1, Direction.NORTH, true);
                    floorItem(r, InteriorBlock.Kind.BOOKCASE, r.x0 + (w >= 13 ? 7 : 4), r.z0, Direction.SOUTH);
                    wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, r.x0, r.z1, Direction.EAST);
                    carpet(r, r.x0 + 2, r.x1 - 2, r.z0 + 1, r.z1);
                }
                case "galley" -> {
                    // Upper cupboards go every second x along the z1 wall, where the wall cell
                    // behind at floor + 1 is PANEL.
                    for (int x = r.x0 + 1; x < r.x1; x += 2) upperCupboard(r, x, r.z1, Direction.NORTH);
                    floorItem(r, InteriorBlock.Kind.COUNTER, r.x0 + 1, r.z0, Direction.SOUTH);
                    floorItem(r, InteriorBlock.Kind.COUNTER, r.x0 + 2, r.z0, Direction.SOUTH);
                    cabinet(r, r.x1, r.z0, Direction.WEST, false);
                    wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, r.x0, r.z1, Direction.EAST);
                }
                case "lounge" -> {
                    int mid = (r.z0 + r.z1) / 2;
                    cabinet(r, r.x1 - 2, r.z0, Direction.SOUTH, true);
                    floorItem(r, InteriorBlock.Kind.PLANTER, r.x0 + 1, r.z0, Direction.SOUTH);
                    cabinet(r, r.x1, r.z0 + 2, Direction.WEST, true);
                    floorItem(r, InteriorBlock.Kind.BOOKCASE, r.x1, mid, Direction.WEST);
                    floorItem(r, InteriorBlock.Kind.PLANTER, r.x0 + 1, r.z1, Direction.NORTH);
                    floorItem(r, InteriorBlock.Kind.SIDE_TABLE, r.x1, r.z0 + 1, Direction.WEST);
                    if (w >= 13) {
                        floorItem(r, InteriorBlock.Kind.WRITING_DESK, r.x0 + 3, r.z1, Direction.NORTH);
                        floorItem(r, InteriorBlock.Kind.SOFA, r.x0 + 5, r.z1 - 1, Direction.NORTH);
                        floorItem(r, InteriorBlock.Kind.COFFEE_TABLE, r.x0 + 5, r.z1 - 3, Direction.NORTH);
                        floorItem(r, InteriorBlock.Kind.PLANTER, r.x1, r.z1 - 1, Direction.WEST);
                    }
                    wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, r.x1, r.z1, Direction.WEST);
                }
                case "mess" -> {
                    // Rows sit at z0 + 2 + 3i, one cell behind the tables placed earlier at z0 + 1
                    // + 3i, so fit() rejects any cell that blocks their reachable sides.
                    for (int i = 0; i < (w >= 13 ? 3 : 1); i++) {
                        int z = r.z0 + 2 + i * 3;
                        for (int x : w >= 13 ? new int[]{r.x0 + 3, r.x1 - 3} : new int[]{r.x1 - 2}) {
                            floorItem(r, InteriorBlock.Kind.TABLE, x, z, Direction.NORTH);
                            floorItem(r, InteriorBlock.Kind.BENCH, x + 1, z, Direction.WEST);
                            floorItem(r, InteriorBlock.Kind.BENCH, x - 1, z, Direction.EAST);
                        }
                    }
                    for (int x = r.x0 + 2; x <= r.x1; x += 3) {
                        cabinet(r, x, r.z1, Direction.NORTH, false);
                        wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, x, r.z1, Direction.NORTH);
                    }
                    floorItem(r, InteriorBlock.Kind.PLANTER, r.x1, r.z1 - 1, Direction.WEST);
                    floorItem(r, InteriorBlock.Kind.COUNTER, r.x1, r.z0 + 1, Direction.WEST);
                }
                // The dive room and the lower-deck moonpool share this layout, with racks and the
                // tool bench on the outer wall facing inward.
                case "dive", "moonpool" -> {
                    floorItem(r, InteriorBlock.Kind.EQUIPMENT_RACK, outer, r.z0 + 3, inward);
                    floorItem(r, InteriorBlock.Kind.EQUIPMENT_RACK, outer, r.z1 - 2, inward);
                    cabinet(r, r.x1 - 1, r.z0, Direction.SOUTH, false);
                    floorItem(r, InteriorBlock.Kind.BENCH, r.x0 + 3, r.z0 + 1, Direction.NORTH);
                    floorItem(r, InteriorBlock.Kind.TOOL_BENCH, outer, r.z1 - 1, inward);
                    if (w >= 13) {
                        floorItem(r, InteriorBlock.Kind.BENCH, r.x0 + 4, r.z0 + 1, Direction.NORTH);
                        cabinet(r, outer, r.z0 + 5, inward, false);
                    }
                    for (int z = r.z0 + 2; z < r.z1; z += 4)
                        wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, outer, z, inward);
                }
                case "workshop" -> {
                    floorItem(r, InteriorBlock.Kind.TOOL_BENCH, r.x1, r.z0, Direction.WEST);
                    floorItem(r, InteriorBlock.Kind.TOOL_BENCH, r.x1, r.z0 + 3, Direction.WEST);
                    floorItem(r, InteriorBlock.Kind.EQUIPMENT_RACK, r.x1, r.z1 - 1, Direction.WEST);
                    cabinet(r, r.x0 + 2, r.z1, Direction.NORTH, true);
                    floorItem(r, InteriorBlock.Kind.BENCH, r.x0 + 1, r.z0, Direction.SOUTH);
                    for (int z = r.z0; z < r.z1; z += 3)
                        wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, r.x1, z, Direction.WEST);
                    if (w >= 13) {
                        // Wide ships get two extra bench and low-cabinet pairs if the room is
                        // deeper than 10 in z, otherwise one pair at z1 - 2.
                        for (int z : r.z1 - r.z0 > 10
                            ? new int[]{r.z0 + 3, r.z1 - 3} : new int[]{r.z1 - 2}) {
                            floorItem(r, InteriorBlock.Kind.TOOL_BENCH, r.x1 - 3, z, Direction.WEST);
                            cabinet(r, r.x1 - 3, z + 1, Direction.WEST, true);
                        }
                    }
                }
                case "engine" -> {
                    for (int side : new int[]{-1, 1}) {
                        var f = side < 0 ? Direction.EAST : Direction.WEST;
                        int x = side * (w - 1);
                        floorItem(r, InteriorBlock.Kind.TOOL_BENCH, side * (w - 2), r.z0, Direction.SOUTH);
                        cabinet(r, x, r.z0 + 2, f, false);
                        floorItem(r, InteriorBlock.Kind.EQUIPMENT_RACK, x, r.z1, f);
                        floorItem(r, InteriorBlock.Kind.DESK, side * 3, r.z1, Direction.NORTH);
                        floorItem(r, InteriorBlock.Kind.CHAIR, side * 4, r.z1 - 1, Direction.SOUTH);
                        wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, x, r.z1, f);
                        if (w >= 13) {
                            floorItem(r, InteriorBlock.Kind.TOOL_BENCH, side * 7, r.z0, Direction.SOUTH);
                            floorItem(r, InteriorBlock.Kind.SPARES, side * 9, r.z1, Direction.NORTH);
                        }
                    }
                }
                case "captain" -> {
                    // Wardrobes run along the x0 wall at three depths, followed by reading
                    // furniture and a rug.
                    for (int z : new int[]{r.z0 + 1, r.z0 + 5, r.z1 - 1})
                        cabinet(r, r.x0, z, Direction.EAST, false);
                    floorItem(r, InteriorBlock.Kind.SIDE_TABLE, r.x0 + 4, r.z0 + 4, Direction.NORTH);
                    floorItem(r, InteriorBlock.Kind.BOOKCASE, r.x1 - 2, r.z0 + 1, Direction.SOUTH);
                    floorItem(r, InteriorBlock.Kind.WRITING_DESK, r.x0 + 5, r.z0 + 1, Direction.SOUTH);
                    floorItem(r, InteriorBlock.Kind.PLANTER, r.x1 - 2, r.z1, Direction.NORTH);
                    floorItem(r, InteriorBlock.Kind.SOFA, r.x0 + 8, r.z0 + 7, Direction.WEST);
                    carpet(r, r.x0 + 3, r.x1 - 2, r.z0 + 3, r.z0 + 7);
                    for (int z = r.z0 + 2; z < r.z1; z += 5)
                        wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, r.x0, z, Direction.EAST);
                }
                case "charts" -> {
                    // The charts room uses absolute x positions (5, 6, 8, 9), which fall inside
                    // its fixed x 3..14 span.
                    for (int z : new int[]{r.z0 + 1, r.z0 + 6, r.z1 - 1})
                        floorItem(r, InteriorBlock.Kind.BOOKCASE, r.x1, z, Direction.WEST);
                    for (int z : new int[]{r.z0 + 8, r.z1 - 2}) {
                        floorItem(r, InteriorBlock.Kind.WRITING_DESK, 8, z, Direction.NORTH);
                        floorItem(r, InteriorBlock.Kind.CHAIR, 9, z - 1, Direction.SOUTH);
                    }
                    cabinet(r, r.x1, r.z1 - 3, Direction.WEST, false);
                    floorItem(r, InteriorBlock.Kind.SOFA, 5, r.z1 - 1, Direction.SOUTH);
                    floorItem(r, InteriorBlock.Kind.SIDE_TABLE, 6, r.z1 - 1, Direction.SOUTH);
                    floorItem(r, InteriorBlock.Kind.PLANTER, r.x1, r.z0 + 3, Direction.WEST);
                    wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, r.x1, r.z0 + 6, Direction.WEST);
                }
                case "hangar", "armament" -> {
                    // Both ends of the hangar or armament room get a tool bench with a rack beside
                    // it on the outer wall, plus a wardrobe two cells inward.
                    for (int z : new int[]{r.z0 + 1, r.z1 - 1}) {
                        floorItem(r, InteriorBlock.Kind.TOOL_BENCH, outer, z, inward);
                        floorItem(r, InteriorBlock.Kind.EQUIPMENT_RACK, outer, z + 1, inward);
                        cabinet(r, outer + (outer < 0 ? 2 : -2), z, Direction.SOUTH, false);
                    }
                    // Racks and shelves are placed at absolute z -3 and 3, within the middle
                    // lower-deck row that spans z -8..9.
                    for (int z : new int[]{-3, 3}) {
                        floorItem(r, InteriorBlock.Kind.EQUIPMENT_RACK, outer, z, inward);
                        wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, outer, z, inward);
                    }
                    if (r.name.equals("armament"))
                        for (int x = 8; x <= 12; x += 2)
                            floorItem(r, InteriorBlock.Kind.SPARES, x, r.z1, Direction.NORTH);
                }
                case "service" -> {
                    // The service room also uses absolute x 10..12, inside its fixed x 3..14 span.
                    for (int z : new int[]{r.z0 + 1, r.z0 + 6, r.z1 - 1})
                        floorItem(r, InteriorBlock.Kind.TOOL_BENCH, r.x1, z, Direction.WEST);
                    floorItem(r, InteriorBlock.Kind.EQUIPMENT_RACK, r.x1, r.z1 - 3, Direction.WEST);
                    cabinet(r, 11, r.z1, Direction.NORTH, false);
                    cabinet(r, 12, r.z1, Direction.NORTH, false);
                    floorItem(r, InteriorBlock.Kind.BENCH, 10, r.z0 + 1, Direction.SOUTH);
                    floorItem(r, InteriorBlock.Kind.WRITING_DESK, 10, r.z1 - 2, Direction.NORTH);
                    for (int z = r.z0 + 3; z < r.z1; z += 4)
                        wallItem(r, InteriorBlock.Kind.SUPPLY_SHELF, r.x1, z, Direction.WEST);
                }
                default -> {}
            }
        }
    }

    private void lowerWall(int x, int z) {
        // Builds a lower-deck column from y 57 to 61, with DADO at the base. Unlike wall(), it
        // does not check for furniture.
        for (int y = 57; y <= 61; y++)
            architecture(x, y, z,
                state(y == 57 ? InteriorBlock.Kind.DADO : InteriorBlock.Kind.PANEL, Direction.NORTH));
    }

    private void lowerDoor(int x, int z, Direction facing) {
        // Uses a fixed STYLE value of 6 regardless of this plan's style, and leaves the hinge at
        // its default.
        var s = ModBlocks.SEALED_DOOR.get().m_49966_()
            .m_61124_(InteriorBlock.STYLE, 6).m_61124_(DoorBlock.f_52726_, facing);
        architecture(x, 57, z, s.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER));
        architecture(x, 58, z, s.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
    }

    private void lowerStorage(int x, int z, Direction face) {
        put(x, 57, z, ModBlocks.WARDROBE.get().m_49966_()
            .m_61124_(InteriorBlock.STYLE, 6).m_61124_(BarrelBlock.f_49042_, face));
    }

    private void lowerDeck() {
        // The lower deck has its floor at y 56 and ceiling at 62, with the same aisle and
        // aisle-wall columns as the main deck.
        for (int x = -w; x <= w; x++) for (int z = -l; z <= l; z++) {
            architecture(x, 56, z, state(Math.abs(x) <= 1 ? InteriorBlock.Kind.AISLE : InteriorBlock.Kind.FLOOR, Direction.NORTH));
            architecture(x, 62, z, state(InteriorBlock.Kind.CEILING, Direction.NORTH));
            if (Math.abs(x) == w || Math.abs(z) == l) lowerWall(x, z);
        }
        // The aisle walls run almost the full length, from -l + 1 to l - 1, with no end bulkheads
        // on this deck.
        for (int z = -l + 1; z < l; z++) { lowerWall(-2, z); lowerWall(2, z); }
        // Cross walls at z -9 and 10 (outside the aisle) split each side into rows spanning z
        // -29..-10, -8..9 and 11..29.
        for (int z : new int[]{-9, 10}) for (int x = -w + 1; x < w; x++) if (Math.abs(x) > 2) lowerWall(x, z);
        String[] left = {"captain", "hangar", "moonpool"}, right = {"charts", "armament", "service"};
        int[] lo = {-29, -8, 11}, hi = {-10, 9, 29}, mid = {-19, 0, 20};
        InteriorBlock.Kind[] signs = {InteriorBlock.Kind.SIGN_CAPTAIN, InteriorBlock.Kind.SIGN_HANGAR,
            InteriorBlock.Kind.SIGN_DIVE, InteriorBlock.Kind.SIGN_CHARTS, InteriorBlock.Kind.SIGN_ARMAMENT,
            InteriorBlock.Kind.SIGN_STAIRS};
        // Left rooms span x -14..-3, right rooms span 3..14, and doors sit at z -19, 0 and 20.
        // Each sign is signs[(side < 0 ? 0 : 3) + row], so the moonpool gets SIGN_DIVE and the
        // service room gets SIGN_STAIRS.
        for (int side : new int[]{-1, 1}) for (int row = 0; row < 3; row++) {
            var facing = side < 0 ? Direction.EAST : Direction.WEST;
            lowerDoor(side * 2, mid[row], facing);
            compartments.add(new Room((side < 0 ? left : right)[row], side < 0 ? -14 : 3, side < 0 ? -3 : 14, lo[row], hi[row], side * 2, mid[row], 57));
            piece(signs[(side < 0 ? 0 : 3) + row], side, 59, mid[row], facing);
            // Lamps hang at x ±9, y 61, every 6 z from lo + 2.
            for (int z = lo[row] + 2; z <= hi[row] - 2; z += 6)
                piece(InteriorBlock.Kind.LAMP_COOL, side * 9, 61, z, Direction.NORTH);
        }
        // z takes -27, -22 ... 23, giving eleven aisle lamps.
        for (int z = -27; z <= 27; z += 5) piece(InteriorBlock.Kind.LAMP_COOL, 0, 61, z, Direction.NORTH);
        bed(-12, -25, 57);
        put(-10, 57, -25, ModBlocks.NIGHTSTAND.get().m_49966_().m_61124_(InteriorBlock.STYLE, 6));
        piece(InteriorBlock.Kind.DESK, -5, 57, -26, Direction.SOUTH); piece(InteriorBlock.Kind.CHAIR, -5, 57, -25, Direction.NORTH);
        lowerStorage(-14, -14, Direction.EAST); lowerStorage(-13, -14, Direction.SOUTH);
        if (comfort) {
            couch(-12, 57, -14, 3, Direction.EAST);
            piece(InteriorBlock.Kind.COFFEE_TABLE, -9, 57, -13, Direction.NORTH);
            piece(InteriorBlock.Kind.SOFA, -6, 57, -12, Direction.WEST);
            piece(InteriorBlock.Kind.SIDE_TABLE, -12, 57, -11, Direction.NORTH);
            piece(InteriorBlock.Kind.PLANTER, -14, 57, -11, Direction.NORTH);
            // This Room repeats the captain bounds only to clamp the rug. It is not registered in
            // compartments.
            carpet(new Room("captain", -14, -3, -29, -10, -2, -19, 57), -11, -7, -15, -11);
        } else {
            piece(InteriorBlock.Kind.SOFA, -12, 57, -12, Direction.WEST);
            piece(InteriorBlock.Kind.TABLE, -10, 57, -12, Direction.NORTH);
        }
        piece(InteriorBlock.Kind.CLOCK, -14, 59, -24, Direction.EAST); piece(InteriorBlock.Kind.BLUEPRINT, -14, 59, -18, Direction.EAST);
        put(10, 57, -24, ModBlocks.NAVIGATION_TABLE.get().m_49966_().m_61124_(CabinStationBlock.FACING, Direction.SOUTH));
        put(5, 57, -24, ModBlocks.SONAR_CONSOLE.get().m_49966_().m_61124_(EquipmentBlock.FACING, Direction.SOUTH));
        piece(InteriorBlock.Kind.CHAIR, 5, 57, -22, Direction.NORTH); piece(InteriorBlock.Kind.CHAIR, 10, 57, -22, Direction.NORTH); piece(InteriorBlock.Kind.TABLE, 8, 57, -15, Direction.NORTH);
        piece(InteriorBlock.Kind.CHAIR, 7, 57, -15, Direction.EAST); piece(InteriorBlock.Kind.CHAIR, 9, 57, -15, Direction.WEST); piece(InteriorBlock.Kind.BLUEPRINT, 14, 59, -18, Direction.WEST);
        // The middle row on each side gets a terminal at x ±5, storage with tools above at z ±6,
        // and spares and tanks at z ±5.
        for (int side : new int[]{-1, 1}) {
            put(side * 5, 57, -3, ModBlocks.CARRIER_TERMINAL.get().m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.SOUTH));
            for (int z : new int[]{-6, 6}) { lowerStorage(side * 14, z, side < 0 ? Direction.EAST : Direction.WEST); piece(InteriorBlock.Kind.TOOLS, side * 14, 59, z, side < 0 ? Direction.EAST : Direction.WEST); }
            for (int z : new int[]{-5, 5}) { piece(InteriorBlock.Kind.SPARES, side * 11, 57, z, Direction.NORTH); piece(InteriorBlock.Kind.TANK, side * 13, 57, z, Direction.NORTH); }
            piece(InteriorBlock.Kind.BENCH, side < 0 ? -13 : 10, 57, side < 0 ? 2 : 0, Direction.NORTH); piece(InteriorBlock.Kind.CONTROL_PANEL, side * 14, 59, 0, side < 0 ? Direction.EAST : Direction.WEST);
        }
        var locker = ModBlocks.DIVING_LOCKER.get().m_49966_().m_61124_(EquipmentBlock.FACING, Direction.EAST);
        put(-14, 57, 15, locker); put(-14, 58, 15, locker.m_61124_(EquipmentBlock.HALF, DoubleBlockHalf.UPPER));
        put(-13, 57, 25, ModBlocks.HATCH.get().m_49966_()); piece(InteriorBlock.Kind.BENCH, -10, 57, 16, Direction.NORTH);
        lowerStorage(-14, 27, Direction.EAST); piece(InteriorBlock.Kind.GEAR, -14, 59, 24, Direction.EAST);
        put(13, 57, 25, ModBlocks.ENGINEERING_PANEL.get().m_49966_().m_61124_(CabinStationBlock.FACING, Direction.NORTH));
        put(11, 57, 25, ModBlocks.MEDICAL_STATION.get().m_49966_().m_61124_(CabinStationBlock.FACING, Direction.NORTH));
        put(9, 57, 25, Blocks.f_50091_.m_49966_());
        for (int z : new int[]{13, 16, 19}) lowerStorage(14, z, Direction.WEST);
        put(-5, 57, 24, ModBlocks.CARRIER_TERMINAL.get().m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.SOUTH));
        // For crafts 0 and 1, each of the 180 part indices that occupies() accepts is placed at
        // its offset from (-9, 57, 0) or (-9, 57, 20). Each placed block records its PART and
        // CRAFT.
        for (int craft = 0; craft < 2; craft++)
            for (int index = 0; index < 180; index++)
                if (HangarDisplayBlock.occupies(craft, index)) {
                    var d = HangarDisplayBlock.offset(index);
                    put(-9 + d.m_123341_(), 57 + d.m_123342_(), (craft == 0 ? 0 : 20) + d.m_123343_(),
                        ModBlocks.HANGAR_DISPLAY.get().m_49966_()
                            .m_61124_(HangarDisplayBlock.PART, index)
                            .m_61124_(HangarDisplayBlock.CRAFT, craft));
                }
        // Staircase between the decks: clear the shaft, then lay the steps.
        for (int x = 5; x <= 6; x++)
            for (int z = 12; z <= 19; z++) {
                // Clears y 57..69 above each shaft cell from both cells and furnishing, so nothing
                // there blocks the steps or later checks.
                for (int y = 57; y <= 69; y++) {
                    var p = new BlockPos(x, y, z);
                    cells.remove(p); furnishing.remove(p);
                }
                // Steps rise one per cell toward +z, following y = 57 + z - 12. z 12 sits at y 57
                // and z 19 at y 64, the main deck floor height.
                architecture(x, 57 + z - 12, z, Blocks.f_152560_.m_49966_()
                    .m_61124_(StairBlock.f_56841_, Direction.SOUTH));
            }
        // Panels at x 4 and 7 enclose the shaft from y 57 to 69, overwriting whatever stood there.
        for (int x : new int[]{4, 7}) for (int z = 12; z <= 19; z++)
            for (int y = 57; y <= 69; y++)
                architecture(x, y, z, state(InteriorBlock.Kind.PANEL, Direction.NORTH));
        piece(InteriorBlock.Kind.SIGN_STAIRS, 8, 67, 21, Direction.NORTH);
        piece(InteriorBlock.Kind.SIGN_STAIRS, 8, 59, 11, Direction.SOUTH);
        // Comfort builds put aquariums at the lounge's x0 corners, found by room name. Other
        // builds use the fixed cells x 12, z -17 and -14.
        if (comfort) {
            var lounge = room("lounge");
            piece(InteriorBlock.Kind.AQUARIUM, lounge.x0, 65, lounge.z0, Direction.EAST);
            piece(InteriorBlock.Kind.AQUARIUM, lounge.x0, 65, lounge.z1, Direction.EAST);
        } else {
            piece(InteriorBlock.Kind.AQUARIUM, 12, 65, -17, Direction.WEST);
            piece(InteriorBlock.Kind.AQUARIUM, 12, 65, -14, Direction.WEST);
        }
    }
}

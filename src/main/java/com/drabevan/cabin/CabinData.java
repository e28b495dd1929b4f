/*
 * Keeps one Entry per cabin in the overworld's saved data, keyed by the cabin id that a submarine
 * reports. ensure gives a new cabin the next grid index and copies the hull's size and variant.
 * Both ensure and update record where the ship is and mark the entry active and the data dirty, so
 * save writes it. load rebuilds entries from the same keys that save writes, and it restores the
 * index counter so new cabins take fresh grid slots.
 */
package com.drabevan.cabin;

import com.drabevan.entity.SubmarineEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class CabinData extends SavedData {
    /**
     * ship is the entity UUID of the submarine last seen with this cabin, and dimension with x, y
     * and z is its last recorded position. requestExit uses that record only while active is set.
     */
    public static final class Entry { public final UUID id; public final int index; public UUID ship; public String dimension="minecraft:overworld"; public double x,y,z; public boolean built,active,large;
        /**
         * Night mode, the interior revision it was refitted to, the outfitting bits already
         * seeded, the decoration bits, and the hull's variant that picks the style.
         */
        public boolean nightMode; public int refit,outfitting,variant; public long details;
        public InteriorStyle style() { return InteriorStyle.variant(variant); }
        /**
         * Half extents exclude the centre block: 7 and 15 give a 15 by 31 footprint, 4 and 8 give
         * 9 by 17, all under the 64-block grid spacing. A refitted cabin has its style's bounds.
         */
        public int halfWidth() { return refit > 0 ? style().width : large ? 7 : 4; }
        public int halfLength() { return refit > 0 ? style().length : large ? 15 : 8; }
        public int ceiling() { return refit > 0 ? style().ceiling : large ? 71 : 69; }
        // Cabins sit on a grid 256 cells wide, 64 blocks apart.
        Entry(UUID id,int index){this.id=id;this.index=index;} public int cx(){return (index%256)*64;} public int cz(){return (index/256)*64;} }
    /**
     * nextIndex only grows, so a new entry always takes an index above every loaded one.
     */
    public final Map<UUID,Entry> entries=new HashMap<>(); private int nextIndex;
    /**
     * The data is stored in the overworld's data storage under one name, so every dimension shares
     * the same cabins. The null data fixer type means no datafixing is applied.
     */
    public static CabinData get(MinecraftServer server){return server.overworld().getDataStorage().computeIfAbsent(new SavedData.Factory<>(CabinData::new,CabinData::load,null),"drabevan_cabins");}
    /**
     * Variants 4 and 6 are marked large. At 65,536 cabins the call throws instead of wrapping the
     * grid. The trailing update runs for new and existing entries alike, so each call refreshes
     * the ship's position.
     */
    public Entry ensure(SubmarineEntity sub){Entry e=entries.get(sub.cabinId()); if(e==null){if(nextIndex>=65_536)throw new IllegalStateException("Cabin capacity reached"); e=new Entry(sub.cabinId(),nextIndex++); e.large=sub.getVariant()==4||sub.getVariant()==6; e.variant=sub.getVariant(); entries.put(e.id,e);} update(sub);return e;}
    /**
     * Does nothing for a submarine that has no entry.
     */
    public void update(SubmarineEntity sub){Entry e=entries.get(sub.cabinId()); if(e!=null){e.ship=sub.getUUID();e.dimension=sub.level().dimension().location().toString();e.x=sub.getX();e.y=sub.getY();e.z=sub.getZ();e.active=true;setDirty();}}
    /**
     * Type 10 selects compound tags. Entries with no Id, or with an index outside 0 to 65,535, are
     * skipped. Any non-finite coordinate clears active, so that position is never used as an exit
     * target. Absent numeric keys read as 0 or false, and a repeated Id keeps the later entry.
     */
    public static CabinData load(CompoundTag tag,HolderLookup.Provider lookup){CabinData d=new CabinData();ListTag list=tag.getList("Cabins",10);for(int i=0;i<list.size();i++){CompoundTag t=list.getCompound(i);int index=t.getInt("Index");if(!t.hasUUID("Id")||index<0||index>=65_536)continue;Entry e=new Entry(t.getUUID("Id"),index);if(t.hasUUID("Ship"))e.ship=t.getUUID("Ship");e.dimension=t.getString("Dimension");e.x=t.getDouble("X");e.y=t.getDouble("Y");e.z=t.getDouble("Z");e.built=t.getBoolean("Built");e.large=t.getBoolean("Large");e.active=t.getBoolean("Active");e.nightMode=t.getBoolean("NightMode");e.refit=t.getInt("Refit");e.outfitting=t.getInt("Outfitting");e.details=t.getLong("Details");e.variant=t.getInt("Variant");if(!Double.isFinite(e.x)||!Double.isFinite(e.y)||!Double.isFinite(e.z))e.active=false;d.entries.put(e.id,e);d.nextIndex=Math.max(d.nextIndex,index+1);}return d;}
    /**
     * Ship is written only when known, which matches the hasUUID check in load.
     */
    @Override public CompoundTag save(CompoundTag tag,HolderLookup.Provider lookup){ListTag list=new ListTag();for(Entry e:entries.values()){CompoundTag t=new CompoundTag();t.putUUID("Id",e.id);t.putInt("Index",e.index);if(e.ship!=null)t.putUUID("Ship",e.ship);t.putString("Dimension",e.dimension);t.putDouble("X",e.x);t.putDouble("Y",e.y);t.putDouble("Z",e.z);t.putBoolean("Built",e.built);t.putBoolean("Large",e.large);t.putBoolean("Active",e.active);t.putBoolean("NightMode",e.nightMode);t.putInt("Refit",e.refit);t.putInt("Outfitting",e.outfitting);t.putLong("Details",e.details);t.putInt("Variant",e.variant);list.add(t);}tag.put("Cabins",list);return tag;}
}

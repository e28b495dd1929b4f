/*
 * Moves players between submarines and their cabins in the cabin dimension. enter builds or refits
 * the cabin and teleports the player in. requestExit either sends the player to world spawn at
 * once or queues an Exit; the server tick then finds the submarine by UUID in its recorded
 * dimension and places the player on top of it. The static pending map holds at most one queued
 * exit per player and is cleared when the server stops. room maps a player's position to the cabin
 * they stand in and is used throughout.
 */
package com.drabevan.cabin;

import com.drabevan.entity.SafeDismount;
import com.drabevan.entity.SubmarineEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid="drabevan")
public final class CabinService {
    /**
     * expires is an overworld game time; once it passes, a ship that still cannot be found ends
     * the request.
     */
    private record Exit(UUID cabin,boolean pilot,long expires){}
    private static final Map<UUID,Exit> pending=new HashMap<>();
    /**
     * room and loadShip compare level keys against this key.
     */
    public static final ResourceKey<Level> DIMENSION=ResourceKey.create(Registries.DIMENSION,ResourceLocation.fromNamespaceAndPath("drabevan","cabins"));

    /**
     * The extra .5 on each bound reaches from block centre to the outer face of the shell. The y
     * range runs from just under the floor (the Leviathan's lower deck from y 56) to above the
     * ceiling. Every entry is scanned on each call.
     */
    public static CabinData.Entry room(ServerPlayer p){if(p.level().dimension()!=DIMENSION)return null;for(CabinData.Entry e:CabinData.get(p.server).entries.values())if(Math.abs(p.getX()-(e.cx()+.5))<e.halfWidth()+.5&&Math.abs(p.getZ()-(e.cz()+.5))<e.halfLength()+.5&&p.getY()>(e.style()==InteriorStyle.LEVIATHAN?55:62)&&p.getY()<e.ceiling()+2)return e;return null;}
    /**
     * Each online player is checked with room, which itself scans every entry.
     */
    public static boolean occupied(SubmarineEntity sub){return sub.getServer().getPlayerList().getPlayers().stream().anyMatch(p -> {CabinData.Entry e=room(p); return e!=null&&e.id.equals(sub.cabinId());});}

    /**
     * The furnished interior is installed, or an older one refitted, while the cabin is behind the
     * plan's revision. A pilot is released from the controls before dismounting. Arrival is at
     * dz -5.5 facing south.
     */
    public static void enter(ServerPlayer p,SubmarineEntity sub){ServerLevel level=p.server.getLevel(DIMENSION);if(level==null){tell(p,"unavailable");return;}CabinData data=CabinData.get(p.server);CabinData.Entry e=data.ensure(sub);if(e.refit<CabinRefit.REVISION){CabinRefit.install(level,e);e.built=true;data.setDirty();}if(sub.getFirstPassenger()==p)sub.stopControls();SafeDismount.detachForTransfer(p);p.closeContainer();p.teleportTo(level,e.cx()+.5,65,e.cz()-5.5,0,0);p.setDeltaMovement(Vec3.ZERO);p.fallDistance=0;p.setAirSupply(p.getMaxAirSupply());tell(p,"welcome");}
    /**
     * An emergency exit discards any queued exit and leaves at once. Otherwise the ship's chunk is
     * loaded now and the exit is queued for up to 60 ticks, replacing any earlier request from the
     * same player. A cabin that is inactive or has no known ship reports missing.
     */
    public static void requestExit(ServerPlayer p,boolean pilot,boolean emergency){CabinData.Entry e=room(p);if(e==null)return;if(emergency){pending.remove(p.getUUID());emergency(p);return;}if(e.active&&e.ship!=null){loadShip(p,e);pending.put(p.getUUID(),new Exit(e.id,pilot,p.server.overworld().getGameTime()+60));}else tell(p,"missing");}
    /**
     * Returns null when the stored dimension does not parse, names no loaded level, or names the
     * cabin dimension itself, so a player is never sent from one cabin to another. Otherwise it
     * adds a portal ticket of radius 2 at the ship's chunk, and getChunkAt loads that chunk before
     * returning.
     */
    private static ServerLevel loadShip(ServerPlayer p,CabinData.Entry e){ResourceLocation loc=ResourceLocation.tryParse(e.dimension);if(loc==null)return null;ServerLevel level=p.server.getLevel(ResourceKey.create(Registries.DIMENSION,loc));if(level==null||level.dimension()==DIMENSION)return null;BlockPos pos=BlockPos.containing(e.x,e.y,e.z);level.getChunkSource().addRegionTicket(TicketType.PORTAL,new ChunkPos(pos),2,pos);level.getChunkAt(pos);return level;}
    /**
     * The spawn chunk is loaded before the heightmap is read. The player lands one block above the
     * highest motion-blocking block that is not leaves, and slow falling lasts 200 ticks.
     */
    private static void emergency(ServerPlayer p){ServerLevel l=p.server.overworld();BlockPos spawn=l.getSharedSpawnPos();l.getChunkAt(spawn);BlockPos at=l.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,spawn).above();p.closeContainer();p.teleportTo(l,at.getX()+.5,at.getY(),at.getZ()+.5,0,0);p.fallDistance=0;p.setDeltaMovement(Vec3.ZERO);p.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING,200,0,false,false));tell(p,"emergency");}
    /**
     * Runs at the end phase of each server tick. Every 80 ticks, the ship chunk of each player in
     * an active cabin is loaded again. A queued exit is dropped once the player leaves that cabin.
     * The ship is looked up each tick until expires: a request at time 1000 retries until 1060. A
     * pilot exit is refused while anyone rides the ship. The landing spot, 0.2 above the hull's
     * top, must be free of collisions. Water breathing lasts 600 ticks, and a pilot is forced onto
     * the ship. Queued exits of offline players are removed last.
     */
    @SubscribeEvent public static void tick(TickEvent.ServerTickEvent event){if(event.phase!=TickEvent.Phase.END)return;MinecraftServer server=ServerLifecycleHooks.getCurrentServer();if(server==null)return;long time=server.overworld().getGameTime();for(ServerPlayer p:server.getPlayerList().getPlayers()){CabinData.Entry e=room(p);Exit exit=pending.get(p.getUUID());if(e!=null&&e.active&&(time%80)==0)loadShip(p,e);if(exit==null)continue;if(e==null||!e.id.equals(exit.cabin)){pending.remove(p.getUUID());continue;}ServerLevel l=loadShip(p,e);Entity found=l==null?null:l.getEntity(e.ship);if(found instanceof SubmarineEntity sub&&sub.isAlive()){if(exit.pilot&&!sub.getPassengers().isEmpty()){tell(p,"busy");pending.remove(p.getUUID());continue;}Vec3 target=new Vec3(sub.getX(),sub.getBoundingBox().maxY+.2,sub.getZ());AABB box=p.getBoundingBox().move(target.subtract(p.position()));if(!l.noCollision(p,box)){tell(p,"blocked");pending.remove(p.getUUID());continue;}p.closeContainer();p.teleportTo(l,target.x,target.y,target.z,sub.getYRot(),0);p.fallDistance=0;p.setDeltaMovement(Vec3.ZERO);p.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING,600,0,false,false));if(exit.pilot){p.startRiding(sub,true);tell(p,"controls");}pending.remove(p.getUUID());}else if(time>=exit.expires){tell(p,"missing");pending.remove(p.getUUID());}}pending.keySet().removeIf(id->server.getPlayerList().getPlayer(id)==null);}
    /**
     * Passing false shows the message in chat, not above the hotbar, and the keys live under
     * message.drabevan.
     */
    public static void tell(ServerPlayer p,String key){p.displayClientMessage(Component.translatable("message.drabevan."+key),false);}
    /**
     * Cancelling the break event stops players from removing any cabin block, on top of its -1
     * destroy time.
     */
    @SubscribeEvent public static void protect(BlockEvent.BreakEvent e){if(e.getLevel().getBlockState(e.getPos()).getBlock() instanceof CabinBlock)e.setCanceled(true);}
    /**
     * pending is static, so without this a queued exit would outlive the server and carry into the
     * next one started in the same JVM.
     */
    @SubscribeEvent public static void stopped(ServerStoppedEvent e){pending.clear();}
}

/*
 * A multi-variant vehicle entity that rides on synced data: a held-input mask, a variant, a bitset
 * of systems, hull pitch and roll, and tags for telemetry, weapons and bay state, sensors,
 * spotlight and navigation target. On the server, tick lets a carrier hold the hull, applies the
 * 25-tick input timeout, then hands the mask to a lazily created PilotController, whose moves
 * return through applyHullMovement. It then runs the carrier bay, spotlights and fleet systems,
 * and every 20 ticks samples sensors and refreshes riders' air. On the client, tick only
 * interpolates the pose and eases the animation values that renderers read. Riders sit at model
 * seats, and a shift-hit packs the hull, its cargo and its systems into an item.
 */
package com.drabevan.entity;

import com.drabevan.cabin.CabinData;
import com.drabevan.cabin.CabinService;
import com.drabevan.carrier.CarrierBay;
import com.drabevan.compat.ItemData;
import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.FleetSystems;
import com.drabevan.item.SubmarineItem;
import com.drabevan.lighting.Spotlights;
import com.drabevan.pilot.HullMovement;
import com.drabevan.pilot.PilotController;
import com.drabevan.pilot.RigidHull;
import com.drabevan.registry.ModItems;
import com.drabevan.sensors.SensorService;
import com.drabevan.sensors.SensorSnapshot;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SubmarineEntity extends Entity {
    /**
     * Bits of the held-input mask. Bit 512 has no name here, but tick reads it as a second dive
     * key beside DOWN, and setControlMask keeps bits up to 4096.
     */
    public static final int FORWARD=1,BACK=2,LEFT=4,RIGHT=8,UP=16,DOWN=32,SWAY_LEFT=64,SWAY_RIGHT=128,TRIM_UP=256;
    /**
     * Written only on the server; clients read it to animate rudder, planes and propellers.
     */
    private static final EntityDataAccessor<Integer> CONTROL=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> VARIANT=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    /**
     * Holds the system bits declared below, with bit 64 mirroring boost; it starts with only
     * LIGHTS set.
     */
    private static final EntityDataAccessor<Integer> STATE=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    /**
     * Sonar display age: sonar sets it to 35 and each server tick lowers it by one until it
     * reaches 0.
     */
    private static final EntityDataAccessor<Integer> SONAR=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    /**
     * Entity id of the hull being recovered, or -1 for none; a hull held by a carrier is released
     * unless this points back to it.
     */
    private static final EntityDataAccessor<Integer> RECOVERY=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RECOVERY_TIME=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    /**
     * Entity id of the carrier holding this hull, or -1 for none.
     */
    private static final EntityDataAccessor<Integer> CARRIER=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> PITCH=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ROLL=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.FLOAT);
    /**
     * Replaced as a whole on each write, unlike AUXILIARY, which is merged key by key.
     */
    private static final EntityDataAccessor<CompoundTag> TELEMETRY=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.COMPOUND_TAG);
    private static final EntityDataAccessor<CompoundTag> AUXILIARY=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.COMPOUND_TAG);
    /**
     * The server's SensorSnapshot in saved form; onSyncedDataUpdated decodes it into the sensors
     * field on receipt.
     */
    private static final EntityDataAccessor<CompoundTag> SENSORS=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.COMPOUND_TAG);
    private static final EntityDataAccessor<Optional<BlockPos>> TARGET=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.OPTIONAL_BLOCK_POS);
    private static final EntityDataAccessor<CompoundTag> SPOTLIGHT=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.COMPOUND_TAG);
    /**
     * Save and item data mask Systems with 63, so only bits 1 to 32 survive a reload; WORKING
     * (128), TURBO (256) and the boost bit (64) come back cleared.
     */
    public static final int LIGHTS=1,HOLD=2,TRACKS=4,SHIELD=8,NET=16,LURE=32,WORKING=128,TURBO=256;
    /**
     * Game time until which console actions are accepted; action 4 opens a 1200-tick window, and
     * an empty hull resets it to 0.
     */
    private long consoleUntil;
    /**
     * cabin defaults lazily to the entity's own UUID. lastInput is the game time of the last mask
     * write. The l-fields are client interpolation targets, and previousInput is the last tick's
     * mask, passed on to FleetSystems.
     */
    private UUID cabin; private long lastInput; private int lerpSteps, previousInput; private double lx,ly,lz; private float lyaw,lpitch;
    /**
     * Client-only spin and ease values, each kept with the previous tick's value so renderers can
     * blend by the partial tick.
     */
    public float propellerAngle,previousPropellerAngle,activity,previousActivity,drillAngle,previousDrillAngle;
    /**
     * Both cooldowns are set to 100 ticks on use. The previous pitch and roll are captured at the
     * start of each tick for renderedPitch and renderedRoll.
     */
    private int sonarCooldown,scanCooldown; private float previousPitch,previousRoll;
    /**
     * Server side: the controller that moves the hull, and where it last left it, so a placement
     * or a teleport re-anchors its holds.
     */
    private PilotController pilot; private Vec3 piloted;
    /**
     * Replaced every 20 ticks on the server and on each SENSORS update on a client.
     */
    private SensorSnapshot sensors=SensorSnapshot.EMPTY;
    /**
     * The carrier's bay, used by variant 7.
     */
    public final CarrierBay bay=new CarrierBay(this);
    /**
     * Animation state the renderers read, each with its previous tick's value.
     */
    public float rudder,previousRudder,throttle,previousThrottle,rotor,previousRotor,frontThruster,previousFrontThruster,rearThruster,previousRearThruster,planes,previousPlanes,bayDoor,bayDoorPrevious,missileDoor,missileDoorPrevious;

    /**
     * blocksBuilding stops blocks from being placed into the hull's space.
     */
    public SubmarineEntity(EntityType<? extends SubmarineEntity> type, Level level){super(type,level); blocksBuilding=true;}

    /**
     * Looked up afresh on each call, so it always follows the current synced variant.
     */
    public FleetModel model(){return FleetModel.of(getVariant());}
    /**
     * Returns 0 while synced data isn't available, so bounding-box code still finds a model.
     */
    public int getVariant(){try{return entityData==null?0:entityData.get(VARIANT);}catch(NullPointerException e){return 0;}}
    /**
     * Variant 2 is stored as 0, and everything else is clamped to 0..10. The box is rebuilt because
     * its size depends on the variant.
     */
    public void setVariant(int v){entityData.set(VARIANT,v==2?0:Mth.clamp(v,0,10));setBoundingBox(makeBoundingBox());}
    /**
     * Variants 4 and 6 use all 54 slots (six rows); every other variant uses the first 27, though
     * the container always has 54.
     */
    public int cargoSlots(){return getVariant()==4||getVariant()==6?54:27;}
    public int getState(){return entityData.get(STATE);}
    public boolean state(int bit){return(getState()&bit)!=0;}
    public boolean lightsOn(){return state(LIGHTS);}
    /**
     * XOR flips just that bit, so calling it twice restores the state.
     */
    public void toggle(int bit){entityData.set(STATE,getState()^bit);}
    public float activity(float partial){return previousActivity+(activity-previousActivity)*partial;}
    public int sonarAge(){return entityData.get(SONAR);}
    /**
     * Reads 0 until a PilotController has been created, which happens on first use by save, load,
     * command or tick.
     */
    public int getBoostHeat(){return pilot==null?0:pilot.heat();}
    /**
     * Recovery and carrier start at -1 (none), and the systems start with only the lights on.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder b){b.define(CONTROL,0);b.define(VARIANT,0);b.define(STATE,LIGHTS);b.define(SONAR,0);b.define(RECOVERY,-1);b.define(RECOVERY_TIME,0);b.define(CARRIER,-1);b.define(PITCH,0f);b.define(ROLL,0f);b.define(TELEMETRY,new CompoundTag());b.define(AUXILIARY,new CompoundTag());b.define(SENSORS,new CompoundTag());b.define(TARGET,Optional.empty());b.define(SPOTLIGHT,new CompoundTag());}

    /**
     * The last sensor sample, taken on the server at least every 20 ticks and synced.
     */
    public SensorSnapshot sensors(){return sensors;}
    /**
     * Null when no target is set.
     */
    public BlockPos navigationTarget(){return entityData.get(TARGET).orElse(null);}
    /**
     * Null clears the target.
     */
    public void navigationTarget(BlockPos pos){entityData.set(TARGET,Optional.ofNullable(pos));}
    /**
     * Only hulls whose cabin players can walk into: not the helicopter.
     */
    public boolean hasWalkableCabin(){return !isAircraft();}
    /**
     * A missing key reads as false or 0, so an untouched spotlight is off and points at yaw 0,
     * pitch 0.
     */
    public boolean spotlightOn(){return entityData.get(SPOTLIGHT).getBoolean("On");}
    public float spotlightYaw(){return entityData.get(SPOTLIGHT).getFloat("Yaw");}
    public float spotlightPitch(){return entityData.get(SPOTLIGHT).getFloat("Pitch");}
    /**
     * Switching it off hands back the beam's light blocks at once.
     */
    public void spotlight(boolean on,float yaw,float pitch){CompoundTag t=new CompoundTag();t.putBoolean("On",on);t.putFloat("Yaw",yaw);t.putFloat("Pitch",pitch);entityData.set(SPOTLIGHT,t);if(!on)Spotlights.release(this);}
    /**
     * How far the helm sits above the usual pilot seat height, so the lever rises with a raised
     * seat (the carrier's bridge).
     */
    public float helmOffset(){return (float)(model().seats.get(0).y()+0.4);}

    /**
     * Variant 9 is the aircraft; hasWalkableCabin excludes it.
     */
    public boolean isAircraft(){return getVariant()==9;}
    public float hullPitch(){return entityData.get(PITCH);}
    public float hullRoll(){return entityData.get(ROLL);}
    /**
     * The full pose: yaw, the synced pitch and roll. renderPose and the rendered angles blend from
     * the previous tick's pose by the partial tick.
     */
    public RigidHull.Pose hullPose(){return new RigidHull.Pose(getX(),getY(),getZ(),getYRot(),hullPitch(),hullRoll());}
    /**
     * Position blends from the previous tick's coordinates; yaw uses the shortest turn, while
     * pitch and roll blend linearly.
     */
    public RigidHull.Pose renderPose(float partial){return new RigidHull.Pose(Mth.lerp(partial,xo,getX()),Mth.lerp(partial,yo,getY()),Mth.lerp(partial,zo,getZ()),renderedYaw(partial),renderedPitch(partial),renderedRoll(partial));}
    /**
     * rotLerp takes the short way across the ±180 seam: from 170 to -170 it passes through 180,
     * not 0.
     */
    public float renderedYaw(float partial){return Mth.rotLerp(partial,yRotO,getYRot());}
    public float renderedPitch(float partial){return Mth.lerp(partial,previousPitch,hullPitch());}
    public float renderedRoll(float partial){return Mth.lerp(partial,previousRoll,hullRoll());}
    /**
     * A point of the model (model units) in the world, through the full pose.
     */
    public Vec3 worldPoint(double x,double y,double z){double[] p=hullPose().point(x,y,z);return new Vec3(p[0],p[1],p[2]);}
    /**
     * Where seat i puts its rider; the index is clamped as in FleetModel.seat.
     */
    public Vec3 seatPoint(int i){FleetModel.Seat s=model().seats.get(Math.max(0,Math.min(i,model().seats.size()-1)));return worldPoint(s.x(),s.y()+0.075,s.z());}
    /**
     * How far the hull moved during the last tick, whatever moved it.
     */
    public Vec3 measuredVelocity(){return new Vec3(getX()-xo,getY()-yo,getZ()-zo);}
    /**
     * Replacing the tag as a whole means any key the writer leaves out disappears for clients.
     */
    public CompoundTag pilotTelemetry(){return entityData.get(TELEMETRY);}
    public void pilotTelemetry(CompoundTag t){entityData.set(TELEMETRY,t);}
    /**
     * Weapon and bay state. Each writer sends its own keys, which are merged into the synced tag.
     */
    public CompoundTag auxiliary(){return entityData.get(AUXILIARY);}
    /**
     * Merging into a copy leaves the stored tag untouched, so set sees a different value and sends
     * the update.
     */
    public void auxiliary(CompoundTag t){CompoundTag merged=auxiliary().copy();merged.merge(t);entityData.set(AUXILIARY,merged);}
    /**
     * State bit 64 mirrors whether boost is currently active.
     */
    public void boostActive(boolean on){entityData.set(STATE,(getState()&~64)|(on?64:0));}
    /**
     * Takes the pilot's move: offset, pose, and the velocity with each blocked axis stopped. The
     * hull is on the ground when its vertical move was refused and it rests on something.
     */
    public void applyHullMovement(HullMovement.Result r){Vec3 m=r.moved();setPos(getX()+m.x,getY()+m.y,getZ()+m.z);setYRot(r.yaw());entityData.set(PITCH,r.pitch());entityData.set(ROLL,r.roll());setDeltaMovement(new Vec3(r.blockedX()?0:m.x,r.blockedY()?0:m.y,r.blockedZ()?0:m.z));setOnGround(r.blockedY()&&!HullMovement.canFit(this,getX(),getY()-0.01,getZ(),getYRot(),hullPitch(),hullRoll()));piloted=position();}

    /**
     * -1 means no recovery target.
     */
    public int recoveryTarget(){return entityData.get(RECOVERY);}
    public int recoveryTime(){return entityData.get(RECOVERY_TIME);}
    public void recoveryTarget(int id){entityData.set(RECOVERY,id);}
    /**
     * Stored and synced as given; this entity never counts it down itself.
     */
    public void recoveryTime(int t){entityData.set(RECOVERY_TIME,t);}

    /**
     * -1 means no carrier is holding this hull.
     */
    public int carrierId(){return entityData.get(CARRIER);}
    public void carrier(int id){entityData.set(CARRIER,id);}
    /**
     * Wet if the entity is in water or the block above its position is water. Failing that, it
     * probes nine points 0.5 below the model origin: three along the length (0.3 in from the
     * front, the middle, 0.3 in from the rear) times three across (the centre and ±70% of the half
     * width). The first wet point returns true.
     */
    public boolean wetHull(){if(isInWater()||level().getFluidState(blockPosition().above()).is(FluidTags.WATER))return true; for(double z:new double[]{model().front+0.3,(model().front+model().rear)/2,model().rear-0.3})for(double x:new double[]{0,-model().halfWidth*0.7,model().halfWidth*0.7})if(level().getFluidState(BlockPos.containing(FleetSystems.point(this,x,-0.5,z))).is(FluidTags.WATER))return true; return false;}

    /**
     * The axis-aligned extent of the yawed footprint: the x half-size is halfX·|cos|+halfZ·|sin|,
     * and z swaps the two. At yaw 90 the half-sizes swap outright; at 45 both become
     * 0.707·(halfX+halfZ). The box rises from the entity's Y by the model height.
     */
    @Override protected AABB makeBoundingBox(){FleetModel m=FleetModel.of(getVariant()); double a=Math.toRadians(getYRot()), sn=Math.abs(Math.sin(a)),cs=Math.abs(Math.cos(a)); return new AABB(getX()-m.halfX*cs-m.halfZ*sn,getY(),getZ()-m.halfX*sn-m.halfZ*cs,getX()+m.halfX*cs+m.halfZ*sn,getY()+m.height,getZ()+m.halfX*sn+m.halfZ*cs);}
    /**
     * Runs on both sides, so a variant change resizes the box and new sensor data is decoded into
     * the sensors field.
     */
    @Override public void onSyncedDataUpdated(EntityDataAccessor<?> k){super.onSyncedDataUpdated(k); if(k.equals(VARIANT))setBoundingBox(makeBoundingBox()); if(k.equals(SENSORS))sensors=SensorSnapshot.load(entityData.get(SENSORS));}
    /**
     * The box's extent depends on yaw, so each rotation rebuilds it.
     */
    @Override public void setYRot(float y){super.setYRot(y); setBoundingBox(makeBoundingBox());}
    /**
     * Saved and copied into packed items, so the cabin link survives pick-up and reload.
     */
    public UUID cabinId(){if(cabin==null)cabin=getUUID(); return cabin;}
    public void setCabinId(UUID id){cabin=id;}
    public int getControlMask(){return entityData.get(CONTROL);}
    /**
     * Only the server writes the mask, keeping the 13 bits PilotController reads. The timestamp
     * feeds the 25-tick input timeout in tick.
     */
    public void setControlMask(int mask){if(!level().isClientSide){entityData.set(CONTROL,mask&8191);lastInput=level().getGameTime();}}
    /**
     * Also zeroes velocity, so a held hull doesn't drift.
     */
    public void stopControls(){setControlMask(0); setDeltaMovement(Vec3.ZERO);}

    public boolean canFit(double x,double y,double z,float yaw,Entity placingPlayer){FleetModel m=model();
        // The query square of halfX+halfZ around the point covers the footprint at any yaw. Each
        // hull box is shrunk 0.002 per side, so boxes that only touch a block face don't count as
        // blocked.
        for (double[] b : HullGeometry.boxes(getVariant(), x, y, z, yaw, x-m.halfX-m.halfZ,y-.1,z-m.halfX-m.halfZ,x+m.halfX+m.halfZ,y+m.height,z+m.halfX+m.halfZ))
            if(level().getBlockCollisions(this,new AABB(b[0]+.002,b[1]+.002,b[2]+.002,b[3]-.002,b[4]-.002,b[5]-.002)).iterator().hasNext())return false;
        // Other hulls are looked for in the same yaw-fitted footprint that makeBoundingBox builds.
        double a=Math.toRadians(yaw),s=Math.abs(Math.sin(a)),c=Math.abs(Math.cos(a)); AABB area=new AABB(x-m.halfX*c-m.halfZ*s,y,z-m.halfX*s-m.halfZ*c,x+m.halfX*c+m.halfZ*s,y+m.height,z+m.halfX*s+m.halfZ*c);
        // For each other live hull, only this hull's boxes inside the overlap of the two areas are
        // taken. Each is tested against the other hull's boxes inside it, and the first
        // intersection refuses the fit.
        for(SubmarineEntity other:level().getEntitiesOfClass(SubmarineEntity.class,area,e->e!=this&&e.isAlive())){AABB q=other.getBoundingBox().intersect(area); for(double[] own:HullGeometry.boxes(getVariant(),x,y,z,yaw,q.minX,q.minY,q.minZ,q.maxX,q.maxY,q.maxZ))for(double[] b:HullGeometry.boxes(other.getVariant(),other.getX(),other.getY(),other.getZ(),other.getYRot(),own[0],own[1],own[2],own[3],own[4],own[5]))if(new AABB(own[0],own[1],own[2],own[3],own[4],own[5]).intersects(new AABB(b[0],b[1],b[2],b[3],b[4],b[5])))return false;}
        return true;
    }

    // older saves kept the variant under ForgeData/MegaVariant
    @Override protected void readAdditionalSaveData(CompoundTag t){if(t.hasUUID("CabinId"))cabin=t.getUUID("CabinId");int v=t.contains("Variant")?t.getInt("Variant"):t.getCompound("ForgeData").getInt("MegaVariant");setVariant(v);entityData.set(STATE,t.contains("Systems")?t.getInt("Systems")&63:LIGHTS);cargo.fromTag(t.getList("Cargo",10),registryAccess());pilot().load(t.getCompound("Pilot"));navigationTarget(t.contains("Target")?BlockPos.of(t.getLong("Target")):null);if(getVariant()==7)bay.load(t.getCompound("CarrierBay"));}
    /**
     * The target is written only when one is set, and the bay only for variant 7.
     */
    @Override protected void addAdditionalSaveData(CompoundTag t){t.putUUID("CabinId",cabinId());t.putInt("Variant",getVariant());t.putInt("Systems",getState());t.put("Cargo",cargo.createTag(registryAccess()));t.put("Pilot",pilot().save());if(navigationTarget()!=null)t.putLong("Target",navigationTarget().asLong());if(getVariant()==7)t.put("CarrierBay",bay.save());}
    /**
     * Created on first use, so a loaded hull gets its controller while loading its Pilot tag.
     */
    private PilotController pilot(){if(pilot==null)pilot=new PilotController(this);return pilot;}
    /**
     * A pilot console command, for the server's PilotController.
     */
    public void pilotCommand(int action){pilot().command(action);}
    /**
     * Does nothing for an item without data. Unlike loading a save, it keeps the current variant
     * and cabin id and does not touch pilot or target.
     */
    public void restoreItem(ItemStack item){if(ItemData.has(item)){CompoundTag t=ItemData.get(item);cargo.fromTag(t.getList("Cargo",10),registryAccess());entityData.set(STATE,t.contains("Systems")?t.getInt("Systems")&63:LIGHTS);if(getVariant()==7)bay.load(t.getCompound("CarrierBay"));}}
    /**
     * The item type follows the variant, and a custom name carries over; pilot state and the
     * navigation target are not packed.
     */
    public ItemStack packedItem(){ItemStack s=new ItemStack(ModItems.ship(getVariant()));CompoundTag t=new CompoundTag();t.putUUID("CabinId",cabinId());t.putInt("Systems",getState());t.put("Cargo",cargo.createTag(registryAccess()));if(getVariant()==7)t.put("CarrierBay",bay.save());if(hasCustomName())s.set(DataComponents.CUSTOM_NAME,getCustomName());ItemData.set(s,t);return s;}

    /**
     * Refuses ship items, so a packed hull can't be put in another hull's cargo.
     */
    public final SimpleContainer cargo=new SimpleContainer(54){@Override public boolean canPlaceItem(int slot,ItemStack stack){return!(stack.getItem() instanceof SubmarineItem);}};
    /**
     * Walks the usable slots in order, filling an empty slot with up to one full stack or topping
     * up a matching stack, and drops whatever is left at the hull. For example, 70 cobblestone
     * into an empty hold fills slot 0 with 64 and slot 1 with 6.
     */
    public void storeLoot(ItemStack s){for(int i=0;i<cargoSlots()&&!s.isEmpty();i++){ItemStack current=cargo.getItem(i);if(current.isEmpty()){int n=Math.min(s.getCount(),s.getMaxStackSize());cargo.setItem(i,s.split(n));}else if(ItemStack.isSameItemSameComponents(current,s)){int n=Math.min(s.getCount(),current.getMaxStackSize()-current.getCount());current.grow(n);s.shrink(n);cargo.setChanged();}}if(!s.isEmpty())spawnAtLocation(s);}
    /**
     * Rows are slots/9, so 6 or 3. The menu stays open while the hull is alive and the player
     * either rides it or stands within 8 blocks (squared distance below 64).
     */
    public void openCargo(ServerPlayer p){p.openMenu(new SimpleMenuProvider((id,inv,who)->new ChestMenu(cargoSlots()==54?MenuType.GENERIC_9x6:MenuType.GENERIC_9x3,id,inv,cargo,cargoSlots()/9){@Override public boolean stillValid(Player player){return isAlive()&&(player.getVehicle()==SubmarineEntity.this||player.distanceToSqr(SubmarineEntity.this)<64);}},Component.translatable("menu.drabevan.cargo")));}

    /**
     * Only the pilot, the first passenger, can aim at the console. The panel is a 0.96×0.76×0.96
     * box centred 0.72 from the pilot's z along the model, and the look ray reaches 3 blocks from
     * the eyes.
     */
    public boolean lookingAtConsole(Player p){if(p.getVehicle()!=this||getFirstPassenger()!=p)return false;Vec3 c=FleetSystems.point(this,0,-0.03,model().pilotZ-0.72);AABB panel=new AABB(c.x-0.48,c.y-0.38,c.z-0.48,c.x+0.48,c.y+0.38,c.z+0.48);return panel.clip(p.getEyePosition(),p.getEyePosition().add(p.getLookAngle().scale(3))).isPresent();}
    /**
     * Only the riding pilot is heard. Action 4 unlocks the console for 1200 ticks if the pilot
     * looks at it, and every other action is dropped once that window has lapsed. Actions 7 and 8
     * depend on the variant: 7 toggles work (1, 4, 6), shield (3) or net (5); 8 scans (1) or
     * toggles the lure (5).
     */
    public void action(int action,ServerPlayer p){if(p.isSpectator()||p.getVehicle()!=this||getFirstPassenger()!=p)return;if(action==4){if(lookingAtConsole(p))consoleUntil=level().getGameTime()+1200;return;}if(level().getGameTime()>=consoleUntil)return;switch(action){case 0->toggle(LIGHTS);case 1->toggle(HOLD);case 2->sonar(p);case 3->openCargo(p);case 5->CabinService.enter(p,this);case 6->toggle(TURBO);case 7->{switch(getVariant()){case 1,4,6->toggle(WORKING);case 3->toggle(SHIELD);case 5->toggle(NET);}}case 8->{if(getVariant()==1)scan(p);else if(getVariant()==5)toggle(LURE);}}}
    /**
     * A ping within 100 ticks of the last one is ignored.
     */
    public void sonar(ServerPlayer p){if(sonarCooldown>0)return;sonarCooldown=100;entityData.set(SONAR,35);FleetSystems.sonar(this,p);}
    public void scan(ServerPlayer p){if(scanCooldown>0)return;scanCooldown=100;FleetSystems.scan(this,p);}

    /**
     * Pitch and roll are recorded before anything moves the hull this tick, and yaw entries for
     * riders who have left are dropped.
     */
    @Override public void tick(){super.tick(); previousPitch=hullPitch(); previousRoll=hullRoll(); riderYaw.keySet().removeIf(id->getPassengers().stream().noneMatch(p->p.getUUID().equals(id)));
        // Interpolation moves a share of 1/lerpSteps of the remaining gap each tick: with 3 steps
        // it covers one third, then half of the rest, then all of it. Activity eases 14% toward 1
        // while WORKING or NET is on. The propeller turns 28° per tick under boost with surge
        // held, 16° with surge held and no boost, and 1.8° at idle. Wrapping at 36000 shifts the
        // previous value too, so blending doesn't jump.
        if(level().isClientSide){if(lerpSteps>0){setPos(getX()+(lx-getX())/lerpSteps,getY()+(ly-getY())/lerpSteps,getZ()+(lz-getZ())/lerpSteps);setYRot(getYRot()+Mth.wrapDegrees(lyaw-getYRot())/lerpSteps);setXRot(getXRot()+(lpitch-getXRot())/lerpSteps);lerpSteps--;}previousPropellerAngle=propellerAngle; int c=getControlMask();float target=state(WORKING)||state(NET)?1:0;previousActivity=activity;activity+=(target-activity)*.14f;previousDrillAngle=drillAngle;drillAngle+=activity*18f;if(drillAngle>=36000){drillAngle-=36000;previousDrillAngle-=36000;}propellerAngle+=((c&(FORWARD|BACK))!=0?(state(64)?28:16):1.8f);if(propellerAngle>=36000){propellerAngle-=36000;previousPropellerAngle-=36000;}
            // The renderers' animation, from the synced input and bay state: rudder and helm lever ease
            // to the steering and surge keys, the planes to heave and trim; the thrusters spin with sway
            // and turn, the rotor while crewed (a spun angle is kept within one turn); the bay doors
            // open while a launch is pending, the missile doors while the bay fires.
            previousRudder=rudder;previousThrottle=throttle;previousPlanes=planes;bayDoorPrevious=bayDoor;missileDoorPrevious=missileDoor;previousRotor=rotor%360;previousFrontThruster=frontThruster%360;previousRearThruster=rearThruster%360;int turn=(c>>3&1)-(c>>2&1),sway=(c>>7&1)-(c>>6&1);
            // turn is RIGHT minus LEFT. Throttle's target is (BACK−FORWARD)·25, so forward aims at
            // −25. Each value closes a quarter of the gap per tick: the rudder with RIGHT held
            // goes 0, 7.5, 13.1 on its way to 30.
            rudder+=(turn*30-rudder)*.25f;throttle+=(((c>>1&1)-(c&1))*25-throttle)*.25f;planes+=((((c&(DOWN|512))!=0?1:0)-((c&(UP|TRIM_UP))!=0?1:0))*20-planes)*.25f;rotor=previousRotor+(isVehicle()?40:0);frontThruster=previousFrontThruster+(sway+turn)*24;rearThruster=previousRearThruster+(sway-turn)*24;
            // Bay doors take 20 ticks to travel fully and missile doors 8. The client tick ends
            // here.
            bayDoor=Mth.clamp(bayDoor+(auxiliary().getBoolean("BayOpen")?.05f:-.05f),0,1);missileDoor=Mth.clamp(missileDoor+(auxiliary().getBoolean("Firing")?.125f:-.125f),0,1);return;}
        // A held hull stays held only while its carrier exists, is WORKING, and is recovering this
        // hull, and while this hull has no rider and no occupied cabin; otherwise it is released.
        // While held it stops its controls and skips the rest of the tick.
        if(carrierId()>=0){Entity parent=level().getEntity(carrierId());if(!(parent instanceof SubmarineEntity carrier&&carrier.state(WORKING)&&carrier.recoveryTarget()==getId()&&!isVehicle()&&!CabinService.occupied(this)))carrier(-1);else{stopControls();return;}}
        // With no input for 25 ticks the controls drop to zero and the pilot brakes until input
        // comes again. An empty hull also clears its transient systems and relocks the console.
        if(sonarCooldown>0)sonarCooldown--;if(scanCooldown>0)scanCooldown--;if(sonarAge()>0)entityData.set(SONAR,sonarAge()-1);boolean expired=false;if(getPassengers().isEmpty()){setControlMask(0);entityData.set(STATE,getState()&~(SHIELD|NET|LURE|WORKING|TURBO));consoleUntil=0;} else if(level().getGameTime()-lastInput>25){entityData.set(CONTROL,0);expired=true;}int c=getControlMask();
        // The pilot moves the hull. A hull moved by anything else since (a placement, a teleport,
        // the crane) re-anchors its holds first.
        // Every 20 ticks the sensors are sampled, and riders get full air and 60 ticks of water
        // breathing, which overlaps the next refresh.
        if(!position().equals(piloted))pilot().positionChanged();pilot().tick(c,expired);piloted=position(); if(getVariant()==7)bay.tick(); Spotlights.tick(this); FleetSystems.tick(this,c,previousInput); previousInput=c; if(tickCount%20==0){sensors=SensorService.sample(this);entityData.set(SENSORS,sensors.save());CabinData.get(getServer()).ensure(this);for(Entity e:getPassengers())if(e instanceof ServerPlayer p){p.setAirSupply(p.getMaxAirSupply());p.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING,60,0,false,false));}}}
    /**
     * At least three steps, so even a one-step update is spread over three ticks.
     */
    @Override public void lerpTo(double x,double y,double z,float yaw,float pitch,int steps){lx=x;ly=y;lz=z;lyaw=yaw;lpitch=pitch;lerpSteps=Math.max(3,steps);} 
    /**
     * Only players can board, and only while the passenger count is below the seat count.
     */
    @Override protected boolean canAddPassenger(Entity e){return e instanceof Player&&getPassengers().size()<model().seats.size();}
    
    /**
     * Hull yaw at each rider's last positioning, keyed by rider UUID.
     */
    private final java.util.Map<java.util.UUID,Float> riderYaw=new java.util.HashMap<>();
    /**
     * A rider's seat is its passenger index. Its body and head turn by the hull's yaw change since
     * the last call, wrapped so that a hull turning from 170 to -170 turns the rider by 20, not
     * -340.
     */
    @Override protected void positionRider(Entity e,MoveFunction move){if(hasPassenger(e)){Vec3 s=seatPoint(getPassengers().indexOf(e));move.accept(e,s.x,s.y,s.z);Float old=riderYaw.put(e.getUUID(),getYRot());if(old!=null){float turn=Mth.wrapDegrees(getYRot()-old);e.setYRot(e.getYRot()+turn);e.setYHeadRot(e.getYHeadRot()+turn);}}}
    /**
     * The clear spot SafeDismount finds on the roof, beside or above the hull; with none, a rider
     * moved on purpose leaves from the top of the box.
     */
    @Override public Vec3 getDismountLocationForPassenger(LivingEntity e){return SafeDismount.find(this,e).orElse(new Vec3(getX(),getBoundingBox().maxY+.2,getZ()));}
    /**
     * The client reports success at once; the server tries to seat the player and tells them
     * whether the seats were full.
     */
    @Override public InteractionResult interact(Player p,InteractionHand hand){if(level().isClientSide)return InteractionResult.SUCCESS;if(p instanceof ServerPlayer sp){if(p.startRiding(this))CabinService.tell(sp,"seating");else CabinService.tell(sp,"seats_full");}return InteractionResult.CONSUME;}
    /**
     * Only a sneaking player's hit counts, and it packs the hull instead of damaging it. The hit
     * is refused while anyone rides or the cabin is occupied, and the item drops only if
     * doEntityDrops is on.
     */
    @Override public boolean hurt(DamageSource source,float amount){if(level().isClientSide)return true;if(source.getEntity() instanceof ServerPlayer p&&p.isShiftKeyDown()){if(isVehicle()||CabinService.occupied(this)){CabinService.tell(p,"occupied");return false;}if(level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS))spawnAtLocation(packedItem());discard();return true;}return false;}
    /**
     * Any server-side removal cancels recovery and frees spotlight blocks. Only a destroying
     * removal marks the cabin entry inactive, and only when that entry still names this ship.
     */
    @Override public void remove(RemovalReason why){if(!level().isClientSide){FleetSystems.cancelRecovery(this);Spotlights.release(this);}if(!level().isClientSide&&why.shouldDestroy()&&getServer()!=null){CabinData d=CabinData.get(getServer());CabinData.Entry e=d.entries.get(cabinId());if(e!=null&&getUUID().equals(e.ship)){e.active=false;d.setDirty();}}super.remove(why);}
    @Override public boolean isPickable(){return!isRemoved();}
    @Override public boolean canBeCollidedWith(){return isAlive();}
    @Override public boolean canCollideWith(Entity e){return!isPassengerOfSameVehicle(e)&&(e.canBeCollidedWith()||e.isPushable());}
    /**
     * Other entities can't shove the hull; only its pilot and explicit moves place it.
     */
    @Override public boolean isPushable(){return false;}
    @Override public ItemStack getPickResult(){return new ItemStack(ModItems.ship(getVariant()));}
    /**
     * Left empty, so falls never cause damage.
     */
    @Override protected void checkFallDamage(double y,boolean ground,net.minecraft.world.level.block.state.BlockState s,BlockPos pos){}
}

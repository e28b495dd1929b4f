package com.drabevan.entity;

import com.drabevan.cabin.CabinData;
import com.drabevan.cabin.CabinService;
import com.drabevan.compat.ItemData;
import com.drabevan.fleet.FleetModel;
import com.drabevan.fleet.FleetSystems;
import com.drabevan.item.SubmarineItem;
import com.drabevan.registry.ModItems;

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

public final class SubmarineEntity extends Entity {
    public static final int FORWARD=1,BACK=2,LEFT=4,RIGHT=8,UP=16,DOWN=32,PRIMARY=64,SECONDARY=128,BOOST=256;
    private static final EntityDataAccessor<Integer> CONTROL=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> VARIANT=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> STATE=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> SONAR=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RECOVERY=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> RECOVERY_TIME=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> CARRIER=SynchedEntityData.defineId(SubmarineEntity.class,EntityDataSerializers.INT);
    public static final int LIGHTS=1,HOLD=2,TRACKS=4,SHIELD=8,NET=16,LURE=32,WORKING=128,TURBO=256;
    private long consoleUntil;
    private UUID cabin; private long lastInput; private int lerpSteps, previousInput; private double lx,ly,lz; private float lyaw,lpitch;
    public float propellerAngle,previousPropellerAngle,act,previousAct,drillAngle,previousDrillAngle;
    private boolean miningDepthLocked,wasMining; private int sonarCooldown,scanCooldown,boostHeat; private boolean boostLocked;

    public SubmarineEntity(EntityType<? extends SubmarineEntity> type, Level level){super(type,level); blocksBuilding=true;}

    public FleetModel model(){return FleetModel.of(getVariant());}
    /**
     * Falls back to variant 0 while synced data is not yet available.
     */
    public int getVariant(){try{return entityData==null?0:entityData.get(VARIANT);}catch(NullPointerException e){return 0;}}
    /**
     * Variant 2 is stored as 0, and everything else is clamped to 0..6. The box is rebuilt because
     * its size depends on the variant.
     */
    public void setVariant(int v){entityData.set(VARIANT,v==2?0:Mth.clamp(v,0,6));setBoundingBox(makeBoundingBox());}
    /**
     * Variants 4 and 6 use all 54 cargo slots, the others the first 27.
     */
    public int cargoSlots(){return getVariant()==4||getVariant()==6?54:27;}
    public int getState(){return entityData.get(STATE);}
    public boolean state(int bit){return(getState()&bit)!=0;}
    public boolean lightsOn(){return state(LIGHTS);}
    public void toggle(int bit){entityData.set(STATE,getState()^bit);}
    public float activity(float partial){return previousAct+(act-previousAct)*partial;}
    public int sonarAge(){return entityData.get(SONAR);}
    public int getBoostHeat(){return boostHeat;}
    @Override protected void defineSynchedData(SynchedEntityData.Builder b){b.define(CONTROL,0);b.define(VARIANT,0);b.define(STATE,LIGHTS);b.define(SONAR,0);b.define(RECOVERY,-1);b.define(RECOVERY_TIME,0);b.define(CARRIER,-1);}

    public int recoveryTarget(){return entityData.get(RECOVERY);}
    public int recoveryTime(){return entityData.get(RECOVERY_TIME);}
    public void recoveryTarget(int id){entityData.set(RECOVERY,id);}
    public void recoveryTime(int t){entityData.set(RECOVERY_TIME,t);}

    public int carrierId(){return entityData.get(CARRIER);}
    public void carrier(int id){entityData.set(CARRIER,id);}
    /**
     * Besides the block above, water is sampled half a block below a 3 by 3 grid spanning hull
     * length and 70% of its half-width.
     */
    public boolean wetHull(){if(isInWater()||level().getFluidState(blockPosition().above()).is(FluidTags.WATER))return true; for(double z:new double[]{model().front+0.3,(model().front+model().rear)/2,model().rear-0.3})for(double x:new double[]{0,-model().halfWidth*0.7,model().halfWidth*0.7})if(level().getFluidState(BlockPos.containing(FleetSystems.point(this,x,-0.5,z))).is(FluidTags.WATER))return true; return false;}

    /**
     * Rotated footprint: the half extents are projected onto the axes. At yaw 90 the X half-width
     * becomes halfZ. At yaw 45 both become (halfX+halfZ)*0.707.
     */
    @Override protected AABB makeBoundingBox(){FleetModel m=FleetModel.of(getVariant()); double a=Math.toRadians(getYRot()), sn=Math.abs(Math.sin(a)),cs=Math.abs(Math.cos(a)); return new AABB(getX()-m.halfX*cs-m.halfZ*sn,getY(),getZ()-m.halfX*sn-m.halfZ*cs,getX()+m.halfX*cs+m.halfZ*sn,getY()+m.height,getZ()+m.halfX*sn+m.halfZ*cs);}
    @Override public void onSyncedDataUpdated(EntityDataAccessor<?> k){super.onSyncedDataUpdated(k); if(k.equals(VARIANT))setBoundingBox(makeBoundingBox());}
    @Override public void setYRot(float y){super.setYRot(y); setBoundingBox(makeBoundingBox());}
    /**
     * The cabin id defaults to this entity's UUID on first use.
     */
    public UUID cabinId(){if(cabin==null)cabin=getUUID(); return cabin;}
    public void setCabinId(UUID id){cabin=id;}
    public int getControlMask(){return entityData.get(CONTROL);}
    /**
     * Only the server writes the mask, keeping the six movement bits. The timestamp feeds the
     * 25-tick input timeout in tick.
     */
    public void setControlMask(int mask){if(!level().isClientSide){entityData.set(CONTROL,mask&63);lastInput=level().getGameTime();}}
    public void stopControls(){setControlMask(0); setDeltaMovement(Vec3.ZERO);}

    /**
     * Hull boxes are shrunk by 0.002 on each side, so faces that only touch a block do not count
     * as collisions. The query region spans halfX+halfZ on each axis, enough for any yaw.
     */
    public boolean canFit(double x,double y,double z,float yaw,Entity placingPlayer){FleetModel m=model();
        for (double[] b : HullGeometry.boxes(getVariant(), x, y, z, yaw, x-m.halfX-m.halfZ,y-.1,z-m.halfX-m.halfZ,x+m.halfX+m.halfZ,y+m.height,z+m.halfX+m.halfZ))
            if(level().getBlockCollisions(this,new AABB(b[0]+.002,b[1]+.002,b[2]+.002,b[3]-.002,b[4]-.002,b[5]-.002)).iterator().hasNext())return false;
        double a=Math.toRadians(yaw),s=Math.abs(Math.sin(a)),c=Math.abs(Math.cos(a)); AABB area=new AABB(x-m.halfX*c-m.halfZ*s,y,z-m.halfX*s-m.halfZ*c,x+m.halfX*c+m.halfZ*s,y+m.height,z+m.halfX*s+m.halfZ*c);
        // The other hull's box is clipped to this area first, and each side's boxes are clipped to
        // the other's, to keep the pairwise tests small.
        for(SubmarineEntity other:level().getEntitiesOfClass(SubmarineEntity.class,area,e->e!=this&&e.isAlive())){AABB q=other.getBoundingBox().intersect(area); for(double[] own:HullGeometry.boxes(getVariant(),x,y,z,yaw,q.minX,q.minY,q.minZ,q.maxX,q.maxY,q.maxZ))for(double[] b:HullGeometry.boxes(other.getVariant(),other.getX(),other.getY(),other.getZ(),other.getYRot(),own[0],own[1],own[2],own[3],own[4],own[5]))if(new AABB(own[0],own[1],own[2],own[3],own[4],own[5]).intersects(new AABB(b[0],b[1],b[2],b[3],b[4],b[5])))return false;}
        return true;
    }

    /**
     * Horizontal and vertical moves are each all-or-nothing. A blocked axis keeps its old
     * coordinate and zeroes that velocity, with no sliding. onGround is set only when a downward
     * move is refused.
     */
    private void moveHull(Vec3 v){double nx=getX(),ny=getY(),nz=getZ(); if(v.horizontalDistanceSqr()>1.0E-8){if(canFit(nx+v.x,ny,nz+v.z,getYRot(),null)){nx+=v.x;nz+=v.z;}else v=new Vec3(0,v.y,0);}boolean grounded=false;if(Math.abs(v.y)>1.0E-7){if(canFit(nx,ny+v.y,nz,getYRot(),null))ny+=v.y;else{grounded=v.y<0;v=new Vec3(v.x,0,v.z);}}setPos(nx,ny,nz);setDeltaMovement(v);setOnGround(grounded);}

    // older saves kept the variant under ForgeData/MegaVariant
    @Override protected void readAdditionalSaveData(CompoundTag t){if(t.hasUUID("CabinId"))cabin=t.getUUID("CabinId");int v=t.contains("Variant")?t.getInt("Variant"):t.getCompound("ForgeData").getInt("MegaVariant");setVariant(v);entityData.set(STATE,t.contains("Systems")?t.getInt("Systems")&63:LIGHTS);cargo.fromTag(t.getList("Cargo",10),registryAccess());}
    @Override protected void addAdditionalSaveData(CompoundTag t){t.putUUID("CabinId",cabinId());t.putInt("Variant",getVariant());t.putInt("Systems",getState());t.put("Cargo",cargo.createTag(registryAccess()));}
    public void restoreItem(ItemStack item){if(ItemData.has(item)){CompoundTag t=ItemData.get(item);cargo.fromTag(t.getList("Cargo",10),registryAccess());entityData.set(STATE,t.contains("Systems")?t.getInt("Systems")&63:LIGHTS);}}
    public ItemStack packedItem(){ItemStack s=new ItemStack(ModItems.ship(getVariant()));CompoundTag t=new CompoundTag();t.putUUID("CabinId",cabinId());t.putInt("Systems",getState());t.put("Cargo",cargo.createTag(registryAccess()));if(hasCustomName())s.set(DataComponents.CUSTOM_NAME,getCustomName());ItemData.set(s,t);return s;}

    /**
     * Capacity is always 54, and submarine items are refused so a packed hull cannot be stored
     * inside cargo.
     */
    public final SimpleContainer cargo=new SimpleContainer(54){@Override public boolean canPlaceItem(int slot,ItemStack stack){return!(stack.getItem() instanceof SubmarineItem);}};
    /**
     * Fills matching or empty slots within cargoSlots in order. The given stack is consumed, and
     * anything left over drops at the hull.
     */
    public void storeLoot(ItemStack s){for(int i=0;i<cargoSlots()&&!s.isEmpty();i++){ItemStack current=cargo.getItem(i);if(current.isEmpty()){int n=Math.min(s.getCount(),s.getMaxStackSize());cargo.setItem(i,s.split(n));}else if(ItemStack.isSameItemSameComponents(current,s)){int n=Math.min(s.getCount(),current.getMaxStackSize()-current.getCount());current.grow(n);s.shrink(n);cargo.setChanged();}}if(!s.isEmpty())spawnAtLocation(s);}
    /**
     * The menu stays open for riders or players within 8 blocks (64 is 8 squared).
     */
    public void openCargo(ServerPlayer p){p.openMenu(new SimpleMenuProvider((id,inv,who)->new ChestMenu(cargoSlots()==54?MenuType.GENERIC_9x6:MenuType.GENERIC_9x3,id,inv,cargo,cargoSlots()/9){@Override public boolean stillValid(Player player){return isAlive()&&(player.getVehicle()==SubmarineEntity.this||player.distanceToSqr(SubmarineEntity.this)<64);}},Component.translatable("menu.drabevan.cargo")));}

    /**
     * The ray runs 3 blocks from the eyes into a 0.96 by 0.76 by 0.96 box in front of the pilot
     * seat.
     */
    public boolean lookingAtConsole(Player p){if(p.getVehicle()!=this||getFirstPassenger()!=p)return false;Vec3 c=FleetSystems.point(this,0,-0.03,model().pilotZ-0.72);AABB panel=new AABB(c.x-0.48,c.y-0.38,c.z-0.48,c.x+0.48,c.y+0.38,c.z+0.48);return panel.clip(p.getEyePosition(),p.getEyePosition().add(p.getLookAngle().scale(3))).isPresent();}
    /**
     * Action 4 unlocks the console for 1200 ticks, but only when the pilot is looking at it. Every
     * other action is ignored while it is locked, and only the first passenger may act.
     */
    public void action(int action,ServerPlayer p){if(p.isSpectator()||p.getVehicle()!=this||getFirstPassenger()!=p)return;if(action==4){if(lookingAtConsole(p))consoleUntil=level().getGameTime()+1200;return;}if(level().getGameTime()>=consoleUntil)return;switch(action){case 0->toggle(LIGHTS);case 1->toggle(HOLD);case 2->sonar(p);case 3->openCargo(p);case 5->CabinService.enter(p,this);case 6->toggle(TURBO);case 7->{switch(getVariant()){case 1,4,6->toggle(WORKING);case 3->toggle(SHIELD);case 5->toggle(NET);}}case 8->{if(getVariant()==1)scan(p);else if(getVariant()==5)toggle(LURE);}}}
    /**
     * Cooldown is 100 ticks. The synced age of 35 ticks counts down in tick.
     */
    public void sonar(ServerPlayer p){if(sonarCooldown>0)return;sonarCooldown=100;entityData.set(SONAR,35);FleetSystems.sonar(this,p);}
    public void scan(ServerPlayer p){if(scanCooldown>0)return;scanCooldown=100;FleetSystems.scan(this,p);}

    @Override public void tick(){super.tick(); riderYaw.keySet().removeIf(id->getPassengers().stream().noneMatch(p->p.getUUID().equals(id)));
        // Angles wrap after 36000 degrees. The previous value shifts by the same amount, so
        // interpolation between frames stays continuous.
        if(level().isClientSide){if(lerpSteps>0){setPos(getX()+(lx-getX())/lerpSteps,getY()+(ly-getY())/lerpSteps,getZ()+(lz-getZ())/lerpSteps);setYRot(getYRot()+Mth.wrapDegrees(lyaw-getYRot())/lerpSteps);setXRot(getXRot()+(lpitch-getXRot())/lerpSteps);lerpSteps--;}previousPropellerAngle=propellerAngle; int c=getControlMask();float target=state(WORKING)||state(NET)?1:0;previousAct=act;act+=(target-act)*.14f;previousDrillAngle=drillAngle;drillAngle+=act*18f;if(drillAngle>=36000){drillAngle-=36000;previousDrillAngle-=36000;}propellerAngle+=((c&3)!=0?(state(64)?28:16):1.8f);if(propellerAngle>=36000){propellerAngle-=36000;previousPropellerAngle-=36000;}return;}
        // A carried hull stays frozen only while its carrier is working, targets this id, and both
        // this hull and its cabin are empty. Otherwise the link is dropped.
        if(carrierId()>=0){Entity parent=level().getEntity(carrierId());if(!(parent instanceof SubmarineEntity carrier&&carrier.state(WORKING)&&carrier.recoveryTarget()==getId()&&!isVehicle()&&!CabinService.occupied(this)))carrier(-1);else{stopControls();return;}}
        // Mining locks depth only if the hull is wet on the tick mining starts. The lock then
        // counts as support, so a mining hull keeps steering after leaving water. With no input
        // for 25 ticks the controls drop to zero. An empty hull also clears its transient systems
        // and relocks the console.
        if(sonarCooldown>0)sonarCooldown--;if(scanCooldown>0)scanCooldown--;if(sonarAge()>0)entityData.set(SONAR,sonarAge()-1);if(getPassengers().isEmpty()){setControlMask(0);entityData.set(STATE,getState()&~(SHIELD|NET|LURE|WORKING|TURBO));consoleUntil=0;} else if(level().getGameTime()-lastInput>25)setControlMask(0);int c=getControlMask();boolean wet=wetHull();boolean mining=getVariant()==1&&state(WORKING);if(mining&&!wasMining)miningDepthLocked=wet;if(!mining)miningDepthLocked=false;wasMining=mining;boolean supported=wet||miningDepthLocked; boolean land=getVariant()==2&&state(TRACKS); float wanted=getYRot()+(((c&8)!=0?1:0)-((c&4)!=0?1:0))*(getVariant()==6?.65f:getVariant()==4?1f:1.6f); if((supported||land)&&wanted!=getYRot()&&canFit(getX(),getY(),getZ(),wanted,null))setYRot(wanted); double thrust=((c&1)!=0?1:0)-((c&2)!=0?1:0); if(mining&&(c&62)==0&&!state(HOLD))thrust=.35; Vec3 v;
        // state bit 64 mirrors whether boost is currently active
        if(boostLocked&&boostHeat<=35)boostLocked=false; boolean boost=state(BOOST)&&!boostLocked&&(c&3)!=0; boostHeat=Mth.clamp(boostHeat+(boost?2:-1),0,100); if(boostHeat>=100)boostLocked=true; entityData.set(STATE,(getState()&~64)|(boost?64:0)); double a=Math.toRadians(getYRot()); double acceleration=(getVariant()==6?.02:getVariant()==4?.025:.033)*(boost?1.8:1);
        v=getDeltaMovement().multiply(.88,.78,.88);
        // Drag is 12% horizontally and 22% vertically per tick. With HOLD on, no input and
        // support, velocity scales by 0.35 each tick. Horizontal speed is capped at 0.46 when
        // boosting, else 0.22 for variant 6 or 0.31. Vertical speed stays within -0.16..0.13.
        // Every 20 ticks riders get full air and 60 ticks of water breathing, which overlaps the
        // next refresh.
        if(supported||land){v=v.add(-Math.sin(a)*thrust*acceleration,supported?((c&16)!=0?.021:0)-((c&32)!=0?.021:0):-.04,Math.cos(a)*thrust*acceleration);}else v=v.add(0,-.04,0); if(miningDepthLocked&&(c&48)==0)v=new Vec3(v.x,0,v.z); if(state(HOLD)&&(c&63)==0&&supported)v=v.scale(.35); double max=boost?.46:getVariant()==6?.22:.31;v=new Vec3(Mth.clamp(v.x,-max,max),Mth.clamp(v.y,-.16,.13),Mth.clamp(v.z,-max,max)); if(mining&&FleetSystems.drillObstructed(this))v=new Vec3(0,v.y,0); moveHull(v); FleetSystems.tick(this,c,previousInput); previousInput=c; if(tickCount%20==0){CabinData.get(getServer()).ensure(this);for(Entity e:getPassengers())if(e instanceof ServerPlayer p){p.setAirSupply(p.getMaxAirSupply());p.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING,60,0,false,false));}}}
    /**
     * At least 3 steps, so client corrections are always smoothed.
     */
    @Override public void lerpTo(double x,double y,double z,float yaw,float pitch,int steps){lx=x;ly=y;lz=z;lyaw=yaw;lpitch=pitch;lerpSteps=Math.max(3,steps);} 
    @Override protected boolean canAddPassenger(Entity e){return e instanceof Player&&getPassengers().size()<model().seats.size();}
    
    private final java.util.Map<java.util.UUID,Float> riderYaw=new java.util.HashMap<>();
    /**
     * Turns the rider by the hull's yaw change since the last call, so their view turns with the
     * submarine.
     */
    @Override protected void positionRider(Entity e,MoveFunction move){if(hasPassenger(e)){double[]s=model().seat(getPassengers().indexOf(e),getX(),getY(),getZ(),getYRot());move.accept(e,s[0],s[1],s[2]);Float old=riderYaw.put(e.getUUID(),getYRot());if(old!=null){float turn=Mth.wrapDegrees(getYRot()-old);e.setYRot(e.getYRot()+turn);e.setYHeadRot(e.getYHeadRot()+turn);}}}
    @Override public Vec3 getDismountLocationForPassenger(LivingEntity e){return new Vec3(getX(),getBoundingBox().maxY+.2,getZ());}
    @Override public InteractionResult interact(Player p,InteractionHand hand){if(level().isClientSide)return InteractionResult.SUCCESS;if(p instanceof ServerPlayer sp){if(p.startRiding(this))CabinService.tell(sp,"seating");else CabinService.tell(sp,"seats_full");}return InteractionResult.CONSUME;}
    /**
     * Only a sneaking player's attack removes the hull. It refuses while anyone is aboard or in
     * the cabin, and drops the packed item only if entity drops are enabled.
     */
    @Override public boolean hurt(DamageSource source,float amount){if(level().isClientSide)return true;if(source.getEntity() instanceof ServerPlayer p&&p.isShiftKeyDown()){if(isVehicle()||CabinService.occupied(this)){CabinService.tell(p,"occupied");return false;}if(level().getGameRules().getBoolean(GameRules.RULE_DOENTITYDROPS))spawnAtLocation(packedItem());discard();return true;}return false;}
    /**
     * The cabin entry is deactivated only when its ship UUID is this entity. Removing a different
     * entity that shares the cabin id leaves the entry alone.
     */
    @Override public void remove(RemovalReason why){if(!level().isClientSide)FleetSystems.cancelRecovery(this);if(!level().isClientSide&&why.shouldDestroy()&&getServer()!=null){CabinData d=CabinData.get(getServer());CabinData.Entry e=d.entries.get(cabinId());if(e!=null&&getUUID().equals(e.ship)){e.active=false;d.setDirty();}}super.remove(why);}
    @Override public boolean isPickable(){return!isRemoved();}
    @Override public boolean canBeCollidedWith(){return isAlive();}
    @Override public boolean canCollideWith(Entity e){return!isPassengerOfSameVehicle(e)&&(e.canBeCollidedWith()||e.isPushable());}
    @Override public boolean isPushable(){return false;}
    @Override public ItemStack getPickResult(){return new ItemStack(ModItems.ship(getVariant()));}
    @Override protected void checkFallDamage(double y,boolean ground,net.minecraft.world.level.block.state.BlockState s,BlockPos pos){}
}

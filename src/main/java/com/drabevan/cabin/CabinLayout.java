/*
 * Builds a cabin interior around the entry's grid centre. It first fills the whole footprint, from
 * the floor at y 64 to the ceiling, with hull on the outer faces and air inside. Then it places
 * ceiling lights, beds, paired chests and workstations in that air, adds more furniture and lights
 * for large cabins, and ends with the hatch and console on the centre line.
 */
package com.drabevan.cabin;

import com.drabevan.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.ChestType;

public final class CabinLayout {
    /**
     * Example for a small cabin with len 8: centre lights sit at dz -6, -3, 0, 3 and 6, and beds
     * fill dz -6 to -2. The hatch at dz -7 and the console at dz 7 sit just inside the end walls
     * at dz ±8. Each bed places its foot and then its head one block south. Each chest pair puts
     * LEFT at dx and RIGHT at dx plus 1 so the two join as a double chest. Barrels for large
     * cabins at dx ±6 stand inside the half width of 7.
     */
    public static void build(ServerLevel level,CabinData.Entry e){int x=e.cx(),z=e.cz(),w=e.halfWidth(),len=e.halfLength(),ceiling=e.ceiling();for(int dx=-w;dx<=w;dx++)for(int dz=-len;dz<=len;dz++)for(int y=64;y<=ceiling;y++){boolean shell=Math.abs(dx)==w||Math.abs(dz)==len||y==64||y==ceiling;set(level,x+dx,y,z+dz,shell?ModBlocks.HULL.get().defaultBlockState():Blocks.AIR.defaultBlockState());}for(int dz=-len+2;dz<=len-2;dz+=3)set(level,x,ceiling,z+dz,ModBlocks.LIGHT.get().defaultBlockState());for(int dx:new int[]{-3,3})for(int dz:new int[]{-6,-3}){BlockState bed=Blocks.CYAN_BED.defaultBlockState().setValue(BedBlock.FACING,Direction.SOUTH);set(level,x+dx,65,z+dz,bed.setValue(BedBlock.PART,BedPart.FOOT));set(level,x+dx,65,z+dz+1,bed.setValue(BedBlock.PART,BedPart.HEAD));}for(int dx:new int[]{-3,2})for(int dz:new int[]{1,4}){BlockState chest=Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING,Direction.NORTH);set(level,x+dx,65,z+dz,chest.setValue(ChestBlock.TYPE,ChestType.LEFT));set(level,x+dx+1,65,z+dz,chest.setValue(ChestBlock.TYPE,ChestType.RIGHT));}for(int dx:new int[]{-3,-2})set(level,x+dx,65,z+6,Blocks.FURNACE.defaultBlockState().setValue(FurnaceBlock.FACING,Direction.NORTH));for(int dx:new int[]{2,3})set(level,x+dx,65,z+6,Blocks.CRAFTING_TABLE.defaultBlockState());if(e.large){for(int dz:new int[]{-12,-9,9,12})for(int side:new int[]{-1,1}){int bx=x+side*5;BlockState bed=Blocks.CYAN_BED.defaultBlockState().setValue(BedBlock.FACING,Direction.SOUTH);set(level,bx,65,z+dz,bed.setValue(BedBlock.PART,BedPart.FOOT));set(level,bx,65,z+dz+1,bed.setValue(BedBlock.PART,BedPart.HEAD));}for(int dz:new int[]{-3,0,3,6})for(int side:new int[]{-1,1}){set(level,x+side*6,65,z+dz,Blocks.BARREL.defaultBlockState());set(level,x+side*6,66,z+dz,Blocks.BARREL.defaultBlockState());}set(level,x-2,65,z+11,Blocks.ANVIL.defaultBlockState());set(level,x+2,65,z+11,Blocks.SMOKER.defaultBlockState());set(level,x,65,z+12,Blocks.BLAST_FURNACE.defaultBlockState());for(int dx:new int[]{-4,4})for(int dz=-12;dz<=12;dz+=6)set(level,x+dx,ceiling,z+dz,ModBlocks.LIGHT.get().defaultBlockState());}set(level,x,65,z-7,ModBlocks.HATCH.get().defaultBlockState());set(level,x,65,z+7,ModBlocks.CONSOLE.get().defaultBlockState());}
    /**
     * Flag 3 notifies neighbours and sends the change to clients.
     */
    private static void set(ServerLevel level,int x,int y,int z,BlockState state){level.setBlock(new BlockPos(x,y,z),state,3);} }

/*
 * Supplies a dimension whose biome lookups all return one fixed biome and whose chunks come from a
 * flat generator seeded with the world seed, reporting the dimension type held in
 * DrabeVan.CABIN_TYPE.
 */
package com.drabevan.world;

import com.drabevan.DrabeVan;

import net.minecraft.init.Biomes;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.BiomeProviderSingle;
import net.minecraft.world.gen.ChunkGeneratorFlat;
import net.minecraft.world.gen.IChunkGenerator;

public final class CabinWorldProvider extends WorldProvider
{
    @Override
    protected void func_76572_b()
    {
        // A single-biome provider returns the same biome for every position in this dimension.
        field_76578_c = new BiomeProviderSingle(Biomes.field_185440_P);
        field_191067_f = true;
    }

    @Override
    public DimensionType func_186058_p()
    {
        return DrabeVan.CABIN_TYPE;
    }

    /**
     * Builds a fresh generator on each call, passing false for structure generation.
     */
    @Override
    public IChunkGenerator func_186060_c()
    {
        // Flat preset with a single air layer over biome 127, giving an empty world
        return new ChunkGeneratorFlat(field_76579_a, field_76579_a.func_72905_C(), false, "3;minecraft:air;127;");
    }

    @Override
    public boolean func_76567_e()
    {
        return true;
    }

    @Override
    public boolean func_76569_d()
    {
        return true;
    }
}

// A stand-in for Forge's FMLClientSetupEvent, written for this project.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}

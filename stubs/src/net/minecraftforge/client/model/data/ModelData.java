// A stand-in for Forge's ModelData, written for this project: the extra data a block entity hands its
// model; EMPTY holds none.
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {}
}

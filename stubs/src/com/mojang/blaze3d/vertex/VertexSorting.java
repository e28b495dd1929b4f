// A stand-in for Mojang's VertexSorting, written for this project: the order translucent quads
// would be sorted in, by name (nothing is drawn).
package com.mojang.blaze3d.vertex;

public final class VertexSorting {
    public static final VertexSorting DISTANCE_TO_ORIGIN = new VertexSorting("distance_to_origin");
    public static final VertexSorting ORTHOGRAPHIC_Z = new VertexSorting("orthographic_z"), f_276633_ = ORTHOGRAPHIC_Z;

    private final String name;

    private VertexSorting(String name) { this.name = name; }

    @Override public String toString() { return name; }
}

// A stand-in for Mojang's RenderTarget, written for this project: a frame buffer's size (nothing is
// drawn into it).
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public int width;
    public int height;

    public RenderTarget(int width, int height) { resize(width, height); }

    public void resize(int width, int height) { this.width = width; this.height = height; }
}

// A stand-in for Minecraft's RenderBuffers, written for this project: the client's buffers.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.immediate();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    public MultiBufferSource.BufferSource m_110104_() { return bufferSource(); }
}

// A stand-in for Minecraft's MultiBufferSource, written for this project.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    default VertexConsumer m_6299_(RenderType type) { return getBuffer(type); }

    static BufferSource immediate() { return new BufferSource(); }

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override public BufferBuilder getBuffer(RenderType type) { return buffers.computeIfAbsent(type, t -> new BufferBuilder()); }

        public int vertexCount(RenderType type) {
            BufferBuilder buffer = buffers.get(type);
            return buffer == null ? 0 : buffer.vertexCount();
        }

        public int vertexCount() { return buffers.values().stream().mapToInt(BufferBuilder::vertexCount).sum(); }

        public Map<RenderType, BufferBuilder> buffers() { return Collections.unmodifiableMap(buffers); }

        /**
         * endBatch only drops the builders and their counted vertices; Minecraft's draws each
         * buffered render type before it resets.
         */
        public void endBatch() { buffers.clear(); }
    }
}

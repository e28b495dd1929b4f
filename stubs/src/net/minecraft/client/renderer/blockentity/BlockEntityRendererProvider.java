// A stand-in for Minecraft's BlockEntityRendererProvider, written for this project.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /**
     * Carries only the block dispatcher and the font; Minecraft's context also gives the model set
     * and other dispatchers.
     */
    class Context {
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final Font font;

        public Context(BlockRenderDispatcher blockRenderDispatcher, Font font) {
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.font = font;
        }

        public BlockRenderDispatcher getBlockRenderDispatcher() { return blockRenderDispatcher; }

        public Font getFont() { return font; }
    }
}

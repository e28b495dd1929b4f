// A stand-in for Minecraft's Screenshot, written for this project: writes the frame of the render
// target as a PNG under the game directory's screenshots; nothing is drawn, so the frame is black.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    private Screenshot() {}

    public static void grab(File gameDirectory, String name, RenderTarget target, Consumer<Component> messages) {
        File file = new File(new File(gameDirectory, "screenshots"), name);
        try {
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(Math.max(1, target.width), Math.max(1, target.height), BufferedImage.TYPE_INT_RGB), "png", file);
            messages.accept(Component.translatable("screenshot.success", file.getName()));
        } catch (IOException e) {
            messages.accept(Component.translatable("screenshot.failure", e.getMessage()));
        }
    }

    public static void m_92295_(File gameDirectory, String name, RenderTarget target, Consumer<Component> messages) { grab(gameDirectory, name, target, messages); }
}

// A stand-in for Minecraft's Minecraft, written for this project. player, level and screen are
// also read as f_91074_, f_91073_ and f_91080_: runs set the Mojang fields, and m_91087_(), tick()
// and setScreen bring the SRG ones up to them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player, f_91074_;
    public ClientLevel level, f_91073_;
    public Screen screen, f_91080_;
    public final Options options = new Options(), f_91066_ = options;
    public final Font font = new Font();
    private final Window window = new Window(854, 480);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private Entity cameraEntity;

    private Minecraft() {}

    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public static Minecraft m_91087_() { Minecraft mc = getInstance(); mc.mirror(); return mc; }

    private void mirror() { f_91074_ = player; f_91073_ = level; f_91080_ = screen; }

    public void setScreen(Screen next) {
        mirror();
        if (screen != null) screen.removed();
        screen = f_91080_ = next;
        if (next != null) {
            KeyMapping.releaseAll();
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void m_91152_(Screen next) { setScreen(next); }

    public void resize(int width, int height) {
        window.setSize(width, height);
        if (screen != null) screen.resize(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void tick() {
        mirror();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (screen != null) screen.m_86600_();
        else handleKeybinds();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void handleKeybinds() {
        while (options.keyTogglePerspective.consumeClick()) options.setCameraType(options.getCameraType().cycle());
        while (options.keyAttack.consumeClick()) interact(0, options.keyAttack);
        while (options.keyUse.consumeClick()) interact(1, options.keyUse);
        while (options.keyPickItem.consumeClick()) interact(2, options.keyPickItem);
    }

    private void interact(int button, KeyMapping mapping) {
        if (player == null) return;
        for (InteractionHand hand : button == 1 ? InteractionHand.values() : new InteractionHand[] {InteractionHand.MAIN_HAND}) {
            InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(button, mapping, hand);
            MinecraftForge.EVENT_BUS.post(event);
            if (event.isCanceled()) return;
        }
    }

    public Window getWindow() { return window; }

    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }

    public Entity getCameraEntity() { return cameraEntity != null ? cameraEntity : player; }

    public Entity m_91288_() { return getCameraEntity(); }

    public void setCameraEntity(Entity entity) { cameraEntity = entity; }

    public void m_91118_(Entity entity) { setCameraEntity(entity); }

    /** The stand-in's window always has the focus. */
    public boolean isWindowActive() { return true; }

    public boolean m_91302_() { return isWindowActive(); }
}

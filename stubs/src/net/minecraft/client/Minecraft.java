// A stand-in for Minecraft's Minecraft, written for this project. player, level and screen (and
// options.hideGui) are also read as f_91074_, f_91073_ and f_91080_ (f_92062_): runs set the Mojang
// fields, and m_91087_(), tick() and setScreen bring the SRG ones up to them. Tasks handed to
// execute run on the client's next tick; the game directory is a fresh temporary directory. A tick
// also ticks the client level's clock and blocks and is the stand-in's frame (RenderTickEvent
// START and END).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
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
    public final Font font = new Font(), f_91062_ = font;
    public final File gameDirectory, f_91069_;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this), f_91072_ = gameMode;
    public final GameRenderer gameRenderer = new GameRenderer(this);
    private final Window window = new Window(854, 480);
    private final RenderTarget mainRenderTarget = new RenderTarget(window.getWidth(), window.getHeight());
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(modelManager);
    private final Map<ResourceLocation, Map<ResourceLocation, TextureAtlasSprite>> atlases = new HashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Entity cameraEntity;

    private Minecraft() {
        try {
            gameDirectory = f_91069_ = Files.createTempDirectory("minecraft").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public static Minecraft m_91087_() { Minecraft mc = getInstance(); mc.mirror(); return mc; }

    private void mirror() { f_91074_ = player; f_91073_ = level; f_91080_ = screen; options.f_92062_ = options.hideGui; }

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
        mainRenderTarget.resize(width, height);
        if (screen != null) screen.resize(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void tick() {
        mirror();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (screen != null) screen.m_86600_();
        else handleKeybinds();
        if (level != null) { level.tick(() -> true); level.tickBlocks(); }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, getFrameTime()));
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, getFrameTime()));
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

    /** Runs the task on the client's next tick, whichever thread hands it over. */
    public void execute(Runnable task) { tasks.add(task); }

    public Window getWindow() { return window; }

    public Window m_91268_() { return getWindow(); }

    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }

    public RenderTarget m_91385_() { return getMainRenderTarget(); }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public RenderBuffers m_91269_() { return renderBuffers(); }

    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }

    public BlockRenderDispatcher m_91289_() { return getBlockRenderer(); }

    public ModelManager getModelManager() { return modelManager; }

    public ModelManager m_91304_() { return getModelManager(); }

    /**
     * The sprites of the atlas at that location, each placed in the next free 16-pixel cell of a
     * 1024-pixel square as it is first asked for; the same name always gives the same sprite.
     */
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) {
        Map<ResourceLocation, TextureAtlasSprite> sprites = atlases.computeIfAbsent(atlas, a -> new LinkedHashMap<>());
        return name -> {
            TextureAtlasSprite sprite = sprites.get(name);
            if (sprite == null) sprites.put(name, sprite = new TextureAtlasSprite(sprites.size(), 1024, 16));
            return sprite;
        };
    }

    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) { return getTextureAtlas(atlas); }

    /** A single-player game is paused while a screen that pauses it is open. */
    public boolean isPaused() { return screen != null && screen.m_7043_(); }

    public boolean m_91104_() { return isPaused(); }

    /** The part of a tick gone by at the frame; the stand-in draws its frames on the ticks. */
    public float getFrameTime() { return 0F; }

    public float m_91296_() { return getFrameTime(); }

    public Entity getCameraEntity() { return cameraEntity != null ? cameraEntity : player; }

    public Entity m_91288_() { return getCameraEntity(); }

    public void setCameraEntity(Entity entity) { cameraEntity = entity; }

    public void m_91118_(Entity entity) { setCameraEntity(entity); }

    /** The stand-in's window always has the focus. */
    public boolean isWindowActive() { return true; }

    public boolean m_91302_() { return isWindowActive(); }
}

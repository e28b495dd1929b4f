// A stand-in for Minecraft's Options, written for this project.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {
    /**
     * Fewer mappings than Minecraft's Options, which also holds the hotbar slots, screenshot,
     * fullscreen, player list and other keys.
     */
    public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, "key.categories.movement");
    public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, "key.categories.movement");
    public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, "key.categories.movement");
    public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final KeyMapping keySprint = new KeyMapping("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    public final KeyMapping keyDrop = new KeyMapping("key.drop", GLFW.GLFW_KEY_Q, "key.categories.inventory");
    public final KeyMapping keyChat = new KeyMapping("key.chat", GLFW.GLFW_KEY_T, "key.categories.multiplayer");
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", GLFW.GLFW_KEY_F5, "key.categories.misc");
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final KeyMapping keyPickItem = new KeyMapping("key.pickItem", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_MIDDLE, "key.categories.gameplay");
    /** Also read as f_92059_; RegisterKeyMappingsEvent sets both. */
    public KeyMapping[] keyMappings = { keyAttack, keyUse, keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keySprint,
        keyDrop, keyInventory, keyChat, keyTogglePerspective, keyPickItem }, f_92059_ = keyMappings;
    /** Also read as f_92062_; Minecraft brings it up to hideGui. */
    public boolean hideGui, f_92062_;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    private int renderDistance = 12;
    private int serverRenderDistance;

    public CameraType getCameraType() { return cameraType; }

    public CameraType m_92176_() { return getCameraType(); }

    public void setCameraType(CameraType type) { cameraType = type; }

    public void m_92157_(CameraType type) { setCameraType(type); }

    public void setRenderDistance(int chunks) { renderDistance = Math.max(2, Math.min(32, chunks)); }

    public void setServerRenderDistance(int chunks) { serverRenderDistance = chunks; }

    public int getEffectiveRenderDistance() { return serverRenderDistance > 0 ? Math.min(renderDistance, serverRenderDistance) : renderDistance; }
}

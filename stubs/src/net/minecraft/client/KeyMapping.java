// A stand-in for Minecraft's KeyMapping, written for this project, with Forge's conflict context.
// Mappings are made without a modifier key here, so their modifier is NONE.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.extensions.IForgeKeyMapping;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping implements IForgeKeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final String category;
    private final InputConstants.Key defaultKey;
    private IKeyConflictContext conflictContext;
    private InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM, keyCode, category); }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) { this(name, KeyConflictContext.UNIVERSAL, type, keyCode, category); }

    public KeyMapping(String name, IKeyConflictContext conflictContext, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.conflictContext = conflictContext;
        this.defaultKey = type.getOrCreate(keyCode);
        this.key = defaultKey;
        ALL.add(this);
    }

    public static void releaseAll() { for (KeyMapping mapping : ALL) mapping.release(); }

    /** Held, and its conflict context active. */
    public boolean isDown() { return down && conflictContext.isActive(); }

    public boolean m_90857_() { return isDown(); }

    public void setDown(boolean value) {
        // Counts a click each time the key goes from up to down, whereas Minecraft's setDown only
        // sets the held state and its clicks come from the static click on a key press.
        if (value && !down) clickCount++;
        down = value;
    }

    public void m_7249_(boolean value) { setDown(value); }

    public void click() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90859_() { return consumeClick(); }

    public void release() { clickCount = 0; down = false; }

    public String getName() { return name; }

    public String m_90860_() { return getName(); }

    public boolean isUnbound() { return key.equals(InputConstants.UNKNOWN); }

    public boolean m_90862_() { return isUnbound(); }

    public String getCategory() { return category; }

    @Override public InputConstants.Key getKey() { return key; }

    public InputConstants.Key getDefaultKey() { return defaultKey; }

    public void setKey(InputConstants.Key key) { this.key = key; }

    @Override public IKeyConflictContext getKeyConflictContext() { return conflictContext; }

    @Override public void setKeyConflictContext(IKeyConflictContext context) { conflictContext = context; }

    @Override public KeyModifier getKeyModifier() { return KeyModifier.NONE; }

    /** With no modifier to hold, this is the context's activity. */
    @Override public boolean isConflictContextAndModifierActive() { return conflictContext.isActive(); }
}

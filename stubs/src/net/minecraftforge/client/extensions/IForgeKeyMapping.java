// A stand-in for Forge's IForgeKeyMapping, written for this project: what Forge adds to a
// KeyMapping, its conflict context and modifier.
package net.minecraftforge.client.extensions;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public interface IForgeKeyMapping {
    InputConstants.Key getKey();

    void setKeyConflictContext(IKeyConflictContext context);

    IKeyConflictContext getKeyConflictContext();

    KeyModifier getKeyModifier();

    boolean isConflictContextAndModifierActive();
}

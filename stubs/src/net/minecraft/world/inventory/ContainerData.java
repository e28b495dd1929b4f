// A stand-in for Minecraft's ContainerData, written for this project: a menu's numbered values, which
// it sends to the client's copy of the menu as 16-bit shorts.
package net.minecraft.world.inventory;

public interface ContainerData {
    /** get */
    int m_6413_(int index);
    /** set */
    void m_8050_(int index, int value);
    /** getCount */
    int m_6499_();
}

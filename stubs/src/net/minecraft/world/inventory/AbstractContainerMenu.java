// A stand-in for Minecraft's AbstractContainerMenu, written for this project: slots and data values.
// A menu opened with a screen has a copy on the client; broadcastChanges sends that copy every slot
// and value that changed since it last looked, each value as a 16-bit short.
// Hooks with two names (m_6875_ stillValid, m_7648_ quickMoveStack, m_38946_ broadcastChanges,
// m_6366_ clickMenuButton): the stand-in calls the SRG one, whose default calls the Mojang one. A menu
// writes stillValid and quickMoveStack under either name.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create(), f_38839_ = slots; public final int containerId, f_38840_; private final MenuType<?> type;
    private final List<ContainerData> data = new ArrayList<>();
    private AbstractContainerMenu remote; private Player remotePlayer; private final List<ItemStack> sentItems = new ArrayList<>(); private final List<Integer> sentData = new ArrayList<>();
    protected AbstractContainerMenu(MenuType<?> type, int id) { this.type = type; containerId = f_38840_ = id; }
    public MenuType<?> getType() { if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type"); return type; }
    protected Slot addSlot(Slot s) { s.index = slots.size(); slots.add(s); return s; }
    protected Slot m_38897_(Slot s) { return addSlot(s); }
    protected void addDataSlots(ContainerData values) { data.add(values); }
    protected void m_38884_(ContainerData values) { addDataSlots(values); }
    public Slot getSlot(int i) { return slots.get(i); }
    public Slot m_38853_(int i) { return getSlot(i); }
    public boolean stillValid(Player player) { return m_6875_(player); }
    public boolean m_6875_(Player player) { return stillValid(player); }
    public ItemStack quickMoveStack(Player player, int index) { return m_7648_(player, index); }
    public ItemStack m_7648_(Player player, int index) { return quickMoveStack(player, index); }
    public void removed(Player player) {}
    /** A container of this menu changed. */
    public void slotsChanged(Container container) { m_38946_(); }
    public boolean clickMenuButton(Player player, int id) { return false; }
    public boolean m_6366_(Player player, int id) { return clickMenuButton(player, id); }

    /** Links the client's copy of this menu, opened for the client's player, and sends it everything. */
    public void setRemote(Player clientPlayer, AbstractContainerMenu clientMenu) { remotePlayer = clientPlayer; remote = clientMenu; sentItems.clear(); sentData.clear(); broadcastChanges(); }
    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < slots.size() && i < remote.slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (i < sentItems.size() && ItemStack.matches(sentItems.get(i), now)) continue;
            if (i < sentItems.size()) sentItems.set(i, now.copy()); else sentItems.add(now.copy());
            Slot to = remote.slots.get(i); to.container.setItem(to.getContainerSlot(), now.copy());
        }
        int n = 0;
        for (ContainerData values : data) for (int k = 0; k < values.m_6499_(); k++, n++) {
            int now = values.m_6413_(k);
            if (n < sentData.size() && sentData.get(n) == now) continue;
            if (n < sentData.size()) sentData.set(n, now); else sentData.add(now);
            remote.setData(n, (short) now);
        }
    }
    public void m_38946_() { broadcastChanges(); }
    /** A value sent from the server, numbered across the data slots in the order they were added. */
    public void setData(int index, int value) { for (ContainerData values : data) { if (index < values.m_6499_()) { values.m_8050_(index, value); return; } index -= values.m_6499_(); } }
    /** The server closed this menu: the client's player closes its copy too. */
    public void closeRemote() { if (remotePlayer != null && remotePlayer.containerMenu == remote) remotePlayer.f_36096_ = remotePlayer.containerMenu = remotePlayer.inventoryMenu; remote = null; remotePlayer = null; }

    /** Moves the stack into the slots from start to end (exclusive), merging first; true if any moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot s = slots.get(reverse ? end - 1 - k : start + k); ItemStack in = s.getItem();
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) { int n = Math.min(stack.getCount(), Math.min(s.m_6641_(), in.getMaxStackSize()) - in.getCount()); if (n > 0) { in.grow(n); stack.shrink(n); s.setChanged(); moved = true; } }
                else if (pass == 1 && in.isEmpty() && s.m_5857_(stack)) { s.set(stack.split(Math.min(stack.getCount(), s.m_6641_()))); moved = true; }
            }
        return moved;
    }
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { return moveItemStackTo(stack, start, end, reverse); }
}

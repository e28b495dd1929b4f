// A stand-in for Minecraft's Player, written for this project: its hands and armour are slots of its
// inventory.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>of((t, l) -> null, MobCategory.MISC).sized(0.6f, 1.8f).build("player");
    private final String name; private final Inventory inventory = new Inventory(this); private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu; public AbstractContainerMenu containerMenu, f_36096_; protected int containerCounter; // containerMenu under both names

    protected Player(Level level, UUID id, String name) { super(TYPE, level); uuid = id; this.name = name; inventoryMenu = new InventoryMenu(inventory); f_36096_ = containerMenu = inventoryMenu; }
    public Inventory getInventory() { return inventory; }
    public Inventory m_150109_() { return getInventory(); }
    public Abilities getAbilities() { return abilities; }
    public Abilities m_150110_() { abilities.f_35935_ = abilities.flying; abilities.f_35937_ = abilities.instabuild; return getAbilities(); }
    public abstract boolean isCreative();
    public boolean m_7500_() { return isCreative(); }
    /** Friendly fire between teams; the stand-in has no teams, so nothing stops it. */
    public boolean canHarmPlayer(Player other) { return true; }
    public boolean m_7099_(Player other) { return canHarmPlayer(other); }
    /** Forge's PlayerTickEvent around the tick, START then END. */
    @Override public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
    @Override public abstract boolean isSpectator();
    @Override public Component getName() { return Component.literal(name); }
    public String getScoreboardName() { return name; }
    @Override public float getEyeHeight() { return isShiftKeyDown() ? 1.27f : 1.62f; }
    public double blockInteractionRange() { return 4.5; }
    public double entityInteractionRange() { return 3; }
    /** The hands and armour are the inventory's selected slot, off hand and armour slots. */
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return switch (slot) { case MAINHAND -> inventory.getSelected(); case OFFHAND -> inventory.offhand.get(0); default -> inventory.armor.get(slot.getIndex()); }; }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack s) { switch (slot) { case MAINHAND -> inventory.items.set(inventory.selected, s); case OFFHAND -> inventory.offhand.set(0, s); default -> inventory.armor.set(slot.getIndex(), s); } }
    @Override public Iterable<ItemStack> getArmorSlots() { return inventory.armor; }
    public void displayClientMessage(Component message, boolean actionBar) {}
    public void m_5661_(Component message, boolean actionBar) { displayClientMessage(message, actionBar); }
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }
    public void closeContainer() { containerMenu.removed(this); f_36096_ = containerMenu = inventoryMenu; }
    public void m_6915_() { closeContainer(); }
    /** Uses the entity with the hand, as a right click on it does. */
    public InteractionResult interactOn(Entity e, InteractionHand hand) { return isSpectator() ? InteractionResult.PASS : e.interact(this, hand); }
    /** Strikes the entity, as a left click does. */
    public void attack(Entity e) { if (!isSpectator()) e.hurt(damageSources().playerAttack(this), 1); }
    @Override protected boolean canAddPassenger(Entity e) { return false; }
    @Override public boolean isPushable() { return !isSpectator() && super.isPushable(); }
    @Override public boolean isInvulnerableTo(net.minecraft.world.damagesource.DamageSource s) { return abilities.invulnerable && !s.is(net.minecraft.world.damagesource.DamageTypes.FELL_OUT_OF_WORLD) && !s.is(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL); }
    /**
     * Restricts in adventure and spectator mode and whenever mayBuild is false; Minecraft
     * restricts only in those modes, and in adventure it lets a player act who may build or who
     * holds an item whose adventure-mode rules allow the block.
     */
    public boolean blockActionRestricted(Level level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.GameType mode) { return mode.isBlockPlacingRestricted() || !abilities.mayBuild; }
}

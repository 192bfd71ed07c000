// Stand-in for Minecraft: a menu (slots and data slots) open on the server, mirrored by the client's copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The player's 27 main slots from top, then the hotbar 58 pixels below them. */
    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int i = 9; i < 36; i++) {
            addSlot(new Slot(inventory, i, left + i % 9 * 18, top + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i, left + i * 18, top + 58));
        }
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public void removed(Player player) {
    }

    /** On the server, gives the container's items back to the player (dropping what does not fit). */
    protected void clearContainer(Player player, Container container) {
        if (player instanceof ServerPlayer) {
            for (int i = 0; i < container.getContainerSize(); i++) {
                player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
            }
        }
    }

    /** Links the client's copy of this menu, which broadcastChanges keeps in step. */
    public void setRemote(AbstractContainerMenu remote) {
        this.remote = remote;
    }

    public void broadcastChanges() {
        if (remote == null) {
            return;
        }
        for (int i = 0; i < slots.size() && i < remote.slots.size(); i++) {
            Slot mirror = remote.slots.get(i);
            mirror.container.setItem(mirror.getContainerSlot(), slots.get(i).getItem().copy());
        }
        for (int i = 0; i < dataSlots.size() && i < remote.dataSlots.size(); i++) {
            remote.dataSlots.get(i).set(dataSlots.get(i).get());
        }
    }

    public void sendAllDataToRemote() {
        broadcastChanges();
    }
}

// Stand-in for Minecraft: the menu of a chest, its 27 slots and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(int containerId, Inventory inventory, Container chest) {
        super(MenuType.GENERIC_9x3, containerId);
        for (int i = 0; i < chest.getContainerSize(); i++) {
            addSlot(new Slot(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        addStandardInventorySlots(inventory, 8, 85);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Moves nothing here, unlike Minecraft's chest menu, which shift-clicks the stack across.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}

// Stand-in for Minecraft: the menu of the player's own inventory, open when no other menu is.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        addInventorySlots(this, inventory, 84);
    }

    static void addInventorySlots(AbstractContainerMenu menu, Inventory inventory, int top) {
        for (int i = 9; i < 36; i++) {
            menu.addSlot(new Slot(inventory, i, 8 + i % 9 * 18, top + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < 9; i++) {
            menu.addSlot(new Slot(inventory, i, 8 + i * 18, top + 58));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}

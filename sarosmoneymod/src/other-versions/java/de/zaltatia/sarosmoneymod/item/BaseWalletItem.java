/*
 * Item whose stack carries an 18-slot inventory stored under its Inventory tag, with one sub-tag
 * named slot0 to slot17 per non-empty slot. method_7836 builds that inventory from the held stack
 * and, only when world.field_9236 is false, gives it to a WalletGUIMenu through a class_747 titled
 * with the stack's method_7964. getInventory loads the saved slots and wires two paths back to
 * saveInventory, so edits made through the menu are written into the same stack.
 */
package de.zaltatia.sarosmoneymod.item;

import de.zaltatia.sarosmoneymod.world.inventory.WalletGUIMenu;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_747;

public class BaseWalletItem extends class_1792 {
    private static final int INVENTORY_SIZE = 18;

    public BaseWalletItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        if (!world.field_9236) {
            class_1277 inventory = getInventory(stack);
            // The menu factory gets the inventory built just above plus a class_2338 made of
            // zeros.
            player.method_17355(new class_747(
                    (i, inv, p) -> new WalletGUIMenu(i, inv, inventory, new class_2338(0, 0, 0)),
                    stack.method_7964()
            ));
        }

        return class_1271.method_22427(stack);
    }

    /**
     * Slots without a saved sub-tag keep the inventory's initial content. Only indexes below
     * INVENTORY_SIZE are read.
     */
    public static class_1277 getInventory(class_1799 stack) {
        class_1277 inventory = new class_1277(INVENTORY_SIZE) {
            @Override
            public void method_5431() {
                // Calling super first and then saveInventory rewrites the whole inventory into the
                // stack each time method_5431 runs.
                super.method_5431();
                saveInventory(stack, this);
            }
        };

        // Inventar aus NBT laden
        if (stack.method_7985() && stack.method_7969().method_10545("Inventory")) {
            class_2487 inventoryTag = stack.method_7969().method_10562("Inventory");
            for (int i = 0; i < INVENTORY_SIZE; i++) {
                if (inventoryTag.method_10545("slot" + i)) {
                    class_2487 slotTag = inventoryTag.method_10562("slot" + i);
                    class_1799 slotStack = class_1799.method_7915(slotTag);
                    inventory.method_5447(i, slotStack);
                }
            }
        }

        // Listener, um Änderungen zu speichern
        inventory.method_5489(container -> saveInventory(stack, inventory));

        return inventory;
    }

    private static void saveInventory(class_1799 stack, class_1277 inventory) {
        class_2487 nbt = stack.method_7948();
        // A fresh tag replaces the previous Inventory entry, so slots that became empty are
        // dropped rather than keeping old items.
        class_2487 inventoryTag = new class_2487();

        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 slotStack = inventory.method_5438(i);
            if (!slotStack.method_7960()) {
                class_2487 slotTag = new class_2487();
                slotStack.method_7953(slotTag);
                inventoryTag.method_10566("slot" + i, slotTag);
            }
        }

        nbt.method_10566("Inventory", inventoryTag);
    }
}

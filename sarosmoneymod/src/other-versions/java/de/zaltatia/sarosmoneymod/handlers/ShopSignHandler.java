/*
 * Runs trades at a shop sign, moving one item per interaction between a customer and the container
 * attached to the sign. A buy takes the item from the container and moves the price from the
 * customer to the owner. A sell takes the item from the customer's inventory and moves the price
 * from the owner to the customer. handleSignInteraction finds the container, dispatches on the
 * trade type and then syncs the customer's menus. Each trade checks balance, item and free space
 * before it changes any balance or slot, so a failed check leaves everything as it was.
 */
package de.zaltatia.sarosmoneymod.handlers;

import de.zaltatia.sarosmoneymod.data.BalanceManager;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ShopSignHandler {

    private static String stripFormatting(String text) {
        // Removes two-character section-sign colour and style codes, then trims, so "§aDiamond "
        // becomes "Diamond".
        return text.replaceAll("§[0-9a-fk-or]", "").trim();
    }

    public static void handleSignInteraction(UUID ownerUUID, Player customer, String itemName, double price,
                                             String type, BlockPos signPos) {
        // Anything other than a server-side player, such as a client-side call, does nothing.
        if (!(customer instanceof ServerPlayer serverCustomer)) return;

        // A sign never stamped with an owner trades nothing: buying would charge the customer and
        // then fail to pay the owner.
        if (ownerUUID == null) {
            customer.sendSystemMessage(Component.literal("Shop Error: this shop has no owner — please re-place the sign.")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            return;
        }

        Level world = customer.level();
        BlockState signState = world.getBlockState(signPos);
        // The container may be behind the sign or on any other side of it, as ContainerHandler
        // decides.
        BlockPos containerPos = ContainerHandler.getAttachedContainerPos(world, signPos, signState);

        BlockEntity blockEntity = world.getBlockEntity(containerPos);
        if (!(blockEntity instanceof Container container)) {
            customer.sendSystemMessage(Component.translatable("shop.error.no_container")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            return;
        }

        // Marks the chest block entity as changed, so the game treats its contents as modified and
        // saves them.
        if (blockEntity instanceof ChestBlockEntity chest) {
            chest.setChanged();
        }

        // The type is compared ignoring case, so "BUY" also buys. Any other type trades nothing
        // but still syncs the menus below.
        if (type.equalsIgnoreCase("buy")) {
            handleBuyInteraction(ownerUUID, serverCustomer, itemName, price, container);
        } else if (type.equalsIgnoreCase("sell")) {
            handleSellInteraction(ownerUUID, serverCustomer, itemName, price, container);
        }

        // Runs after every outcome, including failed checks inside the trade methods, so the
        // client is sent the current slots.
        serverCustomer.containerMenu.broadcastChanges();
        serverCustomer.inventoryMenu.sendAllDataToRemote();
    }

    private static void handleBuyInteraction(UUID ownerUUID, ServerPlayer customer, String itemName, double price, Container container) {
        double customerBalance = BalanceManager.getPlayerBalance(customer);

        // The check is strict, so an exact balance is enough: with 10.00 and a price of 10.00 the
        // buy goes ahead and leaves 0.00.
        if (customerBalance < price) {
            customer.sendSystemMessage(Component.translatable("shop.error.not_enough_money", String.format("%.2f", price))
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            return;
        }

        ItemStack itemToTransfer = null;
        int containerSlot = -1;

        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            // Matches the hover name, so a renamed item in the container is found by its custom
            // name, unlike a sell, which compares the base item name.
            if (!stack.isEmpty() && matchesItemName(stack, itemName)) {
                itemToTransfer = stack.copy();
                containerSlot = i;
                break;
            }
        }

        if (itemToTransfer == null) {
            customer.sendSystemMessage(Component.translatable("shop.error.item_not_available")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            return;
        }

        ItemStack singleItem = itemToTransfer.copy();
        singleItem.setCount(1);

        // Checked before any money moves, so a full inventory costs the customer nothing.
        if (!hasInventorySpace(customer.getInventory(), singleItem)) {
            customer.sendSystemMessage(Component.translatable("shop.error.inventory_full")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            return;
        }

        // The customer is set from the balance read at the start, and the owner is credited by a
        // fresh read. If the owner is the customer, a balance b becomes b - price and then b
        // again, so no money is made or lost.
        BalanceManager.updatePlayerBalance(customer, customerBalance - price);
        addBalance(ownerUUID.toString(), price);
        // Takes one from the matched slot; the copy in singleItem is what the customer receives.
        container.removeItem(containerSlot, 1);

        addToInventory(customer, singleItem.copy());
        sendNotifications(customer, ownerUUID, itemName, price, "buy");
    }

    private static void handleSellInteraction(UUID ownerUUID, ServerPlayer customer, String itemName, double price, Container container) {
        String ownerUUIDString = ownerUUID.toString();
        double ownerBalance = BalanceManager.getBalance(ownerUUIDString);

        // The owner must hold at least the price; an exact balance is enough, as for the customer
        // in a buy.
        if (ownerBalance < price) {
            customer.sendSystemMessage(Component.translatable("shop.error.owner_not_enough_money")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            return;
        }

        ItemStack itemToSell = null;
        int inventorySlot = -1;
        Inventory inventory = customer.getInventory();

        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            // Uses the item's base name, so a renamed item still sells under its normal name.
            if (!stack.isEmpty() && matchesBaseItemName(stack, itemName)) {
                itemToSell = stack.copy();
                // only one item is sold per interaction
                itemToSell.setCount(1);
                inventorySlot = i;
                break;
            }
        }

        if (itemToSell == null) {
            customer.sendSystemMessage(Component.translatable("shop.error.item_not_in_inventory")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            return;
        }

        if (!hasContainerSpace(container, itemToSell)) {
            customer.sendSystemMessage(Component.translatable("shop.error.container_full")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            return;
        }

        // The customer is credited before the owner is debited from the balance read afresh.
        addBalance(customer.getUUID().toString(), price);
        addBalance(ownerUUIDString, -price);

        // removeItem(slot, amount)
        inventory.removeItem(inventorySlot, 1);

        // itemToSell was copied before the slot shrank, so it still holds exactly one item with
        // the original data.
        addToContainer(container, itemToSell.copy());
        sendNotifications(customer, ownerUUID, itemName, price, "sell");
    }

    private static boolean matchesItemName(ItemStack stack, String searchName) {
        // Both sides are stripped of formatting codes and compared ignoring case.
        String stackName = stripFormatting(stack.getHoverName().getString());
        return stackName.equalsIgnoreCase(stripFormatting(searchName));
    }

    private static boolean matchesBaseItemName(ItemStack stack, String searchName) {
        String stackName = stripFormatting(stack.getItem().getName(stack).getString());
        return stackName.equalsIgnoreCase(stripFormatting(searchName));
    }

    /**
     * Adds one item by growing a stack of the same item and data that has room, else into the first
     * empty main slot. If neither exists, the item is not added. hasInventorySpace applies the same
     * rules beforehand.
     */
    private static void addToInventory(ServerPlayer player, ItemStack itemStack) {
        Inventory inventory = player.getInventory();

        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, itemStack) && stack.getCount() < stack.getMaxStackSize()) {
                stack.grow(1);
                inventory.setItem(i, stack);
                return;
            }
        }

        // Empty slots only in the main inventory (0-35), never armor or off hand
        for (int i = 0; i < 36; i++) {
            if (inventory.getItem(i).isEmpty()) {
                inventory.setItem(i, itemStack);
                return;
            }
        }
    }

    private static void sendNotifications(ServerPlayer customer, UUID ownerUUID, String itemName, double price, String type) {
        // Any type other than "buy" sends the sell messages. The owner is told only when online,
        // because the player list returns null for an offline UUID.
        if (type.equals("buy")) {
            customer.sendSystemMessage(Component.translatable("shop.buy.success", itemName, String.format("%.2f", price))
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));

            ServerPlayer owner = customer.createCommandSourceStack().getServer()
                    .getPlayerList().getPlayer(ownerUUID);
            if (owner != null) {
                owner.sendSystemMessage(Component.translatable("shop.buy.owner_notification",
                                customer.getDisplayName().getString(), itemName, String.format("%.2f", price))
                        .setStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));
            }
        } else {
            customer.sendSystemMessage(Component.translatable("shop.sell.success", itemName, String.format("%.2f", price))
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));

            ServerPlayer owner = customer.createCommandSourceStack().getServer()
                    .getPlayerList().getPlayer(ownerUUID);
            if (owner != null) {
                owner.sendSystemMessage(Component.translatable("shop.sell.owner_notification",
                                customer.getDisplayName().getString(), itemName, String.format("%.2f", price))
                        .setStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));
            }
        }
    }

    /**
     * Reads, adds and writes back; a negative amount debits, and no lower bound is enforced here.
     */
    private static void addBalance(String playerUUID, double amount) {
        double current = BalanceManager.getBalance(playerUUID);
        BalanceManager.setBalance(playerUUID, current + amount);
    }

    private static boolean hasInventorySpace(Inventory inventory, ItemStack itemStack) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            // Empty slots count only in the main inventory, slots 0 to 35. A partial stack of the
            // same item and data counts in any slot, which matches the two loops of
            // addToInventory.
            if (i < 36 && stack.isEmpty()) return true;
            if (ItemStack.isSameItemSameComponents(stack, itemStack) && stack.getCount() < stack.getMaxStackSize()) return true;
        }
        return false;
    }

    /**
     * True on any empty slot or any same-item stack below its maximum, the two cases
     * addToContainer can fill.
     */
    private static boolean hasContainerSpace(Container container, ItemStack itemStack) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (stack.isEmpty()) return true;
            if (ItemStack.isSameItemSameComponents(stack, itemStack) && stack.getCount() < stack.getMaxStackSize()) return true;
        }
        return false;
    }

    /**
     * One item: grow a stack of the same item and data with room first, else use the first empty
     * slot.
     */
    private static void addToContainer(Container container, ItemStack itemStack) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, itemStack) && stack.getCount() < stack.getMaxStackSize()) {
                stack.grow(1);
                container.setItem(i, stack);
                return;
            }
        }

        // The passed stack itself, holding one item, is placed into the first empty slot.
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (container.getItem(i).isEmpty()) {
                container.setItem(i, itemStack);
                return;
            }
        }
    }
}

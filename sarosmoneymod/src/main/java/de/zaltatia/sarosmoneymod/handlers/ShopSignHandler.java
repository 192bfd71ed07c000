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

/**
 * Handles the interaction with shop signs and managing transactions
 */
public class ShopSignHandler {

    /**
     * Removes legacy § colour and style codes and trims the result, e.g. "§aDiamond " becomes
     * "Diamond".
     */
    private static String stripFormatting(String text) {
        return text.replaceAll("§[0-9a-fk-or]", "").trim();
    }

    /**
     * Acts only on the server. The type is matched case-insensitively. Any value other than "buy"
     * or "sell" changes nothing but still resyncs the customer's inventory.
     */
    public static void handleSignInteraction(
            UUID ownerUUID,
            Player customer,
            String itemName,
            double price,
            String type,
            BlockPos signPos) {

        if (customer instanceof ServerPlayer serverCustomer) {

            // Checked before any lookup because both handlers call ownerUUID.toString().
            if (ownerUUID == null) {
                serverCustomer.sendSystemMessage(
                        Component.literal("Shop Error: this shop has no owner — please re-place the sign.")
                                .withStyle(ChatFormatting.RED)
                );
                return;
            }

            Level level = customer.level();
            BlockState signState = level.getBlockState(signPos);
            // The shop's stock lives in the container the sign is attached to, which is resolved
            // from the sign's block state.
            BlockPos containerPos = ContainerHandler.getAttachedContainerPos(level, signPos, signState);
            BlockEntity blockEntity = level.getBlockEntity(containerPos);

            if (blockEntity instanceof Container container) {
                if (blockEntity instanceof ChestBlockEntity chest) {
                    // Marks the chest as changed so the world saves it.
                    chest.setChanged();
                }

                if (type.equalsIgnoreCase("buy")) {
                    handleBuyInteraction(ownerUUID, serverCustomer, itemName, price, container);
                } else if (type.equalsIgnoreCase("sell")) {
                    handleSellInteraction(ownerUUID, serverCustomer, itemName, price, container);
                }

                // Pushes the directly edited slots to the client.
                serverCustomer.inventoryMenu.broadcastChanges();
                serverCustomer.containerMenu.sendAllDataToRemote();

            } else {
                serverCustomer.sendSystemMessage(
                        Component.translatable("shop.error.no_container").withStyle(ChatFormatting.RED)
                );
            }
        }
    }

    /**
     * Checks money, stock and inventory space first, so any failure returns before a balance or
     * item changes. One call moves exactly one item.
     */
    private static void handleBuyInteraction(UUID ownerUUID, ServerPlayer customer, String itemName,
            double price, Container container) {
        // Get the customer's balance using BalanceManager
        double customerBalance = BalanceManager.getPlayerBalance(customer);

        // E.g. a balance of 10.00 with a price of 2.50 passes and leaves 7.50.
        if (customerBalance < price) {
            customer.sendSystemMessage(
                    Component.translatable("shop.error.not_enough_money",
                            String.format("%.2f", price))
                            .withStyle(ChatFormatting.RED));
            return;
        }

        // Find the item in the container
        ItemStack itemToTransfer = null;
        int containerSlot = -1;

        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            // Takes the first slot whose display name matches.
            if (!stack.isEmpty() && matchesItemName(stack, itemName)) {
                itemToTransfer = stack.copy();
                containerSlot = i;
                break;
            }
        }

        if (itemToTransfer == null) {
            customer.sendSystemMessage(
                    Component.translatable("shop.error.item_not_available")
                            .withStyle(ChatFormatting.RED));
            return;
        }

        // Create a copy with count 1 since we're buying just one item
        ItemStack singleItem = itemToTransfer.copy();
        singleItem.setCount(1);

        // Make sure the player has inventory space
        if (!hasInventorySpace(customer.getInventory(), singleItem)) {
            customer.sendSystemMessage(
                    Component.translatable("shop.error.inventory_full")
                            .withStyle(ChatFormatting.RED));
            return;
        }

        // Update balances using BalanceManager
        BalanceManager.updatePlayerBalance(customer, customerBalance - price);
        addBalance(ownerUUID.toString(), price);

        // Update container and player inventory
        container.removeItem(containerSlot, 1); // Only remove 1 item
        addToInventory(customer, singleItem.copy()); // Give the customer 1 item

        sendNotifications(customer, ownerUUID, itemName, price, "buy");
    }

    /**
     * Mirrors buying. Owner funds, a matching item in the customer's inventory, and container
     * space are all checked before anything changes.
     */
    private static void handleSellInteraction(UUID ownerUUID, ServerPlayer customer, String itemName,
            double price, Container container) {
        // Check if the owner has enough money using BalanceManager
        String ownerUUIDString = ownerUUID.toString();
        double ownerBalance = BalanceManager.getBalance(ownerUUIDString);

        if (ownerBalance < price) {
            customer.sendSystemMessage(
                    Component.translatable("shop.error.owner_not_enough_money")
                            .withStyle(ChatFormatting.RED));
            return;
        }

        // Find the item in the player's inventory
        ItemStack itemToSell = null;
        int inventorySlot = -1;

        Inventory inventory = customer.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && matchesItemName(stack, itemName)) {
                itemToSell = stack.copy();
                inventorySlot = i;
                break;
            }
        }

        if (itemToSell == null) {
            customer.sendSystemMessage(
                    Component.translatable("shop.error.item_not_in_inventory")
                            .withStyle(ChatFormatting.RED));
            return;
        }

        // Make sure the container has space
        if (!hasContainerSpace(container, itemToSell)) {
            customer.sendSystemMessage(
                    Component.translatable("shop.error.container_full")
                            .withStyle(ChatFormatting.RED));
            return;
        }

        // Update balances using BalanceManager
        addBalance(customer.getUUID().toString(), price);
        addBalance(ownerUUIDString, -price);

        // Update container and player inventory
        inventory.removeItem(inventorySlot, 1); // Only remove 1 item
        addToContainer(container, itemToSell.copyWithCount(1));

        sendNotifications(customer, ownerUUID, itemName, price, "sell");
    }

    /**
     * Compares display names with formatting removed and case ignored, so a renamed item matches
     * by its custom name.
     */
    private static boolean matchesItemName(ItemStack stack, String searchName) {
        String stackName = stripFormatting(stack.getHoverName().getString());
        return stackName.equalsIgnoreCase(stripFormatting(searchName));
    }

    /**
     * Grows the first non-full stack of the same item with the same data by one, or else fills the
     * first empty main slot. With neither, nothing is added; handleBuyInteraction checks
     * hasInventorySpace before calling this.
     */
    private static void addToInventory(ServerPlayer player, ItemStack itemStack) {
        Inventory inventory = player.getInventory();

        // First try to add to existing stacks
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, itemStack) &&
                    stack.getCount() < stack.getMaxStackSize()) {
                stack.grow(1);
                inventory.setItem(i, stack);
                return;
            }
        }

        // If no existing stack, add to first empty slot of the main inventory (0-35)
        for (int i = 0; i < 36; i++) {
            if (inventory.getItem(i).isEmpty()) {
                inventory.setItem(i, itemStack); // Use the original itemStack with count 1
                return;
            }
        }
    }

    /**
     * Any type other than "buy" sends the sell messages. The owner is notified only while online,
     * since getPlayer returns null otherwise.
     */
    private static void sendNotifications(ServerPlayer customer, UUID ownerUUID,
            String itemName, double price, String type) {
        if (type.equals("buy")) {
            // Nachricht an den Käufer
            customer.sendSystemMessage(
                    Component.translatable("shop.buy.success",
                            itemName,
                            String.format("%.2f", price))
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));

            // Nachricht an den Verkäufer (wenn online)
            ServerPlayer owner = customer.level().getServer().getPlayerList().getPlayer(ownerUUID);
            if (owner != null) {
                owner.sendSystemMessage(
                        Component.translatable("shop.buy.owner_notification",
                                customer.getDisplayName().getString(),
                                itemName,
                                String.format("%.2f", price))
                                .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));
            }
        } else {
            // Nachricht an den Verkäufer (Spieler)
            customer.sendSystemMessage(
                    Component.translatable("shop.sell.success",
                            itemName,
                            String.format("%.2f", price))
                            .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));

            // Nachricht an den Käufer (Eigentümer des Schildes)
            ServerPlayer owner = customer.level().getServer().getPlayerList().getPlayer(ownerUUID);
            if (owner != null) {
                owner.sendSystemMessage(
                        Component.translatable("shop.sell.owner_notification",
                                customer.getDisplayName().getString(),
                                itemName,
                                String.format("%.2f", price))
                                .withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)));
            }
        }
    }

    // =============== Helper methods for inventory and container operations ===============

    private static void addBalance(String playerUUID, double amount) {
        double current = BalanceManager.getBalance(playerUUID);
        BalanceManager.setBalance(playerUUID, current + amount);
    }

    /**
     * Returns true as soon as a single unit fits, either in an empty main slot or in a non-full
     * stack of the same item with the same data.
     */
    private static boolean hasInventorySpace(Inventory inventory, ItemStack itemStack) {
        // Check for empty slots of the main inventory (0-35)
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (i < 36 && stack.isEmpty()) {
                return true;
            }

            // Check for stackable slots
            if (ItemStack.isSameItemSameComponents(stack, itemStack) &&
                    stack.getCount() < stack.getMaxStackSize()) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasContainerSpace(Container container, ItemStack itemStack) {
        // Check for empty slots
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (stack.isEmpty()) {
                return true;
            }

            // Check for stackable slots
            if (ItemStack.isSameItemSameComponents(stack, itemStack) &&
                    stack.getCount() < stack.getMaxStackSize()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the same placement rule as addToInventory. The one-item stack goes into an empty slot
     * only when no existing stack can grow.
     */
    private static void addToContainer(Container container, ItemStack itemStack) {
        // Try to add to existing stacks first
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, itemStack) &&
                    stack.getCount() < stack.getMaxStackSize()) {
                stack.grow(1);
                container.setItem(i, stack);
                return;
            }
        }

        // If no existing stack, add to first empty slot
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (container.getItem(i).isEmpty()) {
                container.setItem(i, itemStack); // Use the original itemStack with count 1
                return;
            }
        }
    }
}

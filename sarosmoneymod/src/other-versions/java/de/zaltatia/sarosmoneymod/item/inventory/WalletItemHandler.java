/*
 * Keeps a slot inventory in sync with a wallet item held in one of the player's hands, storing the
 * contents in the item's custom data component under Inventory/Items with one "slot_N" entry per
 * filled slot. loadFromWallet clears every slot and refills it from that data while saving is
 * suppressed. After that, each slot change calls saveToWallet, which rebuilds the Items tag from
 * the slots and writes it back into the held stack. Both directions re-read the hand on every
 * call, so they act on whatever stack is in that hand at that moment.
 */
package de.zaltatia.sarosmoneymod.item.inventory;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;

import javax.annotation.Nonnull;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.items.ItemStackHandler;

public class WalletItemHandler extends ItemStackHandler {

    private final Player player;
    private final InteractionHand walletHand;
    /**
     * True only while loadFromWallet runs. The slots are cleared before the stored data is read,
     * so without this flag the first clear would save an empty Items tag over the stored one and
     * the load would then find nothing.
     */
    private boolean suppressSave = false;

    public WalletItemHandler(Player player, InteractionHand walletHand, int size) {
        super(size);
        this.player = player;
        this.walletHand = walletHand;
    }

    @Override
    protected void onContentsChanged(int slot) {
        super.onContentsChanged(slot);
        if (suppressSave) return;

        // Save changes to the wallet NBT data
        saveToWallet();
    }

    public void loadFromWallet() {
        suppressSave = true;
        // The finally block resets the flag on the early return and on any exception, so later
        // changes are saved again.
        try {
            ItemStack walletStack = getWalletStack();
            if (walletStack.isEmpty()) {
                SarosMoneyModMod.LOGGER.warn("Could not find wallet item for loading");
                return;
            }

            // Always clear the inventory first
            for (int i = 0; i < getSlots(); i++) {
                // Clearing first means a slot with no stored entry ends up empty instead of
                // keeping a stack from an earlier load.
                setStackInSlot(i, ItemStack.EMPTY);
            }

            // Load from NBT
            CustomData customData = walletStack.get(DataComponents.CUSTOM_DATA);
            if (customData != null) {
                // copyTag gives a tag to read from, leaving the component on the stack untouched.
                CompoundTag nbt = customData.copyTag();
                SarosMoneyModMod.LOGGER.info("Loading wallet from NBT: " + nbt.toString());

                if (nbt.contains("Inventory")) {
                    CompoundTag inventoryTag = nbt.getCompound("Inventory");
                    if (inventoryTag.contains("Items")) {
                        CompoundTag itemsTag = inventoryTag.getCompound("Items");
                        int loadedItems = 0;

                        for (String key : itemsTag.getAllKeys()) {
                            if (key.startsWith("slot_")) {
                                try {
                                    // Slot keys map directly to indices: "slot_3" becomes
                                    // substring "3", which is index 3. A key such as "slot_x"
                                    // throws and is logged and skipped. An index outside
                                    // 0..getSlots()-1, such as slot_9 with 9 slots, is silently
                                    // ignored.
                                    int slotIndex = Integer.parseInt(key.substring(5));
                                    if (slotIndex >= 0 && slotIndex < this.getSlots()) {
                                        CompoundTag itemTag = itemsTag.getCompound(key);
                                        // A tag that fails to parse becomes EMPTY, so that slot
                                        // stays cleared.
                                        ItemStack itemStack = ItemStack.parse(player.level().registryAccess(), itemTag).orElse(ItemStack.EMPTY);
                                        if (!itemStack.isEmpty()) {
                                            setStackInSlot(slotIndex, itemStack);
                                            loadedItems++;
                                            SarosMoneyModMod.LOGGER.info("Loaded item into slot " + slotIndex + ": " +
                                                itemStack.getItem().getClass().getSimpleName() + " x" + itemStack.getCount());
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    SarosMoneyModMod.LOGGER.warn("Invalid slot key in wallet NBT: " + key);
                                }
                            }
                        }
                        SarosMoneyModMod.LOGGER.info("Loaded " + loadedItems + " items from wallet NBT");
                    } else {
                        SarosMoneyModMod.LOGGER.info("No Items tag found in wallet inventory");
                    }
                } else {
                    SarosMoneyModMod.LOGGER.info("No Inventory tag found in wallet NBT");
                }
            } else {
                // This branch writes an empty Inventory structure directly onto the stack. It does
                // not go through onContentsChanged, so the suppressed flag does not block it.
                SarosMoneyModMod.LOGGER.info("No CustomData found in wallet - initializing empty wallet");
                // Initialize empty wallet NBT
                initializeEmptyWallet();
            }
        } finally {
            suppressSave = false;
        }
    }

    private void initializeEmptyWallet() {
        ItemStack walletStack = getWalletStack();
        if (walletStack.isEmpty()) return;

        // Create empty inventory NBT structure
        CompoundTag nbt = new CompoundTag();
        CompoundTag inventoryTag = new CompoundTag();
        // Size is recorded, but loadFromWallet never reads it; the slot count always comes from
        // the constructor.
        inventoryTag.putInt("Size", getSlots());
        inventoryTag.put("Items", new CompoundTag());
        nbt.put("Inventory", inventoryTag);

        // Set the NBT data using CustomData component
        CustomData newCustomData = CustomData.of(nbt);
        // This replaces the whole custom data with the fresh tag. It is only reached when the
        // stack had no custom data.
        walletStack.set(DataComponents.CUSTOM_DATA, newCustomData);

        // Update the wallet in the player's inventory
        updateWalletInInventory(walletStack);

        SarosMoneyModMod.LOGGER.info("Initialized empty wallet with " + getSlots() + " slots");
    }

    private void saveToWallet() {
        ItemStack walletStack = getWalletStack();
        if (walletStack.isEmpty()) {
            SarosMoneyModMod.LOGGER.warn("Could not find wallet item for saving");
            return;
        }

        try {
            // Create the inventory NBT structure
            CompoundTag inventoryTag = new CompoundTag();
            CompoundTag itemsTag = new CompoundTag();

            inventoryTag.putInt("Size", getSlots());

            // Save each slot that has items
            int savedItems = 0;
            // Only non-empty slots get an entry, so a slot emptied since the last save simply
            // disappears from Items, and loading then leaves it empty.
            for (int i = 0; i < getSlots(); i++) {
                ItemStack stack = getStackInSlot(i);
                if (!stack.isEmpty()) {
                    Tag slotTag = stack.save(player.level().registryAccess(), new CompoundTag());
                    itemsTag.put("slot_" + i, slotTag);
                    savedItems++;
                    SarosMoneyModMod.LOGGER.info("Saving slot " + i + ": " +
                        stack.getItem().getClass().getSimpleName() + " x" + stack.getCount());
                }
            }

            inventoryTag.put("Items", itemsTag);

            // Update the wallet's NBT data using CustomData component
            CompoundTag nbt = walletStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
            nbt.put("Inventory", inventoryTag);

            // Set the updated NBT data
            CustomData newCustomData = CustomData.of(nbt);
            walletStack.set(DataComponents.CUSTOM_DATA, newCustomData);

            // Update the wallet in the player's inventory
            updateWalletInInventory(walletStack);

            SarosMoneyModMod.LOGGER.info("Saved " + savedItems + " items to wallet NBT");
            SarosMoneyModMod.LOGGER.info("Final wallet NBT: " + nbt.toString());
        } catch (Exception e) {
            SarosMoneyModMod.LOGGER.error("Error saving wallet inventory: " + e.getMessage(), e);
        }
    }

    /**
     * Any hand value other than the two checked yields EMPTY, which both load and save treat as
     * "no wallet" and stop.
     */
    private ItemStack getWalletStack() {
        if (walletHand == InteractionHand.MAIN_HAND) {
            return player.getMainHandItem();
        } else if (walletHand == InteractionHand.OFF_HAND) {
            return player.getOffhandItem();
        }
        return ItemStack.EMPTY;
    }

    /**
     * The main hand maps to the currently selected hotbar index, and the offhand maps to index 0
     * of the offhand list.
     */
    private void updateWalletInInventory(ItemStack walletStack) {
        if (walletHand == InteractionHand.MAIN_HAND) {
            player.getInventory().setItem(player.getInventory().selected, walletStack);
        } else if (walletHand == InteractionHand.OFF_HAND) {
            player.getInventory().offhand.set(0, walletStack);
        }
    }

    /**
     * Any slot rejects a wallet, so a wallet cannot be stored inside another wallet.
     */
    @Override
    public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
        // Prevent wallet items from going into the wallet
        return !isWalletItem(stack);
    }

    private boolean isWalletItem(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Matching uses the item's class simple name, case-sensitively; for example, a class named
        // WalletItem matches, while a class named walletItem does not.
        String itemName = stack.getItem().getClass().getSimpleName();
        return itemName.contains("Wallet");
    }

    @Override
    public int getSlotLimit(int slot) {
        // Every slot is capped at 64, whatever the slot index.
        return 64;
    }
}

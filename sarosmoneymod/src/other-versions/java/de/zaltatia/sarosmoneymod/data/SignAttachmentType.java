/*
 * Connects sign block entities to shop data. getData builds a fresh SignData on each call and
 * fills only its owner from ShopOwnerData, keyed by the sign's position, and setData writes only
 * the owner back. SignData's other fields are saved and restored only through its NBT methods.
 * When no server is running, owner lookups and writes are skipped.
 */
package de.zaltatia.sarosmoneymod.data;

import de.zaltatia.sarosmoneymod.SarosMoneyMod;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SignAttachmentType {
    public static final SignData SIGN_DATA = new SignData();

    public static SignData getData(SignBlockEntity sign) {
        // Because this is a new object, changes to it reach storage only through setData.
        SignData data = new SignData();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // getCurrentServer returns null when no server is running, so the owner stays null.
        if (server != null) {
            UUID owner = ShopOwnerData.get(server).getOwner(sign.getBlockPos());
            if (owner != null) {
                data.setOwnerUUID(owner);
            }
        }
        return data;
    }

    public static void setData(SignBlockEntity sign, SignData data) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // A null owner leaves any stored owner unchanged.
        if (server != null && data.getOwnerUUID() != null) {
            ShopOwnerData.get(server).setOwner(sign.getBlockPos(), data.getOwnerUUID());
        }
        // The sign is marked changed even when nothing was written.
        sign.setChanged();
    }

    /**
     * Holds one shop sign's settings, with empty strings and zero numbers as defaults.
     */
    public static class SignData {
        private UUID ownerUUID;
        private String shopType = "";
        private String itemId = "";
        private int price = 0;
        private int amount = 0;

        public UUID getOwnerUUID() {
            return ownerUUID;
        }

        public void setOwnerUUID(UUID ownerUUID) {
            this.ownerUUID = ownerUUID;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void serializeToNBT(CompoundTag tag) {
            // The OwnerUUID key is left out when the owner is null.
            if (ownerUUID != null) {
                tag.putString("OwnerUUID", ownerUUID.toString());
            }
            tag.putString("ShopType", shopType);
            tag.putString("ItemId", itemId);
            tag.putInt("Price", price);
            tag.putInt("Amount", amount);
        }

        public void deserializeFromNBT(CompoundTag tag) {
            // An absent, empty or invalid owner keeps the current ownerUUID instead of clearing
            // it, and an invalid one is only logged.
            if (tag.contains("OwnerUUID")) {
                String uuidString = tag.getString("OwnerUUID").orElse("");
                if (!uuidString.isEmpty()) {
                    try {
                        ownerUUID = UUID.fromString(uuidString);
                    } catch (IllegalArgumentException e) {
                        SarosMoneyMod.LOGGER.error("Fehler beim Parsen der UUID: " + e.getMessage());
                    }
                }
            }
            // Missing keys fall back to empty or zero, matching the field defaults.
            shopType = tag.getString("ShopType").orElse("");
            itemId = tag.getString("ItemId").orElse("");
            price = tag.getInt("Price").orElse(0);
            amount = tag.getInt("Amount").orElse(0);
        }
    }
}

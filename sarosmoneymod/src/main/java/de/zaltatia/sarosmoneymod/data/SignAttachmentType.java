/*
 * Registers a NeoForge data attachment that stores shop settings on sign block entities as a
 * CompoundTag, and converts between that tag and the SignData value class. getData builds a fresh
 * SignData from the stored tag. setData writes a new tag and marks the sign changed. Changes to a
 * SignData only persist once it is passed back to setData. register must run on the mod event bus
 * so the SIGN_SHOP_DATA supplier can resolve.
 */
package de.zaltatia.sarosmoneymod.data;

import de.zaltatia.sarosmoneymod.SarosMoneyMod;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class SignAttachmentType {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "saros__money_mod");

    /**
     * A sign with no stored data gets an empty CompoundTag by default. The codec saves the tag
     * under the field "shop_data" so it persists with the block entity.
     */
    public static final Supplier<AttachmentType<CompoundTag>> SIGN_SHOP_DATA =
            ATTACHMENT_TYPES.register("sign_shop_data",
                    () -> AttachmentType.builder(() -> new CompoundTag())
                            .serialize(CompoundTag.CODEC.fieldOf("shop_data"))
                            .build());

    public static void register(IEventBus bus) {
        ATTACHMENT_TYPES.register(bus);
    }

    /**
     * Returns default values (no owner, empty strings, zero counts) when the sign has no
     * attachment. Each call builds a new object, so edits to it don't touch the sign.
     */
    public static SignData getData(SignBlockEntity sign) {
        SignData data = new SignData();
        if (sign.hasData(SIGN_SHOP_DATA.get())) {
            CompoundTag tag = sign.getData(SIGN_SHOP_DATA.get());
            data.deserializeFromNBT(tag);
        }
        return data;
    }

    /**
     * Replaces the whole stored tag. setChanged flags the block entity so the new data gets saved.
     */
    public static void setData(SignBlockEntity sign, SignData data) {
        CompoundTag tag = new CompoundTag();
        data.serializeToNBT(tag);
        sign.setData(SIGN_SHOP_DATA.get(), tag);
        sign.setChanged();
    }

    public static class SignData {
        /**
         * Null until set or parsed. It is left out of the tag when null.
         */
        private UUID ownerUUID;
        private String shopType = "";
        private String itemId = "";
        private int price = 0;
        private int amount = 0;

        // Getters and setters
        public UUID getOwnerUUID() { return ownerUUID; }
        public void setOwnerUUID(UUID ownerUUID) { this.ownerUUID = ownerUUID; }

        public String getShopType() { return shopType; }
        public void setShopType(String shopType) { this.shopType = shopType; }

        public String getItemId() { return itemId; }
        public void setItemId(String itemId) { this.itemId = itemId; }

        public int getPrice() { return price; }
        public void setPrice(int price) { this.price = price; }

        public int getAmount() { return amount; }
        public void setAmount(int amount) { this.amount = amount; }

        /**
         * Writes every field except a null owner, so deserializeFromNBT reads a missing owner back
         * as null.
         */
        public void serializeToNBT(CompoundTag tag) {
            if (ownerUUID != null) {
                tag.putString("OwnerUUID", ownerUUID.toString());
            }
            tag.putString("ShopType", shopType);
            tag.putString("ItemId", itemId);
            tag.putInt("Price", price);
            tag.putInt("Amount", amount);
        }

        /**
         * Missing keys fall back to "" or 0. A blank owner string is skipped. A malformed UUID is
         * logged, and ownerUUID keeps the value it had before.
         */
        public void deserializeFromNBT(CompoundTag tag) {
            if (tag.contains("OwnerUUID")) {
                String uuidString = tag.getString("OwnerUUID").orElse("");
                if (!uuidString.isEmpty()) {
                    try {
                        this.ownerUUID = UUID.fromString(uuidString);
                    } catch (IllegalArgumentException e) {
                        SarosMoneyMod.LOGGER.error("Fehler beim Parsen der UUID: " + e.getMessage());
                    }
                }
            }
            this.shopType = tag.getString("ShopType").orElse("");
            this.itemId = tag.getString("ItemId").orElse("");
            this.price = tag.getInt("Price").orElse(0);
            this.amount = tag.getInt("Amount").orElse(0);
        }
    }
}

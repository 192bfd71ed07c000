/*
 * Spots shop signs on the client side. When a sign edit screen closes, the screen's private sign
 * field is read by reflection, and that Field is looked up once and cached in a static. Two
 * handlers react to the same closing event. onScreenClose checks the first line for shop keywords
 * and, on a match, sends the sign position to the server; it then marks the sign changed and
 * triggers a block update. onSignClose queues that same refresh onto the client thread.
 */
package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.SarosMoneyMod;
import de.zaltatia.sarosmoneymod.network.SignUpdatePacket;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

@EventBusSubscriber(value = Dist.CLIENT)
public class SignShopClientListener {
    /**
     * This stays null until a lookup succeeds, so a failed lookup is retried the next time a sign
     * screen opens or closes.
     */
    private static Field signField;

    private static void initSignField() {
        try {
            // getDeclaredField only searches fields declared directly in AbstractSignEditScreen,
            // and the field is matched by its exact name.
            signField = AbstractSignEditScreen.class.getDeclaredField("sign");
            signField.setAccessible(true);
        } catch (Exception e) {
            SarosMoneyMod.LOGGER.error("Failed to find sign field:", e);
        }
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // The field is initialised lazily, on the first sign edit screen that opens.
        if (event.getScreen() instanceof AbstractSignEditScreen && signField == null) {
            initSignField();
        }
    }

    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof AbstractSignEditScreen screen) {
            try {
                // If the lookup fails again, signField.get throws a NullPointerException, and the
                // catch below logs it.
                if (signField == null) initSignField();

                SignBlockEntity sign = (SignBlockEntity) signField.get(screen);
                if (sign != null) {
                    BlockPos pos = sign.getBlockPos();
                    // true selects the front face of the sign, and messages[0] is its top line.
                    SignText signText = sign.getText(true);
                    Component[] messages = signText.getMessages(true);

                    // The text is trimmed and lowercased before matching, so "[SHOP]" and "Sell
                    // 64" both match, and so does any word that contains a keyword, such as
                    // "buying".
                    String firstLine = messages[0].getString().trim().toLowerCase();
                    boolean isShop = firstLine.contains("shop") ||
                            firstLine.contains("buy") ||
                            firstLine.contains("sell");

                    if (isShop) {
                        // Send update to server
                        Minecraft.getInstance().execute(() -> {
                            // Only the block position travels in the packet, and sending is queued
                            // onto the client's main thread.
                            ClientPacketDistributor.sendToServer(new SignUpdatePacket(pos));
                        });
                        SarosMoneyMod.LOGGER.debug("Detected shop sign creation, sending to server");
                    }

                    // Force update sign display
                    sign.setChanged();
                    Level level = sign.getLevel();
                    if (level != null) {
                        // The same block state is passed as both old and new, so the block itself
                        // stays unchanged and only a refresh is requested.
                        level.sendBlockUpdated(
                                sign.getBlockPos(),
                                level.getBlockState(sign.getBlockPos()),
                                level.getBlockState(sign.getBlockPos()),
                                3
                        );
                    }

                    SarosMoneyMod.LOGGER.info("Sign updated at " + sign.getBlockPos());
                }
            } catch (Exception e) {
                SarosMoneyMod.LOGGER.error("Error processing sign edit screen closing:", e);
            }
        }
    }

    @SubscribeEvent
    public static void onSignClose(ScreenEvent.Closing event) {
        if (event.getScreen() instanceof AbstractSignEditScreen screen) {
            // This work is deferred onto the client thread, and the lambda captures the screen for
            // later use.
            Minecraft.getInstance().execute(() -> {
                try {
                    if (signField == null) initSignField();


                    // Unlike onScreenClose, this handler does not null-check the sign, so a null
                    // sign throws on the next call and ends up in the catch below.
                    SignBlockEntity sign = (SignBlockEntity) signField.get(screen);

                    // Force sync of rendered content
                    sign.setChanged();
                    Level level = sign.getLevel();
                    if (level != null) {
                        level.sendBlockUpdated(
                                sign.getBlockPos(),
                                level.getBlockState(sign.getBlockPos()),
                                level.getBlockState(sign.getBlockPos()),
                                3
                        );
                    }
                    SarosMoneyMod.LOGGER.info("Sign updated at " + sign.getBlockPos());
                } catch (Exception e) {
                    SarosMoneyMod.LOGGER.error("Sign update failed", e);
                }
            });
        }
    }
}

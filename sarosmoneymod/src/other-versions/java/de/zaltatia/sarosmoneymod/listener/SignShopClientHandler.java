/*
 * Tracks, on the client, which sign the sign editor is open for and tells the server once that
 * editor closes. Each end-of-tick pass first checks whether a tracked editor has gone away; if so,
 * it sends a SignUpdatePacket with the stored position from a background thread after 500 ms, then
 * clears the tracked state. It then reads the sign from any newly opened editor through
 * reflection. The two static fields carry this state between ticks.
 */
package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.network.NetworkHandler;
import de.zaltatia.sarosmoneymod.network.SignUpdatePacket;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.EditSignScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "saros__money_mod", value = Dist.CLIENT)
public class SignShopClientHandler {

    /**
     * Reflective handle to the editor's declared "sign" field. If the lookup fails it stays null,
     * so the read below throws and is logged on every tick while an editor is open.
     */
    private static Field signField;
    private static EditSignScreen lastSignScreen = null;
    private static BlockPos lastSignPos = null;

    static {
        try {
            signField = EditSignScreen.class.getDeclaredField("sign");
            signField.setAccessible(true);
        } catch (Exception e) {
            SarosMoneyModMod.LOGGER.error("Reflection error:", e);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handling only the END phase makes this run once per tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft minecraft = Minecraft.func_71410_x();
        Screen currentScreen = minecraft.field_71462_r;

        if (lastSignScreen != null && !(currentScreen instanceof EditSignScreen)) {
            // The local copy keeps the position for the thread after the fields are reset below.
            BlockPos signPos = lastSignPos;
            if (signPos != null) {
                // The sign editor was closed; notify the server after a short delay
                new Thread(() -> {
                    try {
                        // Sleeping on a separate thread keeps the client tick from stalling during
                        // the delay.
                        Thread.sleep(500);
                        NetworkHandler.INSTANCE.sendToServer(new SignUpdatePacket(signPos));
                    } catch (Exception e) {
                        SarosMoneyModMod.LOGGER.error("Sign update failed:", e);
                    }
                }).start();
            }
            // Clearing both fields ensures that each close sends only one packet.
            lastSignScreen = null;
            lastSignPos = null;
        }

        if (currentScreen instanceof EditSignScreen) {
            EditSignScreen signScreen = (EditSignScreen) currentScreen;
            // Reflection runs once per editor instance, and later ticks on the same screen skip
            // it.
            if (signScreen != lastSignScreen) {
                try {
                    SignTileEntity sign = (SignTileEntity) signField.get(signScreen);
                    lastSignPos = sign.func_174877_v();
                    // The screen is recorded only after the position has been read, so a failed
                    // read is retried on the next tick.
                    lastSignScreen = signScreen;
                } catch (Exception e) {
                    SarosMoneyModMod.LOGGER.error("Failed to update sign reference:", e);
                }
            }
        }
    }
}

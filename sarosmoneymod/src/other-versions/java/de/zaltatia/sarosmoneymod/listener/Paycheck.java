/*
 * Pays every online player a configured amount at most once per 30 minutes of wall-clock time,
 * checked at the end of each server tick. The tick handler checks the enabled flag and elapsed
 * time, updates a shared static timestamp, then credits each player and messages them.
 */
package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.Config;
import de.zaltatia.sarosmoneymod.data.BalanceManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Paycheck implements ModInitializer {

    /**
     * Starts at 0, so the first tick with paychecks enabled pays at once.
     */
    private static long lastPaycheckTime = 0;
    /**
     * 30 minutes is 1,800,000 milliseconds.
     */
    private static final long PAYCHECK_INTERVAL = TimeUnit.MINUTES.toMillis(30);

    @Override
    public void onInitialize() {
        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
    }

    private void onServerTick(MinecraftServer server) {
        // Prüfen, ob Paychecks aktiviert sind
        long currentTime = System.currentTimeMillis();
        if (!Config.PAYCHECK_ENABLED || (currentTime - lastPaycheckTime < PAYCHECK_INTERVAL)) {
            return;
        }

        // Set before paying; paid at t, the next payout comes at t + 1,800,000 ms or later.
        lastPaycheckTime = currentTime;
        payPlayers(server);
    }

    private void payPlayers(MinecraftServer server) {
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        for (ServerPlayer player : players) {
            String playerUUID = player.getUUID().toString();
            int paycheckAmount = Config.PAYCHECK_AMOUNT;
            double currentBalance = BalanceManager.getBalance(playerUUID);
            // Adds to the current balance; for example, 100 plus 50 gives 150.
            BalanceManager.setBalance(playerUUID, currentBalance + paycheckAmount);

            player.sendSystemMessage(Component.translatable(
                    "message.sarosmoneymod.paycheck", paycheckAmount));
        }
    }
}

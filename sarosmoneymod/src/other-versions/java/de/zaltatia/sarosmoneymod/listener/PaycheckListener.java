/*
 * Credits each player in the server's list with a fixed amount every thirty minutes of wall-clock
 * time while paychecks are enabled. A server tick hook compares elapsed time against a static
 * timestamp, then payPlayers reads each balance from BalanceManager, writes it back raised by
 * Config.PAYCHECK_AMOUNT and sends a translated message with the amount.
 */
package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.Config;
import de.zaltatia.sarosmoneymod.data.BalanceManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PaycheckListener implements ModInitializer {
    /**
     * Starting at zero makes the first tick pay at once, since the current time minus zero exceeds
     * the interval.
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
        long currentTime = System.currentTimeMillis();

        if (Config.PAYCHECK_ENABLED && currentTime - lastPaycheckTime >= PAYCHECK_INTERVAL) {
            // Stamped before paying, so the next payout waits a full interval from this tick.
            lastPaycheckTime = currentTime;
            payPlayers(server);
        }
    }

    private void payPlayers(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();

        for (class_3222 player : players) {
            String playerUUID = player.method_5667().toString();
            int paycheckAmount = Config.PAYCHECK_AMOUNT;
            int previousBalance = BalanceManager.getBalance(playerUUID);
            BalanceManager.setBalance(playerUUID, previousBalance + paycheckAmount);
            player.method_43496(class_2561.method_43469("message.sarosmoneymod.paycheck", paycheckAmount));
        }
    }
}

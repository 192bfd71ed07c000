/*
 * Pays every online player the configured amount on a fixed wall-clock interval. The timing is
 * checked at the end of each server tick, and a shared static timestamp decides when the next
 * payout is due. When the interval has passed, the timestamp is reset and each connected player is
 * credited and sent a chat message.
 */
package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.Config;
import de.zaltatia.sarosmoneymod.data.BalanceManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber
public class Paycheck {
     /**
      * Because this starts at 0, the first tick with paychecks enabled always pays out at once,
      * since the elapsed time is the full epoch time.
      */
     private static long lastPaycheckTime = 0;
     /**
      * 30 minutes equals 1,800,000 milliseconds, and it is measured in real time rather than in
      * game ticks.
      */
     private static final long PAYCHECK_INTERVAL = TimeUnit.MINUTES.toMillis(30);

     @SubscribeEvent
     public static void onServerTick(ServerTickEvent.Post event) {
         MinecraftServer server = event.getServer();
         long currentTime = System.currentTimeMillis();

         if (Config.PAYCHECK_ENABLED.get() && (currentTime - lastPaycheckTime >= PAYCHECK_INTERVAL)) {
             // Resetting the timestamp before paying means the next payout is measured from the
             // moment this one began.
             lastPaycheckTime = currentTime;
             payPlayers(server);
         }
     }

    private static void payPlayers(MinecraftServer server) {
        // Only players connected at this tick are paid, so anyone offline misses the whole
        // interval.
        List<ServerPlayer> players = server.getPlayerList().getPlayers();

        for (ServerPlayer player : players) {
            String playerUUID = player.getUUID().toString();

            int paycheckAmount = Config.PAYCHECK_AMOUNT.get();

            BalanceManager.addMoneyToPlayer(server, playerUUID,paycheckAmount);

            player.sendSystemMessage(Component.translatable(
                    "message.sarosmoneymod.paycheck",
                    paycheckAmount));
        }
    }
}

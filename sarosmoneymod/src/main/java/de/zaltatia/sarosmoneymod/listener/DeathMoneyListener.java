/*
 * On any living entity's death, only server players are handled. The configured loss is taken from
 * the player's balance, the balance is clamped at zero and written back, and the player is then
 * told the loss and the new balance.
 */
package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.Config;
import de.zaltatia.sarosmoneymod.data.BalanceManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber
public class DeathMoneyListener {

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Prüfen ob Spieler
        if (event.getEntity() instanceof ServerPlayer player) {
            int deathMoneyLoss = Config.MONEY_LOSS_ON_DEATH.get();
            // A configured loss of zero turns the feature off entirely, including the chat
            // message.
            if (deathMoneyLoss == 0) return;
            String playerUUID = player.getUUID().toString();
            double balance = BalanceManager.getBalance(playerUUID);
            // For example, a balance of 30 and a loss of 50 gives max(-20, 0) = 0, yet the message
            // still reports 50 as the loss.
            double newBalance = Math.max(balance - deathMoneyLoss, 0); // Nie negativ

            BalanceManager.setBalance(playerUUID, newBalance);

            // Info an Spieler
            player.sendSystemMessage(
                    Component.translatable(
                            "message.death_money_loss",
                            deathMoneyLoss,
                            newBalance
                    )
            );
        }
    }
}

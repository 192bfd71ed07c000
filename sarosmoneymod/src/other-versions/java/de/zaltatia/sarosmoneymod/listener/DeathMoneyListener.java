package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.Config;
import de.zaltatia.sarosmoneymod.data.BalanceManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class DeathMoneyListener implements ModInitializer {

    @Override
    public void onInitialize() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (entity instanceof ServerPlayer player) {
                // Get money loss amount from config
                int deathMoneyLoss = Config.MONEY_LOSS_ON_DEATH;

                // Don't process if money loss is disabled (set to 0)
                if (deathMoneyLoss == 0) {
                    return;
                }

                // Get player's current balance
                String playerUUID = player.getUUID().toString();
                double balance = BalanceManager.getBalance(playerUUID);

                // Calculate new balance, ensuring it doesn't go below 0
                double newBalance = Math.max(balance - deathMoneyLoss, 0);

                // Update player's balance
                BalanceManager.setBalance(playerUUID, newBalance);

                // Send message to player
                player.sendSystemMessage(Component.translatable(
                        "message.death_money_loss",
                        deathMoneyLoss,
                        newBalance));
            }
        });
    }
}

/*
 * On each player join, runs the old-data migration and then gives a player with no stored balance
 * the configured starting money.
 */
package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.Config;
import de.zaltatia.sarosmoneymod.data.BalanceData;
import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.data.BalanceMigrator;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.level.ServerPlayer;

public class BalanceJoin implements ModInitializer {

    @Override
    public void onInitialize() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.player;

            // Runs on every join, before the balance lookup below, so the check sees whatever
            // state migration leaves.
            BalanceMigrator.migrateOldData(server);

            String playerUUID = player.getUUID().toString();
            // Only a player without a stored balance is new; a balance spent down to 0 stays 0
            if (!BalanceData.get(server).containsBalance(playerUUID)) {
                // Keyed by UUID string, so the balance survives a player name change.
                BalanceManager.setBalance(playerUUID, Config.START_MONEY);
            }
        });
    }
}

/*
 * Keeps player balances as doubles keyed by UUID string, stored in the server's BalanceData. Each
 * read or write looks up the running server through ServerLifecycleHooks, so these static helpers
 * can be called without passing a server around. The player-based helpers and addMoneyToPlayer are
 * built on getBalance and setBalance.
 */
package de.zaltatia.sarosmoneymod.data;

import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class BalanceManager {

    /**
     * Reads the balance, then writes back the sum, so a negative amount lowers it: 10.0 with -2.5
     * becomes 7.5.
     */
    public static void addMoneyToPlayer(MinecraftServer server, String playerUUID, double amount) {
        double currentBalance = getBalance(playerUUID);
        setBalance(playerUUID, currentBalance + amount);
    }

    /**
     * Hands back BalanceData's own map as getBalances returns it.
     */
    public static Map<String, Double> loadBalances(MinecraftServer server) {
        BalanceData balanceData = BalanceData.get(server);
        return balanceData.getBalances();
    }

    // Helper method to get balance for a player
    public static double getPlayerBalance(ServerPlayer player) {
        return getBalance(player.getUUID().toString());
    }

    // Helper method to update a player's balance
    public static void updatePlayerBalance(ServerPlayer player, double newBalance) {
        setBalance(player.getUUID().toString(), newBalance);
    }

    public static double getBalance(String playerUUID) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server the balance reads as 0.0 instead of failing.
        if (server == null) {
            return 0.0;
        }

        BalanceData data = BalanceData.get(server);
        return data.getBalance(playerUUID);
    }

    public static void setBalance(String playerUUID, double balance) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no running server the write is dropped without any error.
        if (server == null) {
            return;
        }

        BalanceData data = BalanceData.get(server);
        data.setBalance(playerUUID, balance);
    }
}

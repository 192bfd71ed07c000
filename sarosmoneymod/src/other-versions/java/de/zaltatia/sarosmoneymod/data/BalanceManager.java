/*
 * Gives static access to balances through the server stored by setCurrentServer, reading and
 * writing BalanceData. Until a server is set, getBalance returns 0.0 and setBalance drops the
 * write without any error.
 */
package de.zaltatia.sarosmoneymod.data;

import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class BalanceManager {

    private static MinecraftServer currentServer;

    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }

    /**
     * The balance is read from and written to the data of currentServer; the server argument is
     * not read.
     */
    public static void addMoneyToPlayer(MinecraftServer server, String playerUUID, double amount) {
        double current = getBalance(playerUUID);
        setBalance(playerUUID, current + amount);
    }

    /**
     * Unlike the other methods, this one uses the server passed in. It returns a copy, or an empty
     * immutable map when the server is null.
     */
    public static Map<String, Double> loadBalances(MinecraftServer server) {
        if (server == null) {
            return Map.of();
        }
        BalanceData data = BalanceData.get(server);
        return data.getBalances();
    }

    public static double getPlayerBalance(ServerPlayer player) {
        return getBalance(player.getUUID().toString());
    }

    public static void updatePlayerBalance(ServerPlayer player, double newBalance) {
        setBalance(player.getUUID().toString(), newBalance);
    }

    public static double getBalance(String playerUUID) {
        MinecraftServer server = currentServer;
        if (server == null) {
            return 0.0;
        }
        BalanceData data = BalanceData.get(server);
        return data.getBalance(playerUUID);
    }

    public static void setBalance(String playerUUID, double balance) {
        MinecraftServer server = currentServer;
        if (server == null) {
            return;
        }
        BalanceData data = BalanceData.get(server);
        data.setBalance(playerUUID, balance);
    }
}

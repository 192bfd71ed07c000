package de.zaltatia.sarosmoneymod.util;

import de.zaltatia.sarosmoneymod.Config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Legacy balance manager.
 * @deprecated Use {@link de.zaltatia.sarosmoneymod.data.BalanceManager} instead.
 */
@Deprecated
public class LegacyBalanceManager {
    /**
     * Keys are UUID strings; ConcurrentHashMap rejects null keys, so a null UUID throws instead of
     * returning a default.
     */
    private static final Map<String, Integer> playerBalances = new ConcurrentHashMap<>();
    @SuppressWarnings("unused")
    private static final String DATA_DIR = "saros_money_mod";
    @SuppressWarnings("unused")
    private static final String BALANCES_FILE = "balances.dat";

    /**
     * Gets the balance for a player.
     * @param playerUUID The UUID of the player
     * @return The player's balance, or the configured start money if none is stored
     */
    public static int getBalance(String playerUUID) {
        // Missing entries read the current start money without being stored.
        return playerBalances.getOrDefault(playerUUID, Config.START_MONEY.get());
    }
}

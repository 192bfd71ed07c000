/*
 * Opens wallets on one shared server and checks that coins put into a wallet stay with that wallet
 * stack rather than with the player, and that a wallet cannot go inside a wallet.
 */
package de.zaltatia.sarosmoneymod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Wallets keep their contents in the wallet stack. */
class WalletTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(dir);
        game.start();
    }

    @Test
    void contentsStayWithTheWalletStack() {
        String out = game.run("join Ann", "hold Ann wallet_black", "give Ann euro_5 4", "give Ann wallet_black", "useitem Ann", "screen Ann");
        assertTrue(out.contains("[Ann screen] Wallet"), out);
        out = game.run("put Ann 0 euro_5 3", "close Ann", "useitem Ann", "screen Ann", "close Ann");
        assertTrue(out.contains("slot 0: 5 Euro x3"), out);
        // With the main hand empty and the yellow wallet in the off hand, use opens that wallet,
        // which lacks the black wallet's three coins.
        out = game.run("hold Ann wallet_yellow off", "hold Ann air", "useitem Ann", "screen Ann");
        assertFalse(out.contains("slot 0: 5 Euro x3"), out);
        out = game.run("put Ann 4 euro_5 1", "close Ann", "useitem Ann", "screen Ann", "close Ann");
        assertTrue(out.contains("slot 4: 5 Euro x1"), out);
        assertFalse(out.contains("slot 0: 5 Euro"), out);
    }

    @Test
    void walletCannotGoIntoAWallet() {
        // Slot 0 of the open wallet refuses the green wallet, and the slot stays without it.
        String out = game.run("join Bo", "hold Bo wallet", "give Bo wallet_green", "useitem Bo", "put Bo 0 wallet_green 1", "screen Bo");
        assertTrue(out.contains("[Bo] Slot 0 does not take 1 Green Wallet"), out);
        assertFalse(out.contains("slot 0: Green Wallet"), out);
    }
}

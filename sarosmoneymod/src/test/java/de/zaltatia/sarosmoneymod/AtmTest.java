/*
 * Drives one shared game through text commands and checks its printed output for the ATM's screen,
 * messages, balances and inventories. The game starts once for the whole class and keeps its world
 * and players across tests, so each test joins its own player and places its ATM at its own x
 * coordinate.
 */
package de.zaltatia.sarosmoneymod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ATM: deposit and withdraw through the screen's buttons and the button payload. */
class AtmTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(dir);
        game.start();
    }

    @Test
    void depositAndWithdrawThroughTheScreen() {
        // Every newly joined player starts at 100.00, so the first screen shows that balance with
        // both buttons and an empty amount box.
        String out = game.run("join Ann", "place Ann atm 0 64 2", "use Ann 0 64 2", "screen Ann");
        assertTrue(out.contains("[Ann screen]   text Balance: 100.00"), out);
        assertTrue(out.contains("button [Pay out]") && out.contains("button [Deposit]") && out.contains("box []"), out);
        // Three euro_5 notes in slot 0 deposit 3 × 5 = 15.00, giving 100 + 15 = 115.00, and the
        // slot is emptied.
        out = game.run("give Ann euro_5 3", "put Ann 0 euro_5 3", "press Ann Deposit", "screen Ann");
        assertTrue(out.contains("[Ann] Previous balance: 100.00"), out);
        assertTrue(out.contains("[Ann] Deposited: 15.00"), out);
        assertTrue(out.contains("[Ann] New balance: 115.00"), out);
        assertTrue(out.contains("text Balance: 115.00"), out);
        assertFalse(out.contains("slot 0:"), out);
        // A payout of 37 leaves 115 − 37 = 78.00 and is handed out as one each of 20, 10, 5 and 2,
        // so no euro_1 note appears.
        out = game.run("type Ann 37", "press Ann Pay out", "screen Ann", "inv Ann");
        assertTrue(out.contains("text Balance: 78.00"), out);
        for (String note : new String[] {"(saros__money_mod:euro_20)", "(saros__money_mod:euro_10)", "(saros__money_mod:euro_5)", "(saros__money_mod:euro_2)"}) {
            assertTrue(out.contains("x1 " + note), out);
        }
        assertFalse(out.contains("euro_1)"), out);
    }

    @Test
    void withdrawRefusalsChangeNothing() {
        // Each refusal is tried in turn: a non-number, zero, 101 (above the 100.00 balance) and,
        // after the stone fills the inventory, 5 with no room left for notes.
        String out = game.run("join Bo", "place Bo atm_3 3 64 2", "use Bo 3 64 2", "type Bo ten", "press Bo Pay out",
                "type Bo 0", "press Bo Pay out", "type Bo 101", "press Bo Pay out",
                "give Bo stone 2304", "type Bo 5", "press Bo Pay out", "screen Bo");
        assertTrue(out.contains("[Bo] Please enter a valid whole number."), out);
        assertTrue(out.contains("[Bo] Please enter a number greater than 0."), out);
        assertTrue(out.contains("[Bo] Your balance is too low."), out);
        assertTrue(out.contains("[Bo] Not enough space in your inventory."), out);
        // None of the four refusals touched the balance.
        assertTrue(out.contains("text Balance: 100.00"), out);
    }

    @Test
    void otherItemsAreNotDepositedAndComeBackOnClose() {
        // Diamonds put into the ATM's slot are not counted as money; closing the screen returns
        // them to the player's slot 0, and the balance stays at 100.00.
        String out = game.run("join Cy", "give Cy diamond 2", "place Cy atm 6 64 2", "use Cy 6 64 2", "put Cy 0 diamond 2",
                "press Cy Deposit", "screen Cy", "close Cy", "inv Cy", "Cy: /money");
        assertFalse(out.contains("Deposited"), out);
        assertTrue(out.contains("slot 0: Diamond x2"), out);
        assertTrue(out.contains("[Server] Cy slot 0: Diamond x2"), out);
        assertTrue(out.contains("[Cy] Your balance: 100.00 €"), out);
    }

    @Test
    void placedAtm2MovesUpOrDropsWithoutRoom() {
        // An atm_2 placed at y 64 ends up at y 65 and leaves air below it; at x 12, stone already
        // at y 65 leaves no room, so the block is dropped as an item instead.
        String out = game.run("join Di", "place Di atm_2 9 64 2", "look 9 64 2", "look 9 65 2", "use Di 9 65 2", "screen Di",
                "close Di", "place Di stone 12 65 2", "place Di atm_2 12 64 2", "look 12 64 2", "entities");
        assertTrue(out.contains("9 64 2: minecraft:air"), out);
        assertTrue(out.contains("9 65 2: saros__money_mod:atm_2"), out);
        assertTrue(out.contains("text Balance: 100.00"), out);
        assertTrue(out.contains("12 64 2: minecraft:air"), out);
        assertTrue(out.contains("item at 12 64 2 holding ATM 2 x1"), out);
    }
}

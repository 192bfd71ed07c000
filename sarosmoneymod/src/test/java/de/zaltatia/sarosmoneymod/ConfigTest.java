/*
 * Starts one shared server in a temporary folder after writing a mod config that sets startMoney
 * to 250, then checks that a joining player's /money shows 250.00 € and that a kill leaves that
 * balance unchanged with no loss message, the config naming no moneyLossOnDeath.
 */
package de.zaltatia.sarosmoneymod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Config: an edited value takes effect; death loss with moneyLossOnDeath left at 0. */
class ConfigTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws IOException {
        Game.writeConfig(dir, "# edited\nstartMoney = 250\n");
        game = new Game(dir);
        game.start();
    }

    @Test
    void editedStartMoneyIsUsed() {
        assertTrue(game.run("join Ida", "Ida: /money").contains("[Ida] Your balance: 250.00 €"));
    }

    @Test
    void noDeathLossWhenItIsZero() {
        String out = game.run("join Zoe", "kill Zoe", "Zoe: /money");
        assertFalse(out.contains("lost"), out);
        assertTrue(out.contains("[Zoe] Your balance: 250.00 €"), out);
    }
}

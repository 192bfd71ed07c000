/*
 * Starts the game with a config whose start money is out of range and whose villager trades are
 * off, then checks the resulting balance and banker behaviour.
 */
package de.zaltatia.sarosmoneymod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Config: out-of-range values fall back to their default; the banker with villager trades turned off. */
class ConfigFallbackTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws IOException {
        // The config has to be written before the game starts.
        Game.writeConfig(dir, "startMoney = -5\nvillagerTradesEnabled = false\n");
        game = new Game(dir);
        game.start();
    }

    @Test
    void outOfRangeStartMoneyFallsBackToTheDefault() {
        // The -5 is rejected, so a new player gets the default 100.00.
        assertTrue(game.run("join Ida", "Ida: /money").contains("[Ida] Your balance: 100.00 €"));
    }

    @Test
    void disabledTradesStopBeforeTrading() {
        String out = game.run("join Ben", "place Ben banker 5 64 5", "villager 6 64 5", "tick", "entities");
        // Pulls the villager's entity id out of its line in the entity list, keeping the digits
        // before the colon.
        String id = out.lines().filter(l -> l.contains("villager at 6 64 5")).findFirst().orElseThrow().replaceAll("\\D*(\\d+):.*", "$1");
        out = game.run("interact Ben " + id);
        // The interaction is logged, but trading never opens.
        assertTrue(out.contains("Player interacted with banker villager"), out);
        assertFalse(out.contains("trading should open"), out);
    }
}

/*
 * Runs one shared server through console lines and reads back the printed entities and scores:
 * armor-stand leaderboards that rank balances and follow them on a tick, scores kept in hundredths
 * of a euro, and villagers by a banker block taking the banker profession.
 */
package de.zaltatia.sarosmoneymod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Leaderboards, scoreboard sync, banker villager. */
class LeaderboardTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(dir);
        game.start();
    }

    @Test
    void leaderboardNamesTheTopBalancesAndFollowsThem() {
        // Bob is no operator, so his create is refused; operator Ann's top-2 board stacks Bob's
        // 300 over her start 100 one block lower and leaves Cy's 50 off.
        String out = game.run("join Ann", "join Bob", "join Cy", "/eco set Bob 300", "/eco set Cy 50", "Bob: /leaderboard create 1",
                "op Ann", "tp Ann 10 64 10", "Ann: /leaderboard create 2", "entities");
        assertTrue(out.contains("[Bob] Unknown command: leaderboard create 1"), out);
        assertTrue(out.contains("armor_stand at 10 64 10 named \"1. Bob: 300.00\""), out);
        assertTrue(out.contains("armor_stand at 10 63 10 named \"2. Ann: 100.00\""), out);
        assertFalse(out.contains("Cy: 50.00"), out);
        // After Cy's 500 and a tick the board reads Cy then Bob; a delete at 30 64 30, away from
        // the board, leaves it standing.
        out = game.run("/eco set Cy 500", "tick", "tp Ann 30 64 30", "Ann: /leaderboard delete", "entities");
        assertTrue(out.contains("named \"1. Cy: 500.00\"") && out.contains("named \"2. Bob: 300.00\""), out);
        assertFalse(out.contains("Ann: 100.00"), out);
        // One block from the board the delete removes every armor stand.
        out = game.run("tp Ann 11 64 10", "Ann: /leaderboard delete", "entities");
        assertFalse(out.contains("armor_stand"), out);
    }

    @Test
    void scoresShowBalanceAndCarriedCoins() {
        String out = game.run("join Dee", "leave Dee", "join Dee", "scores Dee");
        assertTrue(out.contains("saro_balance_total = 10000") && out.contains("saro_coin_value_total = 0"), out);
        // 3 × 5 € + 2 × 0.50 € = 16 € shows as 1600, and the 12 € balance as 1200.
        out = game.run("give Dee euro_5 3", "give Dee cent_50 2", "/eco set Dee 12", "tick 20", "scores Dee");
        assertTrue(out.contains("saro_balance_total = 1200"), out);
        assertTrue(out.contains("saro_coin_value_total = 1600"), out);
        assertTrue(out.contains("saro_coin_euro_5_count = 3") && out.contains("saro_coin_cent_50_count = 2"), out);
    }

    @Test
    void villagerByABankerBlockBecomesABanker() {
        String out = game.run("join Eve", "place Eve banker 50 64 50", "villager 51 64 50", "villager 70 64 70", "tick", "entities");
        assertTrue(out.contains("villager at 51 64 50 profession saros__money_mod:banker"), out);
        assertTrue(out.contains("villager at 70 64 70 profession minecraft:none"), out);
        // Takes the digits before the first colon, so a line like '[Server] 7: villager at ...'
        // gives 7.
        String id = out.lines().filter(l -> l.contains("villager at 51 64 50")).findFirst().orElseThrow().replaceAll("\\D*(\\d+):.*", "$1");
        out = game.run("interact Eve " + id);
        assertTrue(out.contains("Player interacted with banker villager"), out);
        assertTrue(out.contains("Player right-clicked on banker villager - trading should open"), out);
    }
}

/*
 * Shares one server, started with a config taking 30 € on death and paying a 50 € paycheck, and
 * with old per-player bank files already in the world folder. Each test joins fresh players, whose
 * balances start at 100, and matches the printed replies. The last two tests stop that server and
 * start new ones, so they are ordered to run after the rest.
 */
package de.zaltatia.sarosmoneymod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** /money, /pay, /eco, death loss, paycheck, old bank files, restart. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MoneyTest {
    @TempDir
    static Path dir;
    static Game game;

    /**
     * Name-based UUID of "OfflinePlayer:" plus the name; the same name always gives the same id,
     * so files named with it before start line up with the player who joins later.
     */
    static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    @BeforeAll
    static void start() throws IOException {
        Game.writeConfig(dir, "moneyLossOnDeath = 30\npaycheckEnabled = true\npaycheckAmount = 50\n");
        Path bank = Files.createDirectories(dir.resolve("world/bank-account"));
        Files.writeString(bank.resolve(uuid("Carol") + ".bank"), "12.5");
        Files.writeString(bank.resolve(uuid("Dave") + ".bank"), "40");
        // Its content is no number, and the migration test expects this file to stay on disk.
        Files.writeString(bank.resolve("broken.bank"), "twelve");
        game = new Game(dir);
        game.start();
    }

    @Test
    void moneyShowsStartMoneyAndRefusesTheConsole() {
        String out = game.run("join Ann", "Ann: /money", "/money");
        assertTrue(out.contains("[Ann] Your balance: 100.00 €"), out);
        assertTrue(out.contains("[Server] Only players can use this command."), out);
    }

    @Test
    void payMovesMoneyBetweenPlayers() {
        String out = game.run("join Pia", "join Paul", "Pia: /pay Paul 12.5", "Pia: /money", "Paul: /money");
        assertTrue(out.contains("[Pia] You paid 12.50 € to Paul."), out);
        assertTrue(out.contains("[Paul] You received 12.50 € from Pia."), out);
        assertTrue(out.contains("[Pia] Your balance: 87.50 €"), out);
        assertTrue(out.contains("[Paul] Your balance: 112.50 €"), out);
    }

    @Test
    void payRefusalsChangeNothing() {
        // Four refusals: 100.01 exceeds Rob's 100, Nobody is not online, 0 fails the 0.01 minimum
        // while the argument is parsed, and the console is no player; both balances stay at 100.
        String out = game.run("join Rob", "join Rita", "Rob: /pay Rita 100.01", "Rob: /pay Nobody 1", "Rob: /pay Rita 0",
                "/pay Rita 1", "Rob: /money", "Rita: /money");
        assertTrue(out.contains("[Rob] You don't have enough money."), out);
        assertTrue(out.contains("[Rob] Player not found."), out);
        assertTrue(out.contains("[Rob] Double must not be less than 0.01, found 0.0"), out);
        assertTrue(out.contains("[Server] Only players can send money."), out);
        assertTrue(out.contains("[Rob] Your balance: 100.00 €") && out.contains("[Rita] Your balance: 100.00 €"), out);
    }

    @Test
    void ecoChangesBalancesForOperatorsOnly() {
        // Eve pays 2.5 and has 97.5; +10 gives 107.5 and -30 gives 77.5. Her own set is refused as
        // incomplete rather than unknown, so the eco command is open to her but not its set
        // branch, and her get still shows 7.
        String out = game.run("join Eve", "join Eli", "Eve: /pay Eli 2.5", "/eco add Eve 10", "/eco take Eve 30", "/eco get Eve",
                "/eco set Eve 7", "/eco get Nobody", "Eve: /eco set Eve 1000", "Eve: /eco get Eve");
        assertTrue(out.contains("[Server] Added 10 € to Eve. New balance: 107.5 €"), out);
        assertTrue(out.contains("[Server] Took 30 € from Eve. New balance: 77.5 €"), out);
        assertTrue(out.contains("[Server] Eve has 77.5 €."), out);
        assertTrue(out.contains("[Server] Set the balance of Eve to 7 €."), out);
        assertTrue(out.contains("[Server] Player not found."), out);
        assertTrue(out.contains("[Eve] Incomplete or unknown command: eco set Eve 1000"), out);
        assertTrue(out.contains("[Eve] Eve has 7.0 €."), out);
    }

    @Test
    void deathCostsMoneyButNeverBelowZero() {
        // 100 - 30 = 70; from 20 the balance stops at zero, though the message still names 30.
        String out = game.run("join Dan", "kill Dan", "/eco set Dan 20", "kill Dan", "Dan: /money");
        assertTrue(out.contains("[Dan] You lost 30 € on death. New balance: 70.0 €"), out);
        assertTrue(out.contains("[Dan] You lost 30 € on death. New balance: 0.0 €"), out);
        assertTrue(out.contains("[Dan] Your balance: 0.00 €"), out);
    }

    @Test
    void paycheckPaysOnlinePlayersNotAgainSoon() {
        // Over one tick and then five more the paycheck is paid once, so 100 + 50 = 150.
        String out = game.run("join Pat", "tick", "tick 5", "Pat: /money");
        assertTrue(out.contains("[Pat] You received your paycheck of 50 €."), out);
        assertTrue(out.indexOf("[Pat] You received your paycheck") == out.lastIndexOf("[Pat] You received your paycheck"), out);
        assertTrue(out.contains("[Pat] Your balance: 150.00 €"), out);
    }

    @Test
    @Order(Integer.MAX_VALUE - 1)
    void oldBankFilesBecomeBalancesAndGo() throws IOException {
        // Carol's 12.5 and Dave's 40 come from the old files; Carol's file is gone afterwards
        // while the unparsable one stays.
        String out = game.run("join Carol", "join Dave", "Carol: /money", "Dave: /money", "stop");
        assertTrue(out.contains("[Carol] Your balance: 12.50 €"), out);
        assertTrue(out.contains("[Dave] Your balance: 40.00 €"), out);
        assertFalse(Files.exists(dir.resolve("world/bank-account/" + uuid("Carol") + ".bank")));
        assertTrue(Files.exists(dir.resolve("world/bank-account/broken.bank")));
        Path second = dir.resolve("second");
        Files.writeString(Files.createDirectories(second.resolve("world/bank-account")).resolve(uuid("Erin") + ".bank"), "7");
        Game other = new Game(second);
        other.start();
        out = other.run("join Erin", "Erin: /money", "stop");
        assertTrue(out.contains("[Erin] Your balance: 7.00 €"), out);
        game = new Game(dir);
        game.start();
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void balancesSurviveARestart() {
        game.run("join Max", "/eco set Max 321", "stop");
        game = new Game(dir);
        game.start();
        String out = game.run("join Max", "Max: /money");
        assertTrue(out.contains("[Max] Your balance: 321.00 €"), out);
    }
}

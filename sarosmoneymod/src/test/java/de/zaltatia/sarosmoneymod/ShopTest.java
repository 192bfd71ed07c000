/*
 * Runs one shared server where Alice and Bob join once; each shop is a chest with a sign in front,
 * built and written through console commands, and each test keeps to its own x range so shops stay
 * apart. The tests read back sign formatting, the owner, the money and items traded, each refusal
 * and who may open or break a shop.
 */
package de.zaltatia.sarosmoneymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zaltatia.sarosmoneymod.data.SignAttachmentType;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.SignBlockEntity;

/** Shop sign set-up, trading, protection. */
class ShopTest {
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() {
        game = new Game(dir);
        game.start();
        game.run("join Alice", "join Bob");
    }

    /** A chest at x 64 0 holding the items, and Alice's wall sign in front of it with the lines. */
    static String shop(int x, String fill, String lines) {
        // Sign lines are separated by '|', and an empty fill sends an empty line in place of the
        // fill command.
        return game.run("place Alice chest " + x + " 64 0", fill.isEmpty() ? "" : "fill " + x + " 64 0 " + fill,
                "place Alice oak_wall_sign " + x + " 64 -1 north", "sign Alice " + x + " 64 -1 " + lines, "look " + x + " 64 -1");
    }

    @Test
    void signSetUpFormatsTheShop() {
        String out = shop(0, "diamond 5", "[buy]||x|2.5");
        assertTrue(out.contains("line 1: [BUY] (blue, bold)") && out.contains("line 3: Diamond (bold)")
                && out.contains("line 4: $2.50 (blue, bold)"), out);
        assertTrue(shop(2, "diamond 1", "[sell]||x|1,5").contains("line 1: [SELL] (gold, bold)"));
        out = shop(4, "", "[shop]|buy|x|free");
        assertTrue(out.contains("line 1: [SHOP] (dark_green, bold)") && out.contains("line 3: !NO ITEM! (red)")
                && out.contains("line 4: Invalid Price (red)"), out);
        SignBlockEntity sign = (SignBlockEntity) game.console().server().overworld().getBlockEntity(new BlockPos(0, 64, -1));
        ServerPlayer alice = game.console().server().getPlayerList().getPlayerByName("Alice");
        assertEquals(alice.getUUID(), SignAttachmentType.getData(sign).getOwnerUUID());
        // A standing sign with chests at 40 64 0 and 39 64 1 still names the diamond from the
        // first.
        out = game.run("place Alice chest 40 64 0", "fill 40 64 0 diamond 1", "place Alice chest 39 64 1", "fill 39 64 1 bread 1",
                "place Alice oak_sign 40 64 1 15", "sign Alice 40 64 1 [buy]||x|1", "look 40 64 1");
        assertTrue(out.contains("line 3: Diamond (bold)"), out);
    }

    @Test
    void buyAndSellMoveOneItemAndTheMoney() {
        shop(10, "diamond 3", "[buy]||x|2.5");
        shop(12, "emerald 1", "[sell]||x|4");
        shop(14, "euro_10 3", "[buy]||x|9");
        // From 100 each: Bob buys for 2.5 (Alice 102.5), sells for 4 (Alice 98.5) and buys a 10
        // Euro coin for 9 (Alice 107.5, Bob 92.5); the shop chests end at 2 diamonds and 2
        // emeralds.
        String out = game.run("/eco set Alice 100", "/eco set Bob 100", "use Bob 10 64 -1", "give Bob emerald 2", "use Bob 12 64 -1",
                "use Bob 14 64 -1", "Alice: /money", "Bob: /money", "look 10 64 0", "look 12 64 0", "inv Bob");
        assertTrue(out.contains("[Bob] You bought Diamond for 2.50 €."), out);
        assertTrue(out.contains("[Alice] Bob bought Diamond from your shop for 2.50 €."), out);
        assertTrue(out.contains("[Bob] You sold Emerald for 4.00 €."), out);
        assertTrue(out.contains("[Alice] Bob sold Emerald to your shop for 4.00 €."), out);
        assertTrue(out.contains("[Bob] You bought 10 Euro for 9.00 €."), out);
        assertTrue(out.contains("[Alice] Your balance: 107.50 €") && out.contains("[Bob] Your balance: 92.50 €"), out);
        assertTrue(out.contains("slot 0: Diamond x2") && out.contains("slot 0: Emerald x2"), out);
        assertTrue(out.contains("Bob slot 0: Diamond x1") && out.contains("Bob slot 1: Emerald x1"), out);
        // Alice selling to her own shop gets the sold message, yet her balance stays 107.50.
        out = game.run("give Alice emerald 1", "use Alice 12 64 -1", "Alice: /money");
        assertTrue(out.contains("[Alice] You sold Emerald for 4.00 €.") && out.contains("[Alice] Your balance: 107.50 €"), out);
    }

    @Test
    void refusedTradesMoveNothing() {
        shop(20, "diamond 1", "[buy]||x|50");
        shop(22, "diamond 64", "[sell]||x|1");
        // 64 diamonds plus 1664 stone, 26 stacks of 64, fill all 27 slots of a single chest.
        game.run("fill 22 64 0 stone 1664", "join Cid", "join Dee");
        // Cid cannot afford 50 with 10, buys the only diamond at 100, then finds it out of stock;
        // Dee has no diamond to sell; Cid's sale meets the full chest, and once Alice has 0 the
        // same sale reports her lack of money, so that check comes ahead of the space check.
        String out = game.run("/eco set Cid 10", "use Cid 20 64 -1", "/eco set Cid 100", "use Cid 20 64 -1", "use Cid 20 64 -1",
                "use Dee 22 64 -1", "use Cid 22 64 -1", "/eco set Alice 0", "use Cid 22 64 -1");
        assertTrue(out.contains("[Cid] You don't have enough money. Price: 50.00 €"), out);
        assertTrue(out.contains("[Cid] This item is out of stock."), out);
        assertTrue(out.contains("[Dee] You don't have this item in your inventory."), out);
        assertTrue(out.contains("[Cid] The shop's container is full."), out);
        assertTrue(out.contains("[Cid] The shop owner doesn't have enough money."), out);
        shop(24, "diamond 2", "[buy]||x|1");
        // 2304 stone fills Dee's 36 main slots and more stone the off hand, so the bought item has
        // no room and the price stays unpaid; once Alice breaks the chest the sign has no
        // container.
        out = game.run("give Dee stone 2304", "hold Dee stone off", "use Dee 24 64 -1", "Dee: /money", "break Alice 24 64 0", "use Cid 24 64 -1");
        assertTrue(out.contains("[Dee] Your inventory is full.") && out.contains("[Dee] Your balance: 100.00 €"), out);
        assertTrue(out.contains("[Cid] This shop sign is not attached to a container."), out);
    }

    @Test
    void onlyTheOwnerOrCreativeBreaksOrOpensTheShop() {
        shop(30, "diamond 1", "[buy]||x|1");
        // Alice using Bob's sign beside her chest gets the no-owner error; Bob can neither break
        // nor open Alice's chest or sign, and the other half of her double chest at 37 64 0 is
        // guarded too.
        String out = game.run("place Bob oak_wall_sign 29 64 0 west", "sign Bob 29 64 0 [buy]||x|1", "use Alice 29 64 0",
                "hold Bob stone", "break Bob 30 64 0", "break Bob 30 64 -1", "use Bob 30 64 0", "place Alice chest 36 64 0 left",
                "place Alice chest 37 64 0 right", "place Alice oak_wall_sign 36 64 -1 north", "break Bob 37 64 0", "use Bob 37 64 0");
        assertTrue(out.contains("[Alice] Shop Error: this shop has no owner"), out);
        assertTrue(out.contains("Bob could not break minecraft:chest at 37 64 0"), out);
        assertTrue(out.contains("[Bob] Only the shop owner can access this container."), out);
        assertTrue(out.contains("[Bob] Only the shop owner can break this sign."), out);
        assertTrue(out.contains("Bob could not break minecraft:chest") && out.contains("Bob could not break minecraft:oak_wall_sign"), out);
        assertTrue(!game.run("screen Bob").contains("[Bob screen] Chest"));
        // The owner can open her chest, and once Bob is in creative mode he can break her sign.
        out = game.run("use Alice 30 64 0", "screen Alice", "close Alice", "mode Bob creative", "break Bob 30 64 -1", "break Alice 30 64 0");
        assertTrue(out.contains("[Alice screen] Chest"), out);
        assertTrue(out.contains("Bob broke minecraft:oak_wall_sign") && out.contains("Alice broke minecraft:chest"), out);
    }
}

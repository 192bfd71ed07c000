/*
 * Starts one shared server, keeps its start log, and checks that loading the mod registered its
 * blocks, items, block entities, menus, villager parts, creative tab, data component, attachment
 * and two network payloads, logged its start and wrote a config file; a second test lists the
 * creative tab in order.
 */
package de.zaltatia.sarosmoneymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Mod loading, creative tab. */
class LoadTest {
    @TempDir
    static Path dir;
    static Game game;
    static String log;

    @BeforeAll
    static void start() {
        game = new Game(dir);
        log = game.start();
    }

    /**
     * Keeps only ids in the mod's namespace and returns their paths in the order entries() yields
     * them, which the List.of comparisons below depend on.
     */
    private static List<String> modEntries(Registry<?> registry) {
        return registry.entries().keySet().stream().filter(id -> id.getNamespace().equals(SarosMoneyMod.MODID))
                .map(Identifier::getPath).toList();
    }

    @Test
    void loadRegistersEverythingAndLogsTheStart() {
        assertEquals(List.of("atm", "atm_2", "atm_3", "banker"), modEntries(BuiltInRegistries.BLOCK));
        assertEquals(27, modEntries(BuiltInRegistries.ITEM).size());
        assertEquals(List.of("atm", "atm_2", "atm_3"), modEntries(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(List.of("atmgui", "wallet_gui"), modEntries(BuiltInRegistries.MENU));
        assertEquals(List.of("bank_block_poi"), modEntries(BuiltInRegistries.POINT_OF_INTEREST_TYPE));
        assertEquals(List.of("banker"), modEntries(BuiltInRegistries.VILLAGER_PROFESSION));
        assertEquals(List.of("saros_money_mod"), modEntries(BuiltInRegistries.CREATIVE_MODE_TAB));
        assertEquals(List.of("wallet_items"), modEntries(BuiltInRegistries.DATA_COMPONENT_TYPE));
        assertEquals(List.of("sign_shop_data"), modEntries(BuiltInRegistries.ATTACHMENT_TYPES));
        assertTrue(NetworkRegistry.payloads().containsKey(Identifier.parse("saros__money_mod:atmgui_button")));
        assertTrue(NetworkRegistry.payloads().containsKey(Identifier.parse("saros__money_mod:sign_update")));
        assertTrue(log.contains("Registered ModVillagers"), log);
        assertTrue(log.contains("Saros Money Mod hat erfolgreich gestartet."), log);
        // No config was written for this folder, so the file must come from the start itself.
        assertTrue(Files.exists(dir.resolve("config/saros__money_mod-common.toml")));
    }

    @Test
    void tabListsTheTwentySevenItemsInOrder() {
        String out = game.run("tab");
        assertTrue(out.contains("Tab saros__money_mod:saros_money_mod: Saro's Money Mod"), out);
        // Tab entries are the lines indented three spaces after the [Server] prefix; 27 of them
        // match the 27 registered items.
        List<String> items = out.lines().filter(l -> l.startsWith("[Server]   ")).map(String::trim).toList();
        assertEquals(27, items.size(), out);
        // Position 0 is the 1 Euro coin, 15 the plain wallet and 26, the last, the banker.
        assertTrue(items.get(0).endsWith("saros__money_mod:euro_1 1 Euro"), items.get(0));
        assertTrue(items.get(15).endsWith("saros__money_mod:wallet Wallet"), items.get(15));
        assertTrue(items.get(26).endsWith("saros__money_mod:banker Banker"), items.get(26));
    }
}

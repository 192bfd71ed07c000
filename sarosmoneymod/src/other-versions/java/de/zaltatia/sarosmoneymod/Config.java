/*
 * Loads mod settings from saros_money_mod.json in the Fabric config directory into public static
 * fields, which then hold the live values. init simply runs loadConfig: when the file is missing
 * it writes one from the fields' current values and leaves the fields unchanged. Otherwise each
 * key is read with a hardcoded fallback, and updateConfigIfNeeded then adds any absent key using
 * the values just assigned and rewrites the file. That order matters, because the write-back reads
 * the fields, so it must come after they are set.
 */
package de.zaltatia.sarosmoneymod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Config {
    /**
     * Used only to report that missing keys were written back; I/O failures go to printStackTrace
     * instead.
     */
    private static final Logger LOGGER = LogManager.getLogger(Config.class);

    // General config
    public static int START_MONEY = 100;
    public static int MONEY_LOSS_ON_DEATH = 0;
    public static boolean PAYCHECK_ENABLED = false;
    public static int PAYCHECK_AMOUNT = 50;

    // Villager trade config
    public static boolean VILLAGER_TRADES_ENABLED = true;
    /**
     * When the file has no villagerConfig object, these trade fields are not touched by loadConfig
     * and keep their current values, which are then written into the new villagerConfig section.
     */
    public static int TRADE_L1_RAW_IRON_AMOUNT = 5;        // Raw iron amount for L1 trade
    public static int TRADE_L2_DIAMOND_AMOUNT = 3;         // Diamond amount for L2 trade
    public static int TRADE_L3_RAW_COPPER_AMOUNT = 5;      // Raw copper amount for L3 trade
    public static int TRADE_L4_RAW_IRON_AMOUNT = 3;        // Raw iron amount for L4 trade
    public static int TRADE_L4_DIAMOND_AMOUNT = 2;         // Diamond amount for L4 trade
    public static int TRADE_L5_GOLDEN_APPLE_AMOUNT = 1;    // Golden apple amount for L5 trade
    public static int TRADE_L5_NETHER_STAR_AMOUNT = 1;     // Nether star amount for L5 trade

    /**
     * loadConfig is public and can be called again; each call overwrites the top-level fields, and
     * the trade fields too when villagerConfig is present.
     */
    public static void init() {
        loadConfig();
    }

    public static void loadConfig() {
        // Load config file
        File configFile = new File(FabricLoader.getInstance().getConfigDir().toFile(), "saros_money_mod.json");
        // A missing file is created from the current field values, so on a first load it holds the
        // initializer defaults and nothing is read back.
        if (!configFile.exists()) {
            createDefaultConfig(configFile);
        } else {
            try (FileReader reader = new FileReader(configFile)) {
                // The root must be a JSON object for getAsJsonObject to succeed.
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();                // Load values with defaults if missing
                // Example: a file holding only {"startMoney": 200} gives START_MONEY 200,
                // MONEY_LOSS_ON_DEATH 0, PAYCHECK_ENABLED false and PAYCHECK_AMOUNT 50, and leaves
                // the trade fields as they were.
                START_MONEY = json.has("startMoney") ? json.get("startMoney").getAsInt() : 100;
                MONEY_LOSS_ON_DEATH = json.has("moneyLossOnDeath") ? json.get("moneyLossOnDeath").getAsInt() : 0;
                PAYCHECK_ENABLED = json.has("paycheckEnabled") ? json.get("paycheckEnabled").getAsBoolean() : false;
                PAYCHECK_AMOUNT = json.has("paycheckAmount") ? json.get("paycheckAmount").getAsInt() : 50;

                // Load villager trade values
                if (json.has("villagerConfig")) {
                    JsonObject villagerConfig = json.getAsJsonObject("villagerConfig");
                    VILLAGER_TRADES_ENABLED = villagerConfig.has("tradesEnabled") ?
                            villagerConfig.get("tradesEnabled").getAsBoolean() : true;
                    TRADE_L1_RAW_IRON_AMOUNT = villagerConfig.has("tradeL1RawIronAmount") ?
                            villagerConfig.get("tradeL1RawIronAmount").getAsInt() : 5;
                    TRADE_L2_DIAMOND_AMOUNT = villagerConfig.has("tradeL2DiamondAmount") ?
                            villagerConfig.get("tradeL2DiamondAmount").getAsInt() : 3;
                    TRADE_L3_RAW_COPPER_AMOUNT = villagerConfig.has("tradeL3RawCopperAmount") ?
                            villagerConfig.get("tradeL3RawCopperAmount").getAsInt() : 5;
                    TRADE_L4_RAW_IRON_AMOUNT = villagerConfig.has("tradeL4RawIronAmount") ?
                            villagerConfig.get("tradeL4RawIronAmount").getAsInt() : 3;
                    TRADE_L4_DIAMOND_AMOUNT = villagerConfig.has("tradeL4DiamondAmount") ?
                            villagerConfig.get("tradeL4DiamondAmount").getAsInt() : 2;
                    TRADE_L5_GOLDEN_APPLE_AMOUNT = villagerConfig.has("tradeL5GoldenAppleAmount") ?
                            villagerConfig.get("tradeL5GoldenAppleAmount").getAsInt() : 1;
                    TRADE_L5_NETHER_STAR_AMOUNT = villagerConfig.has("tradeL5NetherStarAmount") ?
                            villagerConfig.get("tradeL5NetherStarAmount").getAsInt() : 1;
                }

                // Update config file if any values were missing
                boolean configUpdated = updateConfigIfNeeded(json, configFile);
                // With the example file above, the three missing top-level keys and a full
                // villagerConfig are added, the file is rewritten and this message is logged.
                if (configUpdated) {
                    LOGGER.info("Config file updated with new values");
                }
            } catch (IOException e) {
                // A read failure writes nothing back, and the fields keep whatever values they
                // held before the failure.
                e.printStackTrace();
            }
        }
    }    /**
     * Updates the config file if any required values are missing
     */
    private static boolean updateConfigIfNeeded(JsonObject existingConfig, File configFile) {
        // Becomes true if any key is missing, which decides both the rewrite and the return value.
        boolean configUpdated = false;

        // Check if all required values exist, if not add them with current values
        if (!existingConfig.has("startMoney")) {
            existingConfig.addProperty("startMoney", START_MONEY);
            configUpdated = true;
        }

        if (!existingConfig.has("moneyLossOnDeath")) {
            existingConfig.addProperty("moneyLossOnDeath", MONEY_LOSS_ON_DEATH);
            configUpdated = true;
        }

        if (!existingConfig.has("paycheckEnabled")) {
            existingConfig.addProperty("paycheckEnabled", PAYCHECK_ENABLED);
            configUpdated = true;
        }

        if (!existingConfig.has("paycheckAmount")) {
            existingConfig.addProperty("paycheckAmount", PAYCHECK_AMOUNT);
            configUpdated = true;
        }

        // Check and update villager config values
        JsonObject villagerConfig;
        // An absent section is added as an empty object, so every trade key check below finds its
        // key missing and fills it in.
        if (!existingConfig.has("villagerConfig")) {
            villagerConfig = new JsonObject();
            existingConfig.add("villagerConfig", villagerConfig);
            configUpdated = true;
        } else {
            villagerConfig = existingConfig.getAsJsonObject("villagerConfig");
        }

        if (!villagerConfig.has("tradesEnabled")) {
            villagerConfig.addProperty("tradesEnabled", VILLAGER_TRADES_ENABLED);
            configUpdated = true;
        }

        if (!villagerConfig.has("tradeL1RawIronAmount")) {
            villagerConfig.addProperty("tradeL1RawIronAmount", TRADE_L1_RAW_IRON_AMOUNT);
            configUpdated = true;
        }

        if (!villagerConfig.has("tradeL2DiamondAmount")) {
            villagerConfig.addProperty("tradeL2DiamondAmount", TRADE_L2_DIAMOND_AMOUNT);
            configUpdated = true;
        }

        if (!villagerConfig.has("tradeL3RawCopperAmount")) {
            villagerConfig.addProperty("tradeL3RawCopperAmount", TRADE_L3_RAW_COPPER_AMOUNT);
            configUpdated = true;
        }

        if (!villagerConfig.has("tradeL4RawIronAmount")) {
            villagerConfig.addProperty("tradeL4RawIronAmount", TRADE_L4_RAW_IRON_AMOUNT);
            configUpdated = true;
        }

        if (!villagerConfig.has("tradeL4DiamondAmount")) {
            villagerConfig.addProperty("tradeL4DiamondAmount", TRADE_L4_DIAMOND_AMOUNT);
            configUpdated = true;
        }

        if (!villagerConfig.has("tradeL5GoldenAppleAmount")) {
            villagerConfig.addProperty("tradeL5GoldenAppleAmount", TRADE_L5_GOLDEN_APPLE_AMOUNT);
            configUpdated = true;
        }

        if (!villagerConfig.has("tradeL5NetherStarAmount")) {
            villagerConfig.addProperty("tradeL5NetherStarAmount", TRADE_L5_NETHER_STAR_AMOUNT);
            configUpdated = true;
        }

        // If updates were made, write the updated JSON to file
        if (configUpdated) {
            // The whole file is replaced with the pretty-printed object; Gson's JsonObject keeps
            // insertion order, so added keys appear after the existing ones.
            try {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                try (FileWriter fileWriter = new FileWriter(configFile)) {
                    fileWriter.write(gson.toJson(existingConfig));
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                // The in-memory JSON was already changed, but false is returned so the caller logs
                // no update message.
                return false;
            }
        }

        return configUpdated;
    }

    private static void createDefaultConfig(File configFile) {
        try {
            // The parent directory is created first, because the config directory may not exist
            // yet; FileWriter below then overwrites the empty file made here.
            configFile.getParentFile().mkdirs();
            configFile.createNewFile();

            // Create base config object
            JsonObject main = new JsonObject();
            // Values come from the static fields rather than literals, so the written defaults
            // always match the field initializers on a first run.
            main.addProperty("startMoney", START_MONEY);
            main.addProperty("moneyLossOnDeath", MONEY_LOSS_ON_DEATH);
            main.addProperty("paycheckEnabled", PAYCHECK_ENABLED);
            main.addProperty("paycheckAmount", PAYCHECK_AMOUNT);

            // Create villager trade config object
            JsonObject villagerConfig = new JsonObject();
            villagerConfig.addProperty("tradesEnabled", VILLAGER_TRADES_ENABLED);
            villagerConfig.addProperty("tradeL1RawIronAmount", TRADE_L1_RAW_IRON_AMOUNT);
            villagerConfig.addProperty("tradeL2DiamondAmount", TRADE_L2_DIAMOND_AMOUNT);
            villagerConfig.addProperty("tradeL3RawCopperAmount", TRADE_L3_RAW_COPPER_AMOUNT);
            villagerConfig.addProperty("tradeL4RawIronAmount", TRADE_L4_RAW_IRON_AMOUNT);
            villagerConfig.addProperty("tradeL4DiamondAmount", TRADE_L4_DIAMOND_AMOUNT);
            villagerConfig.addProperty("tradeL5GoldenAppleAmount", TRADE_L5_GOLDEN_APPLE_AMOUNT);
            villagerConfig.addProperty("tradeL5NetherStarAmount", TRADE_L5_NETHER_STAR_AMOUNT);

            // Add villager config to main config
            main.add("villagerConfig", villagerConfig);

            // Write to file with pretty printing
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            try (FileWriter fileWriter = new FileWriter(configFile)) {
                fileWriter.write(gson.toJson(main));
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}

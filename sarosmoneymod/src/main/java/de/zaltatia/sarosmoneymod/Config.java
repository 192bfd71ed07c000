/*
 * Builds one NeoForge config spec when the class loads, defining the starting money, death loss,
 * paycheck switch and amount, villager-trade switch and the item counts for each trade level, each
 * with a default and an allowed range. The public static handles are what other code reads through
 * get(), and that works only after the file-backed config has loaded. SPEC is registered as a
 * common config by the mod's constructor. The setup listener only logs.
 */
package de.zaltatia.sarosmoneymod;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@EventBusSubscriber
public class Config {
    private static final Logger LOGGER = LogManager.getLogger(Config.class);
    /**
     * Assigned once at the end of the static block, after every value has been defined on the
     * builder.
     */
    public static final ModConfigSpec SPEC;

    // General Money Settings
    public static ModConfigSpec.IntValue START_MONEY;
    /**
     * Lower bound 0, so a config can turn the death penalty off but never make it negative.
     */
    public static ModConfigSpec.IntValue MONEY_LOSS_ON_DEATH;
    /**
     * Off by default, so PAYCHECK_AMOUNT has no effect until a server enables this.
     */
    public static ModConfigSpec.BooleanValue PAYCHECK_ENABLED;
    public static ModConfigSpec.IntValue PAYCHECK_AMOUNT;
    
    // Villager Settings
    public static ModConfigSpec.BooleanValue VILLAGER_TRADES_ENABLED;
    
    // Villager Trade Item Amounts
    public static ModConfigSpec.IntValue TRADE_L1_RAW_IRON_AMOUNT;
    /**
     * Every trade amount has a lower bound of 1, so a trade cannot be set to ask for or give zero
     * items.
     */
    public static ModConfigSpec.IntValue TRADE_L2_DIAMOND_AMOUNT;
    public static ModConfigSpec.IntValue TRADE_L3_RAW_COPPER_AMOUNT;
    public static ModConfigSpec.IntValue TRADE_L4_RAW_IRON_AMOUNT;
    public static ModConfigSpec.IntValue TRADE_L4_DIAMOND_AMOUNT;
    public static ModConfigSpec.IntValue TRADE_L5_GOLDEN_APPLE_AMOUNT;
    public static ModConfigSpec.IntValue TRADE_L5_NETHER_STAR_AMOUNT;

    static {
        // All definitions must go onto this one builder before build(), because anything defined
        // afterwards is not part of SPEC.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("General Money Settings");
        // Default 100, allowed range 0 to Integer.MAX_VALUE.
        START_MONEY = builder
                .comment("Starting money for new players")
                .defineInRange("startMoney", 100, 0, Integer.MAX_VALUE);
        MONEY_LOSS_ON_DEATH = builder
                .comment("Amount of money lost on death (0 for none)")
                .defineInRange("moneyLossOnDeath", 0, 0, Integer.MAX_VALUE);
        PAYCHECK_ENABLED = builder
                .comment("Enable the paycheck system")
                .define("paycheckEnabled", false);
        // Default 50, with the same non-negative range as the other money values.
        PAYCHECK_AMOUNT = builder
                .comment("Amount of money given as paycheck")
                .defineInRange("paycheckAmount", 50, 0, Integer.MAX_VALUE);
        
        builder.comment("Villager Settings");
        // On by default, unlike the paycheck switch.
        VILLAGER_TRADES_ENABLED = builder
                .comment("Enable villager trades")
                .define("villagerTradesEnabled", true);
        
        builder.comment("Villager Trade Item Amounts");
        // The trade defaults run 5, 3, 5, 3, 2, 1, 1 from this entry down to the nether star
        // amount.
        TRADE_L1_RAW_IRON_AMOUNT = builder
                .comment("Level 1 trade - raw iron amount")
                .defineInRange("tradeL1RawIronAmount", 5, 1, Integer.MAX_VALUE);
        TRADE_L2_DIAMOND_AMOUNT = builder
                .comment("Level 2 trade - diamond amount")
                .defineInRange("tradeL2DiamondAmount", 3, 1, Integer.MAX_VALUE);
        TRADE_L3_RAW_COPPER_AMOUNT = builder
                .comment("Level 3 trade - raw copper amount")
                .defineInRange("tradeL3RawCopperAmount", 5, 1, Integer.MAX_VALUE);
        TRADE_L4_RAW_IRON_AMOUNT = builder
                .comment("Level 4 trade - raw iron amount")
                .defineInRange("tradeL4RawIronAmount", 3, 1, Integer.MAX_VALUE);
        TRADE_L4_DIAMOND_AMOUNT = builder
                .comment("Level 4 trade - diamond amount")
                .defineInRange("tradeL4DiamondAmount", 2, 1, Integer.MAX_VALUE);
        TRADE_L5_GOLDEN_APPLE_AMOUNT = builder
                .comment("Level 5 trade - enchanted golden apple amount")
                .defineInRange("tradeL5GoldenAppleAmount", 1, 1, Integer.MAX_VALUE);
        TRADE_L5_NETHER_STAR_AMOUNT = builder
                .comment("Level 5 trade - nether star amount")
                .defineInRange("tradeL5NetherStarAmount", 1, 1, Integer.MAX_VALUE);

        // Freezes the definitions into the spec that is passed to registerConfig.
        SPEC = builder.build();
    }

    /**
     * Only logs; it reads no values, so the handles are not touched here.
     */
    @SubscribeEvent
    public static void init(final FMLCommonSetupEvent event) {
        LOGGER.info("Initialized Saro's Money Mod config");
    }
}

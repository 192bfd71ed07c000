/*
 * Declares the shop sign settings as a Forge common config with two sections: a sign-formatting
 * toggle, and a master debug switch plus three per-category debug switches. The static initializer
 * builds the spec once, when the class loads. register attaches the spec to its TOML file during
 * mod loading. The getters read the current values, and each per-category debug getter also
 * requires the master switch.
 */
package de.zaltatia.sarosmoneymod.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class ShopConfig {
    /**
     * Used only inside the static initializer; each push/pop pair nests the keys between them
     * under that section name.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC;

    // Configuration values
    public static final ForgeConfigSpec.BooleanValue FORMAT_SIGNS;

    // Debug logging configuration
    public static final ForgeConfigSpec.BooleanValue DEBUG_ENABLED;
    public static final ForgeConfigSpec.BooleanValue DEBUG_SIGN_PARSING;
    public static final ForgeConfigSpec.BooleanValue DEBUG_TRANSACTIONS;
    public static final ForgeConfigSpec.BooleanValue DEBUG_NETWORK;

    static {
        BUILDER.push("Formatting");

        // Stored under the Formatting section and on by default, so signs are formatted unless a
        // server turns this off.
        FORMAT_SIGNS = BUILDER
                .comment("Automatically format shop signs (colors, item name, price)")
                .define("format_signs", true);

        BUILDER.pop();

        BUILDER.push("Debug Settings");
        BUILDER.comment("Debug configuration for SignShop system");

        DEBUG_ENABLED = BUILDER
                .comment("Enable debug logging for SignShop system")
                .define("debug_enabled", false);

        DEBUG_SIGN_PARSING = BUILDER
                .comment("Enable detailed logging for sign text parsing")
                .define("debug_sign_parsing", false);

        DEBUG_TRANSACTIONS = BUILDER
                .comment("Enable detailed logging for buy/sell transactions")
                .define("debug_transactions", false);

        DEBUG_NETWORK = BUILDER
                .comment("Enable detailed logging for network synchronization")
                .define("debug_network", false);

        BUILDER.pop();

        // Must run after every define, since the spec covers only entries defined before build.
        SPEC = BUILDER.build();
    }

    public static void register() {
        // COMMON type, so one file of this name is shared by client and server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "saros-money-mod-shop.toml");
    }

    public static boolean isFormattingEnabled() {
        // get() reads the loaded value, so call it only after the config has loaded.
        return FORMAT_SIGNS.get();
    }

    public static boolean isDebugEnabled() {
        return DEBUG_ENABLED.get();
    }

    public static boolean isSignParsingDebugEnabled() {
        // A category flag alone does nothing: debug_enabled false with debug_sign_parsing true
        // still returns false.
        return DEBUG_ENABLED.get() && DEBUG_SIGN_PARSING.get();
    }

    public static boolean isTransactionDebugEnabled() {
        return DEBUG_ENABLED.get() && DEBUG_TRANSACTIONS.get();
    }

    public static boolean isNetworkDebugEnabled() {
        return DEBUG_ENABLED.get() && DEBUG_NETWORK.get();
    }
}

package de.zaltatia.sarosmoneymod.handlers;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2586;
import net.minecraft.class_2622;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_8242;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Rewrites a sign whose first line is a shop, buy or sell tag, taking the item name from the
 * attached container and normalizing the price line.
 */
public class ServerHandler {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * A null player gives no world, so the call only logs a warning and returns.
     */
    public static void handleSignUpdate(@Nullable class_3222 player, class_2338 signPos) {
        class_1937 world = player != null ? player.method_37908() : null;
        if (world == null) {
            LOGGER.warn("[Shop] Cannot process sign update: invalid world");
            return;
        }

        // Make sure the sign's chunk is loaded
        if (world instanceof class_3218 serverWorld) {
            // Shifting right by 4 turns block coordinates into chunk coordinates. x=37 gives chunk
            // 2, and x=-1 gives chunk -1 because the arithmetic shift rounds down.
            serverWorld.method_8402(signPos.method_10263() >> 4,
                    signPos.method_10260() >> 4,
                    class_2806.field_12803, true);
        }

        // Get and validate sign block entity
        if (world.method_8321(signPos) instanceof class_2625 sign) {
            sign.method_5431(); // Mark sign as dirty

            // Get container position
            class_2680 signState = world.method_8320(signPos);
            class_2338 containerPos = ContainerHandler.getAttachedContainerPos(world, signPos, signState);

            // Make sure the container's chunk is loaded
            if (world instanceof class_3218 serverWorld) {
                serverWorld.method_8402(containerPos.method_10263() >> 4,
                        containerPos.method_10260() >> 4,
                        class_2806.field_12803, true);

                // Mark container entity as dirty
                class_2586 containerEntity = world.method_8321(containerPos);
                if (containerEntity != null) {
                    containerEntity.method_5431();
                }
            }

            // Update sign data
            class_5250 itemName = getItemName(world, containerPos);
            // This returns false when the first line is not a tag, and then nothing is synced or
            // re-notified.
            boolean updated = updateSignText(sign, containerPos, itemName);

            if (updated) {
                syncSignWithClient(world, signPos, sign);

                // Sync again on the server thread
                if (world.method_8503() != null) {
                    // The second sync is queued on the server executor and runs after the current
                    // work, reusing the same signState.
                    world.method_8503().execute(() -> {
                        syncSignWithClient(world, signPos, sign);
                        world.method_8413(signPos, signState, signState, 3);
                    });
                }
            }
        }
    }

    private static boolean updateSignText(class_2625 sign, class_2338 containerPos, class_5250 itemName) {
        class_8242 frontText = sign.method_49853();
        class_2561[] lines = frontText.method_49877(true);

        // The tag match ignores case, surrounding spaces and § codes, so "  §a[Buy] " counts as a
        // buy sign.
        String firstLine = stripFormatting(lines[0]).trim().toLowerCase();
        boolean isShop = firstLine.equals("[shop]");
        boolean isBuy = firstLine.equals("[buy]");
        boolean isSell = firstLine.equals("[sell]");

        if (!isShop && !isBuy && !isSell) {
            return false;
        }

        // Buy and sell each get their own color. Everything else that got past the check above is
        // a shop sign.
        class_124 color = isBuy ? class_124.field_1078 : isSell ? class_124.field_1065 : class_124.field_1077;

        // Create new lines with proper styling
        class_2561[] newLines = new class_2561[4];

        // Style first line
        newLines[0] = class_2561.method_43470(isShop ? "[SHOP]" : isBuy ? "[BUY]" : "[SELL]")
                .method_10862(class_2583.field_24360.method_10982(true).method_10977(color));

        // Copy second line and add item name
        newLines[1] = lines[1].method_27661();
        newLines[2] = itemName;

        // Handle price formatting
        try {
            // Only digits, dots and commas are kept, and commas become dots. "Price: 1,5" becomes
            // "1.5" and is shown as "$1.50".
            String priceText = stripFormatting(lines[3])
                    .replaceAll("[^\\d.,]", "")
                    .replace(',', '.');

            // A line with no digits would otherwise reach parseDouble as an empty string. Throwing
            // here sends it down the same "Invalid Price" path.
            if (priceText.isEmpty()) throw new NumberFormatException("Empty price");

            double price = Double.parseDouble(priceText);
            newLines[3] = class_2561.method_43470("$" + String.format("%.2f", price))
                    .method_10862(class_2583.field_24360.method_10982(true).method_10977(color));
        } catch (Exception e) {
            LOGGER.error("Invalid price format: {}", e.getMessage());
            newLines[3] = class_2561.method_43470("Invalid Price")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061));
        }

        // Validate item presence
        if (itemName.getString().isEmpty()) {
            // An empty name means the container had no non-empty slot or was not an inventory. The
            // warning replaces the item line.
            LOGGER.error("[Shop Error] Missing item in container at {}", containerPos);
            newLines[2] = class_2561.method_43470("!NO ITEM!")
                    .method_10862(class_2583.field_24360.method_10977(class_124.field_1061));
        }

        // Create new text component
        class_8242 newSignText = new class_8242(newLines, newLines,
                frontText.method_49872(),
                frontText.method_49856());

        // Apply changes to both sides
        sign.method_49840(newSignText, true);
        // Both sides receive the same text, which also holds the same four lines twice.
        sign.method_49840(newSignText, false);

        // Mark sign and its chunk as changed
        sign.method_5431();
        if (sign.method_10997() != null) {
            sign.method_10997().method_22350(sign.method_11016()).method_12008(true);
        }

        return true;
    }

    private static void syncSignWithClient(class_1937 world, class_2338 pos, class_2625 sign) {
        if (world instanceof class_3218 serverWorld) {
            // The packet is built from the sign's current state and sent to every player tracking
            // the chunk.
            class_2622 packet = class_2622.method_38585(sign);

            // Update all players tracking this chunk
            serverWorld.method_14178().field_17254.method_17210(
                    serverWorld.method_22350(pos).method_12004(), false)
                    .forEach(player -> player.field_13987.method_14364(packet));

            // Notify listeners of the block update
            class_2680 state = world.method_8320(pos);
            world.method_8413(pos, state, state, 3);
        }
    }

    /**
     * The first non-empty slot decides the name, shown bold with § codes removed. If there is
     * none, the result is an empty component.
     */
    private static class_5250 getItemName(class_1937 world, class_2338 pos) {
        class_2586 be = world.method_8321(pos);
        if (be instanceof class_1263 inventory) {
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 stack = inventory.method_5438(i);
                if (!stack.method_7960()) {
                    // Strip formatting from item name
                    String rawName = stripFormatting(stack.method_7964());
                    return class_2561.method_43470(rawName)
                            .method_10862(class_2583.field_24360.method_10982(true));
                }
            }
        }
        return class_2561.method_43470("").method_10862(class_2583.field_24360);
    }

    private static String stripFormatting(class_2561 component) {
        // This removes § followed by one of 0-9, a-f, k-o or r. Uppercase codes such as "§A" are
        // left in.
        return component.getString().replaceAll("§[0-9a-fk-or]", "");
    }

    private static class_1792 getItemFromContainer(class_2338 containerPos, class_1937 world) {
        class_2586 be = world.method_8321(containerPos);
        if (be instanceof class_1263 inventory) {
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 stack = inventory.method_5438(i);
                if (!stack.method_7960()) {
                    return stack.method_7909();
                }
            }
        }
        return class_1802.field_8162;
    }
    
}

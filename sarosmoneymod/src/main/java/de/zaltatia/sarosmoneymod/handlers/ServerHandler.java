/*
 * Rewrites shop signs on the server and pushes the new text to players. handleSignUpdate loads the
 * chunk of the sign and the chunk of the container that ContainerHandler reports for it, reads the
 * name of the first stocked item in that container, and hands it to updateSignText. updateSignText
 * acts only on a first line of [shop], [buy] or [sell]. It writes a styled header, the copied
 * second line, the item name and a two-decimal price to both faces. When it reports a change, the
 * sign data goes out to tracking players at once and again in a task queued on the server.
 */
package de.zaltatia.sarosmoneymod.handlers;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class ServerHandler {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * The world is taken from the player, so a null player ends the call with a warning and
     * nothing else happens.
     */
    public static void handleSignUpdate(@Nullable ServerPlayer player, BlockPos signPos) {
        Level world = player != null ? player.level() : null;
        if (world == null) {
            LOGGER.warn("[Shop] Cannot process sign update: invalid world");
            return;
        }

        // Make sure the sign's chunk is loaded
        if (world instanceof ServerLevel serverWorld) {
            // Shifting right by 4 turns a block coordinate into a chunk coordinate, e.g. x = 37
            // gives 2 and x = -17 gives -2. Passing true with FULL loads the chunk if needed, so
            // the block entity lookup below can find the sign.
            serverWorld.getChunk(signPos.getX() >> 4,
                    signPos.getZ() >> 4,
                    ChunkStatus.FULL, true);
        }

        // Get and validate sign block entity
        if (world.getBlockEntity(signPos) instanceof SignBlockEntity sign) {
            sign.setChanged(); // Mark sign as dirty

            // Get container position
            BlockState signState = world.getBlockState(signPos);
            // The container position is derived from the sign's block state by ContainerHandler,
            // and the container's chunk is then loaded the same way as the sign's.
            BlockPos containerPos = ContainerHandler.getAttachedContainerPos(world, signPos, signState);

            // Make sure the container's chunk is loaded
            if (world instanceof ServerLevel serverWorld) {
                // This only runs on a ServerLevel, so that is the only case where the container's
                // entity is marked changed.
                serverWorld.getChunk(containerPos.getX() >> 4,
                        containerPos.getZ() >> 4,
                        ChunkStatus.FULL, true);

                // Mark container entity as dirty
                BlockEntity containerEntity = world.getBlockEntity(containerPos);
                if (containerEntity != null) {
                    containerEntity.setChanged();
                }
            }

            // Update sign data
            MutableComponent itemName = getItemName(world, containerPos);
            // getItemName returns an empty literal when it finds no item, and updateSignText turns
            // that into the red !NO ITEM! line.
            boolean updated = updateSignText(sign, containerPos, itemName);

            // A false result means the first line was not a shop header, so ordinary signs are
            // left untouched and nothing is sent.
            if (updated) {
                syncSignWithClient(world, signPos, sign);

                // Sync again on the server thread
                if (world.getServer() != null) {
                    // The lambda captures this call's world, signPos, sign and signState, so the
                    // queued task resends the same sign and block update when the server runs it.
                    world.getServer().execute(() -> {
                        syncSignWithClient(world, signPos, sign);
                        world.sendBlockUpdated(signPos, signState, signState, 3);
                    });
                }
            }
        }
    }

    /**
     * Returns false and changes nothing unless the first front line is a shop header. Otherwise it
     * replaces both faces, marks the sign and its chunk changed, and returns true.
     */
    private static boolean updateSignText(SignBlockEntity sign, BlockPos containerPos, MutableComponent itemName) {
        SignText frontText = sign.getFrontText();
        // getMessages(true) yields the filtered front lines, and indexes 0 to 3 are read directly
        // below.
        Component[] lines = frontText.getMessages(true);

        // Legacy codes are removed, then spaces and case are dropped, e.g. " [Buy] " becomes
        // "[buy]" and sets isBuy.
        String firstLine = stripFormatting(lines[0]).trim().toLowerCase();
        boolean isShop = firstLine.equals("[shop]");
        boolean isBuy = firstLine.equals("[buy]");
        boolean isSell = firstLine.equals("[sell]");

        if (!isShop && !isBuy && !isSell) {
            return false;
        }

        // Buy signs use blue, sell signs gold and shop signs dark green. The same color is applied
        // to the header and to the price.
        ChatFormatting color = isBuy ? ChatFormatting.BLUE : isSell ? ChatFormatting.GOLD : ChatFormatting.DARK_GREEN;

        // Create new lines with proper styling
        Component[] newLines = new Component[4];

        // Style first line
        newLines[0] = Component.literal(isShop ? "[SHOP]" : isBuy ? "[BUY]" : "[SELL]")
                .setStyle(Style.EMPTY.withBold(true).withColor(color));

        // Copy second line and add item name
        newLines[1] = lines[1].copy();
        // The item name is used as given; getItemName has already made it bold.
        newLines[2] = itemName;

        // Handle price formatting
        try {
            // Everything except digits, dots and commas is removed and commas become dots. For
            // example, "Price: 12,5" becomes "12.5", parses to 12.5 and is shown as "$12.50".
            String priceText = stripFormatting(lines[3])
                    .replaceAll("[^\\d.,]", "")
                    .replace(',', '.');

            // Text with no digits is sent to the same catch path as unparsable text by throwing
            // here.
            if (priceText.isEmpty()) throw new NumberFormatException("Empty price");

            double price = Double.parseDouble(priceText);
            // %.2f always prints two decimals, e.g. 3 becomes "$3.00".
            newLines[3] = Component.literal("$" + String.format("%.2f", price))
                    .setStyle(Style.EMPTY.withBold(true).withColor(color));
        } catch (Exception e) {
            // A bad price still lets the sign be rewritten and true returned, with a red Invalid
            // Price line in place of the amount.
            LOGGER.error("Invalid price format: {}", e.getMessage());
            newLines[3] = Component.literal("Invalid Price")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.RED));
        }

        // Validate item presence
        if (itemName.getString().isEmpty()) {
            LOGGER.error("[Shop Error] Missing item in container at {}", containerPos);
            newLines[2] = Component.literal("!NO ITEM!")
                    .setStyle(Style.EMPTY.withColor(ChatFormatting.RED));
        }

        // Create new text component
        SignText newSignText = new SignText(newLines, newLines,
                frontText.getColor(),
                frontText.hasGlowingText());

        // Apply changes to both sides
        sign.setText(newSignText, true);
        // Both faces get the same four lines, so any earlier back text is replaced. Dye color and
        // glow are taken from the front face.
        sign.setText(newSignText, false);

        // Mark sign and its chunk as changed
        sign.setChanged();
        if (sign.getLevel() != null) {
            // Marking the sign's chunk unsaved makes the rewritten text persist with the chunk.
            sign.getLevel().getChunkAt(sign.getBlockPos()).markUnsaved(true);
        }

        return true;
    }

    /**
     * Does nothing outside a ServerLevel. Otherwise it builds one block entity data packet from
     * the sign, sends it to each player returned for the sign's chunk, then reports a block update
     * with the unchanged state.
     */
    private static void syncSignWithClient(Level world, BlockPos pos, SignBlockEntity sign) {
        if (world instanceof ServerLevel serverWorld) {
            ClientboundBlockEntityDataPacket packet = ClientboundBlockEntityDataPacket.create(sign);

            // Update all players tracking this chunk
            serverWorld.getChunkSource().chunkMap.getPlayers(
                    serverWorld.getChunkAt(pos).getPos(), false)
                    .forEach(player -> player.connection.send(packet));

            // Notify listeners of the block update
            BlockState state = world.getBlockState(pos);
            world.sendBlockUpdated(pos, state, state, 3);
        }
    }

    /**
     * Slots are scanned in index order, and the hover name of the first non-empty stack is
     * returned as a bold literal without formatting codes. A missing block entity, one that is not
     * a Container, or an empty container yields an empty literal.
     */
    private static MutableComponent getItemName(Level world, BlockPos pos) {
        BlockEntity be = world.getBlockEntity(pos);
        if (be instanceof Container inventory) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) {
                    // Strip formatting from item name
                    String rawName = stripFormatting(stack.getHoverName());
                    return Component.literal(rawName)
                            .setStyle(Style.EMPTY.withBold(true));
                }
            }
        }
        return Component.literal("").setStyle(Style.EMPTY);
    }

    private static String stripFormatting(Component component) {
        // Removes § followed by a digit, a to f, k to o, or r from the plain string, e.g. "§6Gold"
        // becomes "Gold".
        return component.getString().replaceAll("§[0-9a-fk-or]", "");
    }

    /**
     * Uses the same first non-empty slot scan as getItemName but returns the item itself, and
     * Items.AIR when no stack is found.
     */
    private static Item getItemFromContainer(BlockPos containerPos, Level world) {
        BlockEntity be = world.getBlockEntity(containerPos);
        if (be instanceof Container inventory) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) {
                    return stack.getItem();
                }
            }
        }
        return Items.AIR;
    }
    
}

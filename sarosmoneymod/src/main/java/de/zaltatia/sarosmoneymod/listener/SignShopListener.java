/*
 * Guards shop signs and the containers they are attached to, and sends right-clicks on shop signs
 * to ShopSignHandler. When a player places a sign, the placer is recorded as its owner in the
 * sign's attachment data, unless the target container is already linked to another player's owned
 * sign, and ServerHandler is asked to refresh the sign. The break and click handlers share
 * findLinkedSign, which searches nearby blocks for an owned sign attached to a container or to the
 * other half of a double chest, and they cancel the event for players who are not the owner. Sign
 * clicks read the four front lines as type, item and price before handing off, and the break and
 * click handlers return at once on the client side.
 */
package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.SarosMoneyMod;
import de.zaltatia.sarosmoneymod.data.SignAttachmentType;
import de.zaltatia.sarosmoneymod.handlers.ContainerHandler;
import de.zaltatia.sarosmoneymod.handlers.ServerHandler;
import de.zaltatia.sarosmoneymod.handlers.ShopSignHandler;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

/**
 * Every handler below is static, so the bus calls them without creating an instance.
 */
@EventBusSubscriber(modid = "saros__money_mod")
public class SignShopListener {
    @SubscribeEvent
    public static void onSignPlaced(BlockEvent.EntityPlaceEvent event) {
        // A placer that is not a player, or a null entity, fails the pattern, so no owner is
        // recorded.
        if (!(event.getEntity() instanceof Player player)) return;

        Level level = (Level) event.getLevel();
        BlockPos signPos = event.getPos();

        // This event fires for every block an entity places, so only sign block entities continue.
        if (level.getBlockEntity(signPos) instanceof SignBlockEntity sign) {
            // A container already linked to another player's sign stays that player's; this sign gets no owner
            BlockPos containerPos = ContainerHandler.getAttachedContainerPos(level, signPos, level.getBlockState(signPos));
            // If the block behind the sign is not a container, linked stays null and the placer
            // becomes the owner.
            SignBlockEntity linked = level.getBlockEntity(containerPos) instanceof Container ? findLinkedSign(level, containerPos) : null;
            // A player adding a second sign to their own shop container still becomes its owner;
            // only a different owner on the linked sign stops this.
            if (linked != null && !player.getUUID().equals(SignAttachmentType.getData(linked).getOwnerUUID())) return;

            // 1. Set owner attachment
            SignAttachmentType.SignData data = SignAttachmentType.getData(sign);
            data.setOwnerUUID(player.getUUID());
            // The changed data is written back explicitly, so the owner is stored on the sign.
            SignAttachmentType.setData(sign, data);

            // 2. Trigger visual update on server
            if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                // Force initial update
                ServerHandler.handleSignUpdate(serverPlayer, signPos);

                // Schedule additional updates on the server thread
                if (level.getServer() != null) {
                    // Three more refreshes are handed to the server executor after the immediate
                    // call; each captures the same player and position.
                    level.getServer().execute(() ->
                            ServerHandler.handleSignUpdate(serverPlayer, signPos));

                    level.getServer().execute(() ->
                            ServerHandler.handleSignUpdate(serverPlayer, signPos));

                    level.getServer().execute(() ->
                            ServerHandler.handleSignUpdate(serverPlayer, signPos));
                }
            }
        }
    }


    /**
     * HIGHEST priority lets the cancel take effect before normal-priority listeners handle the
     * break.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockBreak(BreakBlockEvent event) {
        Player player = event.getPlayer();
        Level level = player.level();
        BlockPos pos = event.getPos();

        // Ownership data is read and enforced on the server only.
        if (level.isClientSide()) return;

        // Check if breaking a linked container
        if (level.getBlockEntity(pos) instanceof Container) {
            SignBlockEntity sign = findLinkedSign(level, pos);
            if (sign != null) {
                SignAttachmentType.SignData data = SignAttachmentType.getData(sign);
                if (data.getOwnerUUID() != null) {
                    UUID ownerUUID = data.getOwnerUUID();
                    // The owner, or any player in creative mode, may break the container; for
                    // example, a survival player who is not the owner gets the event cancelled.
                    if (!player.getUUID().equals(ownerUUID) && !player.isCreative()) {
                        event.setCanceled(true);
                        player.sendOverlayMessage(Component.translatable("shop.protection.container_owner_only")
                                .withStyle(Style.EMPTY
                                        .withColor(ChatFormatting.RED)
                                        .withBold(true)));
                        // The container is not a sign, so the sign check below has nothing to add
                        // once the break is cancelled.
                        return;
                    }
                }
            }
        }

        // Sign protection
        if (level.getBlockEntity(pos) instanceof SignBlockEntity sign) {
            // An unowned sign can be broken by anyone; an owned one only by its owner or a
            // creative player.
            SignAttachmentType.SignData data = SignAttachmentType.getData(sign);
            if (data.getOwnerUUID() != null) {
                UUID ownerUUID = data.getOwnerUUID();
                if (!player.getUUID().equals(ownerUUID) && !player.isCreative()) {
                    event.setCanceled(true);
                    player.sendOverlayMessage(Component.translatable("shop.protection.sign_owner_only")
                            .withStyle(Style.EMPTY
                                    .withColor(ChatFormatting.RED)
                                    .withBold(true)));
                }
            }
        }
    }

    /**
     * Unlike the break handler, this check has no creative exception: any player who is not the
     * owner is refused.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();

        if (level.isClientSide()) return;

        // Check if clicking a linked container
        if (level.getBlockEntity(pos) instanceof Container) {
            SignBlockEntity sign = findLinkedSign(level, pos);
            if (sign != null) {
                SignAttachmentType.SignData data = SignAttachmentType.getData(sign);
                if (data.getOwnerUUID() != null) {
                    UUID ownerUUID = data.getOwnerUUID();
                    if (!player.getUUID().equals(ownerUUID)) {
                        event.setCanceled(true);
                        // SUCCESS as the cancellation result marks the click as handled, so the
                        // vanilla container use does not run.
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        player.sendOverlayMessage(Component.translatable("shop.protection.container_use_owner_only")
                                .withStyle(Style.EMPTY
                                        .withColor(ChatFormatting.RED)
                                        .withBold(true)));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the first owned sign that points at the container, or null if there is none;
     * withinManhattan visits positions up to 5 blocks away on each axis, nearest first by
     * Manhattan distance.
     */
    private static SignBlockEntity findLinkedSign(Level level, BlockPos containerPos) {
        // A sign on the other half of a double chest guards this half too
        BlockState containerState = level.getBlockState(containerPos);
        // For a single chest, or any container that is not a chest, otherHalf equals containerPos,
        // so the second equality test below repeats the first.
        BlockPos otherHalf = containerState.getBlock() instanceof ChestBlock && containerState.getValue(ChestBlock.TYPE) != ChestType.SINGLE
                ? containerPos.relative(ChestBlock.getConnectedDirection(containerState)) : containerPos;
        // Search for nearby signs with an owner
        for (BlockPos pos : BlockPos.withinManhattan(containerPos, 5, 5, 5)) {
            if (level.getBlockEntity(pos) instanceof SignBlockEntity sign) {
                BlockState signState = level.getBlockState(pos);
                BlockPos attached = ContainerHandler.getAttachedContainerPos(level, pos, signState);
                // Unowned signs are skipped, so a container with only unowned signs counts as
                // unlinked.
                if ((attached.equals(containerPos) || attached.equals(otherHalf)) && SignAttachmentType.getData(sign).getOwnerUUID() != null) {
                    return sign;
                }
            }
        }
        return null;
    }

    private static String stripFormatting(Component component) {
        // Removes legacy section-sign colour and style codes, so "§cHello" becomes "Hello".
        return component.getString().replaceAll("§[0-9a-fk-or]", "");
    }

    /**
     * Lets players who are not the owner through when their main hand is empty and the linked
     * sign's first line carries a shop marker; in every other case the click is cancelled for
     * them.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onContainerInteract(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();

        if (level.isClientSide()) return;

        if (level.getBlockEntity(pos) instanceof Container) {
            SignBlockEntity sign = findLinkedSign(level, pos);
            if (sign != null) {
                SignAttachmentType.SignData data = SignAttachmentType.getData(sign);
                if (data.getOwnerUUID() != null) {
                    UUID ownerUUID = data.getOwnerUUID();
                    if (!player.getUUID().equals(ownerUUID) && !player.isCreative()) {
                        // Allow shop transactions
                        boolean isShopInteraction = player.getMainHandItem().isEmpty() &&
                                isShopSign(sign.getText(true).getMessages(true)[0].getString());

                        if (!isShopInteraction) {
                            event.setCanceled(true);
                            event.setCancellationResult(InteractionResult.SUCCESS);
                            player.sendOverlayMessage(Component.translatable("shop.protection.container_owner_only")
                                    .withStyle(Style.EMPTY
                                            .withColor(ChatFormatting.RED)
                                            .withBold(true)));
                        }
                    }
                }
            }
        }
    }

    private static boolean isShopSign(String firstLine) {
        // Lower-casing means "[SHOP]" matches too.
        String line = stripFormatting(Component.literal(firstLine)).trim().toLowerCase();
        // This is a substring test, so "my [shop] here" also counts as a shop sign.
        return line.contains("[shop]") || line.contains("[buy]") || line.contains("[sell]");
    }

    @SubscribeEvent
    public static void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().isClientSide()) return;

        BlockPos pos = event.getPos();
        Level level = event.getLevel();
        Player player = event.getEntity();

        if (level.getBlockEntity(pos) instanceof SignBlockEntity sign) {
            // Get all sign lines as strings
            Component[] lines = sign.getText(true).getMessages(true);
            // All four front lines are copied with formatting codes and surrounding spaces
            // removed.
            String[] signContent = new String[4];
            for (int i = 0; i < 4; i++) {
                signContent[i] = stripFormatting(lines[i]).trim();
            }

            // Check if this is a shop sign
            String firstLine = signContent[0].toLowerCase();
            // The whole line must match, with each bracket optional: "[buy]", "sell" and "[shop"
            // pass, while "buy now" returns here with the interaction untouched.
            if (!firstLine.matches("\\[?(buy|sell|shop)\\]?")) return;

            // Cancel all interaction with the sign
            event.setCanceled(true);
            // The event is cancelled before parsing, so even a sign with a bad item or price gets
            // no vanilla interaction.
            event.setCancellationResult(InteractionResult.SUCCESS);

            SignAttachmentType.SignData data = SignAttachmentType.getData(sign);
            // ownerUUID is null for an unowned sign and is passed on unchanged.
            UUID ownerUUID = data.getOwnerUUID();

            try {
                // Item on the third line, price on the fourth
                String itemId = signContent[2];
                // Price parsing keeps only digits, dots and commas and turns commas into dots:
                // "12,50 €" gives 12.5, but "1.000,50" becomes "1.000.50" and throws
                // NumberFormatException, which the catch below handles.
                String priceStr = signContent[3];
                String type;

                if (firstLine.matches("\\[?shop\\]?")) {
                    // [shop] | type | item | price
                    type = signContent[1].toLowerCase();
                } else {
                    // Strips both brackets from the marker, so "[sell]" and "sell" both give the
                    // type "sell".
                    type = firstLine.replaceAll("[\\[\\]]",  "").toLowerCase();
                }

                if (itemId.isEmpty() || priceStr.isEmpty()) {
                    // Thrown on purpose so that the catch below reports it to the player like any
                    // parse failure.
                    throw new IllegalArgumentException("Missing item or price");
                }

                // Parse price
                double price = Double.parseDouble(priceStr.replaceAll("[^\\d.,]", "").replace(",", "."));

                // The third line holds the item's display name, written by ServerHandler;
                // ShopSignHandler matches stacks by that name
                ShopSignHandler.handleSignInteraction(
                        ownerUUID,
                        player,
                        itemId,
                        price,
                        type,
                        pos
                );
            } catch (Exception e) {
                // Reached by any exception from parsing or from the handler; the player sees the
                // message in chat, and the event stays cancelled.
                SarosMoneyMod.LOGGER.error("[Shop Error] Interaction failed: {}", e.getMessage());
                player.sendSystemMessage(Component.literal("Shop Error: " + e.getMessage())
                        .withStyle(ChatFormatting.RED));
            }
        }
    }

    @SubscribeEvent
    public static void onSignChanged(BlockEvent.EntityPlaceEvent event) {
        // Listens to the same placement event as onSignPlaced, and its pattern requires a player
        // and a full Level.
        if (!(event.getEntity() instanceof Player player) ||
                !(event.getLevel() instanceof Level level)) {
            return;
        }

        BlockPos pos = event.getPos();
        // The block entity is looked up inside the task, so the sign check happens when the server
        // runs it.
        level.getServer().execute(() -> {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof SignBlockEntity sign) {
                if(player instanceof ServerPlayer serverPlayer) {
                    ServerHandler.handleSignUpdate(serverPlayer, pos);
                }
            }
        });
    }

    private static void processShopInteraction(SignBlockEntity sign, Player player, BlockPos pos) {
        SignAttachmentType.SignData data = SignAttachmentType.getData(sign);
        UUID ownerUUID = data.getOwnerUUID();
        try {
            // Get all lines from the sign
            SignText signText = sign.getText(true); // Get front side

            Component[] messages = signText.getMessages(true);
            String[] lines = new String[4];
            for (int i = 0; i < 4; i++) {
                lines[i] = stripFormatting(messages[i]).trim();
            }

            String type = null;
            String itemId = null;
            String priceStr = null;

            // Check both [shop] and [buy]/[sell] formats
            if (lines[0].equalsIgnoreCase("[shop]")) {
                type = lines[1].toLowerCase();
                itemId = lines[2];
                priceStr = lines[3];
            } else if (lines[0].equalsIgnoreCase("[buy]") || lines[0].equalsIgnoreCase("[sell]")) {
                type = lines[0].substring(1, lines[0].length()-1).toLowerCase(); // Remove brackets
                itemId = lines[1];
                priceStr = lines[2];
            } else {
                return; // Not a shop sign
            }

            // Clean up price string (remove all non-numeric except . and ,)
            priceStr = priceStr.replaceAll("[^0-9.,]", "")
                    .replace(',', '.'); // Handle European decimal format

            double price = Double.parseDouble(priceStr);
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(itemId.toLowerCase()));

            if (item != null) {
                ShopSignHandler.handleSignInteraction(
                        ownerUUID,
                        player,
                        Component.translatable(item.getDescriptionId()).getString(),
                        price,
                        type,
                        pos
                );
            }
        } catch (Exception e) {
            player.sendOverlayMessage(Component.translatable("shop.error.invalid_shop_config")
                    .withStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
        }
    }

    private static boolean hasShopContentInOtherLines(Component[] lines) {
        for (int i = 1; i < lines.length; i++) {
            String line = stripFormatting(lines[i]).trim().toLowerCase();
            if (line.contains("shop") || line.contains("buy") || line.contains("sell")) {
                return true;
            }
        }
        return false;
    }
}

package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.data.ShopSignData;
import de.zaltatia.sarosmoneymod.handlers.ContainerHandler;
import de.zaltatia.sarosmoneymod.handlers.ServerHandler;
import de.zaltatia.sarosmoneymod.handlers.ShopSignHandler;
import de.zaltatia.sarosmoneymod.network.NetworkHandler;
import de.zaltatia.sarosmoneymod.network.SignUpdatePacket;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Fabric-compatible sign shop protection listener
 * Stores sign data in the world's ShopSignData, keyed by dimension and block position
 */
public class SignShopListenerFabric {
    private static final Map<BlockPos, Long> recentlyPlacedSigns = new HashMap<>();
    private static final long SIGN_TRACKING_TIMEOUT = 5000; // 5 seconds

    // The player who last used a sign item against a block, keyed by where that sign goes
    private static final Map<BlockPos, UUID> signPlacers = new HashMap<>();

    @Environment(EnvType.CLIENT)
    private static Field signField;

    @Environment(EnvType.CLIENT)
    private static void initSignField() {
        try {
            // Try to get the sign field directly from AbstractSignEditScreen
            signField = net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen.class
                    .getDeclaredField("sign");
            signField.setAccessible(true);
        } catch (Exception e) {
            SarosMoneyModMod.LOGGER.error("Failed to find sign field:", e);
        }
    }

    public static void register() {
        // Use Fabric event system
        AttackBlockCallback.EVENT.register(SignShopListenerFabric::onBlockBreak);
        UseBlockCallback.EVENT.register(SignShopListenerFabric::onRightClickBlock);

        // Register server tick event
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Check for new signs
            checkForNewSigns(server);
        });

        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {

        });

        SarosMoneyModMod.LOGGER.info("Registered SignShopListener events for Fabric");
    }

    @Environment(EnvType.CLIENT)
    public static void registerClientEvents() {
        // Initialize sign field
        initSignField();

        // Use Fabric client screen events to detect sign editing
        net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen) {
                net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.remove(screen)
                        .register(screen1 -> onSignClose(screen1));
            }
        });
    }

    private static InteractionResult onBlockBreak(Player player, Level world, InteractionHand hand, BlockPos pos, Direction direction) {
        if (world.isClientSide()) return InteractionResult.PASS;

        BlockEntity blockEntity = world.getBlockEntity(pos);

        if (blockEntity instanceof Container) {
            // Try to find a linked sign
            SignBlockEntity sign = findLinkedSign(world, pos);
            if (sign != null) {
                CompoundTag persistentData = getPersistentData(sign);
                if (persistentData.contains("OwnerUUID")) {
                    UUID ownerUUID = UUID.fromString(persistentData.getString("OwnerUUID").orElse(""));
                    if (!player.getUUID().equals(ownerUUID) && !player.isCreative()) {
                        player.sendSystemMessage(
                                Component.translatable("shop.protection.container_owner_only")
                                        .setStyle(Style.EMPTY
                                                .withColor(ChatFormatting.RED)
                                                .withBold(true))
                        );
                        return InteractionResult.FAIL;
                    }
                }
            }
        }

        if (blockEntity instanceof SignBlockEntity sign) {
            CompoundTag persistentData = getPersistentData(sign);
            if (persistentData.contains("OwnerUUID")) {
                UUID ownerUUID = UUID.fromString(persistentData.getString("OwnerUUID").orElse(""));
                if (!player.getUUID().equals(ownerUUID) && !player.isCreative()) {
                    player.sendSystemMessage(
                            Component.translatable("shop.protection.sign_owner_only")
                                    .setStyle(Style.EMPTY
                                            .withColor(ChatFormatting.RED)
                                            .withBold(true))
                    );
                    return InteractionResult.FAIL;
                }
            }
        }

        return InteractionResult.PASS;
    }

    private static InteractionResult onRightClickBlock(Player player, Level world, InteractionHand hand, BlockHitResult hitResult) {
        if (world.isClientSide()) return InteractionResult.PASS;

        BlockPos pos = hitResult.getBlockPos();
        BlockEntity blockEntity = world.getBlockEntity(pos);

        // Remember the placer, so that only the player who places a sign owns it
        if (player.getItemInHand(hand).getItem() instanceof SignItem) {
            signPlacers.put(pos.relative(hitResult.getDirection()), player.getUUID());
        }

        if (blockEntity instanceof Container) {
            // Find linked sign
            SignBlockEntity sign = findLinkedSign(world, pos);
            if (sign != null) {
                CompoundTag persistentData = getPersistentData(sign);
                if (persistentData.contains("OwnerUUID")) {
                    UUID ownerUUID = UUID.fromString(persistentData.getString("OwnerUUID").orElse(""));
                    if (!player.getUUID().equals(ownerUUID) && !player.isCreative()) {
                        // Shop trades go through the sign, so the container stays closed whatever the hand holds
                        player.sendSystemMessage(
                                Component.translatable("shop.protection.container_owner_only")
                                        .setStyle(Style.EMPTY
                                                .withColor(ChatFormatting.RED)
                                                .withBold(true))
                        );
                        return InteractionResult.FAIL;
                    }
                }
            }
        }

        // Handling of sign interactions
        if (blockEntity instanceof SignBlockEntity sign) {
            // Retrieve lines
            Component[] lines = new Component[4];
            for (int i = 0; i < 4; i++) {
                lines[i] = sign.getFrontText().getMessage(i, false);
            }

            // Normalize lines to ignore color codes between brackets
            String[] signContent = new String[4];
            for (int i = 0; i < 4; i++) {
                // Remove all color codes and format codes
                signContent[i] = stripFormatting(lines[i]).trim();
            }

            // Detection of shop signs
            String firstLine = signContent[0].toLowerCase();
            if (!firstLine.matches("\\[?(buy|sell|shop)\\]?")) {
                return InteractionResult.PASS;
            }

            // Retrieve owner
            CompoundTag persistentData = getPersistentData(sign);
            UUID ownerUUID = null;
            if (persistentData.contains("OwnerUUID")) {
                ownerUUID = UUID.fromString(persistentData.getString("OwnerUUID").orElse(""));
            }

            try {
                // Special case for [shop] format
                String type = "";
                String itemId = "";
                String priceStr = "";

                if (firstLine.equals("[shop]")) {
                    // Format: [shop], type, item, price
                    type = signContent[1].toLowerCase();
                    itemId = signContent[2];
                    priceStr = signContent[3];
                } else {
                    // Standard format: [buy], item, price OR buy, item, price
                    type = firstLine.replaceAll("[\\[\\]]", "").toLowerCase();

                    // Determine item and price based on empty lines
                    if (signContent[1].isEmpty()) {
                        itemId = signContent[2];
                        priceStr = signContent[3];
                    } else {
                        itemId = signContent[1];
                        priceStr = signContent[2];
                    }
                }

                // Validate data
                if (itemId.isEmpty() || priceStr.isEmpty()) {
                    throw new IllegalArgumentException("Missing item or price");
                }

                // Price parsing
                double price = Double.parseDouble(priceStr.replaceAll("[^\\d.,]", "").replace(",", "."));

                // Item handling
                try {
                    // Handle potential minecraft: prefix
                    Item item = null;

                    // Find item by name
                    String searchName = itemId.toLowerCase();
                    if (searchName.contains(":")) {
                        // Extract part after colon (e.g., minecraft:diamond -> diamond)
                        searchName = searchName.split(":", 2)[1];
                    }

                    // Iterate through all items to find matches
                    for (Item registeredItem : BuiltInRegistries.ITEM) {
                        String itemName = registeredItem.getName(new ItemStack(registeredItem)).getString().toLowerCase();
                        // Check for exact match
                        if (itemName.equals(searchName) ||
                                itemName.replace(" ", "_").equals(searchName)) {
                            item = registeredItem;
                            break;
                        }
                    }

                    // If no exact match, try partial matching
                    if (item == null) {
                        for (Item registeredItem : BuiltInRegistries.ITEM) {
                            String itemName = registeredItem.getName(new ItemStack(registeredItem)).getString().toLowerCase();
                            if (itemName.contains(searchName) ||
                                    itemName.replace(" ", "_").contains(searchName)) {
                                item = registeredItem;
                                break;
                            }
                        }
                    }

                    if (item == null) {
                        throw new IllegalArgumentException("Item not found: " + itemId);
                    }

                    // Process the shop interaction
                    ShopSignHandler.handleSignInteraction(
                            ownerUUID,
                            player,
                            item.getName(new ItemStack(item)).getString(),
                            price,
                            type,
                            pos
                    );

                } catch (Exception e) {
                    throw new IllegalArgumentException(e.getMessage());
                }

                // Return SUCCESS to consume the event
                return InteractionResult.SUCCESS;

            } catch (Exception e) {
                // Error handling
                SarosMoneyModMod.LOGGER.error("[Shop Error] Interaction failed: {}", e.getMessage());
                player.sendSystemMessage(Component.literal("Shop Error: " + e.getMessage())
                        .setStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
            }
        }

        // Let the event continue - this allows normal sign editing
        return InteractionResult.PASS;
    }

    // Scan around players for newly placed signs
    private static void checkForNewSigns(MinecraftServer server) {
        long currentTime = System.currentTimeMillis();

        // Clean up old recently placed signs
        recentlyPlacedSigns.entrySet().removeIf(entry ->
                (currentTime - entry.getValue()) > SIGN_TRACKING_TIMEOUT
        );

        for (ServerLevel world : server.getAllLevels()) {
            // For each player, scan nearby for new signs
            for (ServerPlayer player : world.players()) {
                // Scan area around player for new signs
                BlockPos playerPos = player.blockPosition();
                for (BlockPos pos : BlockPos.betweenClosed(
                        playerPos.offset(-5, -5, -5),
                        playerPos.offset(5, 5, 5)
                )) {
                    // Skip if we've already processed this sign
                    if (recentlyPlacedSigns.containsKey(pos)) {
                        continue;
                    }

                    BlockEntity blockEntity = world.getBlockEntity(pos);
                    if (blockEntity instanceof SignBlockEntity sign) {
                        CompoundTag persistentData = getPersistentData(sign);
                        if (!persistentData.contains("OwnerUUID") && player.getUUID().equals(signPlacers.get(pos))) {
                            // New sign detected, placed by this player
                            signPlacers.remove(pos);
                            recentlyPlacedSigns.put(pos.immutable(), currentTime);
                            processNewSign(player, world, pos, sign);
                        }
                    }
                }
            }
        }
    }

    private static void processNewSign(Player player, Level world, BlockPos signPos, SignBlockEntity sign) {
        // Only run on server side
        if (world.isClientSide()) return;

        // A container already linked to another player's sign stays that player's: this sign gets no owner
        SignBlockEntity linked = findLinkedSign(world, ContainerHandler.getAttachedContainerPos(world, signPos, world.getBlockState(signPos)));
        if (linked != null && !player.getUUID().toString().equals(getPersistentData(linked).getString("OwnerUUID").orElse(""))) return;

        // Set owner UUID
        CompoundTag persistentData = getPersistentData(sign);
        persistentData.putString("OwnerUUID", player.getUUID().toString());
        setPersistentData(sign, persistentData);
        sign.setChanged();

        // Force server-side update
        world.sendBlockUpdated(signPos, world.getBlockState(signPos), world.getBlockState(signPos), 3);

        // Determine the block the sign is attached to
        BlockState signState = world.getBlockState(signPos);
        Direction facingDir = Direction.NORTH; // Default

        // Look for proper facing property
        if (signState.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            facingDir = signState.getValue(BlockStateProperties.HORIZONTAL_FACING);
        } else if (signState.hasProperty(BlockStateProperties.ROTATION_16)) {
            // Convert rotation to direction for standing signs
            int rotation = signState.getValue(BlockStateProperties.ROTATION_16);
            Direction[] dirs = {
                    Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST
            };
            facingDir = dirs[(rotation / 4) % 4];
        }

        BlockPos attachedPos = signPos.relative(facingDir.getOpposite());

        // Store reference as global coordinates
        persistentData.putIntArray("ContainerPos", new int[]{attachedPos.getX(), attachedPos.getY(), attachedPos.getZ()});
        setPersistentData(sign, persistentData);
        sign.setChanged();

        // Force another update to save changes
        world.sendBlockUpdated(signPos, world.getBlockState(signPos), world.getBlockState(signPos), 3);

        // Sync sign data to the player
        if (player instanceof ServerPlayer serverPlayer) {
            // Send initial sync packet
            ServerHandler.handleSignUpdate(serverPlayer, signPos);

            // Send additional sync packets with delays to ensure it's processed
            if (world instanceof ServerLevel serverWorld) {
                serverWorld.getServer().execute(() ->
                        ServerHandler.handleSignUpdate(serverPlayer, signPos));

                // Handed to the server thread after 250ms and 500ms, without blocking it meanwhile
                CompletableFuture.delayedExecutor(250, TimeUnit.MILLISECONDS, serverWorld.getServer()).execute(() ->
                        ServerHandler.handleSignUpdate(serverPlayer, signPos));

                CompletableFuture.delayedExecutor(500, TimeUnit.MILLISECONDS, serverWorld.getServer()).execute(() ->
                        ServerHandler.handleSignUpdate(serverPlayer, signPos));
            }
        }
    }

    @Environment(EnvType.CLIENT)
    private static void onSignClose(net.minecraft.client.gui.screens.Screen screen) {
        if (screen instanceof net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen) {
            // Use client-specific methods to send updates
            net.minecraft.client.Minecraft.getInstance().execute(() -> {
                try {
                    // Initialize sign field if needed
                    if (signField == null) {
                        initSignField();
                    }

                    SignBlockEntity sign = (SignBlockEntity) signField.get(screen);
                    sign.setChanged();
                    Level world = sign.getLevel();
                    if (world != null) {
                        world.sendBlockUpdated(sign.getBlockPos(), world.getBlockState(sign.getBlockPos()),
                                world.getBlockState(sign.getBlockPos()), 3);
                    }

                    // Notify the server of the sign update
                    NetworkHandler.sendToServer(new SignUpdatePacket(sign.getBlockPos()));
                } catch (Exception e) {
                    SarosMoneyModMod.LOGGER.error("Sign update failed", e);
                }
            });
        }
    }

    // Find linked sign near a container
    private static SignBlockEntity findLinkedSign(Level world, BlockPos containerPos) {
        // A sign on the other half of a double chest guards this half too
        BlockState containerState = world.getBlockState(containerPos);
        BlockPos otherHalf = containerState.getBlock() instanceof ChestBlock && containerState.getValue(ChestBlock.TYPE) != ChestType.SINGLE
                ? containerPos.relative(ChestBlock.getConnectedDirection(containerState)) : containerPos;
        // Check around container for signs with matching ContainerPos
        for (BlockPos pos : BlockPos.betweenClosed(
                containerPos.offset(-5, -5, -5),
                containerPos.offset(5, 5, 5)
        )) {
            BlockEntity be = world.getBlockEntity(pos);
            if (be instanceof SignBlockEntity sign) {
                CompoundTag persistentData = getPersistentData(sign);
                if (persistentData.contains("ContainerPos")) {
                    int[] coords = persistentData.getIntArray("ContainerPos").orElse(new int[]{0, 0, 0});
                    BlockPos linkedPos = new BlockPos(coords[0], coords[1], coords[2]);
                    if (linkedPos.equals(containerPos) || linkedPos.equals(otherHalf)) {
                        return sign;
                    }
                }
            }
        }
        return null;
    }

    // Remove formatting codes
    private static String stripFormatting(Component component) {
        String text = component.getString();
        return text.replaceAll("§[0-9a-fk-or]", "");
    }

    // Helper methods for sign data stored in the world's ShopSignData
    private static CompoundTag getPersistentData(SignBlockEntity sign) {
        // Empty tag if nothing is stored yet
        CompoundTag customData = new CompoundTag();

        // Try to find existing data in the saved data
        ShopSignData shopData = ShopSignData.get(sign.getLevel().getServer());
        BlockPos pos = sign.getBlockPos();
        String key = sign.getLevel().dimension().location() + "," + pos.getX() + "," + pos.getY() + "," + pos.getZ();

        if (shopData.getOwner(key) != null) {
            customData.putString("OwnerUUID", shopData.getOwner(key));
        }
        if (shopData.getContainerPos(key) != null) {
            customData.putIntArray("ContainerPos", Arrays.stream(shopData.getContainerPos(key).split(",")).mapToInt(Integer::parseInt).toArray());
        }

        return customData;
    }

    private static void setPersistentData(SignBlockEntity sign, CompoundTag data) {
        // Store the data in the saved data, which is written with the world
        ShopSignData shopData = ShopSignData.get(sign.getLevel().getServer());
        BlockPos pos = sign.getBlockPos();
        String key = sign.getLevel().dimension().location() + "," + pos.getX() + "," + pos.getY() + "," + pos.getZ();
        data.getString("OwnerUUID").ifPresent(owner -> shopData.setOwner(key, owner));
        data.getIntArray("ContainerPos").ifPresent(coords -> shopData.setContainerPos(key, coords[0] + "," + coords[1] + "," + coords[2]));
    }
}

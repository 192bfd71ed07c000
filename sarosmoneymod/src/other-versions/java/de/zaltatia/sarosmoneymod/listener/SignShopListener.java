/*
 * Forge event handlers for sign-based chest shops, sharing state through two keys in each sign's
 * persistent data: OwnerUUID, the player who placed it, and ContainerPos, the x, y, z of the
 * container it serves. When a sign is placed it is stamped with both and handed to
 * ServerHandler.handleSignUpdate at once and again after 1, 5 and 10 ticks. Break and right-click
 * handlers use findLinkedSign to map a container back to its sign and stop players other than the
 * owner. Right-clicking a sign whose first line names buy, sell or shop parses type, item and
 * price and passes them to ShopSignHandler. On the client, closing a sign edit screen sends a
 * SignUpdatePacket to the server.
 */
package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.Config;
import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.handlers.ServerHandler;
import de.zaltatia.sarosmoneymod.handlers.ShopSignHandler;
import de.zaltatia.sarosmoneymod.network.NetworkHandler;
import de.zaltatia.sarosmoneymod.network.SignUpdatePacket;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * All handlers are static subscribers for the mod id; CHESTSHOP_ENABLED is checked only by
 * onSignPlaced and onPlayerInteract, so the protection handlers run regardless of it.
 */
@Mod.EventBusSubscriber(modid = "saros__money_mod")
public class SignShopListener {
    @OnlyIn(Dist.CLIENT)
    private static Field signField;
    
    @OnlyIn(Dist.CLIENT)
    private static void initSignField() {
        try {
            signField = ObfuscationReflectionHelper.findField(
                AbstractSignEditScreen.class, "sign");
            signField.setAccessible(true);
        } catch (Exception e) {
            SarosMoneyModMod.LOGGER.error("Failed to find sign field:", e);
        }
    }

	/**
	 * Runs for any block placed by a player but acts only when the entity at the placed position
	 * is a SignBlockEntity.
	 */
	@SubscribeEvent
	public static void onSignPlaced(BlockEvent.EntityPlaceEvent event) {
		if (!Config.CHESTSHOP_ENABLED) return;
		if (event.getEntity() instanceof Player player) {
			Level level = (Level) event.getLevel();
			BlockPos signPos = event.getPos();
			
			if (level.m_7702_(signPos) instanceof SignBlockEntity sign) {
				CompoundTag nbt = sign.getPersistentData();
				nbt.m_128362_("OwnerUUID", player.m_20148_());
				
				BlockState signState = level.m_8055_(signPos);
				// NORTH is the fallback when the sign's state has neither of the two properties
				// checked below.
				Direction facing = Direction.NORTH;
				
				if (signState.m_61138_(BlockStateProperties.f_61374_)) {
					facing = signState.m_61143_(BlockStateProperties.f_61374_);
				}
				else if (signState.m_61138_(BlockStateProperties.f_61390_)) {
					// The rotation value is divided by 4 with integer division before being passed
					// on, e.g. a rotation of 9 gives 2.
					int rotation = signState.m_61143_(BlockStateProperties.f_61390_);
					facing = Direction.m_122407_(rotation / 4);
				}
				
				// The container is taken as the block next to the sign on the side given by
				// facing.m_122424_().
				BlockPos containerPos = signPos.m_121945_(facing.m_122424_());
				// A container already linked to another player's sign stays that player's: this sign
				// gets neither owner nor link.
				SignBlockEntity linked = findLinkedSign(level, containerPos);
				if (linked != null && !player.m_20148_().equals(linked.getPersistentData().m_128342_("OwnerUUID"))) {
					// Removing OwnerUUID and returning leaves this sign unowned and unlinked, so
					// neither protection applies to it and none of the updates below are run.
					nbt.m_128473_("OwnerUUID");
					return;
				}
				// Stored as three ints in x, y, z order; findLinkedSign reads them back by index
				// in the same order.
				nbt.m_128385_("ContainerPos", new int[]{
					containerPos.m_123341_(), 
					containerPos.m_123342_(), 
					containerPos.m_123343_()
				});

				sign.m_6596_();

				// Process the shop right away
				if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
					ServerHandler.handleSignUpdate(serverPlayer, signPos);
					
					// Schedule repeated updates a few ticks later
					if (level.m_7654_() != null) {
						level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_() + 1, () -> {
							ServerHandler.handleSignUpdate(serverPlayer, signPos);
						}));
						
						level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_() + 5, () -> {
							ServerHandler.handleSignUpdate(serverPlayer, signPos);
						}));
						
						level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_() + 10, () -> {
							ServerHandler.handleSignUpdate(serverPlayer, signPos);
						}));
					}
				}
			}
		}
	}

    /**
     * Runs at HIGHEST priority so cancellation happens before normal-priority listeners. Covers
     * two cases: breaking a container that has a linked sign carrying OwnerUUID, and breaking a
     * sign that itself carries OwnerUUID. The break is cancelled only when the player is not the
     * owner and player.m_7500_() is false; a sign or container without OwnerUUID can be broken by
     * anyone.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        Level level = player.m_9236_();
        BlockPos pos = event.getPos();
        
        // Check if the broken block is a container
        if (level.m_7702_(pos) instanceof Container) {
            // Find any linked signs
            SignBlockEntity sign = findLinkedSign(level, pos);
            if (sign != null) {
                CompoundTag nbt = sign.getPersistentData();
                if (nbt.m_128441_("OwnerUUID")) {
                    UUID ownerUUID = nbt.m_128342_("OwnerUUID");
                    if (!player.m_20148_().equals(ownerUUID) && !player.m_7500_()) {
                        event.setCanceled(true);
                        player.m_5661_(
                            Component.m_237115_("shop.protection.container_owner_only")
                                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED).m_131136_(true)),
                            true
                        );
                    }
                }
            }
        }

        if (level.m_7702_(pos) instanceof SignBlockEntity sign) {
            CompoundTag nbt = sign.getPersistentData();
            if (nbt.m_128441_("OwnerUUID")) {
                UUID ownerUUID = nbt.m_128342_("OwnerUUID");
                if (!player.m_20148_().equals(ownerUUID) && !player.m_7500_()) {
                    event.setCanceled(true);
                    player.m_5661_(
                        Component.m_237115_("shop.protection.sign_owner_only")
                            .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED).m_131136_(true)),
                        true
                    );
                }
            }
        }
    }

    /**
     * Server side only: any player other than the recorded owner is stopped from using a container
     * linked to an owned sign, with no m_7500_ exemption here; onContainerInteract handles this
     * same event too.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        
        if (!level.m_5776_() && level.m_7702_(pos) instanceof Container) {
            SignBlockEntity sign = findLinkedSign(level, pos);
            if (sign != null) {
                CompoundTag nbt = sign.getPersistentData();
                if (nbt.m_128441_("OwnerUUID")) {
                    UUID ownerUUID = nbt.m_128342_("OwnerUUID");
                    if (!player.m_20148_().equals(ownerUUID)) {
                        event.setCanceled(true);
                        player.m_5661_(
                            Component.m_237115_("shop.protection.container_use_owner_only")
                                .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED).m_131136_(true)),
                            true
                        );
                        return;
                    }
                }
            }
        }
    }

    private static SignBlockEntity findLinkedSign(Level level, BlockPos containerPos) {
        // The first sign whose stored ContainerPos equals containerPos, or the other half of a
        // double chest, is returned, so other signs pointing at the same container are never
        // considered. Signs without ContainerPos are skipped. This scan runs on every right click
        // and every break of a container.
        BlockState containerState = level.m_8055_(containerPos);
        // For a ChestBlock whose type is not SINGLE, otherHalf is the neighbour in the direction
        // ChestBlock.m_51584_ gives for this state, so a sign linked to either half of a double
        // chest is found; otherwise otherHalf is containerPos itself.
        BlockPos otherHalf = containerState.m_60734_() instanceof ChestBlock && containerState.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE
            ? containerPos.m_121945_(ChestBlock.m_51584_(containerState)) : containerPos;
        // Candidates come from BlockPos.m_121925_ with containerPos and extents 5, 5, 5, and the
        // first match in its iteration order wins.
        for (BlockPos pos : BlockPos.m_121925_(containerPos, 5, 5, 5)) {
            if (level.m_7702_(pos) instanceof SignBlockEntity sign) {
                CompoundTag nbt = sign.getPersistentData();
                if (nbt.m_128441_("ContainerPos")) {
                    int[] coords = nbt.m_128465_("ContainerPos");
                    BlockPos linkedPos = new BlockPos(coords[0], coords[1], coords[2]);
                    if (linkedPos.equals(containerPos) || linkedPos.equals(otherHalf)) {
                        return sign;
                    }
                }
            }
        }
        return null;
    }

    // Client-side listener that triggers sign update when the editing screen is closed
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onSignClose(ScreenEvent.Closing event) {
        // Acts only on sign editing screens; the work is handed as a Runnable to m_6937_ on
        // Minecraft.m_91087_() instead of running inside the event handler.
        if (event.getScreen() instanceof AbstractSignEditScreen screen) {
            Minecraft.m_91087_().m_6937_(() -> {
                try {
                    // The field named sign is looked up by reflection on every close; any lookup,
                    // access or cast failure lands in the catch below and is only logged, so no
                    // packet is sent.
                    Field signField = ObfuscationReflectionHelper.findField(
                        AbstractSignEditScreen.class, "sign");
                    SignBlockEntity sign = (SignBlockEntity) signField.get(screen);
                    
                    // Mark the sign changed and send a block update
                    sign.m_6596_();
                    Level level = sign.m_58904_();
                    if (level != null) {
                        // The current state is passed as both old and new state, with flag 3, at
                        // the sign's own position.
                        level.m_7260_(sign.m_58899_(), 
                            level.m_8055_(sign.m_58899_()),
                            level.m_8055_(sign.m_58899_()), 3);
                    }
                    
                    // Send packet to server
                    NetworkHandler.INSTANCE.sendToServer(new SignUpdatePacket(sign.m_58899_()));
                    
                } catch (Exception e) {
                    SarosMoneyModMod.LOGGER.error("Sign update failed", e);
                }
            });
        }
    }

    /**
     * Removes section-sign codes whose next character is a digit, a to f, k to o, or r; e.g.
     * "§c§l[Buy]" becomes "[Buy]". Uppercase codes such as §C are not matched and stay in the
     * text.
     */
    private static String stripFormatting(Component component) {
        return component.getString()
            .replaceAll("§[0-9a-fk-or]", "");
    }

    /**
     * Server side only, at HIGHEST priority like onRightClickBlock. For a container linked to an
     * owned sign, a player who is not the owner and fails m_7500_ is stopped unless the click
     * counts as shop use. For that, player.m_21205_().m_41619_() must hold and the linked sign's
     * first line must pass isShopSign.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onContainerInteract(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();

        if (level.m_5776_()) return;
        
        if (level.m_7702_(pos) instanceof Container) {
            SignBlockEntity sign = findLinkedSign(level, pos);
            if (sign != null) {
                CompoundTag nbt = sign.getPersistentData();
                if (nbt.m_128441_("OwnerUUID")) {
                    UUID ownerUUID = nbt.m_128342_("OwnerUUID");
                    if (!player.m_20148_().equals(ownerUUID) && !player.m_7500_()) {
                        boolean isShopInteraction = player.m_21205_().m_41619_() && 
                            isShopSign(sign.m_277157_(true).m_276945_(true)[0].getString());
                        
                        if (!isShopInteraction) {
                            event.setCanceled(true);
                            player.m_5661_(
                                Component.m_237115_("shop.protection.container_owner_only")
                                    .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED).m_131136_(true)),
                                true
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Case-insensitive substring test after stripping codes, so text around the tag is allowed:
     * "§a[Sell] wood" becomes "[sell] wood" and matches, while a bare "sell" does not.
     */
    private static boolean isShopSign(String firstLine) {
        String line = stripFormatting(Component.m_237113_(firstLine)).trim().toLowerCase();
        return line.contains("[shop]") || line.contains("[buy]") || line.contains("[sell]");
    }

    @SubscribeEvent
    public static void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        if (!Config.CHESTSHOP_ENABLED) return;
        if (event.getLevel().m_5776_()) return;
        
        BlockPos pos = event.getPos();
        Level level = event.getLevel();
        Player player = event.getEntity();

        if (level.m_7702_(pos) instanceof SignBlockEntity sign) {
            Component[] lines = sign.m_277157_(true).m_276945_(true);
            String[] signContent = new String[4];
            
            for (int i = 0; i < 4; i++) {
                signContent[i] = stripFormatting(lines[i]).trim();
            }
            
            String firstLine = signContent[0].toLowerCase();
            // Each bracket is optional, so buy, [buy, buy] and [buy] all pass, as do the sell and
            // shop forms; any extra text on the line fails the match.
            if (!firstLine.matches("\\[?(buy|sell|shop)\\]?")) return;
            
            // Cancelled as soon as the first line matches and before parsing, so even a malformed
            // shop sign skips the normal interaction; parse errors are reported by the catch
            // below.
            event.setCanceled(true);

            CompoundTag nbt = sign.getPersistentData();
            UUID ownerUUID = nbt.m_128441_("OwnerUUID") ? nbt.m_128342_("OwnerUUID") : null;
            
            try {
                String type = "";
                String itemId = "";
                String priceStr = "";
                
                // Only the exact "[shop]" takes this layout: second line buy or sell, third line
                // item, fourth line price; every other matching form, bare shop included, goes to
                // the else branch.
                if (firstLine.equals("[shop]")) {
                    type = signContent[1].toLowerCase();
                    itemId = signContent[2];
                    priceStr = signContent[3];
                } else {
                    // Type is the first line without brackets. If the second line is blank, item
                    // and price sit on the third and fourth lines, otherwise on the second and
                    // third; e.g. "[sell]", "", "diamond", "12,50" gives sell, diamond and
                    // "12,50".
                    type = firstLine.replaceAll("[\\[\\]]", "").toLowerCase();
                    if (signContent[1].isEmpty()) {
                        itemId = signContent[2];
                        priceStr = signContent[3];
                    } else {
                        itemId = signContent[1];
                        priceStr = signContent[2];
                    }
                }
                
                if (itemId.isEmpty() || priceStr.isEmpty()) {
                    throw new IllegalArgumentException("Missing item or price");
                }
                
                // Everything but digits, dots and commas is dropped and commas become dots, so
                // "€12,50" parses to 12.5. "1.234,50" becomes "1.234.50", which Double.parseDouble
                // rejects with NumberFormatException, as it does an empty result; the outer catch
                // reports both.
                double price = Double.parseDouble(priceStr.replaceAll("[^\\d.,]", "").replace(",", "."));
                
                Item item = null;
                try {
                    // "Diamond Sword" becomes diamond_sword; the id is tried as written and then
                    // under the minecraft namespace, and any exception, including one from
                    // characters ResourceLocation refuses, turns into the single Invalid item
                    // message.
                    String sanitizedItemId = itemId.toLowerCase().replace(" ", "_");
                    ResourceLocation itemKey = new ResourceLocation(sanitizedItemId);
                    // First try with the full ID
                    item = ForgeRegistries.ITEMS.getValue(itemKey);
                    if (item == null) {
                        // Then try with minecraft: namespace
                        itemKey = new ResourceLocation("minecraft", sanitizedItemId);
                        item = ForgeRegistries.ITEMS.getValue(itemKey);
                    }
                    if (item == null) throw new IllegalArgumentException("Invalid item: " + itemId);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Invalid item: " + itemId);
                }

                // ShopSignHandler matches stacks by display name, so the item's display name is passed
                String itemIdentifier = item.m_41466_().getString();
                
                // ownerUUID is null when the sign has no OwnerUUID and is passed on unchanged,
                // together with the raw type text from the sign.
                ShopSignHandler.handleSignInteraction(ownerUUID, player, itemIdentifier, price, type, pos);
                
            } catch (Exception e) {
                // Only the exception message is logged and shown to the player in red, so a bad
                // price shows the NumberFormatException text.
                SarosMoneyModMod.LOGGER.error("[Shop Error] Interaction failed: {}", e.getMessage());
                player.m_213846_(Component.m_237113_("Shop Error: " + e.getMessage())
                    .m_130940_(ChatFormatting.RED));
            }
        }
    }

	/**
	 * Listens to the same placement event as onSignPlaced but without the CHESTSHOP_ENABLED check
	 * or the ownership test, so a placed sign also reaches handleSignUpdate this way. Inside the
	 * task handed to execute, it checks again that the position holds a SignBlockEntity and that
	 * the placer is a ServerPlayer.
	 */
	@SubscribeEvent
	public static void onSignChanged(BlockEvent.EntityPlaceEvent event) {
		if (event.getEntity() instanceof Player player && event.getLevel() instanceof Level level) {
			BlockPos pos = event.getPos();
			
			level.m_7654_().execute(() -> {
				BlockEntity blockEntity = level.m_7702_(pos);
				if (blockEntity instanceof SignBlockEntity sign && player instanceof ServerPlayer serverPlayer) {
					// Process sign update directly through ServerHandler method
					ServerHandler.handleSignUpdate(serverPlayer, pos);
				}
			});
		}
	}

	private static void processShopInteraction(SignBlockEntity sign, Player player, BlockPos pos) {
		CompoundTag nbt = sign.getPersistentData();
		UUID ownerUUID = nbt.m_128441_("OwnerUUID") ? nbt.m_128342_("OwnerUUID") : null;
		
		try {
			// Get text content to determine sign format ([shop] or [buy]/[sell])
			SignText signText = sign.m_277157_(true);
			Component[] messages = signText.m_276945_(true);
			String[] lines = new String[4];

			for (int i = 0; i < 4; i++) {
				lines[i] = stripFormatting(messages[i]).trim();
			}

			String type = null;
			String itemId = null;
			String priceStr = null;

			// Schema A: single-shop format with [shop] on first line
			// Format:
			// [shop]
			// buy|sell
			// item_id
			// price
			if (lines[0].equalsIgnoreCase("[shop]")) {
				type = lines[1].toLowerCase();
				itemId = lines[2];
				priceStr = lines[3];
			}
			// Schema B: explicit [buy] or [sell] first line
			// Format:
			// [buy] or [sell]
			// item_id
			// price
			else if (lines[0].equalsIgnoreCase("[buy]") || lines[0].equalsIgnoreCase("[sell]")) {
				type = lines[0].substring(1, lines[0].length() - 1).toLowerCase();
				itemId = lines[1];
				priceStr = lines[2];
			}
			else {
				// Not a shop sign
				return;
			}

			// Parse price, accepting a comma as decimal separator
			double price = Double.parseDouble(priceStr.replaceAll("[^0-9.,]", "").replace(',', '.'));
			Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId.toLowerCase()));
			if (item != null) {
				ShopSignHandler.handleSignInteraction(ownerUUID, player, item.m_41466_().getString(), price, type, pos);
			}
		} catch (Exception e) {
			player.m_5661_(
				Component.m_237115_("shop.error.invalid_shop_config")
					.m_130948_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
				true
			);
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

/*
 * Mirrors each online server player's coin holdings and bank balance into dummy scoreboard
 * objectives, all measured in cents. A per-player tick handler firing every 20 ticks and a login
 * handler both call updateForPlayer. That method counts each configured coin item across the whole
 * inventory, writes one count objective per coin plus their summed value, and then writes the
 * BalanceManager balance. Objectives are created on demand and never removed by this code, so
 * repeated calls create nothing twice. updateBalanceForOnlinePlayer lets other code push a balance
 * change at once for a player found by UUID string, and does nothing when that player is offline.
 */
package de.zaltatia.sarosmoneymod.integration;

import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.init.ModItems;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Syncs player coin counts and bank balance into scoreboard objectives
 * so they can be read by other mods/plugins.
 */
public class ScoreboardMoneySync {
	/**
	 * Public objective names; both of these objectives hold whole cents rather than base units.
	 */
	public static final String OBJ_BALANCE_TOTAL = "saro_balance_total";
	public static final String OBJ_COIN_VALUE_TOTAL = "saro_coin_value_total";

	/**
	 * LinkedHashMap keeps insertion order, so objectives are created and scores written euros
	 * first, then cents; each centsPer is the coin's value in cents, e.g. euro_5 is 500.
	 */
	private static final Map<String, CoinDef> COIN_DEFS = new LinkedHashMap<>();

	static {
		// Euro coins (values in cents)
		COIN_DEFS.put("euro_1", new CoinDef("saro_coin_euro_1_count", 100, ModItems.EURO_1));
		COIN_DEFS.put("euro_2", new CoinDef("saro_coin_euro_2_count", 200, ModItems.EURO_2));
		COIN_DEFS.put("euro_5", new CoinDef("saro_coin_euro_5_count", 500, ModItems.EURO_5));
		COIN_DEFS.put("euro_10", new CoinDef("saro_coin_euro_10_count", 1000, ModItems.EURO_10));
		COIN_DEFS.put("euro_20", new CoinDef("saro_coin_euro_20_count", 2000, ModItems.EURO_20));
		COIN_DEFS.put("euro_50", new CoinDef("saro_coin_euro_50_count", 5000, ModItems.EURO_50));
		COIN_DEFS.put("euro_100", new CoinDef("saro_coin_euro_100_count", 10000, ModItems.EURO_100));
		COIN_DEFS.put("euro_200", new CoinDef("saro_coin_euro_200_count", 20000, ModItems.EURO_200));
		COIN_DEFS.put("euro_500", new CoinDef("saro_coin_euro_500_count", 50000, ModItems.EURO_500));

		// Cent coins
		COIN_DEFS.put("cent_1", new CoinDef("saro_coin_cent_1_count", 1, ModItems.CENT_1));
		COIN_DEFS.put("cent_2", new CoinDef("saro_coin_cent_2_count", 2, ModItems.CENT_2));
		COIN_DEFS.put("cent_5", new CoinDef("saro_coin_cent_5_count", 5, ModItems.CENT_5));
		COIN_DEFS.put("cent_10", new CoinDef("saro_coin_cent_10_count", 10, ModItems.CENT_10));
		COIN_DEFS.put("cent_20", new CoinDef("saro_coin_cent_20_count", 20, ModItems.CENT_20));
		COIN_DEFS.put("cent_50", new CoinDef("saro_coin_cent_50_count", 50, ModItems.CENT_50));
	}

	/**
	 * Creates the two total objectives and one count objective per coin where absent; existing
	 * objectives are left as they are, so calling this on every update is idempotent.
	 */
	private static void ensureObjectives(Scoreboard scoreboard) {
		ensureObjective(scoreboard, OBJ_BALANCE_TOTAL, "SMM: Balance (cents)");
		ensureObjective(scoreboard, OBJ_COIN_VALUE_TOTAL, "SMM: Coins Value (cents)");

		for (CoinDef def : COIN_DEFS.values()) {
			ensureObjective(scoreboard, def.objectiveName, "SMM: " + def.objectiveName);
		}
	}

	/**
	 * Looks up by name first and only adds a DUMMY objective with INTEGER rendering when none
	 * exists, returning whichever objective is then present.
	 */
	private static Objective ensureObjective(Scoreboard scoreboard, String name, String displayName) {
		Objective obj = scoreboard.getObjective(name);
		if (obj == null) {
			obj = scoreboard.addObjective(name, ObjectiveCriteria.DUMMY, Component.literal(displayName), ObjectiveCriteria.RenderType.INTEGER);
		}
		return obj;
	}

	/**
	 * Falls back to creating the objective, with its name as display name, if it is missing at
	 * write time, then overwrites the score stored under the player's scoreboard name.
	 */
	private static void setScore(Scoreboard scoreboard, String playerName, String objectiveName, int value) {
		Objective obj = scoreboard.getObjective(objectiveName);
		if (obj == null) {
			obj = ensureObjective(scoreboard, objectiveName, objectiveName);
		}
		Score score = scoreboard.getOrCreatePlayerScore(playerName, obj);
		score.setScore(value);
	}

	/**
	 * Every coin type gets a score, zero included, so a player who spends all coins of a type sees
	 * the count drop to 0 rather than keep an old value. Example: three euro_2 coins and four
	 * cent_50 coins give 3*200 + 4*50 = 800 in the total.
	 */
	private static void updateCoinsForPlayer(ServerPlayer player) {
		Scoreboard sb = player.getScoreboard();
		ensureObjectives(sb);

		Inventory inv = player.getInventory();
		int totalCoinValueCents = 0;
		String name = player.getScoreboardName();

		// For each configured coin type, count matching items in inventory
		for (Map.Entry<String, CoinDef> e : COIN_DEFS.entrySet()) {
			CoinDef def = e.getValue();
			// The holder is resolved on each call, and matching is by item identity only, so stack
			// names or extra data do not affect the count.
			Item match = def.item.get();
			int count = 0;
			// All slots up to getContainerSize are scanned once per coin type, and counts from
			// separate stacks of the same coin add up.
			for (int i = 0; i < inv.getContainerSize(); i++) {
				ItemStack stack = inv.getItem(i);
				if (!stack.isEmpty() && stack.getItem() == match) {
					count += stack.getCount();
				}
			}
			// write coin count
			setScore(sb, name, def.objectiveName, count);

			// accumulate coin value (in cents)
			totalCoinValueCents += count * def.centsPer;
		}

		// Write aggregated coin value
		setScore(sb, name, OBJ_COIN_VALUE_TOTAL, totalCoinValueCents);
	}

	private static void updateBalanceForPlayer(ServerPlayer player) {
		Scoreboard sb = player.getScoreboard();
		ensureObjectives(sb);

		// get balance from BalanceManager using player UUID
		String uuid = player.getUUID().toString();
		double balanceInBase = BalanceManager.getBalance(uuid);

		// store as cents (integer)
		int cents = (int) Math.round(balanceInBase * 100.0);
		setScore(sb, player.getScoreboardName(), OBJ_BALANCE_TOTAL, cents);
	}

	/**
	 * Coins first, then balance; each step ensures the objectives itself, so neither depends on
	 * the other having run.
	 */
	public static void updateForPlayer(ServerPlayer player) {
		updateCoinsForPlayer(player);
		updateBalanceForPlayer(player);
	}

	/**
	 * Called when a player's balance changes while online.
	 */
	public static void updateBalanceForOnlinePlayer(String playerUUID) {
		// Offline players and malformed UUID strings both come back as null here, and then no
		// score is written.
		ServerPlayer player = playerFromUUID(playerUUID);
		if (player != null) {
			updateBalanceForPlayer(player);
		}
	}

	/**
	 * Any exception, such as the IllegalArgumentException UUID.fromString throws for a malformed
	 * string, is swallowed and reported as null.
	 */
	private static ServerPlayer playerFromUUID(String uuidStr) {
		try {
			UUID uuid = UUID.fromString(uuidStr);
			return ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(uuid);
		} catch (Exception ignored) {
			return null;
		}
	}

	/**
	 * Both handlers ignore entities that are not server players and swallow every Throwable, so a
	 * scoreboard failure never propagates into the event caller.
	 */
	@EventBusSubscriber(modid = "saros__money_mod")
	public static class Events {
		@SubscribeEvent
		public static void onPlayerTick(PlayerTickEvent.Post event) {
			if (!(event.getEntity() instanceof ServerPlayer sp))
				return;
			// update roughly once per second (20 ticks)
			if (sp.tickCount % 20 != 0)
				return;
			try {
				updateForPlayer(sp);
			} catch (Throwable ignored) {
				// avoid crashing if something unexpected happens
			}
		}

		@SubscribeEvent
		public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
			if (!(event.getEntity() instanceof ServerPlayer sp))
				return;
			try {
				ensureObjectives(sp.getScoreboard());
				updateForPlayer(sp);
			} catch (Throwable ignored) {
				// avoid crashing if anything unexpected happens
			}
		}
	}

	/**
	 * centsPer is the face value in cents that line counts are multiplied by; item is a holder
	 * resolved each time coins are counted.
	 */
	private record CoinDef(String objectiveName, int centsPer, DeferredHolder<Item, Item> item) {}
}

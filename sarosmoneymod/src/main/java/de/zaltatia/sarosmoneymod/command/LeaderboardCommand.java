/*
 * Maintains admin-created leaderboards drawn as stacks of invisible, floating, named armor stands
 * that list the highest balances. NeoForge events feed three entry points: command registration,
 * the end of each server tick, and armor stands joining a server level. All of them share the
 * static leaderboardData, fetched lazily from LeaderboardData.load by whichever path runs first.
 * The create and delete commands add or remove boards around the calling player. Each server tick
 * rebuilds every board's stands in the overworld from BalanceManager's balances, killing the
 * previous stands before spawning new ones.
 */
package de.zaltatia.sarosmoneymod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.zaltatia.sarosmoneymod.data.BalanceManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber
public class LeaderboardCommand {
    /**
     * Shared by the command, tick and join handlers; null until the first of them calls
     * LeaderboardData.load.
     */
    private static LeaderboardData leaderboardData;

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        register(event.getDispatcher(), event.getBuildContext(), event.getCommandSelection());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Runs in the Post phase of every server tick, so every board is rebuilt once per tick.
        onServerTick(event.getServer());
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Only armor stands joining a server-side level are passed on; other entities and client
        // levels are ignored.
        if (event.getEntity() instanceof ArmorStand armorStand && event.getLevel() instanceof ServerLevel serverLevel) {
            onEntityJoin(armorStand, serverLevel);
        }
    }

    /**
     * Both subcommands need permission level 2. The create count must be at least 1, so
     * "/leaderboard create 10" makes a board showing up to ten entries.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess, Commands.CommandSelection environment) {
        dispatcher.register(Commands.literal("leaderboard")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("create")
                        .then(Commands.argument("number", IntegerArgumentType.integer(1))
                                .executes(context -> createLeaderboard(context, IntegerArgumentType.getInteger(context, "number")))
                        )
                )
                .then(Commands.literal("delete")
                        .executes(LeaderboardCommand::deleteLeaderboards)
                )
        );
    }

    /**
     * Anchors a new board at the player's block position and fills it at once rather than waiting
     * for the next tick. Returns 1 on success and 0 when the source is not a player.
     */
    private static int createLeaderboard(CommandContext<CommandSourceStack> context, int number) {
        CommandSourceStack source = context.getSource();
        try {
            // Throws CommandSyntaxException for sources that are not players, such as the console,
            // which leads to the failure branch below.
            ServerPlayer player = source.getPlayerOrException();
            ServerLevel world = player.level();

            if (leaderboardData == null) {
                leaderboardData = LeaderboardData.load(world);
            }

            BlockPos position = player.blockPosition();
            Leaderboard newLeaderboard = new Leaderboard(position, number);
            leaderboardData.addLeaderboard(newLeaderboard);
            updateLeaderboard(world, newLeaderboard);
            // Marks the data as changed only after the board has been added and drawn.
            leaderboardData.setDirty();

            source.sendSuccess(() -> Component.literal("§aLeaderboard created successfully."), true);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal("§cFailed to create leaderboard."));
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Removes every board whose anchor is strictly closer than 5 blocks to the player, killing its
     * current stands first. A board exactly 5 blocks away along one axis stays. Returns 1 even
     * when no board is in range.
     */
    private static int deleteLeaderboards(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        try {
            ServerPlayer player = source.getPlayerOrException();
            ServerLevel world = player.level();

            if (leaderboardData == null) {
                leaderboardData = LeaderboardData.load(world);
            }

            BlockPos playerPos = player.blockPosition();
            int radius = 5;
            // Matches are copied into a separate list so that removing from the live list inside
            // the loop below does not throw ConcurrentModificationException.
            List<Leaderboard> toRemove = leaderboardData.getLeaderboards().stream()
                    .filter(lb -> lb.getPosition().closerThan(playerPos, radius))
                    .collect(Collectors.toList());

            for (Leaderboard leaderboard : toRemove) {
                leaderboard.getArmorStands().forEach(armorStand -> {
                    if (armorStand != null && !armorStand.isRemoved()) {
                        armorStand.kill(world);
                    }
                });
                leaderboardData.removeLeaderboard(leaderboard);
            }

            leaderboardData.setDirty();
            source.sendSuccess(() -> Component.literal("§aLeaderboards deleted successfully."), true);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal("§cFailed to delete leaderboards."));
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Redraws every board in the overworld; if the server has no overworld level, the tick does
     * nothing.
     */
    public static void onServerTick(MinecraftServer server) {
        ServerLevel world = server.getLevel(Level.OVERWORLD);
        if (world != null) {
            if (leaderboardData == null) {
                leaderboardData = LeaderboardData.load(world);
            }
            for (Leaderboard leaderboard : leaderboardData.getLeaderboards()) {
                updateLeaderboard(world, leaderboard);
            }
        }
    }

    /**
     * Adds an armor stand that joins a level to each board whose anchor equals the stand's block
     * position. With an anchor at y=64, a stand at y=64 matches, but one at 63.75 has block y 63
     * and does not.
     */
    public static void onEntityJoin(ArmorStand armorStand, ServerLevel world) {
        if (leaderboardData == null) {
            leaderboardData = LeaderboardData.load(world);
        }
        BlockPos armorStandPos = armorStand.blockPosition();
        leaderboardData.getLeaderboards().forEach(leaderboard -> {
            if (leaderboard.getPosition().equals(armorStandPos)) {
                leaderboard.addArmorStand(armorStand);
            }
        });
    }

    /**
     * Reloads all balances, keeps the top getSize() by value in descending order, then replaces
     * the board's stands with one stand per line. For example, with size 3 and balances a=50,
     * b=120, c=80, d=10, the lines are b, c, a.
     */
    private static void updateLeaderboard(Level world, Leaderboard leaderboard) {
        Map<String, Double> balances = BalanceManager.loadBalances(world.getServer());

        List<Map.Entry<String, Double>> sortedBalances = balances.entrySet().stream()
                .sorted(Map.Entry.<String, Double>comparingByValue(Comparator.reverseOrder()))
                .limit(leaderboard.getSize())
                .collect(Collectors.toList());

        List<String> leaderboardLines = new ArrayList<>();
        // The rank counter only advances for lines actually added. Entries with malformed keys
        // still use up slots from the size limit applied above, so the board can show fewer lines
        // than its size.
        int i = 1;
        for (Map.Entry<String, Double> entry : sortedBalances) {
            try {
                UUID playerUUID = UUID.fromString(entry.getKey());
                ServerPlayer onlinePlayer = world.getServer().getPlayerList().getPlayer(playerUUID);
                // Players who are not online are shown as "Player-" followed by the first 8
                // characters of the UUID string.
                String playerName = onlinePlayer != null ? onlinePlayer.getName().getString() : "Player-" + playerUUID.toString().substring(0, 8);
                // The balance is formatted with two decimals, for example "1. name: 1234.50".
                leaderboardLines.add(i + ". " + playerName + ": " + String.format("%.2f", entry.getValue()));
                i++;
            } catch (IllegalArgumentException e) {
                System.err.println("Invalid UUID string: " + entry.getKey());
            }
        }

        // Every caller shown passes a ServerLevel, so this cast holds for them.
        ServerLevel serverWorld = (ServerLevel) world;
        // The old stands are killed and the list is cleared before spawning, so the previous text
        // does not stay floating beside the new one.
        leaderboard.getArmorStands().forEach(oldStand -> {
            if (oldStand != null && !oldStand.isRemoved()) {
                oldStand.kill(serverWorld);
            }
        });
        leaderboard.clearArmorStands();

        BlockPos position = leaderboard.getPosition();
        // Each line sits 0.25 blocks below the one before it: three lines at anchor y=64 go at 64,
        // 63.75 and 63.5.
        for (int j = 0; j < leaderboardLines.size(); j++) {
            String line = leaderboardLines.get(j);
            ArmorStand armorStand = new ArmorStand(world, position.getX(), position.getY() - (j * 0.25), position.getZ());
            // Invisible, gravity-free stands with visible custom names act as floating text
            // labels.
            armorStand.setInvisible(true);
            armorStand.setCustomName(Component.literal(line));
            armorStand.setCustomNameVisible(true);
            armorStand.setNoGravity(true);
            world.addFreshEntity(armorStand);
            leaderboard.addArmorStand(armorStand);
        }
    }

    /**
     * Holds one board's anchor, its line limit, and the armor stands currently showing it. Only
     * position and size go to NBT; the stands are live entities that are rebuilt.
     */
    private static class Leaderboard {
        private final BlockPos position;
        private final int size;
        private final List<ArmorStand> armorStands;

        public Leaderboard(BlockPos position, int size) {
            this.position = position;
            this.size = size;
            this.armorStands = new ArrayList<>();
        }

        public BlockPos getPosition() {
            return position;
        }

        public int getSize() {
            return size;
        }

        public List<ArmorStand> getArmorStands() {
            return armorStands;
        }

        public void addArmorStand(ArmorStand armorStand) {
            armorStands.add(armorStand);
        }

        public void clearArmorStands() {
            armorStands.clear();
        }

        public CompoundTag toTag() {
            CompoundTag tag = new CompoundTag();
            tag.putInt("x", position.getX());
            tag.putInt("y", position.getY());
            tag.putInt("z", position.getZ());
            tag.putInt("size", size);
            return tag;
        }

        /**
         * getInt returns an Optional here, so missing keys fall back to coordinates 0 and a size
         * of 5.
         */
        public static Leaderboard fromTag(CompoundTag tag) {
            int x = tag.getInt("x").orElse(0);
            int y = tag.getInt("y").orElse(0);
            int z = tag.getInt("z").orElse(0);
            int size = tag.getInt("size").orElse(5);
            BlockPos pos = new BlockPos(x, y, z);
            return new Leaderboard(pos, size);
        }
    }

    /**
     * SavedData holding the list of boards; save writes each one as a compound in a list under
     * "leaderboards".
     */
    private static class LeaderboardData extends SavedData {
        private static final String DATA_NAME = "leaderboard_data";
        private final List<Leaderboard> leaderboards = new ArrayList<>();
        private static LeaderboardData instance;

        public List<Leaderboard> getLeaderboards() {
            return leaderboards;
        }

        public void addLeaderboard(Leaderboard leaderboard) {
            leaderboards.add(leaderboard);
        }

        public void removeLeaderboard(Leaderboard leaderboard) {
            leaderboards.remove(leaderboard);
        }

        public CompoundTag save(CompoundTag compound, HolderLookup.Provider registryLookup) {
            ListTag tags = new ListTag();
            leaderboards.stream().map(Leaderboard::toTag).forEach(tags::add);
            compound.put("leaderboards", tags);
            return compound;
        }

        /**
         * Reads the "leaderboards" list back into boards and returns an empty set when the key is
         * absent. Each element is cast to CompoundTag, so an element of any other type throws
         * ClassCastException.
         */
        public static LeaderboardData fromNbt(CompoundTag nbt, HolderLookup.Provider registryLookup) {
            LeaderboardData data = new LeaderboardData();
            if (nbt.contains("leaderboards")) {
                ListTag tags = nbt.getList("leaderboards").orElse(new ListTag());
                tags.forEach(tag -> data.addLeaderboard(Leaderboard.fromTag((CompoundTag) tag)));
            }
            return data;
        }

        /**
         * Creates an empty instance on the first call and afterwards returns that same object to
         * every caller.
         */
        public static LeaderboardData load(ServerLevel world) {
            if (instance == null) {
                instance = new LeaderboardData();
            }
            return instance;
        }

        /**
         * The next load then creates a new empty instance, but the outer class's leaderboardData
         * field keeps its own reference.
         */
        public static void reset() {
            instance = null;
        }
    }
}

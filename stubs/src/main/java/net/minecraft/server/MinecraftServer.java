// Stand-in for Minecraft: the integrated server, its overworld, players, commands, tasks and ticks.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Path gameDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Scoreboard scoreboard = new Scoreboard();
    private final Deque<Runnable> tasks = new ArrayDeque<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
        this.overworld = new ServerLevel(this, getWorldPath(LevelResource.ROOT));
    }

    /** Starts the server: ServerStartingEvent, RegisterCommandsEvent, ServerStartedEvent. */
    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(this));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, Commands.CommandSelection.INTEGRATED, new CommandBuildContext()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
        runAllTasks();
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        // Only the overworld exists here, so the nether and end keys give null, while Minecraft
        // returns those levels.
        return key == Level.OVERWORLD ? overworld : null;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public Path getWorldPath(LevelResource resource) {
        return gameDir.resolve("world").resolve(resource.id()).normalize();
    }

    /** Queues the task; queued tasks run after the current line or tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }

    /** Runs a typed command (without its slash); errors go back to the source. */
    public void performCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
        runAllTasks();
    }

    /** A player logs in; offline-mode ids come from the name, so a name keeps its id across restarts. */
    public ServerPlayer login(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(id, name));
        // Spawns at a fixed point, while Minecraft places a new player at the world spawn.
        player.setPos(0.5, 64, 0.5);
        playerList.getPlayers().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        runAllTasks();
        return player;
    }

    public void logout(ServerPlayer player) {
        player.client().setScreen(null);
        player.closeContainer();
        // Posts no logout event, unlike NeoForge, which posts PlayerLoggedOutEvent when a player
        // leaves.
        playerList.getPlayers().remove(player);
    }

    public void tick() {
        // Posts only Post tick events, while NeoForge also posts the Pre server and player tick
        // events.
        overworld.tick();
        for (ServerPlayer player : playerList.getPlayers()) {
            player.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        runAllTasks();
        for (ServerPlayer player : playerList.getPlayers()) {
            player.client().tick();
        }
    }

    /** Saves the world's data and stops. */
    public void stop() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            logout(player);
        }
        // Posts no stopping or stopped event, unlike NeoForge's ServerStoppingEvent and
        // ServerStoppedEvent.
        overworld.getDataStorage().saveAll();
        ServerLifecycleHooks.setCurrentServer(null);
    }
}

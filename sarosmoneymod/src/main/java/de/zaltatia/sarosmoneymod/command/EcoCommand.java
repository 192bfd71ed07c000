/*
 * Registers the /eco command tree: add, set and take change a balance and need operator level,
 * while get only reads it and is open to every source. Each handler resolves an online player by
 * name, goes through BalanceManager for that player, and replies with a translated,
 * colour-prefixed message. Handlers return 1 when the player was found and 0 otherwise, and that
 * value becomes the command's result. Amounts are parsed as whole ints, but balances are handled
 * as doubles.
 */
package de.zaltatia.sarosmoneymod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.zaltatia.sarosmoneymod.data.BalanceManager;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Registers /eco each time commands are registered, through the static method below.
 */
@EventBusSubscriber
public class EcoCommand {
    /**
     * Level 2 is the operator level for commands; add, set and take require it.
     */
    private static final int ADMIN_PERMISSION_LEVEL = 2;

    /**
     * Found through the class-level EventBusSubscriber annotation, which requires this method to
     * stay static.
     */
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // add, set and take repeat the same player-then-amount chain, and get takes no amount. The
        // amount uses IntegerArgumentType.integer() with no bounds, so negative values parse.
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        
        // Every subcommand resolves the player by name among online players only, so offline names
        // always fail with player_not_found.
        dispatcher.register(
            Commands.literal("eco")
                .then(Commands.literal("add")
                    .requires(source -> source.hasPermission(ADMIN_PERMISSION_LEVEL))
                    .then(Commands.argument("player", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(getOnlinePlayerNames(context), builder))
                        .then(Commands.argument("amount", IntegerArgumentType.integer())
                            .executes(EcoCommand::addBalance))))
                .then(Commands.literal("set")
                    .requires(source -> source.hasPermission(ADMIN_PERMISSION_LEVEL))
                    .then(Commands.argument("player", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(getOnlinePlayerNames(context), builder))
                        .then(Commands.argument("amount", IntegerArgumentType.integer())
                            .executes(EcoCommand::setBalance))))
                .then(Commands.literal("take")
                    .requires(source -> source.hasPermission(ADMIN_PERMISSION_LEVEL))
                    .then(Commands.argument("player", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(getOnlinePlayerNames(context), builder))
                        .then(Commands.argument("amount", IntegerArgumentType.integer())
                            .executes(EcoCommand::takeBalance))))
                .then(Commands.literal("get")
                    .requires(source -> true)
                    .then(Commands.argument("player", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(getOnlinePlayerNames(context), builder))
                        .executes(EcoCommand::getBalance)))
        );
    }

    /**
     * Adds amount to the stored balance.
     */
    private static int addBalance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // These names must match the argument names registered above, or the lookup throws when
        // the command runs.
        String playerName = StringArgumentType.getString(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        
        var server = context.getSource().getServer();
        // Returns null when no online player has that name, which sends the handler to the failure
        // branch.
        ServerPlayer targetPlayer = server.getPlayerList().getPlayerByName(playerName);
        
        if (targetPlayer != null) {
            double currentBalance = BalanceManager.getPlayerBalance(targetPlayer);
            // The int amount widens to double. For example, add -5 on a balance of 10.0 stores
            // 5.0, so add also works as a subtraction.
            double newBalance = currentBalance + amount;
            BalanceManager.updatePlayerBalance(targetPlayer, newBalance);
            
            // The translation is resolved on the server with getString and given a § colour
            // prefix; the true flag also broadcasts the message to admins.
            context.getSource().sendSuccess(() -> 
                Component.literal("§a" + Component.translatable("command.eco.add.success", 
                    amount, playerName, newBalance).getString()), true);
            // 1 tells Brigadier there was one successful execution; the failure branch returns 0.
            return 1;
        } else {
            context.getSource().sendFailure(Component.literal("§c" + 
                Component.translatable("command.eco.player_not_found").getString()));
            // Failure text goes only to the sender and, unlike success, is not broadcast.
            return 0;
        }
    }

    /**
     * Stores the amount exactly as given, including 0 or negative values.
     */
    private static int setBalance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String playerName = StringArgumentType.getString(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        
        var server = context.getSource().getServer();
        // Same lookup as add; a name that is not online leaves the stored balance untouched.
        ServerPlayer targetPlayer = server.getPlayerList().getPlayerByName(playerName);
        
        if (targetPlayer != null) {
            // Overwrites without reading first; the int widens to double, so set 7 stores 7.0.
            BalanceManager.updatePlayerBalance(targetPlayer, amount);
            
            // The message gets only the amount and the name, since the new balance equals the
            // amount.
            context.getSource().sendSuccess(() -> 
                Component.literal("§a" + Component.translatable("command.eco.set.success", 
                    amount, playerName).getString()), true);
            return 1;
        } else {
            context.getSource().sendFailure(Component.literal("§c" + 
                Component.translatable("command.eco.player_not_found").getString()));
            return 0;
        }
    }

    /**
     * There is no lower bound here: taking 8 from a balance of 5 stores -3.
     */
    private static int takeBalance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String playerName = StringArgumentType.getString(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        
        var server = context.getSource().getServer();
        ServerPlayer targetPlayer = server.getPlayerList().getPlayerByName(playerName);
        
        if (targetPlayer != null) {
            double currentBalance = BalanceManager.getPlayerBalance(targetPlayer);
            // A negative amount raises the balance: take -4 from 5.0 stores 9.0.
            double newBalance = currentBalance - amount;
            BalanceManager.updatePlayerBalance(targetPlayer, newBalance);
            
            context.getSource().sendSuccess(() -> 
                Component.literal("§a" + Component.translatable("command.eco.take.success", 
                    amount, playerName, newBalance).getString()), true);
            return 1;
        } else {
            context.getSource().sendFailure(Component.literal("§c" + 
                Component.translatable("command.eco.player_not_found").getString()));
            return 0;
        }
    }

    /**
     * Reports the stored balance.
     */
    private static int getBalance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // get has no amount argument, so only the player name is read.
        String playerName = StringArgumentType.getString(context, "player");
        
        var server = context.getSource().getServer();
        ServerPlayer targetPlayer = server.getPlayerList().getPlayerByName(playerName);
        
        if (targetPlayer != null) {
            // Only reads; nothing is written back for this subcommand.
            double currentBalance = BalanceManager.getPlayerBalance(targetPlayer);
            
            // Passes true like the write commands, so even a plain lookup is broadcast.
            context.getSource().sendSuccess(() -> 
                Component.literal("§a" + Component.translatable("command.eco.get.success", 
                    playerName, currentBalance).getString()), true);
            return 1;
        } else {
            context.getSource().sendFailure(Component.literal("§c" + 
                Component.translatable("command.eco.player_not_found").getString()));
            return 0;
        }
    }

    /**
     * Supplies tab completion only; the argument itself accepts any single word.
     */
    private static List<String> getOnlinePlayerNames(CommandContext<CommandSourceStack> context) {
        // Reads the players connected when completion is requested, taking each name from the game
        // profile. With nobody online the list is empty and no suggestions appear.
        return context.getSource().getServer().getPlayerList().getPlayers().stream()
            .map(player -> player.getGameProfile())
            .map(profile -> profile.name())
            .toList();
    }
}

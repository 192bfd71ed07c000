/*
 * Registers the /eco command with add, set, take and get subcommands for changing or reading a
 * player's balance. Each subcommand requires gamemaster permission and takes a player name, with
 * suggestions from online players. Each executor looks up the online player by name, reads or
 * writes the balance through BalanceManager, and replies with a translated message prefixed with a
 * colour code. It returns 1 on success and 0 when no online player has that name.
 */
package de.zaltatia.sarosmoneymod.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.zaltatia.sarosmoneymod.data.BalanceManager;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public class EcoCommand {
    /**
     * The root literal has no executes, so only a complete subcommand with its arguments runs
     * anything; amount is an unbounded int, so negative values are accepted.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess, Commands.CommandSelection environment) {
        dispatcher.register(Commands.literal("eco")
                .then(Commands.literal("add")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(Commands.argument("player", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(getOnlinePlayerNames(context), builder))
                                .then(Commands.argument("amount", IntegerArgumentType.integer())
                                        .executes(EcoCommand::addBalance)
                                )
                        )
                )
                .then(Commands.literal("set")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(Commands.argument("player", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(getOnlinePlayerNames(context), builder))
                                .then(Commands.argument("amount", IntegerArgumentType.integer())
                                        .executes(EcoCommand::setBalance)
                                )
                        )
                )
                .then(Commands.literal("take")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(Commands.argument("player", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(getOnlinePlayerNames(context), builder))
                                .then(Commands.argument("amount", IntegerArgumentType.integer())
                                        .executes(EcoCommand::takeBalance)
                                )
                        )
                )
                .then(Commands.literal("get")
                        .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                        .then(Commands.argument("player", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(getOnlinePlayerNames(context), builder))
                                .executes(EcoCommand::getBalance)
                        )
                )
        );
    }

    /**
     * Adds amount to the stored balance: 10.0 with amount 5 gives 15.0, and amount -3 gives 7.0.
     */
    private static int addBalance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String playerName = StringArgumentType.getString(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        // getPlayerByName searches the online player list only, so an offline name goes to the
        // not-found branch.
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (player != null) {
            double currentBalance = BalanceManager.getPlayerBalance(player);
            double newBalance = currentBalance + amount;
            BalanceManager.updatePlayerBalance(player, newBalance);
            // "§a" makes the text green; the translation is resolved to a plain string on the
            // server, and true lets the feedback also reach other operators.
            context.getSource().sendSuccess(() -> Component.literal("§a" + Component.translatable("command.eco.add.success", amount, playerName, newBalance).getString()), true);
            return 1;
        } else {
            context.getSource().sendFailure(Component.literal("§c" + Component.translatable("command.eco.player_not_found").getString()));
            return 0;
        }
    }

    /**
     * Replaces the balance outright with the int amount, widened to double; the previous balance
     * is not read.
     */
    private static int setBalance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String playerName = StringArgumentType.getString(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (player != null) {
            BalanceManager.updatePlayerBalance(player, amount);
            context.getSource().sendSuccess(() -> Component.literal("§a" + Component.translatable("command.eco.set.success", amount, playerName).getString()), true);
            return 1;
        } else {
            context.getSource().sendFailure(Component.literal("§c" + Component.translatable("command.eco.player_not_found").getString()));
            return 0;
        }
    }

    /**
     * Subtracts amount from the stored balance: 10.0 with amount 15 gives -5.0, which is passed to
     * updatePlayerBalance as it is.
     */
    private static int takeBalance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String playerName = StringArgumentType.getString(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (player != null) {
            double currentBalance = BalanceManager.getPlayerBalance(player);
            double newBalance = currentBalance - amount;
            BalanceManager.updatePlayerBalance(player, newBalance);
            context.getSource().sendSuccess(() -> Component.literal("§a" + Component.translatable("command.eco.take.success", amount, playerName, newBalance).getString()), true);
            return 1;
        } else {
            context.getSource().sendFailure(Component.literal("§c" + Component.translatable("command.eco.player_not_found").getString()));
            return 0;
        }
    }

    /**
     * Reads only; the balance is captured in a final local so the lambda for the message can use
     * it.
     */
    private static int getBalance(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String playerName = StringArgumentType.getString(context, "player");
        ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (player != null) {
            double currentBalance = BalanceManager.getPlayerBalance(player);
            context.getSource().sendSuccess(() -> Component.literal("§a" + Component.translatable("command.eco.get.success", playerName, currentBalance).getString()), true);
            return 1;
        } else {
            context.getSource().sendFailure(Component.literal("§c" + Component.translatable("command.eco.player_not_found").getString()));
            return 0;
        }
    }

    /**
     * Supplies the names for argument suggestions; SharedSuggestionProvider.suggest keeps only
     * those matching what has been typed so far.
     */
    private static List<String> getOnlinePlayerNames(CommandContext<CommandSourceStack> context) {
        return context.getSource().getServer().getPlayerList().getPlayers().stream()
                .map(ServerPlayer::getGameProfile)
                .map(GameProfile::name)
                .collect(Collectors.toList());
    }
}

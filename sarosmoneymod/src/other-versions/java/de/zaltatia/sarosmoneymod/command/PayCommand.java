/*
 * Registers /pay <player> <amount>, which moves money from the calling player to an online player
 * found by name. Balances are read and written one UUID string at a time through
 * BalanceManager.getBalance and setBalance. The sender's funds are checked before the target is
 * looked up. The debit is written before the target's balance is read.
 */
package de.zaltatia.sarosmoneymod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import de.zaltatia.sarosmoneymod.data.BalanceManager;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PayCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess, Commands.CommandSelection environment) {
        // StringArgumentType.string() accepts a single word or a quoted string. Brigadier rejects
        // amounts below 0.01 before pay runs.
        dispatcher.register(Commands.literal("pay")
                .then(Commands.argument("player", StringArgumentType.string())
                        .suggests(PLAYER_NAMES)
                        .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.01))
                                .executes(PayCommand::pay)
                        )
                )
        );
    }

    /**
     * Offers the names of players who are online as completions; other names can still be typed.
     */
    private static final SuggestionProvider<CommandSourceStack> PLAYER_NAMES = (context, builder) -> {
        return SharedSuggestionProvider.suggest(context.getSource().getOnlinePlayerNames(), builder);
    };

    /**
     * Returns 1 after a transfer. Returns 0 when the sender is not a player, lacks funds, or the
     * target is not online. For example, a sender with 10.00 paying 4 ends at 6.00, and the target
     * gains 4.
     */
    private static int pay(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer sender = null;

        try {
            sender = source.getPlayerOrException();
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.translatable("command.pay.sender_not_player"));
            return 0;
        }

        String targetPlayerName = StringArgumentType.getString(context, "player");
        double amount = DoubleArgumentType.getDouble(context, "amount");

        MinecraftServer server = source.getServer();
        String senderUUID = sender.getUUID().toString();
        double senderBalance = BalanceManager.getBalance(senderUUID);

        // An amount equal to the whole balance passes this check and leaves the sender at exactly
        // 0.
        if (senderBalance < amount) {
            sender.sendSystemMessage(Component.translatable("command.pay.not_enough_money"));
            return 0;
        }

        // getPlayerByName only finds players who are online, so paying an offline name changes no
        // balance and reports player_not_found.
        ServerPlayer targetPlayer = server.getPlayerList().getPlayerByName(targetPlayerName);
        if (targetPlayer != null) {
            String targetUUID = targetPlayer.getUUID().toString();

            BalanceManager.setBalance(senderUUID, senderBalance - amount);
            // Read after the debit so paying oneself nets to zero
            double targetBalance = BalanceManager.getBalance(targetUUID);
            BalanceManager.setBalance(targetUUID, targetBalance + amount);

            sender.sendSystemMessage(Component.translatable("command.pay.success_sender", String.format("%.2f", amount), targetPlayerName));
            targetPlayer.sendSystemMessage(Component.translatable("command.pay.success_receiver", String.format("%.2f", amount), sender.getName().getString()));
        } else {
            sender.sendSystemMessage(Component.translatable("command.pay.player_not_found"));
            return 0;
        }

        return 1;
    }
}

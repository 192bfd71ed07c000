/*
 * Registers a /money command with no arguments that tells the calling player their current
 * balance. The balance is looked up by the player's UUID string in the full map that
 * BalanceManager.loadBalances returns.
 */
package de.zaltatia.sarosmoneymod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.zaltatia.sarosmoneymod.data.BalanceManager;

import java.util.Map;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class MoneyCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess, Commands.CommandSelection environment) {
        dispatcher.register(Commands.literal("money")
                .executes(MoneyCommand::showBalance)
        );
    }

    /**
     * Returns 0 with a translated error when the source is not a player, such as the console.
     * Otherwise it returns 1.
     */
    private static int showBalance(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer player;

        try {
            player = source.getPlayerOrException();
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.translatable("command.money.not_a_player"));
            return 0;
        }

        String playerUUID = player.getUUID().toString();
        Map<String, Double> balances = BalanceManager.loadBalances(source.getServer());
        // A player with no entry reads as 0.0 and is shown as "0.00", because the value is
        // formatted to two decimals before being passed as the translation argument.
        double balance = balances.getOrDefault(playerUUID, 0.0);

        player.sendSystemMessage(Component.translatable("command.money.balance", String.format("%.2f", balance)));
        return 1;
    }
}

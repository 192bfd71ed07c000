/*
 * Registers a /money command with no arguments that tells the calling player their current
 * balance. The handler loads the balance map from the running server, looks up the caller's UUID
 * string, and sends a translated message with the amount. Sources that are not players get a
 * failure message instead.
 */
package de.zaltatia.sarosmoneymod.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.zaltatia.sarosmoneymod.data.BalanceManager;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class MoneyCommand {
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.literal("money")
                .executes(MoneyCommand::showBalance));
    }

    /**
     * Returns 1 on success and 0 when the source is not a player, which is the count Brigadier
     * reports for the command.
     */
    private static int showBalance(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer player;
        try {
            // Console and command-block sources throw here, so they never reach the balance
            // lookup.
            player = source.getPlayerOrException();
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.translatable("command.money.not_a_player"));
            return 0;
        }

        String playerUUID = player.getUUID().toString();
        // The whole map is loaded on each call. A player with no entry is shown 0.0 rather than
        // getting an error.
        Map<String, Double> balances = BalanceManager.loadBalances(source.getServer());
        double balance = balances.getOrDefault(playerUUID, 0.0);

        // Formatiere den Betrag auf 2 Dezimalstellen
        player.sendSystemMessage(Component.translatable("command.money.balance", String.format("%.2f", balance)));

        return 1;
    }
}

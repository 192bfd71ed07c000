package de.zaltatia.sarosmoneymod.command;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import de.zaltatia.sarosmoneymod.data.BalanceManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class PayCommand {
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // DoubleArgumentType.doubleArg(0.01) makes the parser reject amounts below 0.01, so zero
        // or negative values never reach pay.
        event.getDispatcher().register(
            Commands.literal("pay")
            .then(Commands.argument("player", StringArgumentType.string())
                .suggests(PLAYER_NAMES)
                .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.01))
                    .executes(PayCommand::pay))));
    }

    /**
     * Suggests online names only, which matches getPlayerByName later finding online players only.
     */
    private static final SuggestionProvider<CommandSourceStack> PLAYER_NAMES = (ctx, builder) ->
        SharedSuggestionProvider.suggest(ctx.getSource().getOnlinePlayerNames(), builder);

    private static int pay(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer sender;
        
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
        
        // Checked before the target lookup, so a sender who is short gets this message even for a
        // name that does not exist. For example, a balance of 10.00 with an amount of 10.01 is
        // refused.
        if (senderBalance < amount) {
            sender.sendSystemMessage(Component.translatable("command.pay.not_enough_money"));
            return 0;
        }
        
        // Name lookup against the online player list; an offline or misspelled name returns null.
        ServerPlayer targetPlayer = server.getPlayerList().getPlayerByName(targetPlayerName);
        if (targetPlayer == null) {
            sender.sendSystemMessage(Component.translatable("command.pay.player_not_found"));
            return 0;
        }
        
        String targetUUID = targetPlayer.getUUID().toString();
        
        // With a sender at 50.00 paying 20 to a target at 5.00, the sender is set to 30.00 and the
        // target to 25.00.
        BalanceManager.setBalance(senderUUID, senderBalance - amount);
        // Read after the debit so paying yourself leaves the balance unchanged
        double targetBalance = BalanceManager.getBalance(targetUUID);
        BalanceManager.setBalance(targetUUID, targetBalance + amount);
        
        // Only the messages are rounded to two decimals; the stored balances keep the full double
        // value.
        String formattedAmount = String.format("%.2f", amount);
        sender.sendSystemMessage(Component.translatable("command.pay.success_sender", formattedAmount, targetPlayerName));
        targetPlayer.sendSystemMessage(Component.translatable("command.pay.success_receiver", formattedAmount, sender.getName().getString()));
        
        // Reports one success to Brigadier. Every failure path above returns 0 without changing
        // any balance.
        return 1;
    }
}

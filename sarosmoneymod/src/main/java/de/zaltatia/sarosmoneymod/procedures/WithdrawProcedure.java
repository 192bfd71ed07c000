/*
 * Withdraws a whole-euro amount typed into the ATM screen. The text is parsed as an int, which
 * must be positive and no larger than the stored balance. The amount is split greedily into euro
 * notes and coins, and the items are inserted only if the inventory check finds room for all of
 * them. After insertion the amount is subtracted from the balance, three chat lines report the
 * change and the withdraw text field in guistate is cleared. Each rejected case sends one red chat
 * message and changes nothing.
 */
package de.zaltatia.sarosmoneymod.procedures;

import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.init.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WithdrawProcedure {
    public static void execute(Entity entity, HashMap guistate, String withdrawValue, ServerPlayer player) {
        if (entity == null || guistate == null)
            return;

        // Nur im Server-Modus ausführen
        if (entity instanceof Player targetPlayer && !targetPlayer.level().isClientSide()) {
            try {
                // Only digits with an optional sign parse. "12.50", letters and values beyond the
                // int range throw NumberFormatException and get the "enter a valid number" reply.
                int amount = Integer.parseInt(withdrawValue);
                
                if (amount > 0) {
                    String playerUUID = targetPlayer.getUUID().toString();
                    double currentBalance = BalanceManager.getBalance(playerUUID);
                    
                    // The int amount is compared with the double balance, so 5 passes against
                    // 5.30, leaving 0.30.
                    if (amount <= currentBalance) {
                        // Berechne benötigte Items für den Betrag
                        Map<Integer, ItemStack> items = convertAmountToItems(amount);
                        
                        // Prüfe, ob der Spieler genügend Platz im Inventar hat
                        boolean canFitAllItems = canFitItems(targetPlayer, items);
                        
                        // The fit check runs before any insertion, so a failed check leaves both
                        // the inventory and the balance as they were.
                        if (canFitAllItems) {
                            // Füge Items dem Spieler-Inventar hinzu
                            addItemsToPlayerInventory(targetPlayer, items);
                            
                            // Aktualisiere Kontostand
                            double newBalance = currentBalance - amount;
                            // The balance is reduced only after the items have been added.
                            BalanceManager.setBalance(playerUUID, newBalance);
                            
                            // These lines print raw doubles through string concatenation, without
                            // the two-decimal format the deposit uses.
                            targetPlayer.sendSystemMessage(Component.literal("§9" + Component.translatable("lang.withdraw.previous_balance").getString() + " " + currentBalance));
                            targetPlayer.sendSystemMessage(Component.literal("§a" + Component.translatable("lang.withdraw.withdrawn_amount").getString() + " " + amount));
                            targetPlayer.sendSystemMessage(Component.literal("§6" + Component.translatable("lang.withdraw.new_balance").getString() + " " + newBalance));

                            // Setze das Eingabefeld zurück
                            ((EditBox) guistate.get("text:withdraw")).setValue("");
                        } else {
                            targetPlayer.sendSystemMessage(Component.literal("§c" + Component.translatable("lang.withdraw.not_enough_inventory").getString()));
                        }
                    } else {
                        targetPlayer.sendSystemMessage(Component.literal("§c" + Component.translatable("lang.withdraw.not_enough_balance").getString()));
                    }
                } else {
                    targetPlayer.sendSystemMessage(Component.literal("§c" + Component.translatable("lang.withdraw.enter_positive_number").getString()));
                }
            } catch (NumberFormatException e) {
                targetPlayer.sendSystemMessage(Component.literal("§c" + Component.translatable("lang.withdraw.enter_valid_number").getString()));
            }
        }
    }
    
    // Konvertiere einen Geldbetrag in Münzen und Scheine
    private static Map<Integer, ItemStack> convertAmountToItems(int amount) {
        // Map keys are face values, and there is at most one stack per denomination.
        Map<Integer, ItemStack> items = new HashMap<>();
        int remaining = amount;
        
        // Werte der verschiedenen Euro-Scheine und Items: 500, 200, 100, 50, 20, 10, 5, 2, 1
        int[] denominations = {500, 200, 100, 50, 20, 10, 5, 2, 1};
        ItemStack[] itemStacks = {
            new ItemStack(ModItems.EURO_500.get()),
            new ItemStack(ModItems.EURO_200.get()),
            new ItemStack(ModItems.EURO_100.get()),
            new ItemStack(ModItems.EURO_50.get()),
            new ItemStack(ModItems.EURO_20.get()),
            new ItemStack(ModItems.EURO_10.get()),
            new ItemStack(ModItems.EURO_5.get()),
            new ItemStack(ModItems.EURO_2.get()),
            new ItemStack(ModItems.EURO_1.get())
        };
        
        // Berechne die Anzahl jedes Scheins/Items
        for (int i = 0; i < denominations.length; i++) {
            int denom = denominations[i];
            int count = remaining / denom;
            if (count > 0) {
                ItemStack stack = itemStacks[i].copy();
                stack.setCount(count);
                items.put(denom, stack);
                remaining %= denom;
            }
        }
        
        return items;
    }
    
    // Prüft, ob genügend Platz im Inventar für alle Items ist
    private static boolean canFitItems(Player player, Map<Integer, ItemStack> items) {
        int freeSlots = 0;
        int slotsNeeded = 0;
        
        // Zähle freie Slots im Hauptinventar (0-35), in das die Scheine gehen
        for (int i = 0; i < 36; i++) {
            if (player.getInventory().getItem(i).isEmpty()) {
                freeSlots++;
            }
        }
        
        // Berechne benötigte Slots
        for (ItemStack stack : items.values()) {
            int remainingCount = stack.getCount();
            
            // Prüfe, ob bereits genügend Platz im bestehenden Stack ist
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack invStack = player.getInventory().getItem(i);
                if (!invStack.isEmpty() && invStack.is(stack.getItem())) {
                    int spaceInStack = invStack.getMaxStackSize() - invStack.getCount();
                    remainingCount -= spaceInStack;
                    if (remainingCount <= 0) {
                        remainingCount = 0;
                        break;
                    }
                }
            }
            
            // Berechne benötigte leere Slots
            slotsNeeded += (remainingCount + stack.getMaxStackSize() - 1) / stack.getMaxStackSize();
        }
        
        return freeSlots >= slotsNeeded;
    }
    
    // Füge Items ins Spielerinventar ein
    private static void addItemsToPlayerInventory(Player player, Map<Integer, ItemStack> items) {
        for (ItemStack stack : items.values()) {
            // Versuche zuerst, in bestehende Stacks zu mergen
            while (!stack.isEmpty()) {
                int remainingCount = stack.getCount();
                
                // Suche nach passenden Stack mit Platz
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    ItemStack invStack = player.getInventory().getItem(i);
                    if (!invStack.isEmpty() && invStack.is(stack.getItem())) {
                        int spaceInStack = invStack.getMaxStackSize() - invStack.getCount();
                        
                        // The whole rest fits into this stack, so the source is zeroed and the
                        // search ends.
                        if (remainingCount <= spaceInStack) {
                            // Alles passt in diesen Stack
                            invStack.grow(remainingCount);
                            stack.setCount(0);
                            break;
                        } else {
                            // Fülle den Stack und behalte den Rest
                            invStack.grow(spaceInStack);
                            stack.shrink(spaceInStack);
                            remainingCount -= spaceInStack;
                        }
                    }
                }
                
                // Wenn noch nicht alles eingefügt wurde, füge einen neuen Stack hinzu
                if (!stack.isEmpty()) {
                    // split takes up to one max stack size out of the source stack, so the while
                    // loop ends once the source reaches zero.
                    player.addItem(stack.split(stack.getMaxStackSize()));
                }
            }
        }
    }
}

/*
 * Listens for players interacting with specific entities and checks whether the target is a
 * villager with the banker profession from ModVillagers. It logs each step, stops early when
 * villager trades are switched off in Config, and logs a main-hand click. The event is never
 * cancelled or changed, so the game's normal handling of the interaction goes on.
 */
package de.zaltatia.sarosmoneymod.event;

import de.zaltatia.sarosmoneymod.Config;
import de.zaltatia.sarosmoneymod.SarosMoneyMod;
import de.zaltatia.sarosmoneymod.init.ModVillagers;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.villager.Villager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "saros__money_mod")
public class ModEvents {

    @SubscribeEvent
    public static void onVillagerInteract(PlayerInteractEvent.EntityInteractSpecific event) {
        if (event.getTarget() instanceof Villager villager) {
            SarosMoneyMod.LOGGER.debug("Player interacted with villager: " + villager);
            // Both registry keys are logged so a mismatch between the villager's profession and
            // the banker one can be seen at debug level.
            SarosMoneyMod.LOGGER.debug("Villager profession: " + BuiltInRegistries.VILLAGER_PROFESSION.getKey(villager.getVillagerData().profession().value()));
            SarosMoneyMod.LOGGER.debug("Our banker profession: " + BuiltInRegistries.VILLAGER_PROFESSION.getKey(ModVillagers.BANKER.get()));

            // Compares profession instances by identity, so only the exact registered banker
            // profession matches.
            if (villager.getVillagerData().profession().value() == ModVillagers.BANKER.get()) {
                SarosMoneyMod.LOGGER.info("Player interacted with banker villager");

                // Check if villager trades are enabled in config
                if (!Config.VILLAGER_TRADES_ENABLED.get()) {
                    SarosMoneyMod.LOGGER.debug("Villager trades disabled in config");
                    return;
                }

                // The interaction event can fire for each hand. Checking MAIN_HAND logs the click
                // only once.
                if (event.getHand() == InteractionHand.MAIN_HAND) {
                    SarosMoneyMod.LOGGER.info("Player right-clicked on banker villager - trading should open");
                }
            }
        }
    }
}

/*
 * Sets up player balances. At server start and again at every player login, old balance data is
 * migrated through BalanceMigrator. A joining player whose UUID string has no stored balance is
 * then given the configured starting money. The nested ForgeBusEvents class holds both of these
 * handlers, and the client-only ClientEvents setup handler does nothing.
 */
package de.zaltatia.sarosmoneymod.listener;

import de.zaltatia.sarosmoneymod.Config;
import de.zaltatia.sarosmoneymod.data.BalanceData;
import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.data.BalanceMigrator;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

@EventBusSubscriber
public class BalanceJoin {
    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
        new BalanceJoin();
    }

    @EventBusSubscriber
    private static class ForgeBusEvents {

        @SubscribeEvent
        public static void serverLoad(final ServerStartingEvent event) {
            // Rückgabewert ist hier egal, wir rufen die Methode nur auf
            MinecraftServer server = event.getServer();
            // The login handler also calls the migration, so it runs once at startup and again on
            // each join.
            BalanceMigrator.migrateOldData(server);
        }

        @SubscribeEvent
        public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
            // The pattern match both filters out non-server players and binds the typed player
            // that the rest of the method uses.
            if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) {
                return;
            }

            MinecraftServer server = serverPlayer.level().getServer();
            // With no server there is no BalanceData to look up, so the player is skipped.
            if (server == null) {
                return;
            }

            // 1. Migration prüfen
            BalanceMigrator.migrateOldData(server);

            // 2. Spieler neu?
            if (!BalanceData.get(server).containsBalance(serverPlayer.getUUID().toString())) {
                // Players who already have an entry keep their stored balance, so only first-time
                // players receive START_MONEY.
                BalanceManager.setBalance(
                        serverPlayer.getUUID().toString(),
                        Config.START_MONEY.get()
                );
            }
        }
    }

    /**
     * Registered only on the client distribution, so its empty setup handler never runs on a
     * dedicated server.
     */
    @EventBusSubscriber(value = Dist.CLIENT)
    private static class ClientEvents {
        @SubscribeEvent
        public static void clientLoad(final FMLClientSetupEvent event) {

        }
    }
}

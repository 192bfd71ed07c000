/*
 * Registers a point-of-interest type that covers every block state of the banker block, links
 * those states to it in the shared POI state lookup, and registers a banker villager profession
 * tied to that POI with five levels of trade sets. registerVillagers must run before anything
 * reads BANK_BLOCK_POI_KEY or BANKER_KEY, because both stay null until it assigns them.
 * injectPoiTypeByState is called once per state and reaches the static TYPE_BY_STATE map through
 * reflection.
 */
package de.zaltatia.sarosmoneymod.villager;

import com.google.common.collect.ImmutableSet;

import de.zaltatia.sarosmoneymod.SarosMoneyModMod;
import de.zaltatia.sarosmoneymod.init.ModBlocks;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.level.block.state.BlockState;

public class ModVillagers {
    public static final String BANKER_ID = "banker";
    public static final String BANK_BLOCK_POI_ID = "bank_block_poi";

    /**
     * Null until registerVillagers runs. The profession's job-site predicates read it each time
     * they are tested, not when they are created.
     */
    public static ResourceKey<PoiType> BANK_BLOCK_POI_KEY;
    public static ResourceKey<VillagerProfession> BANKER_KEY;

    public static void registerVillagers() {
        // 1. Create keys
        BANK_BLOCK_POI_KEY = ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, 
            Identifier.fromNamespaceAndPath("saros_money_mod", BANK_BLOCK_POI_ID));
        
        // 2. Prepare states for POI. 
        // We use every possible state of the banker block.
        Set<BlockState> allBankerStates = ImmutableSet.copyOf(ModBlocks.BANKER.getStateDefinition().getPossibleStates());

        // 3. Register POI
        // We give it config 1, 1 (1 ticket, valid range 1)
        Holder.Reference<PoiType> poiHolder = net.minecraft.core.Registry.registerForHolder(
            BuiltInRegistries.POINT_OF_INTEREST_TYPE,
            BANK_BLOCK_POI_KEY,
            new PoiType(allBankerStates, 1, 1)
        );
        
        // 4. Map each state to the POI in the TYPE_BY_STATE lookup of PoiTypes.
        for (BlockState state : allBankerStates) {
            // A failure for one state is logged inside the helper and the loop moves on, so a
            // state can end up unmapped without stopping the rest of the registration.
            injectPoiTypeByState(poiHolder, state);
        }

        // Villager levels 1 to 5 each map to a trade set key named banker/level_N. Only the keys
        // are created here; no trade content is defined in this file.
        Int2ObjectOpenHashMap<ResourceKey<net.minecraft.world.item.trading.TradeSet>> tradeSets = new Int2ObjectOpenHashMap<>();
        tradeSets.put(1, ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("saros_money_mod", "banker/level_1")));
        tradeSets.put(2, ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("saros_money_mod", "banker/level_2")));
        tradeSets.put(3, ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("saros_money_mod", "banker/level_3")));
        tradeSets.put(4, ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("saros_money_mod", "banker/level_4")));
        tradeSets.put(5, ResourceKey.create(Registries.TRADE_SET, Identifier.fromNamespaceAndPath("saros_money_mod", "banker/level_5")));

        BANKER_KEY = ResourceKey.create(Registries.VILLAGER_PROFESSION, Identifier.fromNamespaceAndPath("saros_money_mod", BANKER_ID));
        
        // Both predicates accept only holders whose key equals BANK_BLOCK_POI_KEY, so the banker
        // block is the only job site this profession can hold or acquire.
        Registry.register(
            BuiltInRegistries.VILLAGER_PROFESSION,
            BANKER_KEY,
            new VillagerProfession(
                Component.translatable("entity.saros_money_mod.villager.banker"),
                entry -> entry.is(BANK_BLOCK_POI_KEY),
                entry -> entry.is(BANK_BLOCK_POI_KEY),
                ImmutableSet.of(),
                ImmutableSet.of(),
                net.minecraft.sounds.SoundEvents.VILLAGER_WORK_ARMORER,
                tradeSets
            )
        );
    }

    private static void injectPoiTypeByState(Holder<PoiType> holder, BlockState state) {
        try {
            // The field is looked up by name, so this only works while PoiTypes declares a field
            // called TYPE_BY_STATE. It is static, which is why get and set are passed null.
            java.lang.reflect.Field field = net.minecraft.world.entity.ai.village.poi.PoiTypes.class.getDeclaredField("TYPE_BY_STATE");
            field.setAccessible(true);
            Map<BlockState, Holder<PoiType>> map = (Map<BlockState, Holder<PoiType>>) field.get(null);
            
            try {
                // This succeeds directly when the current map accepts writes.
                map.put(state, holder);
            } catch (UnsupportedOperationException e) {
                // If the map is immutable, create a mutable copy, add our state, and replace the static field
                Map<BlockState, Holder<PoiType>> mutableMap = new java.util.HashMap<>(map);
                // The copy keeps all existing entries. Once the field points to this HashMap,
                // later calls read it back and take the direct put path instead.
                mutableMap.put(state, holder);
                field.set(null, mutableMap);
            }
        } catch (Exception e) {
            // Any reflection or cast failure is caught and logged here rather than thrown, so
            // startup goes on without the mapping.
            SarosMoneyModMod.LOGGER.error("[MoneyMod] Failed to inject banker POI into TYPE_BY_STATE", e);
        }
    }

    public static void registerTrades() {
        // No-op
    }
}

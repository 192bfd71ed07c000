// Stand-in for Minecraft: a villager's profession and the job sites it takes.
package net.minecraft.world.entity.npc.villager;

import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(Component name, Predicate<Holder<PoiType>> heldJobSite,
        Predicate<Holder<PoiType>> acquirableJobSite, ImmutableSet<Item> requestedItems, ImmutableSet<Block> secondaryPoi,
        @Nullable SoundEvent workSound, Int2ObjectMap<?> trades) {
    /**
     * NONE here is the profession itself, registered when the class loads; in Minecraft it is a
     * registry key, and the professions are registered during registry bootstrap.
     */
    public static final VillagerProfession NONE = BuiltInRegistries.VILLAGER_PROFESSION.register(Identifier.withDefaultNamespace("none"),
            new VillagerProfession(Component.translatable("entity.minecraft.villager"), poi -> false, poi -> false,
                    ImmutableSet.of(), ImmutableSet.of(), null, new Int2ObjectOpenHashMap<>()));
}

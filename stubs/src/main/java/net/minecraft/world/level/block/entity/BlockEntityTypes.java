// Stand-in for Minecraft: the vanilla block entity types the jobs need.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

public final class BlockEntityTypes {
    public static final BlockEntityType<ChestBlockEntity> CHEST = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(
            Identifier.withDefaultNamespace("chest"), new BlockEntityType<>(ChestBlockEntity::new, Set.of(Blocks.CHEST)));
    /**
     * Only oak signs are valid here; the game's type lists every wood's signs.
     */
    public static final BlockEntityType<SignBlockEntity> SIGN = BuiltInRegistries.BLOCK_ENTITY_TYPE.register(
            Identifier.withDefaultNamespace("sign"), new BlockEntityType<>(SignBlockEntity::new, Set.of(Blocks.OAK_SIGN, Blocks.OAK_WALL_SIGN)));

    private BlockEntityTypes() {
    }
}

// Stand-in for Minecraft: the vanilla blocks the jobs need.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", Block::new);
    public static final Block STONE = register("stone", Block::new);
    public static final Block CHEST = register("chest", ChestBlock::new);
    public static final Block OAK_SIGN = register("oak_sign", StandingSignBlock::new);
    public static final Block OAK_WALL_SIGN = register("oak_wall_sign", WallSignBlock::new);

    private Blocks() {
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Each block gets default properties with no strength or sound, unlike the game's
        // registrations.
        return BuiltInRegistries.BLOCK.register(id, factory.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id))));
    }
}

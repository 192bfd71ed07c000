// Stand-in for Minecraft: the outcome of using a block, item or entity.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, FAIL, PASS
}

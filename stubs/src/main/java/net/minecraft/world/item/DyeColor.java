// Stand-in for Minecraft: the dye colours of sign text.
package net.minecraft.world.item;

public enum DyeColor {
    BLACK, WHITE
}

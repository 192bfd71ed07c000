// Stand-in for Minecraft: the text font; the stand-in draws no glyphs.
package net.minecraft.client.gui;

public class Font {
}

// Stand-in for Minecraft: records what a screen draws, so the console can print it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    private final List<String> drawn = new ArrayList<>();

    public void blit(RenderPipelines.Pipeline pipeline, Identifier texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        drawn.add("image " + texture);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    /** A widget or slot, described in words. */
    public void describe(String line) {
        drawn.add(line);
    }

    /** What was drawn, each line once, in drawing order. */
    public List<String> drawn() {
        return new ArrayList<>(new LinkedHashSet<>(drawn));
    }
}

// Stand-in for Minecraft: a text style (colour and boldness).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    public Style withColor(ChatFormatting color) {
        return new Style(color, bold);
    }

    public Style withBold(boolean bold) {
        return new Style(color, bold);
    }

    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? withColor(format) : withBold(true);
    }

    /** How the console shows the style, e.g. " (blue, bold)", or "" for none. */
    public String describe() {
        if (color == null && !bold) {
            return "";
        }
        String text = (color == null ? "" : color.getName()) + (color != null && bold ? ", " : "") + (bold ? "bold" : "");
        return " (" + text + ")";
    }
}

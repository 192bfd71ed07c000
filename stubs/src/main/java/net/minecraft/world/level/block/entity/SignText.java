// Stand-in for Minecraft: the four lines of one side of a sign.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

public final class SignText {
    private final Component[] messages;
    private final Component[] filteredMessages;
    private final DyeColor color;
    private final boolean hasGlowingText;

    public SignText() {
        this(emptyLines(), emptyLines(), DyeColor.BLACK, false);
    }

    public SignText(Component[] messages, Component[] filteredMessages, DyeColor color, boolean hasGlowingText) {
        this.messages = messages;
        this.filteredMessages = filteredMessages;
        this.color = color;
        this.hasGlowingText = hasGlowingText;
    }

    private static Component[] emptyLines() {
        return new Component[] {Component.empty(), Component.empty(), Component.empty(), Component.empty()};
    }

    public Component[] getMessages(boolean filtered) {
        return filtered ? filteredMessages : messages;
    }

    public SignText setMessage(int line, Component text) {
        Component[] newMessages = Arrays.copyOf(messages, 4);
        Component[] newFiltered = Arrays.copyOf(filteredMessages, 4);
        newMessages[line] = text;
        newFiltered[line] = text;
        return new SignText(newMessages, newFiltered, color, hasGlowingText);
    }

    public DyeColor getColor() {
        return color;
    }

    public boolean hasGlowingText() {
        return hasGlowingText;
    }
}

// Stand-in for Minecraft: the sign editor, which writes typed lines onto the sign.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.SignBlockEntity;

public abstract class AbstractSignEditScreen extends Screen {
    private final SignBlockEntity sign;
    private final boolean isFrontText;

    /**
     * filtered is ignored; Minecraft uses it to pick filtered or raw starting lines.
     */
    protected AbstractSignEditScreen(SignBlockEntity sign, boolean isFrontText, boolean filtered) {
        super(Component.translatable("sign.edit"));
        this.sign = sign;
        this.isFrontText = isFrontText;
    }

    public void setMessage(int line, String text) {
        sign.setText(sign.getText(isFrontText).setMessage(line, Component.literal(text)), isFrontText);
    }
}

// Stand-in for Minecraft: the screen of a menu: its widgets, filled slots and labels.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Inventory playerInventory;
    protected int imageWidth;
    protected int imageHeight;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.playerInventory = playerInventory;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        super.extractContents(graphics, mouseX, mouseY, partialTicks);
        for (Slot slot : menu.slots) {
            if (slot.hasItem()) {
                graphics.describe("slot " + slot.index + ": " + slot.getItem().getHoverName().getString() + " x" + slot.getItem().getCount());
            }
        }
        extractLabels(graphics, mouseX, mouseY);
    }

    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Only the title is drawn; Minecraft also draws the player inventory label.
        graphics.text(font, title, 8, 6, 0xFF404040, false);
    }

    protected void containerTick() {
    }

    @Override
    public final void tick() {
        // No liveness check here; Minecraft ticks only a living player's menu, else closes the
        // container.
        containerTick();
    }

    @Override
    public void removed() {
        menu.removed(minecraft.player);
    }

    @Override
    public void onClose() {
        minecraft.closeContainer();
    }
}

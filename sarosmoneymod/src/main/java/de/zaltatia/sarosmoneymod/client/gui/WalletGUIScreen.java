/*
 * Draws the wallet menu's client screen: the background texture first, then the inherited contents
 * on top, and only the title as a label.
 */
package de.zaltatia.sarosmoneymod.client.gui;

import de.zaltatia.sarosmoneymod.world.inventory.WalletGUIMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/**
 * Client screen for the wallet menu: the background texture and the title.
 */
public class WalletGUIScreen extends AbstractContainerScreen<WalletGUIMenu> {
	private final static Identifier texture = Identifier.fromNamespaceAndPath("saros_money_mod", "textures/screens/wallet_gui.png");

	public WalletGUIScreen(WalletGUIMenu container, Inventory inventory, Component text) {
		// 176x166 matches the texture size passed to blit.
		super(container, inventory, text, 176, 166);
	}

	@Override
	public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// Draws the texture's region starting at 0,0, sized imageWidth by imageHeight, at the
		// panel's top-left corner. The last two arguments give the texture's full size.
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, 176, 166);
		// Runs after the background so slots and items appear above it.
		super.extractContents(guiGraphics, mouseX, mouseY, partialTicks);
	}

	@Override
	protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
		// Because super is not called, the player-inventory label is skipped. The title is drawn
		// at 8,6 inside the panel in opaque dark grey without a shadow.
		guiGraphics.text(this.font, this.title, 8, 6, 0xFF3C3C3C, false);
	}
}

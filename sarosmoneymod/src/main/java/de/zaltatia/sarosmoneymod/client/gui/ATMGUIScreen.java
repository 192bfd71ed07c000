package de.zaltatia.sarosmoneymod.client.gui;

import de.zaltatia.sarosmoneymod.network.ATMGUIButtonMessage;
import de.zaltatia.sarosmoneymod.network.NetworkHandler;
import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;

import java.util.HashMap;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Client screen for the ATM menu. It shows the balance, with a short glow when it changes, plus a
 * text field with payout and deposit buttons.
 */
public class ATMGUIScreen extends AbstractContainerScreen<ATMGUIMenu> {
	private final static Identifier texture = Identifier.fromNamespaceAndPath("saros_money_mod", "textures/screens/atmgui.png");
	/**
	 * Static map shared with ATMGUIMenu. Each run of init overwrites the entries with the current
	 * widgets.
	 */
	private final static HashMap<String, Object> guistate = ATMGUIMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private EditBox withdraw;
	private Button button_payout;
	private Button button_deposit;
    // Tick of the last button click, -1 if none
	private int lastButtonClickTick;
	private static final int UPDATE_DELAY_TICKS = 5;
	private int tickCounter;
	private int glowTimer = 0;
	/**
	 * Starts at -1, so the first tick almost always counts as a change and the glow also plays
	 * when the screen opens.
	 */
	private double prevBalance = -1;

	public ATMGUIScreen(ATMGUIMenu container, Inventory inventory, Component text) {
		// 176x166 matches the texture size passed to blit.
		super(container, inventory, text, 176, 166);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
        this.tickCounter = 0;
        this.lastButtonClickTick = -1;
	}

	@Override
	public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTicks) {
		guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texture, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight, 176, 166);
		super.extractContents(guiGraphics, mouseX, mouseY, partialTicks);
	}

	@Override
	protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
		// Get current balance
		double balance = menu.getBalance();
		// Display balance text with value (two decimal places)
		String balanceText = "Balance: " + String.format("%.2f", balance);
        int normalColor = 0xFF3C3C3C; // dark gray
		if (glowTimer > 0) {
			// White glow fading out with the remaining glow time
			float progress = glowTimer / 20.0F;
			// glowTimer is set to 20 and decremented in the same tick, so the brightest frame is
			// 19/20 = 0.95, alpha 242. At glowTimer 10 the alpha is 127.
			int alpha = (int) (progress * 255.0F);
			int glowColor = alpha << 24 | 0xFFFFFF;
			// Simple glow effect: overdraw the text around its position
			for (int ox = -1; ox <= 1; ox++) {
				for (int oy = -1; oy <= 1; oy++) {
					// Draws the eight neighbours only. The centre is the main text, drawn
					// afterwards on top.
					if (ox != 0 || oy != 0) {
						guiGraphics.text(this.font, balanceText, 3 + ox, 16 + oy, glowColor, false);
					}
				}
			}
		}
		// Draw main balance text
		guiGraphics.text(this.font, balanceText, 3, 16, normalColor, false);
		// Title
        guiGraphics.text(this.font, Component.translatable("ATM"), 3, 4, normalColor, false);
	}

	@Override
	protected void containerTick() {
		super.containerTick();
        tickCounter++;
        // Reset click marker after UPDATE_DELAY_TICKS
        if (lastButtonClickTick != -1 && tickCounter - lastButtonClickTick >= UPDATE_DELAY_TICKS) {
            lastButtonClickTick = -1;
        }
		// detect balance change
		double current = menu.getBalance();
		// The tolerance keeps floating-point noise from retriggering the glow.
		if (Math.abs(current - prevBalance) > 0.001) {
			glowTimer = 20; // start glow for 20 ticks
			prevBalance = current;
		}
		if (glowTimer > 0) glowTimer--;
	}

	@Override
	public void onClose() {
		super.onClose();
	}

	@Override
	protected void init() {
		super.init();
		// Calculate the position for centering
		int centerX = (this.width - this.imageWidth) / 2;
		int centerY = (this.height - this.imageHeight) / 2;

		
		this.withdraw = new EditBox(this.font, centerX + 6, centerY + 39, 54, 20, Component.translatable("gui.saros_money_mod.atmgui.withdraw"));
		this.withdraw.setMaxLength(32767);
		guistate.put("text:withdraw", this.withdraw);
		this.addRenderableWidget(this.withdraw);
		// Button id 0 is payout and 1 is deposit. The text is read for the packet
		// before the field is cleared; clearing first would send an empty string.
		this.button_payout = Button.builder(Component.translatable("gui.saros_money_mod.atmgui.button_payout"), e -> {
                // Send the packet to the server
            NetworkHandler.sendToServer(new ATMGUIButtonMessage(0, new BlockPos(x, y, z), this.withdraw.getValue()));
                // Clear input
                this.withdraw.setValue("");
                this.lastButtonClickTick = this.tickCounter; // record click tick
		}).pos(centerX + 112, centerY + 39).size(56, 20).build();
		guistate.put("button:button_payout", this.button_payout);
		this.addRenderableWidget(this.button_payout);
		// Ensure field is empty initially
		this.withdraw.setValue("");
		// Unlike payout, deposit leaves the entered text in the field.
		this.button_deposit = Button.builder(Component.translatable("gui.saros_money_mod.atmgui.button_deposit"), e -> {
                // Send the packet to the server
            NetworkHandler.sendToServer(new ATMGUIButtonMessage(1, new BlockPos(x, y, z), this.withdraw.getValue()));
                this.lastButtonClickTick = this.tickCounter; // record click tick
		}).pos(centerX + 112, centerY + 62).size(56, 20).build();
		guistate.put("button:button_deposit", this.button_deposit);
		this.addRenderableWidget(this.button_deposit);
	}
}

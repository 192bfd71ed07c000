package de.zaltatia.sarosmoneymod.world.inventory;

import de.zaltatia.sarosmoneymod.ModDataComponents;
import de.zaltatia.sarosmoneymod.init.ModMenus;
import de.zaltatia.sarosmoneymod.item.BlackWalletItem;
import de.zaltatia.sarosmoneymod.item.BlueWalletItem;
import de.zaltatia.sarosmoneymod.item.BrownWalletItem;
import de.zaltatia.sarosmoneymod.item.GreenWalletItem;
import de.zaltatia.sarosmoneymod.item.OrangeWalletItem;
import de.zaltatia.sarosmoneymod.item.PurpleWalletItem;
import de.zaltatia.sarosmoneymod.item.WalletItem;
import de.zaltatia.sarosmoneymod.item.YellowWalletItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Wallet menu: 18 slots showing the contents of the wallet in the given hand, above the player's
 * inventory. Every change is written straight back to the wallet stack.
 */
public class WalletGUIMenu extends AbstractContainerMenu {
    private static final int SIZE = 18;
    private final SimpleContainer container = new SimpleContainer(SIZE);

    /**
     * Client side: the buffer holds a block position (not used) and then the hand byte.
     */
    public WalletGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        this(id, inv, inv.player, readHand(extraData));
    }

    /**
     * hand is 0 for the main hand and 1 for the off hand.
     */
    public WalletGUIMenu(int id, Inventory inv, Player player, int hand) {
        super(ModMenus.WALLET_GUI.get(), id);
        ItemStack wallet = inv.player.getItemInHand(hand == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
        NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
        wallet.getOrDefault(ModDataComponents.WALLET_ITEMS.get(), ItemContainerContents.EMPTY).copyInto(items);
        for (int i = 0; i < SIZE; i++)
            container.setItem(i, items.get(i));
        // Added after loading, so filling the container doesn't write back
        container.addListener(c -> {
            List<ItemStack> list = new ArrayList<>();
            for (int i = 0; i < SIZE; i++)
                list.add(c.getItem(i).copy());
            wallet.set(ModDataComponents.WALLET_ITEMS.get(), ItemContainerContents.fromItems(list));
        });
        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 9; col++)
                this.addSlot(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18) {
                    // No wallets inside wallets
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return !isWallet(stack);
                    }
                });
        this.addStandardInventorySlots(inv, 8, 84);
    }

    private static int readHand(FriendlyByteBuf extraData) {
        extraData.readBlockPos();
        return extraData.readByte();
    }

    // The wallet classes share no common type, so each is tested
    private static boolean isWallet(ItemStack stack) {
        Item item = stack.getItem();
        return item instanceof WalletItem || item instanceof BlackWalletItem || item instanceof BlueWalletItem
                || item instanceof BrownWalletItem || item instanceof GreenWalletItem || item instanceof OrangeWalletItem
                || item instanceof PurpleWalletItem || item instanceof YellowWalletItem;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    // Shift-click moves nothing
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}

package de.zaltatia.sarosmoneymod.world.inventory;

import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.init.ModMenus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * ATM menu: one deposit slot (menu slot 0) above the player's inventory. The balance reaches the
 * client as two data slots, whole euros and cents.
 */
public class ATMGUIMenu extends AbstractContainerMenu implements Supplier<Map<Integer, Slot>> {
    /**
     * Shared with ATMGUIScreen, which stores its widgets here.
     */
    public static final HashMap<String, Object> guistate = new HashMap<>();
    public final Level world;
    public final Player entity;
    public int x, y, z;
    private final Container container = new SimpleContainer(1);
    private final Map<Integer, Slot> customSlots = new HashMap<>();
    public final DataSlot balanceWhole = DataSlot.standalone();
    public final DataSlot balanceCents = DataSlot.standalone();

    /**
     * Client side: the buffer holds the ATM position written by the block.
     */
    public ATMGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        this(id, inv, extraData.readBlockPos());
    }

    public ATMGUIMenu(int id, Inventory inv, BlockPos pos) {
        super(ModMenus.ATMGUI.get(), id);
        this.entity = inv.player;
        this.world = inv.player.level();
        this.x = pos.getX();
        this.y = pos.getY();
        this.z = pos.getZ();
        // Deposit slot first, so DepositProcedure finds it at index 0
        customSlots.put(0, this.addSlot(new Slot(container, 0, 79, 44)));
        this.addStandardInventorySlots(inv, 8, 84);
        this.addDataSlot(balanceWhole);
        this.addDataSlot(balanceCents);
        if (entity instanceof ServerPlayer serverPlayer) {
            // Whole cents avoid floating-point errors, as in ATMGUIButtonMessage
            int totalCents = (int) Math.round(BalanceManager.getPlayerBalance(serverPlayer) * 100);
            balanceWhole.set(totalCents / 100);
            balanceCents.set(totalCents % 100);
        }
    }

    public double getBalance() {
        return balanceWhole.get() + balanceCents.get() / 100.0;
    }

    @Override
    public Map<Integer, Slot> get() {
        return customSlots;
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

    /**
     * Items left in the deposit slot go back to the player.
     */
    @Override
    public void removed(Player player) {
        super.removed(player);
        this.clearContainer(player, container);
    }
}

/*
 * Builds the server container and client screen for GUI id 0 (ATM) and id 1 (wallet) from the
 * block position passed in as x, y, z. Both sides fill a fresh buffer the same way, so the server
 * menu and the client menu get identical input. The wallet buffer adds a zero byte after the
 * position. Opening the ATM on the server also sends the player's balance in cents as a
 * BalanceSyncPacket, which the client applies to its open ATMGUIMenu. Any other id returns null,
 * so no GUI opens.
 */
package de.zaltatia.sarosmoneymod.gui;

import de.zaltatia.sarosmoneymod.client.gui.ATMGUIScreen;
import de.zaltatia.sarosmoneymod.client.gui.WalletGUIScreen;
import de.zaltatia.sarosmoneymod.data.BalanceManager;
import de.zaltatia.sarosmoneymod.network.BalanceSyncPacket;
import de.zaltatia.sarosmoneymod.network.PacketHandler;
import de.zaltatia.sarosmoneymod.world.inventory.ATMGUIMenu;
import de.zaltatia.sarosmoneymod.world.inventory.WalletGUIMenu;

import io.netty.buffer.Unpooled;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

public class ModGuiHandler implements IGuiHandler {
    @Override
    @Nullable
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);

        if (ID == 0) { // ATM
            PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
            buf.func_179255_a(pos);
            ATMGUIMenu container = new ATMGUIMenu(ID, player.field_71071_by, buf);

            // Server side: send the current balance to the client
            if (player instanceof EntityPlayerMP) {
                EntityPlayerMP serverPlayer = (EntityPlayerMP) player;
                double balance = BalanceManager.getPlayerBalance(serverPlayer);
                // Converts the balance to whole cents, rounded to nearest, so the packet carries
                // an int instead of a double: a balance of 12.34 becomes 1234.
                int balanceCents = (int) Math.round(balance * 100.0);
                // The send is queued as a server task instead of made inline. The
                // BalanceSyncPacket handler applies the value only if an ATMGUIMenu is the
                // client's open container when the packet is handled.
                world.func_73046_m().func_152344_a(() -> {
                    PacketHandler.INSTANCE
                            .sendTo(new BalanceSyncPacket(balanceCents),
                                    serverPlayer);
                });
            }

            return container;
        } else if (ID == 1) { // Wallet
            PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
            buf.func_179255_a(pos);
            // Only the wallet buffer has this extra zero byte. The client branch writes the same
            // byte, so both wallet menus read the same data.
            buf.writeByte(0);
            return new WalletGUIMenu(ID, player.field_71071_by, buf);
        }

        // Unknown ids give null, which opens nothing.
        return null;
    }

    @Override
    @Nullable
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);

        if (ID == 0) { // ATM
            PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
            buf.func_179255_a(pos);
            ATMGUIMenu container = new ATMGUIMenu(ID, player.field_71071_by, buf);
            // The screen wraps a client-side container built the same way as the server one. Its
            // balance is filled in later by BalanceSyncPacket.
            return new ATMGUIScreen(container);
        } else if (ID == 1) { // Wallet
            PacketBuffer buf = new PacketBuffer(Unpooled.buffer());
            buf.func_179255_a(pos);
            buf.writeByte(0);
            WalletGUIMenu container = new WalletGUIMenu(
                    ID, player.field_71071_by, buf);
            return new WalletGUIScreen(container);
        }
        return null;
    }
}

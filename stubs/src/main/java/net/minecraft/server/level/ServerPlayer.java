// Stand-in for Minecraft: a player on the server, linked to its client in the same JVM.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.scores.Scoreboard;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final Minecraft client;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.client = new Minecraft(this);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public Minecraft client() {
        return client;
    }

    @Override
    public Scoreboard getScoreboard() {
        return server.getScoreboard();
    }

    @Override
    public void sendSystemMessage(Component message) {
        // Prints to the console, while Minecraft sends the message to the player's client.
        Main.print("[" + getScoreboardName() + "] " + message.getString());
    }

    @Override
    public void sendOverlayMessage(Component message) {
        Main.print("[" + getScoreboardName() + "] " + message.getString());
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buf -> { });
    }

    /** Opens the server menu, then the client builds its copy from the extra data and shows its screen. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        // The created menu is not checked for null, while Minecraft returns an empty OptionalInt
        // when the provider makes none.
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(buf);
        client.openMenuScreen(menu, buf, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        // Posts no close event, unlike NeoForge, which posts PlayerContainerEvent.Close.
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }
}

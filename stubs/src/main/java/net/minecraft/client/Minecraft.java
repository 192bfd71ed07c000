// Stand-in for Minecraft: one player's client, in the same JVM as the integrated server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final LocalPlayer player;
    public final Font font = new Font();
    public Screen screen;
    private final ServerPlayer connection;

    public Minecraft(ServerPlayer connection) {
        this.connection = connection;
        this.player = new LocalPlayer(connection.level(), connection.getGameProfile());
    }

    /** The client of the player who acts now. */
    public static Minecraft getInstance() {
        return instance;
    }

    public static void setInstance(Minecraft minecraft) {
        instance = minecraft;
    }

    /** The server side of this client's connection: payloads sent from here run for this player. */
    public ServerPlayer getConnectionPlayer() {
        return connection;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Closing a screen posts ScreenEvent.Closing, then runs its removed(); a new screen is initialised. */
    public void setScreen(Screen newScreen) {
        instance = this;
        Screen old = screen;
        if (old != null && old != newScreen) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.removed();
        }
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, 320, 240);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(newScreen));
        }
    }

    /** The server opened a menu: build the client's copy from the extra data and show the screen registered for its type. */
    public void openMenuScreen(AbstractContainerMenu serverMenu, RegistryFriendlyByteBuf extraData, Component title) {
        instance = this;
        for (int i = 0; i < connection.getInventory().getContainerSize(); i++) {
            player.getInventory().setItem(i, connection.getInventory().getItem(i).copy());
        }
        AbstractContainerMenu clientMenu = serverMenu.getType().create(serverMenu.containerId, player.getInventory(), extraData);
        serverMenu.setRemote(clientMenu);
        serverMenu.broadcastChanges();
        player.containerMenu = clientMenu;
        setScreen(MenuScreens.create(serverMenu.getType(), clientMenu, player.getInventory(), title));
    }

    /** Closes the open menu's screen here and the menu on the server. */
    public void closeContainer() {
        setScreen(null);
        player.containerMenu = player.inventoryMenu;
        connection.closeContainer();
    }

    public void tick() {
        if (screen != null) {
            screen.tick();
        }
    }
}

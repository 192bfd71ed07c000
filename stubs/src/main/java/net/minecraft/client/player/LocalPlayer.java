// Stand-in for Minecraft: the client's copy of its player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class LocalPlayer extends Player {
    /**
     * Each player here owns a separate scoreboard; in Minecraft getScoreboard returns the level's
     * shared one.
     */
    private final Scoreboard scoreboard = new Scoreboard();

    public LocalPlayer(Level level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void sendSystemMessage(Component message) {
        Main.print("[" + getScoreboardName() + "] " + message.getString());
    }

    @Override
    public void sendOverlayMessage(Component message) {
        sendSystemMessage(message);
    }
}

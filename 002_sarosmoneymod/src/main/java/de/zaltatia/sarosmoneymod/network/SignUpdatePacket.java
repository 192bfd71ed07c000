package de.zaltatia.sarosmoneymod.network;

import de.zaltatia.sarosmoneymod.handlers.ServerHandler;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2540;
import net.minecraft.class_2625;
import net.minecraft.class_2806;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SignUpdatePacket {
    private static final Logger LOGGER = LogManager.getLogger();
    private final class_2338 pos;

    public SignUpdatePacket(class_2338 pos) {
        this.pos = pos;
    }

    public SignUpdatePacket(class_2540 buf) {
        this(buf.method_10811());
    }

    public void write(class_2540 buf) {
        buf.method_10807(pos);
    }

    public void handle(class_1657 playerEntity) {
        if (!(playerEntity instanceof class_3222 player)) return;
        class_1937 world = player.method_37908();
    
        // Only continue if the chunk containing the sign is already fully loaded
        if (world instanceof class_3218 serverWorld) {
             if (serverWorld.method_8402(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, false) == null) {
                 return;
             }
        }


        if (world.method_8321(pos) instanceof class_2625 sign) {
            ServerHandler.handleSignUpdate(player, pos);
    
            sign.method_5431();
            world.method_22350(pos).method_12008(true);
    
            for (class_2350 dir : class_2350.values()) {
                world.method_8408(pos.method_10093(dir), world.method_8320(pos).method_26204());
            }
    
            MinecraftServer server = world.method_8503();
            if (server != null) {
                server.execute(() -> ServerHandler.handleSignUpdate(player, pos));
                server.execute(() -> {
                    world.method_8413(pos, world.method_8320(pos), world.method_8320(pos), 3);
                    ServerHandler.handleSignUpdate(player, pos);
                });
            }
        }
    }
}

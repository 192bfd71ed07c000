package de.zaltatia.sarosmoneymod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;

/**
 * Test helper: the stand-in server console in a game folder, with the console output of each run.
 */
final class Game {
    private final Path dir;
    private Main main;
    private String startLog;

    Game(Path dir) {
        this.dir = dir;
    }

    /** Writes the mod's config file before the mod reads it. */
    static void writeConfig(Path dir, String toml) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/saros__money_mod-common.toml"), toml);
    }

    /** Loads the mod (once per JVM) and starts the server; returns the log of both. */
    String start() {
        startLog = capture(() -> {
            main = new Main(dir);
            main.start();
        });
        return startLog;
    }

    /** Runs the console lines and returns what they printed. */
    String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                main.run(line);
            }
        });
    }

    Main console() {
        return main;
    }

    private static String capture(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        String out = buffer.toString(StandardCharsets.UTF_8);
        old.print(out);
        return out;
    }
}

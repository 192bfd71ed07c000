package de.zaltatia.sarosmoneymod.data;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * One-time import of per-player "<uuid>.bank" files from the world's bank-account folder into
 * BalanceData.
 */
public class BalanceMigrator {
    private static Path migratedWorld = null;

    public static void migrateOldData(MinecraftServer server) {
        // Remembers the world last migrated, so later calls for that world skip the folder even if
        // it still holds files, while another world loaded in the same process is still migrated.
        Path worldDir = server.getWorldPath(LevelResource.ROOT);
        if (worldDir.equals(migratedWorld)) return;

        File oldBankDir = new File(worldDir.toFile(), "bank-account");
        if (oldBankDir.exists() && oldBankDir.isDirectory()) {
            File[] bankFiles = oldBankDir.listFiles((dir, name) -> name.endsWith(".bank"));
            if (bankFiles != null) {
                for (File file : bankFiles) {
                    String fileName = file.getName();
                    // The file name without ".bank" becomes the key, e.g. "abc.bank" becomes
                    // "abc".
                    String playerUUID = fileName.substring(0, fileName.lastIndexOf(".bank"));
                    try {
                        String content = new String(Files.readAllBytes(file.toPath())).trim();
                        double balance;
                        // Text with a dot parses as double, otherwise as int: "12.5" becomes 12.5,
                        // "12" becomes 12.0. Bad text throws, is logged, and the file is kept.
                        if (content.indexOf('.') != -1) {
                            balance = Double.parseDouble(content);
                        } else {
                            balance = Integer.parseInt(content);
                        }
                        // Goes through BalanceManager, so the server must already be the current one
                        // or the value is dropped while the file is still deleted.
                        BalanceManager.setBalance(playerUUID, balance);
                        Files.delete(file.toPath());
                    } catch (IOException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The folder is removed only when empty, so files that failed to parse keep it in
            // place.
            File[] remainingFiles = oldBankDir.listFiles();
            if (remainingFiles == null || remainingFiles.length == 0) {
                try {
                    Files.delete(oldBankDir.toPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set even when some files failed; they are retried only after another world was migrated.
            migratedWorld = worldDir;
            System.out.println("[SarosMoneyMod] Old bank data has been migrated.");
        } else {
            migratedWorld = worldDir;
        }
    }
}

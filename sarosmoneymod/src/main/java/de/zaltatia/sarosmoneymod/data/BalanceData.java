/*
 * Keeps each player's balance, keyed by the UUID string, in the world's saved data. The map
 * persists through the codec in get() and also has an NBT route through save and fromNbt. Reads go
 * through getBalance or a copy from getBalances. Writes go through setBalance, which marks the
 * data dirty so storage writes it out.
 */
package de.zaltatia.sarosmoneymod.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class BalanceData extends SavedData {
    private static final String DATA_NAME = "sarosmoneymod_balance";
    /**
     * Owned by this object; getBalances hands out a copy, so callers never change it directly.
     */
    private final Map<String, Double> balances;

    public BalanceData() {
        this(new HashMap<>());
    }

    public BalanceData(Map<String, Double> balances) {
        // A HashMap passed in is kept as it is, so the caller and this object share the same
        // entries. Any other map type is copied into a new HashMap, so later put calls always have
        // a mutable map to write to.
        this.balances = balances instanceof HashMap ? (HashMap<String, Double>) balances : new HashMap<>(balances);
    }

    public static Codec<BalanceData> codec() {
        return RecordCodecBuilder.create(instance -> instance.group(
                Codec.unboundedMap(Codec.STRING, Codec.DOUBLE).fieldOf("balances")
                        .forGetter(d -> d.balances)
        ).apply(instance, BalanceData::new));
    }

    /**
     * Writes each entry as a double under its UUID key inside a nested "balances" compound.
     */
    public CompoundTag save(CompoundTag compound, HolderLookup.Provider registryLookup) {
        CompoundTag mapTag = new CompoundTag();
        for (Map.Entry<String, Double> entry : balances.entrySet()) {
            mapTag.putDouble(entry.getKey(), entry.getValue());
        }
        compound.put("balances", mapTag);
        return compound;
    }

    /**
     * A tag with no "balances" entry yields empty data, and a key whose value cannot be read as a
     * double loads as 0.0.
     */
    public static BalanceData fromNbt(CompoundTag nbt, HolderLookup.Provider registryLookup) {
        BalanceData data = new BalanceData();
        if (nbt.contains("balances")) {
            CompoundTag mapTag = nbt.getCompound("balances").orElse(new CompoundTag());
            for (String key : mapTag.keySet()) {
                data.balances.put(key, mapTag.getDouble(key).orElse(0.0));
            }
        }
        return data;
    }

    public double getBalance(String playerUUID) {
        // An unknown UUID reads as 0.0 but is not added, so containsBalance stays false for it.
        return this.balances.getOrDefault(playerUUID, 0.0);
    }

    public boolean containsBalance(String playerUUID) {
        return this.balances.containsKey(playerUUID);
    }

    public void setBalance(String playerUUID, double balance) {
        this.balances.put(playerUUID, balance);
        this.setDirty();
    }

    public Map<String, Double> getBalances() {
        return new HashMap<>(this.balances);
    }

    /**
     * Balances live in the overworld's data storage whatever dimension the caller is in. When
     * nothing is stored yet, an empty instance is created with the no-argument constructor.
     */
    public static BalanceData get(MinecraftServer server) {
        if (server == null) {
            throw new IllegalArgumentException("Server instance is null");
        }

        ServerLevel level = server.overworld();
        return level.getDataStorage().computeIfAbsent(
                new SavedDataType<>(
                        Identifier.fromNamespaceAndPath("sarosmoneymod", DATA_NAME),
                        BalanceData::new,
                        BalanceData.codec(),
                        null
                )
        );
    }

    public static void loadFromServer(MinecraftServer server) {
    }

    public static void saveToServer(MinecraftServer server) {
    }

    public static String getDataName() {
        return DATA_NAME;
    }
}

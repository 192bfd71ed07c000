/*
 * Keeps a persistent map from block positions to owner UUIDs, with both stored as strings so the
 * map codec can save them. The single instance lives in the overworld's saved-data storage and is
 * fetched through get. getOwner reads from it, and setOwner writes to it and marks it dirty so the
 * game saves the change.
 */
package de.zaltatia.sarosmoneymod.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class ShopOwnerData extends SavedData {

    private static final String DATA_NAME = "sarosmoneymod_shop_owners";

    /**
     * Keys come from key(pos) and values are UUID strings; both constructors leave this map
     * mutable.
     */
    private final Map<String, String> owners;

    public ShopOwnerData() {
        this(new HashMap<>());
    }

    public ShopOwnerData(Map<String, String> owners) {
        // A map that is not a HashMap is copied so later puts succeed, while a HashMap passed in
        // is kept and shared rather than copied.
        this.owners = owners instanceof HashMap ? (HashMap<String, String>) owners : new HashMap<>(owners);
    }

    public static Codec<ShopOwnerData> codec() {
        return RecordCodecBuilder.create(instance -> instance.group(
                Codec.unboundedMap(Codec.STRING, Codec.STRING).fieldOf("owners").forGetter(d -> d.owners)
        ).apply(instance, ShopOwnerData::new));
    }

    private static String key(BlockPos pos) {
        // asLong packs x, y and z into one long, and its decimal text is used because the map
        // codec has string keys.
        return Long.toString(pos.asLong());
    }

    public UUID getOwner(BlockPos pos) {
        String s = owners.get(key(pos));
        // A missing, empty or unparsable entry yields null rather than throwing.
        if (s == null || s.isEmpty()) return null;
        try {
            return UUID.fromString(s);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    public void setOwner(BlockPos pos, UUID owner) {
        // A null owner is ignored, so an entry can never be removed through this method.
        if (owner == null) return;
        owners.put(key(pos), owner.toString());
        setDirty();
    }

    public static ShopOwnerData get(MinecraftServer server) {
        ServerLevel level = server.overworld();
        // Creates an empty instance on first use, otherwise loads the saved one through codec().
        return level.getDataStorage().computeIfAbsent(new SavedDataType<>(
                Identifier.fromNamespaceAndPath("sarosmoneymod", DATA_NAME),
                ShopOwnerData::new,
                codec(),
                null
        ));
    }
}

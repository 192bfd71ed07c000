/*
 * Keeps string-keyed NBT tags for shop signs in the overworld's saved data, so every dimension
 * shares one copy that survives restarts. A codec stores the whole map under a "signs" field.
 * Callers fetch the instance through the static lookup, then read entries or write them, and each
 * write marks the data dirty.
 */
package de.zaltatia.sarosmoneymod.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World save data storing shop sign metadata (owner UUID, linked container position)
 * for every shop sign in the world. Persistent across restarts and shared across players.
 */
public class ShopSignSavedData extends SavedData {

    private static final String DATA_NAME = "sarosmoneymod_shop_signs";

    private final Map<String, CompoundTag> signs;

    public ShopSignSavedData() {
        this(new HashMap<>());
    }

    public ShopSignSavedData(Map<String, CompoundTag> signs) {
        // A HashMap is used as-is; any other map is copied into a HashMap so putSign can always
        // change it.
        this.signs = signs instanceof HashMap<String, CompoundTag> hm ? hm : new HashMap<>(signs);
    }

    public static com.mojang.serialization.Codec<ShopSignSavedData> codec() {
        return com.mojang.serialization.codecs.RecordCodecBuilder.create(instance -> instance
                .group(
                        com.mojang.serialization.Codec.unboundedMap(
                                com.mojang.serialization.Codec.STRING,
                                CompoundTag.CODEC).fieldOf("signs").forGetter(d -> d.signs))
                .apply(instance, ShopSignSavedData::new));
    }

    public CompoundTag getSign(String key) {
        // Returns null for an unknown key; changing the returned tag in place does not mark the
        // data dirty.
        return signs.get(key);
    }

    public boolean hasSign(String key) {
        return signs.containsKey(key);
    }

    public void putSign(String key, CompoundTag data) {
        signs.put(key, data);
        // Without this the new entry would not be written at the next save.
        setDirty();
    }

    public static ShopSignSavedData get(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        // On first use this builds an empty instance; otherwise it decodes the stored map with the
        // codec.
        return overworld.getDataStorage().computeIfAbsent(
                new net.minecraft.world.level.saveddata.SavedDataType<>(
                        Identifier.fromNamespaceAndPath("sarosmoneymod", DATA_NAME),
                        ShopSignSavedData::new,
                        codec(),
                        null));
    }
}

/*
 * Stores two string maps keyed by a position key, one holding owner UUIDs and one holding
 * container positions, and saves them through CODEC under the name DATA_NAME. get fetches the
 * shared instance from the server's persistent state manager using TYPE; each setter updates its
 * map and then calls method_80.
 */
package de.zaltatia.sarosmoneymod.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class ShopSignData extends class_18 {
  private static final String DATA_NAME = "sarosmoneymod_shopsigns";

  private final Map<String, String> owners;
  private final Map<String, String> containerPositions;

  public ShopSignData() {
    this.owners = new HashMap<>();
    this.containerPositions = new HashMap<>();
  }

  /**
   * Used only by CODEC when decoding; copies the decoded maps into new HashMaps so this instance
   * owns maps the setters can write into.
   */
  private ShopSignData(Map<String, String> owners, Map<String, String> containerPositions) {
    this.owners = new HashMap<>(owners);
    this.containerPositions = new HashMap<>(containerPositions);
  }

  /**
   * Field names here are the keys written to disk, so renaming them would stop previously saved
   * maps from loading.
   */
  public static final Codec<ShopSignData> CODEC = RecordCodecBuilder.create(instance ->
      instance.group(
        Codec.unboundedMap(Codec.STRING, Codec.STRING)
          .fieldOf("owners")
          .forGetter(data -> data.owners),
        Codec.unboundedMap(Codec.STRING, Codec.STRING)
          .fieldOf("containerPositions")
          .forGetter(data -> data.containerPositions)
      ).apply(instance, ShopSignData::new));

  /**
   * Pairs DATA_NAME with the no-arg constructor for a fresh instance and with CODEC for loading
   * saved data.
   */
  private static final class_10741<ShopSignData> TYPE = new class_10741<>(
      DATA_NAME,
      ShopSignData::new,
      ShopSignData.CODEC,
      null
  );

  public String getOwner(String posKey) {
    return this.owners.get(posKey);
  }

  /**
   * Replaces any owner already stored for the same key.
   */
  public void setOwner(String posKey, String ownerUUID) {
    this.owners.put(posKey, ownerUUID);
    method_80();
  }

  public String getContainerPos(String posKey) {
    return this.containerPositions.get(posKey);
  }

  public void setContainerPos(String posKey, String pos) {
    this.containerPositions.put(posKey, pos);
    method_80();
  }

  /**
   * Rejects a null server up front instead of failing deeper in the lookup.
   */
  public static ShopSignData get(MinecraftServer server) {
    if (server == null)
      throw new IllegalArgumentException("Server instance is null");

    // Shop data is kept in the overworld's persistent state storage
    class_3218 world = server.method_30002();
    class_26 persistentStateManager = world.method_17983();
    return persistentStateManager.method_17924(TYPE);
  }
}

// Stand-in for Minecraft: access to registries while saving data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}

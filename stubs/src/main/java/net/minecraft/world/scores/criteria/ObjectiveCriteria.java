// Stand-in for Minecraft: what an objective counts (here only dummy, set by commands and mods).
package net.minecraft.world.scores.criteria;

public final class ObjectiveCriteria {
    public static final ObjectiveCriteria DUMMY = new ObjectiveCriteria();

    private ObjectiveCriteria() {
    }

    public enum RenderType {
        INTEGER, HEARTS
    }
}

// Stand-in for Minecraft: something that lives in a level at a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x;
    private double y;
    private double z;
    private boolean removed;
    private Component customName;
    public int tickCount;

    protected Entity(Level level) {
        this.level = level;
    }

    /** The entity type's id path, e.g. armor_stand. */
    public abstract String getTypeName();

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public Component getName() {
        return customName != null ? customName : Component.translatable("entity.minecraft." + getTypeName());
    }

    public Component getDisplayName() {
        return getName();
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    /** The stand-in draws no entities, so how one would look is not kept. */
    public void setCustomNameVisible(boolean visible) {
    }

    /**
     * Ignored here, while Minecraft's Entity keeps the flag so isInvisible reports it.
     */
    public void setInvisible(boolean invisible) {
    }

    /** Entities do not move in the stand-in. */
    public void setNoGravity(boolean noGravity) {
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /**
     * Only discards here, without the kill handling of Minecraft's Entity.
     */
    public void kill(ServerLevel level) {
        discard();
    }

    public void tick() {
        tickCount++;
    }
}

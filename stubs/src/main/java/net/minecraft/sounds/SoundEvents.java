// Stand-in for Minecraft: the vanilla sounds the mod names.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent VILLAGER_WORK_ARMORER = new SoundEvent("entity.villager.work_armorer");

    private SoundEvents() {
    }
}

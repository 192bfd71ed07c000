// Stand-in for Minecraft: what a villager is (here, its profession).
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;

public record VillagerData(Holder<VillagerProfession> profession) {
    public VillagerData withProfession(Holder<VillagerProfession> profession) {
        return new VillagerData(profession);
    }
}

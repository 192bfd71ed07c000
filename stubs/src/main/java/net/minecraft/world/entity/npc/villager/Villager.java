// Stand-in for Minecraft: a villager; one without a profession takes one from a job site block next to it.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity {
    private VillagerData villagerData = new VillagerData(Holder.direct(VillagerProfession.NONE));

    public Villager(Level level) {
        super(level);
    }

    @Override
    public String getTypeName() {
        return "villager";
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    @Override
    public void tick() {
        super.tick();
        if (villagerData.profession().value() == VillagerProfession.NONE) {
            findJobSite();
        }
    }

    /** Looks at the blocks next to the villager for a point of interest some profession acquires. */
    private void findJobSite() {
        BlockPos center = blockPosition();
        // Minecraft's villagers claim job sites through their brain's point-of-interest search,
        // not this instant scan of the 3x3x3 cube around them.
        for (BlockPos pos : BlockPos.withinManhattan(center, 1, 1, 1)) {
            for (PoiType poi : BuiltInRegistries.POINT_OF_INTEREST_TYPE) {
                if (poi.is(level().getBlockState(pos))) {
                    Holder<PoiType> holder = BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(poi);
                    for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
                        if (profession.acquirableJobSite().test(holder)) {
                            villagerData = villagerData.withProfession(Holder.direct(profession));
                            return;
                        }
                    }
                }
            }
        }
    }
}

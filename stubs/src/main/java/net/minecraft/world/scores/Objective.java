// Stand-in for Minecraft: a scoreboard objective.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

/**
 * Being a record, objectives with equal fields are equal here, whereas Minecraft's Objective is
 * compared by identity.
 */
public record Objective(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
    public String getName() {
        return name;
    }
}

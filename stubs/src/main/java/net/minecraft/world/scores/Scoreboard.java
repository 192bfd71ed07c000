// Stand-in for Minecraft: the server's objectives and scores.
package net.minecraft.world.scores;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Map<Objective, Score>> scores = new LinkedHashMap<>();

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective addObjective(String name, ObjectiveCriteria criteria, Component displayName, ObjectiveCriteria.RenderType renderType) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        Objective objective = new Objective(name, criteria, displayName, renderType);
        // Minecraft's addObjective also indexes the objective by its criteria and calls an
        // onObjectiveAdded hook; this stub only stores it by name.
        objectives.put(name, objective);
        return objective;
    }

    public Score getOrCreatePlayerScore(String holder, Objective objective) {
        return scores.computeIfAbsent(holder, h -> new LinkedHashMap<>()).computeIfAbsent(objective, o -> new Score());
    }

    /** The holder's scores, objective by objective in creation order. */
    public Map<Objective, Score> listPlayerScores(String holder) {
        Map<Objective, Score> result = new LinkedHashMap<>();
        Map<Objective, Score> held = scores.getOrDefault(holder, Map.of());
        objectives.values().stream().filter(held::containsKey).forEach(o -> result.put(o, held.get(o)));
        return result;
    }
}

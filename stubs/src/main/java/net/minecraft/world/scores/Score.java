// Stand-in for Minecraft: one holder's score in one objective.
package net.minecraft.world.scores;

public class Score {
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

// Stand-in for Bukkit's FireworkEffect and its builder; as in Bukkit, the last type given wins.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class FireworkEffect {
    public enum Type {
        BURST, BALL_LARGE, STAR
    }

    private boolean flicker;
    private boolean trail;
    private Type type;
    private final List<Color> colors = new ArrayList<>();
    private final List<Color> fades = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final FireworkEffect effect = new FireworkEffect();

        public Builder flicker(boolean flicker) {
            effect.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            effect.trail = trail;
            return this;
        }

        public Builder with(Type type) {
            effect.type = type;
            return this;
        }

        public Builder withColor(Color color) {
            effect.colors.add(color);
            return this;
        }

        public Builder withFade(Color color) {
            effect.fades.add(color);
            return this;
        }

        /**
         * Bukkit builds a new effect and throws when no colour was given; this stub returns its
         * one mutable effect unchecked.
         */
        public FireworkEffect build() {
            return effect;
        }
    }
}

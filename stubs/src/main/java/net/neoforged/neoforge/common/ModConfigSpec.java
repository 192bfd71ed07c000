// Stand-in for NeoForge: a config spec, its values with comments, defaults and ranges, read from a TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModConfigSpec {
    private static final Logger LOGGER = LogManager.getLogger();
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Writes the file with defaults and comments when absent, then reads it; a bad or out-of-range value keeps its default. */
    public void load(Path file) {
        try {
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                StringBuilder out = new StringBuilder();
                for (ConfigValue<?> value : values) {
                    value.comments.forEach(c -> out.append("# ").append(c).append('\n'));
                    value.rangeComment().ifPresent(c -> out.append("# ").append(c).append('\n'));
                    out.append(value.path).append(" = ").append(value.defaultValue).append("\n\n");
                }
                Files.writeString(file, out.toString(), StandardCharsets.UTF_8);
            }
            Map<String, String> read = new HashMap<>();
            // Each non-comment line is split at its first '=' with no TOML parsing. Sections,
            // quoting and inline comments are not understood, so "x = 5 # note" reads as invalid,
            // unlike with NeoForge's parser.
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (!line.trim().startsWith("#") && eq > 0) {
                    read.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            for (ConfigValue<?> value : values) {
                String text = read.get(value.path);
                // An invalid value is only logged: the file keeps it and the value in memory stays
                // at its default. NeoForge's spec corrects the file by writing the default back.
                if (text != null && !value.accept(text)) {
                    LOGGER.warn("Config value {} = {} in {} is invalid or out of range, using the default {}",
                            value.path, text, file.getFileName(), value.defaultValue);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> comments = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String comment) {
            comments.add(comment);
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comments.addAll(comments);
            comments.clear();
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public abstract static class ConfigValue<T> implements Supplier<T> {
        final String path;
        final T defaultValue;
        final List<String> comments = new ArrayList<>();
        T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            // Returns the default until load has read a valid value. NeoForge throws
            // IllegalStateException when a value is read before its config is loaded.
            return value;
        }

        /** Takes the value from its text when it is valid; false when it is not. */
        abstract boolean accept(String text);

        java.util.Optional<String> rangeComment() {
            return java.util.Optional.empty();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accept(String text) {
            try {
                int parsed = Integer.parseInt(text);
                if (parsed < min || parsed > max) {
                    return false;
                }
                value = parsed;
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        @Override
        java.util.Optional<String> rangeComment() {
            return java.util.Optional.of("Range: " + min + " ~ " + max);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        boolean accept(String text) {
            if (!text.equals("true") && !text.equals("false")) {
                return false;
            }
            value = Boolean.parseBoolean(text);
            return true;
        }
    }
}

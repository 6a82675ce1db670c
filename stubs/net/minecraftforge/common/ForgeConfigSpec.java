// Stand-in for Forge's ForgeConfigSpec: typed config entries kept in a NightConfig TOML file.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

/**
 * The entries a mod defined through a {@link Builder}, each with a default and a check. Values
 * can be read or changed only once the spec is loaded from its file by {@link #load(Path)}.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    public boolean isLoaded() {
        return config != null;
    }

    /** Writes every value, with its comment, to the file the spec was loaded from. */
    public void save() {
        loaded().save();
    }

    /**
     * Host side: reads {@code file}, which need not exist. An entry that is missing or fails its
     * check is put right (numbers clamped into range, anything else set to its default), and
     * the file is then written back.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        loaded.load();
        boolean corrected = false;
        for (ConfigValue<?> v : values) {
            Object raw = loaded.get(v.path);
            if (!v.valid.test(raw)) {
                loaded.set(v.path, v.corrector.apply(raw));
                corrected = true;
            }
        }
        comments.forEach(loaded::setComment);
        config = loaded;
        if (corrected) {
            loaded.save();
        }
    }

    private CommentedFileConfig loaded() {
        // Forge fails the same way: a value read before its file is loaded has nothing behind it.
        if (config == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded");
        }
        return config;
    }

    /** One entry: its path, its default, and the check its stored value must pass. */
    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final UnaryOperator<Object> corrector;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> valid, UnaryOperator<Object> corrector) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.corrector = corrector;
        }

        @Override
        public T get() {
            return convert(spec.loaded().get(path));
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        /** Changes the value in memory; {@link ForgeConfigSpec#save()} writes it. */
        public void set(T value) {
            spec.loaded().set(path, value);
        }

        public T getDefault() {
            return defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, Boolean.class::isInstance, raw -> defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max,
                    raw -> raw instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : defaultValue);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    raw -> raw instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue);
        }

        @Override
        Double convert(Object raw) {
            // A whole number written by hand reads back as an integer.
            return ((Number) raw).doubleValue();
        }
    }

    /** Defines entries section by section; {@link #build()} makes the spec. */
    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        /** The comment written above the next section or entry. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /** A key for Forge's own config GUI, which this stand-in does not have, so it is not kept. */
        public Builder translation(String key) {
            return this;
        }

        /** Opens a section; entries defined until {@link #pop()} go into it. */
        public Builder push(String name) {
            section.add(name);
            takeComment(List.copyOf(section), "");
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(pathOf(path), defaultValue), "");
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(path), defaultValue, min, max), "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathOf(path), defaultValue, min, max), "Range: " + min + " ~ " + max);
        }

        /** A value that must be one of {@code acceptable}. */
        public <T> ConfigValue<T> defineInList(String path, T defaultValue, Collection<? extends T> acceptable) {
            return add(new ConfigValue<>(pathOf(path), defaultValue, raw -> raw != null && acceptable.contains(raw),
                    raw -> defaultValue),
                    "Allowed Values: " + String.join(", ", acceptable.stream().map(String::valueOf).toList()));
        }

        /** A list whose every element must pass {@code elementValidator}. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(pathOf(path), defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator),
                    raw -> defaultValue), "");
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values, comments);
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private List<String> pathOf(String path) {
            List<String> full = new ArrayList<>(section);
            full.addAll(List.of(path.split("\\.")));
            return full;
        }

        private <V extends ConfigValue<?>> V add(V value, String rule) {
            values.add(value);
            takeComment(((ConfigValue<?>) value).path, rule);
            return value;
        }

        private void takeComment(List<String> path, String rule) {
            String text = comment == null ? rule : rule.isEmpty() ? comment : comment + "\n" + rule;
            if (!text.isEmpty()) {
                comments.put(path, text);
            }
            comment = null;
        }
    }
}

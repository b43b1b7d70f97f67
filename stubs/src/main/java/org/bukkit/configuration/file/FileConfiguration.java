// Stand-in for the Bukkit API (no registry here serves it): values under dotted paths over nested
// maps, with Bukkit's defaults for what is missing (null, 0, false, an empty list).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Reads and writes values under dotted paths in one nested map; a nested map comes back as a
 * section that shares the same map.
 */
public class FileConfiguration implements ConfigurationSection {
    final Map<Object, Object> map;

    FileConfiguration(Map<Object, Object> map) {
        this.map = map;
    }

    /**
     * An empty path looks up the key "" here, while Bukkit gives back the section itself.
     */
    private Object find(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map))
                return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    /** A nested map comes back as a section. */
    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object value = find(path);
        return value instanceof Map ? new FileConfiguration((Map<Object, Object>) value) : value;
    }

    public boolean contains(String path) {
        return find(path) != null;
    }

    public boolean isConfigurationSection(String path) {
        return find(path) instanceof Map;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(map, "", deep, keys);
        return keys;
    }

    private static void collectKeys(Map<?, ?> section, String prefix, boolean deep, Set<String> keys) {
        for (Map.Entry<?, ?> entry : section.entrySet()) {
            String key = prefix + entry.getKey();
            keys.add(key);
            if (deep && entry.getValue() instanceof Map)
                collectKeys((Map<?, ?>) entry.getValue(), key + ".", true, keys);
        }
    }

    /** Makes the sections on the way; null removes the value. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<Object, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map))
                section.put(keys[i], new LinkedHashMap<>());
            section = (Map<Object, Object>) section.get(keys[i]);
        }
        if (value == null)
            section.remove(keys[keys.length - 1]);
        else
            section.put(keys[keys.length - 1], value);
    }

    public String getString(String path) {
        Object value = find(path);
        return value == null || value instanceof Map ? null : value.toString();
    }

    /**
     * A string such as "5" gives 0 here, while Bukkit's getInt parses it to 5; getDouble below
     * does the same.
     */
    public int getInt(String path) {
        Object value = find(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = find(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(find(path));
    }

    public List<String> getStringList(String path) {
        Object value = find(path);
        List<String> list = new ArrayList<>();
        if (value instanceof List)
            for (Object item : (List<?>) value)
                if (item != null)
                    list.add(item.toString());
        return list;
    }

    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setAllowUnicode(true);
        return map.isEmpty() ? "" : new Yaml(new YamlConstructor(), new YamlRepresenter(), options).dump(map);
    }

    /** Writes UTF-8 YAML, making the parent folders. */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }
}

// Stand-in for the Bukkit server API, not the real one: written for sandd's own calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// A YAML file whose dotted paths are nested sections. Values set win over defaults.
public class FileConfiguration {
	private final File file;
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults = false;

	public FileConfiguration(File file) {
		this.file = file;
		if (file.exists()) {
			try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
				Map<String, Object> read = new Yaml().load(in);
				if (read != null) {
					values = read;
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * Every list element becomes a string here, maps included and nulls as "null"; Bukkit keeps
	 * only strings and primitive wrappers and skips the rest.
	 */
	public List<String> getStringList(String path) {
		ArrayList<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			for (Object value : (List<?>) get(path)) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	/**
	 * Setting null stores a null entry, which get() passes over to the default but save() still
	 * writes out; Bukkit instead removes the path.
	 */
	public void set(String path, Object value) {
		put(values, path, value);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	// With true, save() also writes every default the file lacks.
	public void copyDefaults(boolean copy) {
		copyDefaults = copy;
	}

	public void save() {
		if (copyDefaults) {
			merge(defaults, values);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Object find(Map<String, Object> root, String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> root, String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int k = 0; k < keys.length - 1; k++) {
			if (!(section.get(keys[k]) instanceof Map)) {
				section.put(keys[k], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[k]);
		}
		section.put(keys[keys.length - 1], value);
	}

	// Copies into the values each default they lack, section by section.
	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			if (!into.containsKey(entry.getKey())) {
				into.put(entry.getKey(), entry.getValue() instanceof Map ? new LinkedHashMap<String, Object>() : entry.getValue());
			}
			if (entry.getValue() instanceof Map && into.get(entry.getKey()) instanceof Map) {
				merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) into.get(entry.getKey()));
			}
		}
	}
}

// Stand-in for the Bukkit API, not the real one: a plug-in's config.yml, read and written with SnakeYAML.
// A dotted key ("Lobby.X") is a nested key in the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public class Options {
		private boolean copyDefaults;

		/** With true, save() writes the defaults that have no value of their own. */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	/** The file's values, or none where there is no file yet. */
	public static FileConfiguration load(File file) throws IOException {
		FileConfiguration config = new FileConfiguration();
		if (file.exists()) {
			try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Map<?, ?> root = new Yaml().load(in);
				config.flatten("", root == null ? Map.of() : root);
			}
		}
		return config;
	}

	private void flatten(String prefix, Map<?, ?> map) {
		map.forEach((key, value) -> {
			if (value instanceof Map) {
				flatten(prefix + key + ".", (Map<?, ?>) value);
			} else {
				values.put(prefix + key, value);
			}
		});
	}

	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<>();
		if (options.copyDefaults) {
			all.putAll(defaults);
		}
		all.putAll(values);
		Map<String, Object> root = new LinkedHashMap<>();
		all.forEach((key, value) -> {
			Map<String, Object> section = root;
			String[] parts = key.split("\\.");
			for (int i = 0; i < parts.length - 1; i++) {
				section = cast(section.computeIfAbsent(parts[i], part -> new LinkedHashMap<String, Object>()));
			}
			section.put(parts[parts.length - 1], value);
		});
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(root, out);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object section) {
		return (Map<String, Object>) section;
	}

	/** The value, else the default. */
	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** 0 for a value that is no number. */
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return options;
	}
}

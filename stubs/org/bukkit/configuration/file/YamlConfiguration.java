// Stand-in for the Bukkit API: settings read from YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
				if (loaded != null) {
					config.root = loaded;
				}
			} catch (IOException e) {
				// Bukkit logs a read failure and returns an empty configuration, while this stub
				// throws.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}

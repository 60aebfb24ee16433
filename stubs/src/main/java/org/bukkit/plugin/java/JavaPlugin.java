// Stand-in for Bukkit's JavaPlugin: name, data folder, resources and config.yml, ready while the subclass is constructed.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private static Map<String, Object> loadingDescription;
    private static ClassLoader loadingClassLoader;
    private static File loadingPluginsFolder;

    private final Map<String, Object> description = loadingDescription;
    private final ClassLoader classLoader = loadingClassLoader;
    private final File dataFolder = new File(loadingPluginsFolder, getName());
    private FileConfiguration config;

    /**
     * Host: reads plugin.yml through the loader and constructs its main class; the fields above
     * are set before the subclass's own field initialisers run.
     */
    public static synchronized JavaPlugin load(ClassLoader classLoader, File pluginsFolder) throws ReflectiveOperationException {
        loadingDescription = new Yaml().load(classLoader.getResourceAsStream("plugin.yml"));
        loadingClassLoader = classLoader;
        loadingPluginsFolder = pluginsFolder;
        return (JavaPlugin) classLoader.loadClass((String) loadingDescription.get("main")).getConstructor().newInstance();
    }

    /** Host: the commands of plugin.yml, each with its usage and aliases. */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = description.get("commands");
        return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) commands;
    }

    @Override
    public String getName() {
        return (String) description.get("name");
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public InputStream getResource(String name) {
        return classLoader.getResourceAsStream(name);
    }

    /** Loaded once from the data folder, unless reloadConfig reads it again. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder, with the jar's config.yml as defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}

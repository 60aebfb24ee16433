// Stand-in for a Bukkit server: the host that loads the plug-ins and runs their commands, events and tasks; not the game.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final File pluginsFolder;
    public final World world = new World();
    public final Console console = new Console();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    /** The console: every permission, and it keeps and prints what it is sent. */
    public static class Console implements CommandSender {
        public final List<String> messages = new ArrayList<>();

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            System.out.println("to console: " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }

    /** Becomes the server that Bukkit.getServer() returns. */
    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** The online player of that name, in any letter case, or null. */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /** Host: the player comes online in this world, and the join handlers run. */
    public Player join(Player player) {
        player.world = world;
        player.teleport(new Location(0, 64, 0, 0, 0));
        players.put(player.getName().toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * Runs a command line, without its slash, through the plug-in that declares that name or
     * alias; when the plug-in returns false the sender gets the usage.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0];
        for (JavaPlugin plugin : pluginManager.plugins) {
            for (Map.Entry<String, Map<String, Object>> command : plugin.getCommands().entrySet()) {
                Object aliases = command.getValue().get("aliases");
                if (command.getKey().equalsIgnoreCase(label) || aliases instanceof List && ((List<?>) aliases).contains(label.toLowerCase())) {
                    if (!plugin.onCommand(sender, new Command(command.getKey()), label, Arrays.copyOfRange(words, 1, words.length))) {
                        sender.sendMessage(String.valueOf(command.getValue().get("usage")).replace("<command>", label));
                    }
                    return true;
                }
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    /**
     * The start: loads the plug-in jars named, enables them, then runs each line of standard
     * input, "name: command" as that player (an operator who joins on first use) and anything
     * else as the console, until "stop" or the end of input. Ticks pass as the clock does.
     */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
        Server server = new Server(new File("plugins"));
        for (String jar : args) {
            server.pluginManager.loadPlugin(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        for (JavaPlugin plugin : server.pluginManager.plugins) {
            server.pluginManager.enablePlugin(plugin);
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        long started = System.currentTimeMillis();
        long ticks = 0;
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");) {
            long now = (System.currentTimeMillis() - started) / 50;
            server.scheduler.advance(now - ticks);
            ticks = now;
            int colon = line.indexOf(": ");
            try {
                if (colon > 0) {
                    Player player = server.getPlayer(line.substring(0, colon));
                    if (player == null) {
                        player = new Player(line.substring(0, colon));
                        player.op = true;
                        server.join(player);
                    }
                    server.dispatchCommand(player, line.substring(colon + 2));
                } else if (!line.trim().isEmpty()) {
                    server.dispatchCommand(server.console, line);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        for (JavaPlugin plugin : server.pluginManager.plugins) {
            server.pluginManager.disablePlugin(plugin);
        }
    }
}

/*
 * Gives the hub item tests one harness. start() builds a fresh server on a new temporary plugins
 * folder, can seed config.yml first, enables the plug-in from the test class path and joins alice.
 * The helpers act on those fields, so each one needs start() to have run.
 */
package me.selvetra.main;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the hub items plug-in, of either version, as the stand-in host loads it. */
public abstract class HubTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Server server;
    File dataFolder;
    Player alice;

    /** Enables the plug-in with alice online; config lines, if any, are in its config.yml first. */
    void start(String... configLines) throws Exception {
        // A new folder on each call lets a test call start() twice with no files left from the
        // first run.
        File pluginsFolder = folder.newFolder();
        dataFolder = new File(pluginsFolder, "HFS");
        // Writing config.yml before the server exists lets the plug-in read these lines when it is
        // enabled.
        if (configLines.length > 0) {
            dataFolder.mkdirs();
            Files.write(new File(dataFolder, "config.yml").toPath(), Arrays.asList(configLines));
        }
        server = new Server(pluginsFolder);
        server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin(getClass().getClassLoader()));
        alice = server.join(new Player("alice"));
    }

    /** alice gets the items through /hfs give, then right-clicks the one in that slot. */
    void giveAndClick(int slot, String... permissions) {
        alice.permissions.add("hfs.give");
        server.dispatchCommand(alice, "hfs give");
        alice.permissions.addAll(Arrays.asList(permissions));
        // The event carries the very item in that slot, or null if the give left the slot empty.
        server.getPluginManager().callEvent(new PlayerInteractEvent(alice, Action.RIGHT_CLICK_AIR, alice.getInventory().getItem(slot)));
    }

    String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    <T extends Projectile> T land(Class<T> type) {
        // Every landed projectile sits at (10, 70, 5) with yaw and pitch 0, which is the spot the
        // tests check teleports against.
        T projectile = server.world.spawn(new Location(10, 70, 5, 0, 0), type);
        projectile.setShooter(alice);
        server.getPluginManager().callEvent(new ProjectileHitEvent(projectile));
        return projectile;
    }

    int count(Class<? extends Entity> type) {
        int count = 0;
        for (Entity entity : server.world.entities) {
            if (type.isInstance(entity)) {
                count++;
            }
        }
        return count;
    }
}

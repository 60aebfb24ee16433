// Stand-in for Bukkit's Player: keeps the messages it is sent and the sounds it hears.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender, ProjectileSource {
    /** An operator has every permission; anyone else only those given here. */
    public boolean op;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("to " + name + ": " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Bukkit also grants non-operators permissions that default to true; here only listed ones
        // count.
        return op || permissions.contains(permission);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only the sound is kept; location, volume and pitch are ignored.
        sounds.add(sound);
    }

    public Location getEyeLocation() {
        Location eye = getLocation();
        eye.y += 1.62;
        return eye;
    }

    /** The world is empty, so the target is the block maxDistance along the look direction. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector reach = eye.getDirection().multiply(maxDistance);
        return new Block(new Location(Math.floor(eye.x + reach.x), Math.floor(eye.y + reach.y),
                Math.floor(eye.z + reach.z), 0, 0));
    }

    public InetSocketAddress getAddress() {
        // Always loopback on port 25565, not the player's real address.
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    }
}

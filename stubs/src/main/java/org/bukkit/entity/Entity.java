// Stand-in for Bukkit's Entity: a world, a location, and a mark once removed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
    public World world;
    public boolean removed;
    private Location location = new Location(0, 0, 0, 0, 0);

    public World getWorld() {
        return world;
    }

    /** A copy, as in Bukkit: changing it does not move the entity. */
    public Location getLocation() {
        return new Location(location.x, location.y, location.z, location.getYaw(), location.getPitch());
    }

    public boolean teleport(Location destination) {
        location = destination;
        return true;
    }

    public void remove() {
        removed = true;
    }
}

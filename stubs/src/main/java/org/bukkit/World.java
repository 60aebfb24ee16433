// Stand-in for Bukkit's World: an empty world that keeps the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
    public final List<Entity> entities = new ArrayList<>();

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        T entity;
        try {
            entity = type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getName(), e);
        }
        entity.world = this;
        entity.teleport(location);
        entities.add(entity);
        return entity;
    }
}

// Stand-in for Bukkit's Projectile: who shot it and how fast it flies.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class Projectile extends Entity {
    public Vector velocity;
    private ProjectileSource shooter;

    public ProjectileSource getShooter() {
        return shooter;
    }

    public void setShooter(ProjectileSource shooter) {
        this.shooter = shooter;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}

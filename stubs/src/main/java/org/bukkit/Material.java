// Stand-in for Bukkit's Material: the item types that the plug-ins use.
package org.bukkit;

public enum Material {
    STICK, BONE, BOW, ARROW
}

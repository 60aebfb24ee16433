// Stand-in for Bukkit's Color: the named colours that the plug-ins use.
package org.bukkit;

public enum Color {
    NAVY, SILVER, ORANGE, YELLOW, LIME, FUCHSIA, RED, PURPLE
}

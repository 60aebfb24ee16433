// Stand-in for Bukkit's Sound: the sounds that the plug-ins play.
package org.bukkit;

public enum Sound {
    ORB_PICKUP, CAT_MEOW, WOLF_BARK
}

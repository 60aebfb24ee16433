// Stand-in for Bukkit's ChatColor: each constant prints as its section-sign code.
package org.bukkit;

public enum ChatColor {
    GRAY('7'), GOLD('6'), BOLD('l'), GREEN('a'), RED('c'), LIGHT_PURPLE('d'), AQUA('b'), BLUE('9');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

/*
 * Cancels fall damage for players who hold the nofall.enable permission, and answers a dfd command
 * with info, reload and permission-list replies. onEnable registers the plugin as its own event
 * listener, so disableDamage only runs once the plugin is enabled.
 */
package me.Selvetra.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
		getLogger().info(" DisableFallDamage has been Enabled");
		// Without this registration disableDamage never receives events, so no fall damage would
		// be cancelled.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
		getLogger().info(" DisableFallDamage has been Disabled");
	}

	@EventHandler
	public void disableDamage(EntityDamageEvent e) {
		// Damage from any other cause passes through unchanged.
		if(e.getCause() == EntityDamageEvent.DamageCause.FALL) {
			// Only players can hold the permission; other entities keep their fall damage
			if(e.getEntity() instanceof Player && ((Player) e.getEntity()).hasPermission("nofall.enable")) {
				e.setCancelled(true);
			}
		}
	}

	/**
	 * Falling through to false, for an unknown subcommand or a sender lacking the matching
	 * permission, makes Bukkit show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("dfd")) {
			// With no arguments, every sender gets the info text, and no permission is checked.
			if (args.length == 0) {
				sender.sendMessage(ChatColor.GRAY + "DisableFallDamage was produced and authored by " + ChatColor.GOLD + ChatColor.BOLD + "Sampledev");
				sender.sendMessage(ChatColor.GREEN + "'/nfd reload' reloads the plugin");
				sender.sendMessage(ChatColor.GREEN + "'/nfd perms' shows a list of the permissions");
				return true;
			}
			// Disabling and then enabling runs onDisable and then onEnable, so the listener is
			// registered again.
			if(args[0].equalsIgnoreCase("reload") && sender.hasPermission("nofall.reload")) {
				Bukkit.getServer().getPluginManager().disablePlugin(this);
				Bukkit.getServer().getPluginManager().enablePlugin(this);
				sender.sendMessage(ChatColor.GRAY + "DisableFallDamage" + ChatColor.GREEN + " has been reloaded.");
				System.out.println(this.getName().toUpperCase() + " has been reloaded");
				return true;
			}
			if(args[0].equalsIgnoreCase("perms") && sender.hasPermission("nofall.perms")) {
				sender.sendMessage(ChatColor.GOLD + "Permissions for DisableFallDamage:");
				sender.sendMessage(ChatColor.GRAY + "nofall.reload" + " - Reload the Plugin");
				sender.sendMessage(ChatColor.GRAY + "nofall.enable" + " - Get no Fall Damage");
				sender.sendMessage(ChatColor.GRAY + "nofall.perms" + " - Show this list");
				return true;
			}
		}
		return false;
	}
}

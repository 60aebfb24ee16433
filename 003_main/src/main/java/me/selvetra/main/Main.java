/*
 * A Bukkit plugin that gives players a named stick, a named bone, a named bow and an arrow, then
 * reacts when those items are used. The /hfs command builds the items from the names, lore and
 * slot numbers in items.yml. Right-click listeners recognise the stick and the bone by display
 * name and material, and either launch ender pearls or spawn a firework at the block the player is
 * looking at. Projectile-hit listeners teleport arrow shooters to where the arrow lands and set
 * off fireworks where pearls and snowballs land, while every pearl teleport is cancelled.
 * config.yml turns the bow-repair task and the arrow-landing fireworks on or off.
 */
package me.selvetra.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
        /**
         * Holds items.yml with the jar copy attached as defaults. It stays null until
         * reloadMyConfig runs, and getCustomConfig loads it on first use.
         */
        private YamlConfiguration customConfig;
        /**
         * Set once by reloadMyConfig. While it is null, saveCustomConfig writes nothing.
         */
        private File customConfigFile;
	@Override
	public void onEnable() {
		getLogger().info(" HFS is now Enabled");
		// items.yml and config.yml are read from disk first, so a reload does not save the copies
		// in memory over edited files. saveCustomConfig then writes the jar defaults to disk before
		// reloadMyConfig reads the file back.
		reloadMyConfig();
		getCustomConfig().options().copyDefaults(true);
		saveCustomConfig();
		reloadMyConfig();
		reloadConfig();
	    getConfig().options().copyDefaults(true);
	    saveConfig();
		// The task is scheduled only when the keepbowdurability key holds a value. That value is
		// compared with equalsIgnoreCase directly, so the key must exist in config.yml or its
		// defaults.
		keepBowDura();
		// The plugin is its own listener, so every @EventHandler method below receives events once
		// this runs.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	public void onDisable() {
		getLogger().info(" HFS is now Disabled");
	}
/**
 * Subcommands are checked one after another. A sender without the needed permission falls through
 * to the later checks and ends at return false, which makes Bukkit show the command's usage text.
 */
public boolean onCommand(CommandSender sender, Command cmd, String label, String[]args){
if(cmd.getName().equalsIgnoreCase("hfs")){
        // With no arguments, the credit and usage lines are shown whatever permissions the sender
        // has.
        if (args.length == 0) {
        	sender.sendMessage(ChatColor.GREEN + "Hub Fun Stuff" + ChatColor.GRAY + " was produced and authored by " + ChatColor.GOLD + ChatColor.BOLD + "Sampleauthor");
        	sender.sendMessage(ChatColor.GRAY + "/hfs <give/reload/perms> <player>");
        	return true;
        }
	if(args[0].equalsIgnoreCase("reload")){
		if(sender.hasPermission("hfs.reload")){
	        // The plugin reloads by being disabled and then enabled again, so onEnable runs again,
	        // re-reads both files and registers the listeners again.
	        Bukkit.getServer().getPluginManager().disablePlugin(this);
	        Bukkit.getServer().getPluginManager().enablePlugin(this);
	        sender.sendMessage(ChatColor.GRAY + "HFS" + ChatColor.GREEN + " has been reloaded.");
	        System.out.println(getName().toLowerCase() + " has been reloaded by " + sender.getName());
	        return true;
		}
	}
	if (args[0].equalsIgnoreCase("perms")) {
		if(sender.hasPermission("hfs.perms")) {
			sender.sendMessage(ChatColor.GOLD + "Permissions for Hub Fun Stuff:");
			sender.sendMessage(ChatColor.GRAY + "hfs.reload - Reload the Plugin");
			sender.sendMessage(ChatColor.GRAY + "hfs.give - Give yourself the Fun Stuff");
			sender.sendMessage(ChatColor.GRAY + "hfs.give.other - Give others the Fun Stuff");
			sender.sendMessage(ChatColor.GRAY + "hfs.perms - Show this list");
			sender.sendMessage(ChatColor.GRAY + "hfs.firework - Use the Firework Stick");
			sender.sendMessage(ChatColor.GRAY + "hfs.fire - Use the Item Fun Stick");
			sender.sendMessage(ChatColor.GRAY + "hfs.tpbow - Use the Teleport Bow");
			sender.sendMessage(ChatColor.GOLD + "-----------------------------------");
			return true;
		}
	}
	if (args[0].equalsIgnoreCase("give")) {
		// Giving to yourself needs exactly one argument. "give <name>" skips this branch and is
		// handled by the hfs.give.other branch below.
		if (sender.hasPermission("hfs.give") && args.length == 1){
			if(!(sender instanceof Player)) {
				sender.sendMessage("Console cannot do that command");
				return true;
			}
			Player p = (Player) sender;
			p.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "You've been given the " + ChatColor.RED + "Fun Stuff!");
			ItemStack fwstick = new ItemStack(Material.STICK);
			ItemMeta fws = fwstick.getItemMeta();
			// The display name is color, bold, a space, then the configured name. fireFunStick and
			// useFireworkStick recognise the items by comparing against this exact string, so any
			// change here must be made there too.
			fws.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + " " + getCustomConfig().getString("fwstick name"));
			fws.setLore(Arrays.asList(getCustomConfig().getString("fwstick lore")));
			fwstick.setItemMeta(fws);
			
			ItemStack itemstick = new ItemStack(Material.BONE);
			ItemMeta ism = itemstick.getItemMeta();
			ism.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + " " + getCustomConfig().getString("itemstick name"));
			ism.setLore(Arrays.asList(getCustomConfig().getString("itemstick lore")));
			itemstick.setItemMeta(ism);
			
			ItemStack tpbow = new ItemStack(Material.BOW);
			ItemMeta tpm = tpbow.getItemMeta();
			tpm.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + " " + getCustomConfig().getString("tpbow name"));
			tpm.setLore(Arrays.asList(getCustomConfig().getString("tpbow lore")));
			tpbow.setItemMeta(tpm);
			// Infinity 1 is within the normal level range, but Unbreaking 10 is not. The plain
			// addEnchantment would throw IllegalArgumentException for it, so the unsafe variant is
			// used.
			tpbow.addEnchantment(Enchantment.ARROW_INFINITE, 1);
			tpbow.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
			// The fuel arrow's name is never checked anywhere. It only supplies the single arrow
			// that an Infinity bow needs in the inventory before it can shoot.
			ItemStack fuel = new ItemStack(Material.ARROW);
			ItemMeta fm = fuel.getItemMeta();
			fm.setDisplayName(ChatColor.GRAY + "Teleporter Fuel");
			fuel.setItemMeta(fm);
                        // setItem replaces whatever is already in each configured slot. Each slot
                        // value must be a valid index in the player's inventory.
                        p.getInventory().setItem(getCustomConfig().getInt("fwstick slot"), fwstick);
			p.getInventory().setItem(getCustomConfig().getInt("itemstick slot"), itemstick);
			p.getInventory().setItem(getCustomConfig().getInt("teleportbow slot"), tpbow);
			p.getInventory().setItem(getCustomConfig().getInt("teleportfuel slot"), fuel);
			return true;
		}
		if(sender.hasPermission("hfs.give.other") && args.length > 1) {
			// Returns null when no online player matches the name, which is handled just below.
			Player tar = Bukkit.getServer().getPlayer(args[1]);
			if (tar == null){
				sender.sendMessage(ChatColor.RED + args[1] + ChatColor.GREEN + " does not exist!");
				return true;
			}
			// Giving to yourself must go through "give" with no name, so naming yourself is
			// rejected here.
			if(tar == sender){
			    sender.sendMessage(ChatColor.RED + "You can't give that yourself!");
			    return true;
			}
		    tar.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "You were given the fun stuff by " + ChatColor.RED + sender.getName());
			// The item construction is repeated from the self-give branch. Names and lore must
			// stay identical in both places, because the right-click listeners match on the
			// display name.
			ItemStack fwstick = new ItemStack(Material.STICK);
			ItemMeta fws = fwstick.getItemMeta();
			fws.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + " " + getCustomConfig().getString("fwstick name"));
			fws.setLore(Arrays.asList(getCustomConfig().getString("fwstick lore")));
			fwstick.setItemMeta(fws);
			
			ItemStack itemstick = new ItemStack(Material.BONE);
			ItemMeta ism = itemstick.getItemMeta();
			ism.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + " " + getCustomConfig().getString("itemstick name"));
			ism.setLore(Arrays.asList(getCustomConfig().getString("itemstick lore")));
			itemstick.setItemMeta(ism);
			
			ItemStack tpbow = new ItemStack(Material.BOW);
			ItemMeta tpm = tpbow.getItemMeta();
			tpm.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + " " + getCustomConfig().getString("tpbow name"));
			tpm.setLore(Arrays.asList(getCustomConfig().getString("tpbow lore")));
			tpbow.setItemMeta(tpm);
			tpbow.addEnchantment(Enchantment.ARROW_INFINITE, 1);
			tpbow.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
			ItemStack fuel = new ItemStack(Material.ARROW);
			ItemMeta fm = fuel.getItemMeta();
			fm.setDisplayName(ChatColor.GRAY + "Teleporter Fuel");
			fuel.setItemMeta(fm);
			tar.getInventory().setItem(getCustomConfig().getInt("fwstick slot"), fwstick);
			tar.getInventory().setItem(getCustomConfig().getInt("itemstick slot"), itemstick);
			tar.getInventory().setItem(getCustomConfig().getInt("teleportbow slot"), tpbow);
			tar.getInventory().setItem(getCustomConfig().getInt("teleportfuel slot"), fuel);
			return true;
		}
	}
}
	// Sends the player their own socket address. It needs hfs.info, no arguments and a player
	// sender; anything else falls through to return false.
	if(cmd.getName().equalsIgnoreCase("info")) {
		if (sender.hasPermission("hfs.info") && args.length == 0 && sender instanceof Player){
		    Player p = (Player) sender;
			p.sendMessage(ChatColor.BLUE + p.getName() + ChatColor.GRAY + "'s stats:");
			p.sendMessage(ChatColor.GRAY + "IP Address: " + ChatColor.RED + p.getAddress());
			return true;
		}
	}
return false;
}
/**
 * loadConfiguration gives an empty configuration when items.yml is missing from the data folder.
 * Attaching the jar's items.yml as defaults means getString and getInt fall back to the shipped
 * values for any key the file lacks.
 */
public void reloadMyConfig() {
	        if (customConfigFile == null) {
	        customConfigFile = new File(getDataFolder(), "items.yml");
	        }
	        customConfig = YamlConfiguration.loadConfiguration(customConfigFile);

	        // Look for defaults in the jar
	        Reader defConfigStream = null;
			try {
				defConfigStream = new InputStreamReader(this.getResource("items.yml"), "UTF8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	        if (defConfigStream != null) {
	            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
	            customConfig.setDefaults(defConfig);
	}
	}
/**
 * Loads items.yml on demand, so callers never see a null configuration.
 */
public FileConfiguration getCustomConfig() {
	        if (customConfig == null) {
	            reloadMyConfig();
	}
	        return customConfig;
	}
/**
* Saves the items.yml
*/
public void saveCustomConfig() {
	        // Returns quietly if items.yml has not been loaded yet. Otherwise it would save an
	        // empty configuration over the file.
	        if (customConfig == null || customConfigFile == null) {
	            return;
	}
	        try {
	            getCustomConfig().save(customConfigFile);
	} catch (IOException ex) {
	            this.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
	        }
}
/**
 * When the flag reads "true" in any letter case, a repeating task starts at once (0 tick delay)
 * and then runs every 10 ticks. Each run sets the damage of every bow in every online player's
 * inventory to 0. Any other value leaves bows wearing down normally.
 */
public void keepBowDura(){
	if (this.getConfig().getString("keepbowdurability").equalsIgnoreCase("True")) {
	Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		
		@Override
		public void run() {
			for (Player pl : Bukkit.getOnlinePlayers()) {
				for (ItemStack pli : pl.getInventory()) {
					if (pli != null && pli.getType() == Material.BOW) {
						pli.setDurability((short) 0);
					}
				}
			}
		}
	}, 0L, 10L);
} }
/**
 * Fires for any arrow shot by a player with hfs.tpbow, not only arrows from the named bow. The
 * player is moved to where the arrow hit.
 */
@EventHandler
public void onProjectileHit(ProjectileHitEvent e) {
    if(e.getEntity() instanceof Arrow) {
    	Arrow arrow = (Arrow) e.getEntity();
    	if (arrow.getShooter() instanceof Player) {
    		Player p = (Player) arrow.getShooter();
    		if (p.hasPermission("hfs.tpbow")) {
                Location destination = arrow.getLocation();
                // A projectile's location carries the arrow's own pitch and yaw. Copying the
                // player's angles keeps the player facing the same way after the teleport.
                destination.setPitch(p.getLocation().getPitch());
                destination.setYaw(p.getLocation().getYaw());
                p.teleport(destination);
                p.playSound(arrow.getLocation(), Sound.ORB_PICKUP, 1, 1);
                Location loc = arrow.getLocation();
                if (this.getConfig().getString("tp-bow-fireworks").equalsIgnoreCase("true")) {
            Firework f = p.getWorld().spawn(loc, Firework.class);
    		FireworkMeta fm = f.getFireworkMeta();
    		fm.addEffect(FireworkEffect.builder().flicker(false).trail(false).with(Type.BURST).with(Type.BALL_LARGE).withColor(Color.NAVY).withColor(Color.SILVER).withColor(Color.ORANGE).withFade(Color.YELLOW).withFade(Color.LIME).build());
    		// Power 0 gives the shortest flight, so the firework bursts almost where the arrow
    		// landed.
    		fm.setPower(0);
    		f.setFireworkMeta(fm);
    		} else if (this.getConfig().getString("tp-bow-fireworks").equalsIgnoreCase("false")) {
    			return;
    		}
    		arrow.remove();
	}
}
}
}
/**
 * Handles pearls and snowballs whose shooter is a player with hfs.itemstick, playing two sounds
 * and spawning fireworks where they land. Firing the bone needs hfs.fire, so the landing effects
 * depend on a different permission.
 */
@EventHandler
public void projLand(ProjectileHitEvent e) {
    Projectile entity = e.getEntity();
    if(e.getEntity() instanceof EnderPearl){
    	EnderPearl pearl = (EnderPearl)entity;
    if(pearl.getShooter() instanceof Player) {
        Player p = (Player) pearl.getShooter();
        if (p.hasPermission("hfs.itemstick")) {
        p.playSound(pearl.getLocation(), Sound.CAT_MEOW, 1, 1);
	    p.playSound(pearl.getLocation(), Sound.WOLF_BARK, 1, 1);
	    // The loop runs for i = 0 through 4, so five identical fireworks spawn at the same spot.
	    for (int i = 0; i <= 4; i++) {
	        Location loc = pearl.getLocation();
	        Firework f = p.getWorld().spawn(loc, Firework.class);
    		FireworkMeta fm = f.getFireworkMeta();
    		fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(Type.STAR).with(Type.BALL_LARGE).with(Type.BURST).withColor(Color.NAVY).withColor(Color.SILVER).withColor(Color.ORANGE).withFade(Color.YELLOW).withFade(Color.LIME).build());
    		fm.setPower(0);
    		f.setFireworkMeta(fm);
	    }
        }
    } 
    } else if (e.getEntity() instanceof Snowball){
    	// The snowball branch produces the same sounds and fireworks as the pearl branch.
    	Snowball snow = (Snowball)entity;
        if(snow.getShooter() instanceof Player) {
            Player p = (Player) snow.getShooter();
            if (p.hasPermission("hfs.itemstick")) {
            p.playSound(snow.getLocation(), Sound.CAT_MEOW, 1, 1);
    	    p.playSound(snow.getLocation(), Sound.WOLF_BARK, 1, 1);
    	    for (int i = 0; i <= 4; i++) {
    	        Location loc = snow.getLocation();
    	        Firework f = p.getWorld().spawn(loc, Firework.class);
        		FireworkMeta fm = f.getFireworkMeta();
        		fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(Type.STAR).with(Type.BALL_LARGE).with(Type.BURST).withColor(Color.NAVY).withColor(Color.SILVER).withColor(Color.ORANGE).withFade(Color.YELLOW).withFade(Color.LIME).build());
        		fm.setPower(0);
        		f.setFireworkMeta(fm);
    	    }
            }
        } 	
    }
}
/**
 * Both interact listeners receive every PlayerInteractEvent and filter it on their own. This one
 * acts on a right-clicked bone whose display name matches, ignoring case, the name built by the
 * give command. It then spawns two pearls at eye level with the same velocity, 1.5 times the
 * facing direction, so they travel together. Setting the shooter to the player lets projLand treat
 * their landing as player-fired.
 */
@EventHandler
public void fireFunStick(PlayerInteractEvent e) {
    Player p = e.getPlayer();
    // Short-circuit order matters here. getItem is null for an empty hand, and hasItemMeta is
    // checked before getItemMeta and its display name are read.
    if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && e.getItem() != null && e.getItem().hasItemMeta() && e.getItem().getItemMeta().hasDisplayName()) {
        if (e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + " " + getCustomConfig().getString("itemstick name"))) {
            if (e.getItem().getType() == Material.BONE) {
            	if (p.hasPermission("hfs.fire")) {
            		EnderPearl pearl = p.getWorld().spawn(p.getEyeLocation(), EnderPearl.class);
            		EnderPearl pearlagain = p.getWorld().spawn(p.getEyeLocation(), EnderPearl.class);
            		pearl.setShooter(p);
            		pearlagain.setShooter(p);
            		pearl.setVelocity(p.getLocation().getDirection().multiply(1.5));
            		pearlagain.setVelocity(p.getLocation().getDirection().multiply(1.5));
            		p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "You've fired the fun stick! Pew Pew!");
       } } } }
}
/**
 * Acts on a right-clicked stick whose display name matches the configured firework-stick name. It
 * spawns one firework at the block the player is looking at, up to 50 blocks away. Passing null as
 * the transparent set means only air is looked through.
 */
@EventHandler
public void useFireworkStick(PlayerInteractEvent e) {
    Player p = e.getPlayer();
    if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && e.getItem() != null && e.getItem().hasItemMeta() && e.getItem().getItemMeta().hasDisplayName()) {
        if (e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA + "" + ChatColor.BOLD + " "+getCustomConfig().getString("fwstick name"))) {
            if (e.getItem().getType() == Material.STICK) {
            	if (p.hasPermission("hfs.firework")) {
            		Block tb = p.getTargetBlock(null, 50);
                    // A block's location is its lowest corner, so the firework appears at that
                    // corner, not at the block's centre.
                    Location loc = tb.getLocation();
            		Firework f = p.getWorld().spawn(loc, Firework.class);
            		FireworkMeta fm = f.getFireworkMeta();
            		fm.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(Type.BURST).with(Type.BALL_LARGE).with(Type.STAR).withColor(Color.YELLOW).withColor(Color.ORANGE).withColor(Color.FUCHSIA).withFade(Color.RED).withFade(Color.PURPLE).build());
            		fm.setPower(0);
            		f.setFireworkMeta(fm);   
}
}
}
}
}
/**
 * Cancels every ender pearl teleport, whatever the pearl's source. Pearls fired from the bone
 * therefore only trigger fireworks and sounds and never move the player.
 */
@EventHandler
public void teleport(PlayerTeleportEvent e) {
	if (e.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
    e.setCancelled(true);
    }
}

}

/*
 * Adds hub toy items to a Bukkit server. The /hfs command builds four named items from items.yml
 * (a firework stick, a bone, a teleport bow and its arrows) and puts them in set inventory slots,
 * and event handlers give those items their effects. The stick and the bone are recognised only by
 * rebuilding their colored display names from items.yml and comparing. The bone launches two ender
 * pearls whose landing, like any snowball landing, sets off fireworks, while ender pearl teleports
 * are cancelled. Arrows from permitted players teleport the shooter to the impact point, and a
 * shared list of names holds the bone's cooldown.
 */
package me.selvetra.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{

	/**
	 * Runs at server start and again on /hfs reload; both YAML files are reloaded, filled with jar
	 * defaults and saved before anything else reads them, then the bow task and the listeners are
	 * set up.
	 */
	public void onEnable()
	{
		getLogger() .info( " HFS is now Enabled" );
		// Reading items.yml first loads it from disk, also on reload, with the jar defaults, so
		// copyDefaults can write missing keys into the file that saveCustomConfig then saves.
		reloadMyConfig();
		getCustomConfig() .options() .copyDefaults( true );
		saveCustomConfig();
		// After saving, items.yml is read again so the copy in memory matches the file just
		// written.
		reloadMyConfig();
		// config.yml too is read from disk again, so saveConfig does not write an old copy over it.
		reloadConfig();
		getConfig() .options() .copyDefaults( true );
		getConfig() .options() .copyHeader( true );
		saveConfig();
		// Disabling the plugin cancels its tasks, so a reload schedules the bow task again rather
		// than adding a second one.
		keepBowDura();
		// The plugin is both listener and owner; disabling it unregisters its listeners, so a
		// reload does not register the handlers twice.
		Bukkit.getServer() .getPluginManager() .registerEvents( this, this );
	}
	
	public void onDisable()
	{
		getLogger() .info( " HFS is now Disabled" );
		// Disabling cancels the tasks that would take names off the cooldown list.
		cooldown .clear();
	}

	
	/**
	 * Player names currently on the fun stick cooldown; an entry is added on firing and removed
	 * after the configured delay, when the player quits or when the plugin is disabled.
	 */
	public List < String > cooldown = new ArrayList < String >();
	/**
	 * Contents of items.yml with the jar copy attached as defaults; null until reloadMyConfig
	 * first runs.
	 */
	private YamlConfiguration customConfig;
	/**
	 * Path of items.yml in the data folder, set the first time reloadMyConfig runs and reused
	 * after that.
	 */
	private File customConfigFile;
	
	
	/**
	 * Each branch returns true once it has answered; false is returned for an unknown subcommand
	 * or a missing permission, which makes Bukkit show the command's usage text.
	 */
	public boolean onCommand( CommandSender sender, Command cmd, String label, String[] args )
	{
		if( cmd.getName() .equalsIgnoreCase( "hfs" ) )
		{
			// With no arguments the credits and usage line go to any sender, with no permission
			// check.
			if( args.length == 0 )
			{
				sender.sendMessage( ChatColor.GREEN + " Hub Fun Stuff" + ChatColor.GRAY + " was produced and authored by " + ChatColor.GOLD + ChatColor.BOLD + "ExampleAuthor" );
				sender.sendMessage( ChatColor.GRAY + "/hfs <give/reload/perms> [player]" );
				return true;
			}
			
			// The permission check is part of the condition, so a sender without hfs.reload falls
			// through the later checks and ends with false.
			if( args[0] .equalsIgnoreCase( "reload" ) && sender.hasPermission( "hfs.reload" ) )
			{
				// Disabling and then enabling runs onDisable and onEnable again, so both files are
				// reread, the cooldown list is emptied and the tasks and listeners are set up
				// anew.
				Bukkit.getServer().getPluginManager() .disablePlugin( this );
				Bukkit.getServer().getPluginManager() .enablePlugin( this );
				sender.sendMessage( prefix + ChatColor.GRAY + "HFS" + ChatColor.GREEN + " has been reloaded." );
				System.out.println( getName().toLowerCase() + " has been reloaded by " + sender.getName() );
				return true;
			}
			
			if( args[0] .equalsIgnoreCase( "perms" ) && sender.hasPermission( "hfs.perms" ) )
			{
				sender.sendMessage( ChatColor.GOLD + "Permissions for Hub Fun Stuff:" );
				sender.sendMessage( ChatColor.GRAY + "hfs.reload - Reload the Plugin" );
				sender.sendMessage( ChatColor.GRAY + "hfs.give - Give yourself the Fun Stuff" );
				sender.sendMessage( ChatColor.GRAY + "hfs.give.other - Give others the Fun Stuff" );
				sender.sendMessage( ChatColor.GRAY + "hfs.perms - Show this list" );
				sender.sendMessage( ChatColor.GRAY + "hfs.firework - Use the Firework Stick" );
				sender.sendMessage( ChatColor.GRAY + "hfs.fire - Use the Item Fun Stick" );
				sender.sendMessage( ChatColor.GRAY + "hfs.tpbow - Use the Teleport Bow" );
				sender.sendMessage( ChatColor.GOLD + "-----------------------------------" );
				return true;
			}
			
			if( args[0] .equalsIgnoreCase( "give" ) )
			{	
				// With exactly one argument and hfs.give the items go to the sender; with a second
				// argument and hfs.give.other they go to the named player; any other mix returns
				// false.
				if( sender.hasPermission( "hfs.give" ) && args.length == 1 )
				{
					if( !( sender instanceof Player ) )
					{
						sender.sendMessage( "Console cannot do that command" );
						return true;
					}
					
					Plugin vault = Bukkit.getServer().getPluginManager() .getPlugin( "Vault" );
					if( vault != null && vault.equals( true ) )
					{
						if( getConfig() .getString( "useVault" ) .equalsIgnoreCase( "True" ) )
						{
						}
					}
					
					Player p = ( Player )sender;
					p.sendMessage( prefix + ChatColor.LIGHT_PURPLE + ChatColor.BOLD + " You've been given the " + ChatColor.RED + "Fun Stuff!" );
					ItemStack fwstick = new ItemStack( Material.STICK );
					ItemMeta fws = fwstick.getItemMeta();
					// The display names built here must match the strings rebuilt in fireFunStick
					// and useFireworkStick, or the given items will not trigger anything.
					fws.setDisplayName( ChatColor.AQUA + "" + ChatColor.BOLD + " " + getCustomConfig() .getString( "fwstick name" ) );
					// The lore is a one-line list holding the items.yml string.
					fws.setLore( Arrays.asList( getCustomConfig() .getString( "fwstick lore" ) ) );
					fwstick.setItemMeta( fws );

					ItemStack itemstick = new ItemStack( Material.BONE );
					ItemMeta ism = itemstick .getItemMeta();
					ism.setDisplayName( ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + " " + getCustomConfig() .getString( "itemstick name" ) );
					ism.setLore( Arrays.asList( getCustomConfig() .getString( "itemstick lore" ) ) );
					itemstick.setItemMeta( ism );

					ItemStack tpbow = new ItemStack( Material.BOW );
					ItemMeta tpm = tpbow.getItemMeta();
					tpm.setDisplayName( ChatColor.GOLD + "" + ChatColor.BOLD + " " + getCustomConfig() .getString( "tpbow name" ) );
					tpm.setLore( Arrays.asList( getCustomConfig() .getString( "tpbow lore" ) ) );
					tpbow.setItemMeta( tpm );
					// Infinity at level 1 is within range for a bow, but Unbreaking 10 is above
					// its normal maximum, which addEnchantment would reject, so the unsafe call is
					// used.
					tpbow.addEnchantment( Enchantment.ARROW_INFINITE, 1 );
					tpbow.addUnsafeEnchantment(Enchantment.DURABILITY, 10);

					// An Infinity bow still needs one arrow in the inventory to shoot; this
					// arrow's name is not checked anywhere in this class.
					ItemStack fuel = new ItemStack( Material.ARROW );
					ItemMeta fm = fuel.getItemMeta();
					fm.setDisplayName( ChatColor.GRAY + "Teleporter Fuel" );
					fuel.setItemMeta( fm );
					
					// Slots are inventory indexes from items.yml; whatever is already in a slot is
					// replaced, and if two keys share a slot the later item wins.
					p.getInventory() .setItem( getCustomConfig() .getInt( "fwstick slot" ), fwstick );
					p.getInventory() .setItem( getCustomConfig() .getInt( "itemstick slot" ), itemstick );
					p.getInventory() .setItem( getCustomConfig() .getInt( "teleportbow slot" ), tpbow );
					p.getInventory() .setItem( getCustomConfig() .getInt( "teleportfuel slot" ), fuel );
					
					return true;
				}
				else if( sender.hasPermission( "hfs.give.other" ) && args.length > 1 )
				{
					// Looks up an online player by name and gives null when none matches.
					Player tar = Bukkit.getServer().getPlayer( args[1] );
					if( tar == null )
					{
						sender.sendMessage( ChatColor.RED + args[1] + ChatColor.GREEN + " does not exist!" );
						return true;
					}
					
					// The sender is the Player object itself, so comparing references finds a
					// player naming themselves; the one-argument form covers that case.
					if( tar == sender )
					{
						sender.sendMessage( ChatColor.RED + "You can't give that yourself!" );
						return true;
					}
					
					// Builds the same four items as the self-give branch; a change to one copy
					// must go into both, or items given one way will not be recognised by the
					// handlers.
					ItemStack fwstick = new ItemStack( Material.STICK );
					ItemMeta fws = fwstick.getItemMeta();
					fws.setDisplayName( ChatColor.AQUA + "" + ChatColor.BOLD + " " + getCustomConfig() .getString( "fwstick name" ) );
					fws.setLore( Arrays.asList( getCustomConfig() .getString( "fwstick lore" ) ) );
					fwstick.setItemMeta( fws );
					
					ItemStack itemstick = new ItemStack( Material.BONE );
					ItemMeta ism = itemstick .getItemMeta();
					ism.setDisplayName( ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + " " + getCustomConfig() .getString( "itemstick name" ) );
					ism.setLore( Arrays.asList( getCustomConfig() .getString( "itemstick lore" ) ) );
					itemstick.setItemMeta( ism );

					ItemStack tpbow = new ItemStack( Material.BOW );
					ItemMeta tpm = tpbow.getItemMeta();
					tpm.setDisplayName( ChatColor.GOLD + "" + ChatColor.BOLD + " " + getCustomConfig() .getString( "tpbow name" ) );
					tpm.setLore( Arrays.asList( getCustomConfig() .getString( "tpbow lore" ) ) );
					tpbow.setItemMeta( tpm );
					tpbow.addEnchantment( Enchantment.ARROW_INFINITE, 1 );
					tpbow.addUnsafeEnchantment(Enchantment.DURABILITY, 10);
					
					ItemStack fuel = new ItemStack( Material.ARROW );
					ItemMeta fm = fuel.getItemMeta();
					fm.setDisplayName( ChatColor.GRAY + "Teleporter Fuel" );
					fuel.setItemMeta( fm );
					
					tar.getInventory() .setItem( getCustomConfig() .getInt( "fwstick slot" ), fwstick );
					tar.getInventory() .setItem( getCustomConfig() .getInt( "itemstick slot" ), itemstick );
					tar.getInventory() .setItem( getCustomConfig() .getInt( "teleportbow slot" ), tpbow );
					tar.getInventory() .setItem( getCustomConfig() .getInt( "teleportfuel slot" ), fuel );
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Replaces customConfig with a fresh read of items.yml; a missing file gives an empty
	 * configuration, so every lookup then falls back to the jar defaults attached below.
	 */
	public void reloadMyConfig() 
	{
	  if ( customConfigFile == null ) 
	  {
	    customConfigFile = new File( getDataFolder() , "items.yml" );
	  }
	  customConfig = YamlConfiguration.loadConfiguration( customConfigFile );
	 
	  // Look for defaults in the jar
	  Reader defConfigStream = null;
	try {
		defConfigStream = new InputStreamReader( this .getResource( "items.yml" ), "UTF8" );
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	  if ( defConfigStream != null ) {
	    // The Reader overload is deprecated in this API, hence the suppression; the jar copy is
	    // read as UTF-8.
	    @SuppressWarnings("deprecation")
		YamlConfiguration defConfig = YamlConfiguration.loadConfiguration( defConfigStream );
	    customConfig.setDefaults( defConfig );
	  }
	}
	/**
	 * Loads on first use, so callers get a configuration even before onEnable has called
	 * reloadMyConfig.
	 */
	public FileConfiguration getCustomConfig() 
	{
	  if ( customConfig == null ) 
	  {
	    this. reloadMyConfig();
	  }
	  return customConfig;
	}
	/**
	 * Does nothing until items.yml has been loaded at least once, since there is no content or
	 * path to write; an IOException is logged, not thrown, so onEnable goes on.
	 */
	public void saveCustomConfig()
	{
	  if ( customConfig == null    ||    customConfigFile == null )
	  {
		  return;
	  }
	  try 
	  {
	    getCustomConfig() .save( customConfigFile );
	  } 
	  catch ( IOException ex ) 
	  {
	    this.getLogger() .log( Level .SEVERE, "Could not save config to " + customConfigFile, ex );
	  }
	}
	/**
	 * When keepbowdurability is "True" in any case, a repeating task sets every bow, named or not,
	 * in each online player's inventory back to durability 0, which is undamaged.
	 */
	public void keepBowDura()
	{
		if( getConfig() .getString( "keepbowdurability" ) .equalsIgnoreCase( "True" ) )
		{
			Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
			{
					  @Override
					  public void run()
					  {
					    for( Player pl : Bukkit.getOnlinePlayers() )
					    {
					    	for( ItemStack pli: pl.getInventory() )
					    	{
					    		// Empty inventory slots come back as null, so they are skipped
					    		// before the type check.
					    		if( pli != null && pli.getType() == Material.BOW )
					    		{
					    			pli.setDurability( ( short ) 0 );
					    		}
					    	}
				    	}
			}
					}, 0L, 10L );
			}
		}
	
	
	/**
	 * Any arrow shot by a player with hfs.tpbow teleports that player, not only arrows from the
	 * named bow.
	 */
	@EventHandler
	public void onProjectileHit( ProjectileHitEvent e )
	{
		//Teleport to arrow impact
		if( e.getEntity() instanceof Arrow )
		{
			Arrow a = (Arrow)e.getEntity();
			if( a.getShooter() instanceof Player )
			{
				Player p = (Player)a.getShooter();
				if( p.hasPermission( "hfs.tpbow" ) )
				{
					// getLocation returns a new Location, so copying the player's pitch and yaw
					// into it keeps the player's facing without turning the arrow.
					Location destination= a.getLocation();
					destination.setPitch(p.getLocation().getPitch());
					destination.setYaw(p.getLocation().getYaw());
					p.teleport( destination );
					p.playSound( a.getLocation(), Sound.ORB_PICKUP, 1, 1 );
					Location loc = a.getLocation();
					// The setting is compared as text; with "true" a firework is spawned at the
					// impact point before the arrow is removed.
					if( getConfig() .getString( "tp-bow-fireworks" ) .equalsIgnoreCase( "true" ) )
					{
					        Firework f = p.getWorld().spawn( loc, Firework.class );
					        FireworkMeta fm = f.getFireworkMeta();
					        fm.addEffect( FireworkEffect.builder()
				 							.flicker( false )
				 							.trail( false )
				 							.with( Type.BURST )
				 							.with( Type.BALL_LARGE )
				 							.withColor( Color.NAVY )
				 							.withColor( Color.SILVER )
				 							.withColor( Color.ORANGE )
				 							.withFade( Color.YELLOW )
				 							.withFade( Color.LIME )
				 							.build() );
				 					// Power 0 gives the shortest flight before the burst.
				 					fm.setPower( 0 );
				 					f.setFireworkMeta( fm );
					}
					else if( getConfig() .getString( "tp-bow-fireworks" ) .equalsIgnoreCase( "false" ) )
					{
						return;
					}
					a.remove();
				}
			}
		}
    }
	
	
	/**
	 * Listens to the same event as onProjectileHit; arrows, ender pearls and snowballs are
	 * separate types, so each hit is handled by at most one of the two. This checks hfs.itemstick,
	 * while firing the bone checks hfs.fire.
	 */
	@EventHandler
	public void projLand( ProjectileHitEvent e )
	{
		Projectile entity = e.getEntity();
		if( e.getEntity() instanceof EnderPearl )
		{
			final EnderPearl pearl = (EnderPearl) entity;
			if( pearl.getShooter() instanceof Player )
			{
				final Player p = (Player) pearl.getShooter();
				if( p.hasPermission( "hfs.itemstick" ) )
				{
					p.playSound( pearl.getLocation(), Sound.CAT_MEOW, 1, 1);
					p.playSound( pearl.getLocation(), Sound.WOLF_BARK, 1, 1);
					// i runs from 0 to 4, so five fireworks spawn at the landing spot, and the two
					// pearls from one bone click give ten.
					for( int i = 0; i <= 4; i++ )
					{
						Location loc = pearl .getLocation();
						Firework f = p.getWorld().spawn(loc, Firework.class);
						FireworkMeta fm = f.getFireworkMeta();
						fm.addEffect(FireworkEffect.builder()
	 								.flicker(false)
	 	 							.trail(true)
	 								.with(Type.STAR)
	 								.with(Type.BALL_LARGE)
	 								.with(Type.BURST)
	 								.withColor(Color.NAVY)
	 								.withColor(Color.SILVER)
	 								.withColor(Color.ORANGE)
	 								.withFade(Color.YELLOW)
	 								.withFade(Color.LIME)
	 								.build());
	 					fm.setPower(0);
	 					f.setFireworkMeta(fm);
					}			
				}
			}
		}
		else if( e.getEntity() instanceof Snowball )
		{
			Snowball snow = (Snowball) entity;
			if( snow.getShooter() instanceof Player )
			{
				final Player p = (Player) snow.getShooter();
				if( p.hasPermission( "hfs.itemstick" ) )
				{
					p.playSound( snow.getLocation(), Sound.CAT_MEOW, 1, 1);
					p.playSound( snow.getLocation(), Sound.WOLF_BARK, 1, 1);
					for( int i = 0; i <= 4; i++ )
					{
						Location loc = snow .getLocation();
						Firework f = p.getWorld().spawn(loc, Firework.class);
						FireworkMeta fm = f.getFireworkMeta();
						fm.addEffect(FireworkEffect.builder()
	 								.flicker(false)
	 	 							.trail(true)
	 								.with(Type.STAR)
	 								.with(Type.BALL_LARGE)
	 								.with(Type.BURST)
	 								.withColor(Color.NAVY)
	 								.withColor(Color.SILVER)
	 								.withColor(Color.ORANGE)
	 								.withFade(Color.YELLOW)
	 								.withFade(Color.LIME)
	 								.build());
	 					fm.setPower(0);
	 					f.setFireworkMeta(fm);
					}			
				}
			}
		}
	}
	 
	
	/**
	 * Chat prefix, gold bold brackets around an aqua bold HFS, put before most player messages.
	 */
	String prefix = ChatColor.GOLD + "" + ChatColor.BOLD + "[" + ChatColor.AQUA + "" + ChatColor.BOLD + "HFS" + ChatColor.GOLD + "" + ChatColor.BOLD + "]";
	/**
	 * The setting is in ticks, as it is also the scheduler delay below; dividing by 20 gives
	 * seconds, so 100 becomes 5, and integer division turns 30 into 1.
	 */
	int cooldownSeconds = getConfig() .getInt( "itemfun-Cooldown-time" ) / 20;
	/**
	 * Both PlayerInteractEvent handlers run for every click; each checks its own name and
	 * material, so at most one acts on a given item.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void fireFunStick( PlayerInteractEvent e )
	{
		final Player p = e.getPlayer();
		// Only named items can be the fun stick
		if( e.getItem() == null    ||    !e.getItem().hasItemMeta()    ||    !e.getItem().getItemMeta().hasDisplayName() )
		{
			return;
		}
		// Only right clicks count; left clicks and physical actions are ignored.
		if( e.getAction() == Action.RIGHT_CLICK_AIR    ||    e.getAction() == Action.RIGHT_CLICK_BLOCK )
		{
			// The name must equal the one the give command built; renaming the item, or changing
			// the items.yml name after giving it, leaves the item inert.
			if( e.getItem().getItemMeta() .getDisplayName() .equalsIgnoreCase( ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + " " + getCustomConfig() .getString( "itemstick name" ) ) )
			{
				if( e.getItem().getType() == Material.BONE )
				{
					if( p.hasPermission("hfs.fire") )
					{
						if( cooldown .contains( p.getName() ) )
						{
							p.sendMessage( prefix + ChatColor.RED + " You can only do that every " + ChatColor.GREEN + cooldownSeconds + "" + ChatColor.RED + " seconds" );
							return;
						}
						
			            // Two pearls start at eye level with the same velocity, 1.5 times the look
			            // direction, so they fly together; setting the shooter lets projLand find
			            // the player and makes their landing an ender pearl teleport, which
			            // teleport cancels.
			            final EnderPearl pearl = p.getWorld(). spawn( p .getEyeLocation(), EnderPearl.class );
			            final EnderPearl pearlagain = p.getWorld(). spawn( p .getEyeLocation(), EnderPearl.class );
			            pearl .setShooter( p );
			            pearlagain .setShooter( p );
			            pearl .setVelocity( p. getLocation().getDirection().multiply( 1.5 ) );
			            pearlagain .setVelocity( p. getLocation().getDirection().multiply( 1.5 ) );
	
				p.sendMessage( prefix + ChatColor.GREEN + "" + ChatColor.BOLD + " You've fired the fun stick! Pew Pew!" );
						// The name is added only after firing and only when itemfun-Cooldown is
						// "true"; the delayed task takes it off after itemfun-Cooldown-time ticks,
						// so 100 ticks is 5 seconds.
						if( getConfig() .getString( "itemfun-Cooldown" ) .equalsIgnoreCase( "true" ) )
						{
							cooldown .add( p.getName() );
							Bukkit.getServer().getScheduler() .scheduleSyncDelayedTask( this, new Runnable()
							{
								@Override
								public void run()
								{
									// If the player quit first, leave has already removed the name
									// and this does nothing.
									cooldown .remove( p.getName() );
								}
							}, getConfig() .getInt( "itemfun-Cooldown-time" ) );
						}
					}
				}
			}
		}
	}


	/**
	 * Shows one power-0 firework at the block the player is looking at.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void useFireworkStick( PlayerInteractEvent e )
	{
		Player p = e.getPlayer();
		// Only named items can be the firework stick
		if( e.getItem() == null    ||    !e.getItem().hasItemMeta()    ||    !e.getItem().getItemMeta().hasDisplayName() )
		{
			return;
		}
		if( e.getAction() == Action.RIGHT_CLICK_AIR    ||    e.getAction() == Action.RIGHT_CLICK_BLOCK )
		{
			if( e.getItem().getItemMeta() .getDisplayName() .equalsIgnoreCase( ChatColor.AQUA + "" + ChatColor.BOLD + " " + getCustomConfig() .getString( "fwstick name" ) ) )
			{
				if( e.getItem().getType() == Material.STICK )
				{
					if( p.hasPermission("hfs.firework") )
					{
						// With a null set only air counts as see-through and the search runs up to
						// 50 blocks; when nothing solid is in range the last air block is
						// returned, so the firework appears in mid-air.
						Block tb = p.getTargetBlock( null, 50 );
						Location loc = tb.getLocation();
						Firework f = p.getWorld().spawn( loc, Firework.class );
						FireworkMeta fm = f.getFireworkMeta();
						fm.addEffect( FireworkEffect.builder()
								.flicker( false )
			 					.trail( true )
			 					.with( Type.BURST )
			 					.with( Type.BALL_LARGE )
			 					.with( Type.STAR )
			 					.withColor( Color.YELLOW )
			 					.withColor( Color.ORANGE )
			 					.withColor( Color.FUCHSIA)
			 					.withFade( Color.RED)
			 					.withFade( Color.PURPLE)
			 					.build() );
			 			fm.setPower( 0 );
			 			f.setFireworkMeta( fm );
					}
				}
			}
		}
	}


	/**
	 * Cancels every ender pearl teleport on the server, from any player and any pearl, so the
	 * bone's pearls only make their sounds and fireworks.
	 */
	@EventHandler
	public void teleport( PlayerTeleportEvent e )
	{
		if( e.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL )
		{
			e.setCancelled( true );
		}
	}
	
	
	/**
	 * With giveOnJoin "true", a player holding hfs.give runs /hfs give as themselves, so onCommand
	 * gives the items into the slots from items.yml.
	 */
	@EventHandler( )
	public void join( PlayerJoinEvent e )
	{
		Player p = e.getPlayer();
		if( getConfig() .getString( "giveOnJoin" ) .equalsIgnoreCase( "true" ) )
		{
			if( p.hasPermission( "hfs.give" ) )
			{
				Bukkit.getServer().dispatchCommand( p, "hfs give" );
			}
			else
				return;
		}
		else
			return;
	}
	/**
	 * The same as join, driven by giveOnRespawn, so items lost on death come back.
	 */
	@EventHandler
	public void respawn( PlayerRespawnEvent e )
	{
		Player p = e.getPlayer();
		if( getConfig() .getString( "giveOnRespawn" ) .equalsIgnoreCase( "true" ) )
		{
			if( p.hasPermission( "hfs.give" ) )
			{
				Bukkit.getServer().dispatchCommand( p, "hfs give" );
			}
		}
	}
	
	
	/**
	 * Removes the player's cooldown entry on quit; a player who rejoins before the delayed task
	 * runs can fire the bone again at once.
	 */
	@EventHandler( )
	public void leave( PlayerQuitEvent e )
	{
		Player p = e.getPlayer();
		cooldown. remove( p .getName() );
	}
	
}

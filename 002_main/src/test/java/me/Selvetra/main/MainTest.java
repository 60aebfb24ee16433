/*
 * Drives the fall-damage plug-in through the stub server. Before each test, start() builds a fresh
 * server rooted in a temporary folder, enables the plug-in found on the test class path and joins
 * player alice. Damage events go through the plugin manager, and the test reads back whether a
 * listener cancelled them. Commands go through dispatchCommand, and the test reads the messages
 * alice collected.
 */
package me.Selvetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;
    private Player alice;

    @Before
    public void start() throws Exception {
        // The Server constructor also makes itself the server that Bukkit.getServer() returns, so
        // each test's server replaces the one before it.
        server = new Server(folder.getRoot());
        server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin(getClass().getClassLoader()));
        alice = server.join(new Player("alice"));
    }

    /**
     * Fires one new damage event and reports whether any handler cancelled it, so no cancel flag
     * carries over from one check to the next.
     */
    private boolean cancelled(Entity entity, DamageCause cause) {
        EntityDamageEvent event = new EntityDamageEvent(entity, cause);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    public void fallDamageIsCancelledOnlyForAPermittedPlayerFalling() {
        assertFalse(cancelled(alice, DamageCause.FALL));
        alice.permissions.add("nofall.enable");
        assertTrue(cancelled(alice, DamageCause.FALL));
        assertFalse(cancelled(alice, DamageCause.FIRE));
        // A plain Entity falling must not be cancelled, even while alice holds nofall.enable.
        assertFalse(cancelled(new Entity(), DamageCause.FALL));
    }

    @Test
    public void dfdGivesTheAuthorAndHelp() {
        server.dispatchCommand(alice, "dfd");
        assertEquals(3, alice.messages.size());
        assertTrue(alice.messages.get(0).contains("authored by"));
        assertTrue(alice.messages.get(1).contains("'/nfd reload'"));
    }

    @Test
    public void dfdPermsListsThePermissions() {
        alice.permissions.add("nofall.perms");
        server.dispatchCommand(alice, "dfd perms");
        assertEquals(4, alice.messages.size());
        assertTrue(alice.messages.get(3).contains("nofall.perms - Show this list"));
    }

    @Test
    public void reloadTypedAsNfdKeepsFallDamageCancelled() {
        alice.permissions.addAll(Arrays.asList("nofall.reload", "nofall.enable"));
        server.dispatchCommand(alice, "nfd reload");
        assertEquals(1, alice.messages.size());
        assertTrue(alice.messages.get(0).endsWith("has been reloaded."));
        assertTrue(cancelled(alice, DamageCause.FALL));
    }

    @Test
    public void anUnknownOrUnpermittedSubcommandGivesTheUsage() {
        server.dispatchCommand(alice, "dfd jump");
        // Without nofall.reload or nofall.perms these subcommands come back like an unknown one.
        // The stub server fills the usage's <command> with the label as typed, which gives the nfd
        // line.
        server.dispatchCommand(alice, "nfd reload");
        server.dispatchCommand(alice, "dfd perms");
        assertEquals(Arrays.asList("/dfd [reload|perms]", "/nfd [reload|perms]", "/dfd [reload|perms]"), alice.messages);
    }
}

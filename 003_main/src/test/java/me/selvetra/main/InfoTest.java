/*
 * Checks /info: a first call without hfs.info must give only the usage, and so must a call from
 * the console.
 */
package me.selvetra.main;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** /info is in the first version of the plug-in only. */
public class InfoTest extends HubTestBase {
    @Test
    public void infoShowsTheNameAndAddressToAPermittedPlayer() throws Exception {
        start();
        server.dispatchCommand(alice, "info");
        alice.permissions.add("hfs.info");
        server.dispatchCommand(alice, "info");
        // The expected address is whatever alice.getAddress() returns.
        assertEquals(Arrays.asList("/info", "\u00a79alice\u00a77's stats:", "\u00a77IP Address: \u00a7c" + alice.getAddress()), alice.messages);
        server.dispatchCommand(server.console, "info");
        assertEquals(Arrays.asList("/info"), server.console.messages);
    }
}

/*
 * Checks the two enums behind the example: Teams.valueOf matches only exact constant names, and
 * each enum keeps a fixed declaration order.
 */
package mainPackage;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import mainPackage.Jobs.Jobs;
import me.Selvetra.Main.Teams;

public class EnumsTest {
    @Test
    public void teamsAreFoundByExactUpperCaseNameAndJobsKeepTheirOrder() {
        assertEquals(Teams.GREEN, Teams.valueOf("GREEN"));
        assertEquals("[BLUE, RED, GREEN, YELLOW]", Arrays.toString(Teams.values()));
        try {
            // valueOf is case-sensitive, so this call must throw before the AssertionError is
            // reached.
            Teams.valueOf("green");
            throw new AssertionError("a lower-case name found a team");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("[HUNTER, MINER, WOODCUTTER, FARMER]", Arrays.toString(Jobs.values()));
    }
}

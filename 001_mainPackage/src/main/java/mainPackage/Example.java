package mainPackage;

import java.util.Arrays;

import mainPackage.Jobs.Jobs;
import me.Selvetra.Main.Teams;

/**
 * Example: looks up the team named on the command line and lists the jobs in their order.
 */
public class Example {
    public static void main(String[] args) {
        String name = args.length > 0 ? args[0] : "";
        Teams team;
        try {
            team = Teams.valueOf(name);
        } catch (IllegalArgumentException e) {
            System.out.println("No team is named '" + name + "'; the teams are " + Arrays.toString(Teams.values()));
            System.exit(1);
            return;
        }
        System.out.println("Team " + team + ", jobs:");
        for (Jobs job : Jobs.values()) {
            System.out.println(job.ordinal() + " " + job);
        }
    }
}

/*
 * Runs whole sessions through MainMenu. Most tests pipe a script into MainMenu.main through drive
 * and check what the window printed; one calls act directly to record the commands the browser
 * runs. jcifs Config is static, so the user, domain and password typed in one session stay set in
 * the JVM afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import jcifs.Config;

import org.junit.Test;

/* What a user does, driven through MainMenu as a user drives it, on the project's network (lan/run):
   workgroup SMBNET, server SMBHOST with shares public and projects, user macuser. */
public class SmbBrowserTest {

    /**
     * Expands the root, then the workgroup, then the server, in that order, because act expands
     * only a path already shown as a row.
     */
    static final String TO_SHARES = "expand /\nexpand /SMBNET\nexpand /SMBNET/SMBHOST\n";

    /* What the window shows while MainMenu reads the script as its standard input. */
    static String drive(String script) throws Exception {
        // Keeps the real streams so the finally block can put them back even when main throws.
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown, true));
        // Once the script's bytes run out, readLine gives null and main returns, so drive never
        // waits on a terminal.
        System.setIn(new ByteArrayInputStream(script.getBytes()));
        try {
            // The two arguments become the chooseDomain pop-up's items; SMBNET is added first and
            // so is selected.
            MainMenu.main(new String[] {"SMBNET", "NOWHERE"});
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        return shown.toString();
    }

    @Test
    public void startShowsTheRoot() throws Exception {
        // An empty script prints only the root row from the constructor, because the window is
        // dumped only after an action.
        assertEquals("  / [+]\n", drive(""));
    }

    @Test
    public void browsesFromTheRootToSharesLeavingOutIpc() throws Exception {
        String shown = drive(TO_SHARES);
        assertTrue(shown.contains("  /SMBNET [+]\n"));
        assertTrue(shown.contains("  /SMBNET/SMBHOST [+]\n"));
        // The two shares appear as adjacent rows, directly before the window dump that follows the
        // server's expansion.
        assertTrue(shown.contains("  /SMBNET/SMBHOST/public\n  /SMBNET/SMBHOST/projects\ndomainSMB"));
        // IPC$ is not shown in any row.
        assertFalse(shown.contains("IPC$"));
    }

    @Test
    public void selectingAShareShowsItsSmbPath() throws Exception {
        assertTrue(drive(TO_SHARES + "select /SMBNET/SMBHOST/projects\n").endsWith("domainSMB: smb://SMBHOST/projects\n"
                + "errorMessages: \nservers: () shares: () chosen: null\nunmount window: closed\n"));
    }

    @Test
    public void mountsListsAndUnmountsASelectedShare() throws Exception {
        String shown = drive(TO_SHARES + """
                type userName macuser
                type password secret
                type domain SMBNET
                select /SMBNET/SMBHOST/projects
                click mountButton
                click umountButton
                choose shares /Volumes/SMBHOST-projects
                click unMountButton
                """);
        // Right after the unmount window opens, the shares pop-up lists the mount point and has it
        // selected.
        assertTrue(shown.contains("shares: (/Volumes/SMBHOST-projects) chosen: /Volumes/SMBHOST-projects\nunmount window: up"));
        // After unMountButton the list is empty again, but the window stays up until
        // unMountWindowClose.
        assertTrue(shown.endsWith("shares: () chosen: null\nunmount window: up\n"));
    }

    @Test
    public void theMountCommandLineHoldsNoPassword() throws Exception {
        // Built without a script, so act is called line by line and no window dump is printed.
        MainMenu window = new MainMenu(new String[0]);
        ArrayList<String> commandLines = new ArrayList<>();
        // Wraps the browser's ShellAccess to record each command line before running it as usual,
        // so the real mount and umount still happen.
        window.browser.sa = new ShellAccess() {
            public String run(String[] command, String... input) {
                commandLines.add(String.join(" ", command));
                return super.run(command, input);
            }
        };
        for (String line : (TO_SHARES + "type userName macuser\ntype password secret\nselect /SMBNET/SMBHOST/public\n"
                + "click mountButton\nclick umountButton\nchoose shares /Volumes/SMBHOST-public\nclick unMountButton").split("\n")) {
            window.act(line);
        }
        // The mount names the user in the URL but carries no password; the mount point is
        // /Volumes/ followed by server, hyphen and share.
        assertTrue(commandLines.contains("/sbin/mount -t smbfs //macuser@SMBHOST/public /Volumes/SMBHOST-public"));
        // mounted with the password from standard input, so listed, chosen and unmounted
        assertTrue(commandLines.contains("/sbin/umount   /Volumes/SMBHOST-public"));
        // No recorded command line, taken together as text, contains the typed password.
        assertFalse(commandLines.toString().contains("secret"));
    }

    @Test
    public void theServerRefusesAWrongPassword() throws Exception {
        String shown = drive(TO_SHARES + """
                type userName macuser
                type password wrong
                select /SMBNET/SMBHOST/public
                click mountButton
                click umountButton
                """);
        // A refused password leaves nothing mounted, so the unmount window opens with an empty
        // shares list.
        assertTrue(shown.endsWith("shares: () chosen: null\nunmount window: up\n"));
    }

    @Test
    public void mountWithoutAShareUserOrPasswordAlerts() throws Exception {
        String alert = "ALERT ERROR: You Must select a server-share and enter a username and password.\n";
        // Nothing is selected in the outline at all.
        assertTrue(drive("type userName macuser\ntype password secret\nclick mountButton\n").contains(alert));
        // A server row is selected, not a share.
        assertTrue(drive(TO_SHARES + "type userName macuser\ntype password secret\nselect /SMBNET/SMBHOST\nclick mountButton\n").contains(alert));
        // A share is selected but no password was typed.
        assertTrue(drive(TO_SHARES + "type userName macuser\nselect /SMBNET/SMBHOST/public\nclick mountButton\n").contains(alert));
    }

    @Test
    public void closesTheUnmountWindow() throws Exception {
        // The dump before the close shows the window up; unMountWindowClose hides it.
        assertTrue(drive("click umountButton\nclick unMountWindowClose\n").endsWith("unmount window: up\n"
                + "domainSMB: \nerrorMessages: \nservers: () shares: () chosen: null\nunmount window: closed\n"));
    }

    @Test
    public void listsADomainsServersOrAlertsItsFailure() throws Exception {
        // createSMB lists the servers of the pop-up's selected domain, SMBNET by default; after
        // NOWHERE is chosen, the same click fails and alerts.
        String shown = drive("click createSMB\nchoose chooseDomain NOWHERE\nclick createSMB\n");
        assertTrue(shown.contains("domainSMB: SMBNET\nerrorMessages: \nservers: (SMBHOST)"));
        // The alert carries the exception's message, and domainSMB still takes the chosen name.
        assertTrue(shown.contains("ALERT ERROR: Unknown host: NOWHERE\ndomainSMB: NOWHERE\n"));
    }

    @Test
    public void listingsGoOutAsTheTypedUser() throws Exception {
        drive("type userName macuser\ntype domain SMBNET\ntype password secret\n" + TO_SHARES);
        // The typed fields are copied into jcifs's static Config, which the listings then use.
        assertEquals("macuser", Config.getProperty("jcifs.smb.client.username"));
        assertEquals("SMBNET", Config.getProperty("jcifs.smb.client.domain"));
        assertEquals("secret", Config.getProperty("jcifs.smb.client.password"));
    }
}

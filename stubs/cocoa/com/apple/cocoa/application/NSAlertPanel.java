/* Stand-in for Cocoa-Java's NSAlertPanel (Mac OS X only): an alert prints its title and
   message on standard output, where the user of MainMenu sees them, and answers the
   default button. */
package com.apple.cocoa.application;

public class NSAlertPanel {
    public static int runAlert(String title, String message, String defaultButton, String alternateButton, String otherButton) {
        System.out.println("ALERT " + title + ": " + message);
        return 1;
    }
}

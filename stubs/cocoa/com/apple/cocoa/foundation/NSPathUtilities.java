/* Stand-in for Cocoa-Java's NSPathUtilities (Mac OS X only): only the members that the project calls. */
package com.apple.cocoa.foundation;

public class NSPathUtilities {
    /** The part after the last "/", trailing slashes left aside; "/" stays "/". */
    public static String lastPathComponent(String path) {
        String trimmed = path.replaceAll("(?<=.)/+$", "");
        return trimmed.equals("/") ? trimmed : trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }
}

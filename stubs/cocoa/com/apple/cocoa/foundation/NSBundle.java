/* Stand-in for Cocoa-Java's NSBundle (Mac OS X only): the application ships no strings
   table, so a localized string is its key, as Cocoa answers when no table holds it. */
package com.apple.cocoa.foundation;

public class NSBundle extends NSObject {
    public static String localizedString(String key, String comment) {
        return key;
    }
}

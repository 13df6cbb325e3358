/* Stand-in for Cocoa-Java's NSTextField (Mac OS X only): a text that MainMenu types and shows;
   as the bridge does, each stringValue() is a new String. */
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSObject;

public class NSTextField extends NSObject {
    private String stringValue = "";

    public String stringValue() {
        return new String(stringValue);
    }

    public void setStringValue(String aString) {
        stringValue = aString;
    }
}

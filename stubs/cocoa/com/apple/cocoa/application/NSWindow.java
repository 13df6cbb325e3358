/* Stand-in for Cocoa-Java's NSWindow (Mac OS X only): it only knows whether it is up. */
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSObject;

public class NSWindow extends NSObject {
    private boolean visible;

    public void center() {
    }

    public void makeKeyAndOrderFront(Object sender) {
        visible = true;
    }

    public void performClose(Object sender) {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }
}

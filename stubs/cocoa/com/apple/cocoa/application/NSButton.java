/* Stand-in for Cocoa-Java's NSButton (Mac OS X only): a control that MainMenu clicks. */
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSObject;

public class NSButton extends NSObject {
}

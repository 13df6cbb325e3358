/* Stand-in for Cocoa-Java's NSOutlineView (Mac OS X only): MainMenu asks the data source for its rows. */
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSObject;

public class NSOutlineView extends NSObject {
}

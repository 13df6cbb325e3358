/* Stand-in for Cocoa-Java's NSTableColumn (Mac OS X only): the outline's one column. */
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSObject;

public class NSTableColumn extends NSObject {
}

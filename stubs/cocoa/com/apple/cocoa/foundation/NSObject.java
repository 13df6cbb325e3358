/* Stand-in for Cocoa-Java's NSObject (Mac OS X only): the root class, with nothing of its own. */
package com.apple.cocoa.foundation;

public class NSObject {
}

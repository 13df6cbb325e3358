/* Stand-in for Cocoa-Java's NSMutableArray (Mac OS X only): only the members that the project calls. */
package com.apple.cocoa.foundation;

public class NSMutableArray extends NSArray {
    public void addObject(Object anObject) {
        objects.add(anObject);
    }
}

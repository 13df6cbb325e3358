/* Stand-in for Cocoa-Java's NSArray (Mac OS X only): only the members that the project calls. */
package com.apple.cocoa.foundation;

import java.util.ArrayList;

public class NSArray extends NSObject {
    protected final ArrayList<Object> objects = new ArrayList<>();

    public int count() {
        return objects.size();
    }

    public Object objectAtIndex(int index) {
        return objects.get(index);
    }

    /** The index of the first object equal to anObject, or Integer.MAX_VALUE (NotFound). */
    public int indexOfObject(Object anObject) {
        int index = objects.indexOf(anObject);
        return index < 0 ? Integer.MAX_VALUE : index;
    }

    public String toString() {
        return "(" + String.join(", ", objects.stream().map(String::valueOf).toList()) + ")";
    }
}

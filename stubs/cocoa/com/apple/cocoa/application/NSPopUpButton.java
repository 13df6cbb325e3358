/* Stand-in for Cocoa-Java's NSPopUpButton (Mac OS X only): each item is its title; the
   members that the project calls, and those that MainMenu uses to choose and show items. */
package com.apple.cocoa.application;

import com.apple.cocoa.foundation.NSArray;
import com.apple.cocoa.foundation.NSMutableArray;

public class NSPopUpButton extends NSButton {
    private NSMutableArray items = new NSMutableArray();
    private int selected = -1;

    public void addItem(String title) {
        items.addObject(title);
        if (selected < 0) {
            selected = 0;
        }
    }

    public void removeAllItems() {
        items = new NSMutableArray();
        selected = -1;
    }

    public void selectItemWithTitle(String title) {
        int index = items.indexOfObject(title);
        selected = index == Integer.MAX_VALUE ? -1 : index;
    }

    public Object selectedItem() {
        return selected < 0 ? null : items.objectAtIndex(selected);
    }

    public String titleOfSelectedItem() {
        return (String) selectedItem();
    }

    public NSArray itemTitles() {
        return items;
    }
}

/* Stand-in for Cocoa-Java's NSSecureTextField (Mac OS X only): a text field for a password. */
package com.apple.cocoa.application;

public class NSSecureTextField extends NSTextField {
}

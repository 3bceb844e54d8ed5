/* Stand-in for the Facebook SDK's error of a dialog that did not load; see Facebook.java. */
package com.facebook.android;

public class DialogError extends Exception {
}

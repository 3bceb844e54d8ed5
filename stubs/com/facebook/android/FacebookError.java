/* Stand-in for the Facebook SDK's error of a Facebook request; see Facebook.java. */
package com.facebook.android;

public class FacebookError extends RuntimeException {
}

/*
 * Stand-in for Facebook's AppEventsLogger: only the type of a field, so it is empty.
 */
package com.facebook.appevents;

public class AppEventsLogger {
}

// Stand-in for the Crashlytics kit (shrunk name a_2) that the app hands to the Fabric stand-in.
package com.crashlytics.android;

public class a_2 {
}

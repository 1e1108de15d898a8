// Stand-in for the Crashlytics report sender (shrunk name n0): only its map of headers, g.
package com.crashlytics.android.e;

import java.util.HashMap;
import java.util.Map;

class n0 {
    static final Map<String, String> g = new HashMap<String, String>();
}

// Stand-in for the Crashlytics report type (shrunk name m0) that x implements.
package com.crashlytics.android.e;

import java.io.File;
import java.util.Map;

interface m0 {
    enum a_2 { JAVA }

    a_2 q();

    Map<String, String> r();

    void remove();

    File[] s();

    String t();

    String u();

    File v();
}

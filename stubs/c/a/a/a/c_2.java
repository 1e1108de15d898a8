// Stand-in for the Fabric SDK's entry point (shrunk name c_2): no report is sent anywhere; it
// starts with the kits it is given and hands out the SDK's logger, which writes to android.util.Log.
package c.a.a.a;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.a_2;

public class c_2 {
    private static final Logger LOGGER = new Logger();

    public static void a(Context context, a_2... kits) {
        // Only logs the kit count; unlike the Fabric SDK, it never initializes the kits.
        Log.d("Fabric", "Started with " + kits.length + " kit(s)");
    }

    public static Logger g() {
        return LOGGER;
    }

    public static class Logger {
        public void e(String tag, String message) {
            Log.e(tag, message);
        }
    }
}

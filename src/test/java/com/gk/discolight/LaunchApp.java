/*
 * Walks the app from launch as a user would, under Robolectric. It resolves the launcher intent,
 * then builds and fully sets up that activity. It prints the activity's class, its title and every
 * button label found by a depth-first walk of the view tree. It then waits for the activity to
 * start another one and repeats. The loop ends when no activity with a component is started within
 * five seconds.
 */
package com.gk.discolight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: Robolectric plays the Android host. It opens the manifest's launcher activity,
 * follows each activity that the app starts and prints each screen with its buttons' texts.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.gk.discolight");
        while (intent != null) {
            // Class.forName throws if the component names a class that is not on the test
            // classpath, and asSubclass throws ClassCastException if that class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // The intent is passed along, so the activity sees the extras it was started with.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Screen: " + type.getSimpleName() + " (" + activity.getTitle() + ")");
            printButtons(activity.getWindow().getDecorView());
            intent = waitForNextActivity(activity);
        }
    }

    /**
     * Lets the main looper and the app's own threads run for up to five seconds; the host's own
     * screens, such as the permission request, are not followed.
     */
    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as a request for a system screen, are skipped and
            // the wait goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
            // The real sleep lets the app's own threads advance, while idleFor moves the main
            // looper's clock by the same 100 ms so that delayed posts run; 50 rounds make five
            // seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    private static void printButtons(View view) {
        // ToggleButton and other Button subclasses are printed here too; the walk descends only
        // into ViewGroups.
        if (view instanceof Button) {
            System.out.println("  button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printButtons(group.getChildAt(i));
            }
        }
    }
}

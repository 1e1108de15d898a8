/*
 * Once the platform's own setup finishes, passes this application and a new a_2 to c_2.a.
 */
package com.gk.discolight;

import android.app.Application;

public class DiscoLight extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        c.a.a.a.c_2.a(this, new com.crashlytics.android.a_2());
    }

}

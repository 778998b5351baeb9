/*
 * Holds the running application as a static context for helpers such as ToastUtil and IMUtil, and
 * starts Hawk storage at launch.
 */
package com.aldavio.snb;

import android.app.Application;
import android.content.Context;

import com.orhanobut.hawk.Hawk;

public class App extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        Hawk.init(this).build();
    }
}

/*
 * Shows short toasts on the application context, so they work with no screen open, but only after
 * App.onCreate has set that context.
 */
package com.aldavio.snb.util;

import android.widget.Toast;

import com.aldavio.snb.App;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(App.getContext().getString(resId));
    }
}

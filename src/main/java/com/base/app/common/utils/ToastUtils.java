package com.base.app.common.utils;

import android.widget.Toast;

import com.base.app.common.BaseApp;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        // BaseApp.setApp must have run first, and this must be called on a thread with a Looper.
        Toast.makeText(BaseApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}

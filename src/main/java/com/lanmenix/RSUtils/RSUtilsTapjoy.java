/*
 * Keeps the Activity passed to setActivity, replacing any earlier one.
 */
package com.lanmenix.RSUtils;

import android.app.Activity;

public class RSUtilsTapjoy {
    private Activity activity = null;

    public void setActivity(Activity a) {
        activity = a;
    }
}

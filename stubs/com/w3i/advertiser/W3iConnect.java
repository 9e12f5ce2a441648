// Stand-in for the W3i advertiser service (outside SDK, not served): writes the app id it reports to the Android log.
package com.w3i.advertiser;

import android.content.Context;
import android.util.Log;

public class W3iConnect {
    public W3iConnect(Context context, boolean debug) {
    }

    public void appWasRun(int appId) {
        Log.i("W3iConnect", "appWasRun " + appId);
    }
}

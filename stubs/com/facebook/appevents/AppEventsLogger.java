/*
 * Stand-in for Facebook's App Events logger, whose SDK needs libraries that only Google's own
 * repository serves. It writes each event, with every parameter, to Android's log under the tag
 * "AppEventsLogger", one line a call. It sends nothing anywhere.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    /**
     * Ignores the context, which the real logger needs.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /** A null bundle is an event with no parameters. */
    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "logEvent " + eventName + " " + (parameters == null ? "Bundle[{}]" : parameters));
    }
}

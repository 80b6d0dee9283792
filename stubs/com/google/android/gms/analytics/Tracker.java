/*
 * Stand-in for Google Analytics' Tracker (see GoogleAnalytics.java). It keeps its settings and the
 * screen name set on it, and writes each hit, with every field, the screen name and its tracking id,
 * to Android's log under the tag "GoogleAnalytics", one line a hit.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;
    private String screenName;
    /**
     * Settings are only stored here; the real Tracker acts on them.
     */
    private boolean autoActivityTracking;
    private boolean exceptionReporting;
    private double sampleRate = 100.0d;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<>(hit);
        if (screenName != null) {
            fields.put("screenName", screenName);
        }
        Log.i(GoogleAnalytics.TAG, "send trackingId=" + trackingId + " " + fields);
    }
}

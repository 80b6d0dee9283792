/*
 * Wraps one Facebook AppEventsLogger built from the given context and forwards named events, with
 * or without a Bundle of parameters. sendActiveEvent and sendPVEvent send under the fixed names
 * "active" and "pv"; the "pv" event carries the page name as pv_name.
 */
package com.renrafen.basestatistics

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger

class BaseFacebookAnalytics(context: Context) : IStatisticsConstants {

    private val appEventLogger: AppEventsLogger

    init {
        appEventLogger = AppEventsLogger.newLogger(context)
    }

    /**
     * 发送活跃事件
     */
    fun sendActiveEvent(bundle: Bundle) {
        sendBaseEvent("active", bundle)
    }

    /**
     * 发送基础事件,
     */
    fun sendBaseEvent(eventName: String) {
        appEventLogger.logEvent(eventName, null)
    }

    /**
     * 发送基础事件
     */
    fun sendBaseEvent(eventName: String, bundle: Bundle) {
        // Only the Bundle overload, and sendActiveEvent through it, throws for an empty name; the
        // no-Bundle overload passes "" on unchecked.
        if ("" == eventName) {
            throw IllegalArgumentException("eventName is \"\"!")
        }
        appEventLogger.logEvent(eventName, bundle)
    }

    fun sendPVEvent(activityName: String) {
        val bundle = Bundle()
        bundle.putString("pv_name", activityName)
        appEventLogger.logEvent("pv", bundle)
    }
}

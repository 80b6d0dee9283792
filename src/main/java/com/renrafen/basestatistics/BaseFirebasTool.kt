/*
 * Sends Firebase Analytics events. String maps are turned into Bundles, and Bundles are passed
 * through as they are. Every public send method ends in one of the two private sendEvent
 * overloads. Those overloads are told apart by their second argument type, and each chooses
 * between a logcat line and firebase.logEvent.
 */
package com.renrafen.basestatistics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.HashMap

/**
 * firebase 统计工具类
 */
class BaseFirebasTool : IStatisticsConstants {
    private val firebase: FirebaseAnalytics
    private var isDebug = false

    constructor(context: Context) {
        firebase = FirebaseAnalytics.getInstance(context)
        // Sets Firebase's minimum session length to 1000 ms as soon as the instance is obtained,
        // before any event can be sent.
        firebase.setMinimumSessionDuration(1000)
    }

    fun setUserProperity(upName: String, upValue: String) {
        firebase.setUserProperty(upName, upValue)
    }

    fun sendEvent(eventName: String, keyName: String, value: String) {
        val eventMap: MutableMap<String, String> = HashMap()
        eventMap[keyName] = value
        sendEvent(eventName, eventMap)
    }

    fun sendEvent(eventName: String, keyName: String, value: String, keyName2: String, value2: String) {
        // If keyName2 equals keyName, value2 overwrites value and the event carries one parameter.
        val eventMap: MutableMap<String, String> = HashMap()
        eventMap[keyName] = value
        eventMap[keyName2] = value2
        sendEvent(eventName, eventMap)
    }

    fun sendEvent(event: String) {
        // An empty map becomes an empty Bundle, so the event is logged with no parameters.
        sendEvent(event, HashMap<String, String>())
    }

    fun sendActiveEvent(activeBundle: Bundle) {
        sendEvent("active", activeBundle)
    }

    fun sendPVEvent(activityName: String) {
        val eventMap: MutableMap<String, String> = HashMap()
        eventMap["pv_name"] = activityName
        sendEvent("pv", eventMap)
    }

    fun sendBundleEvent(eventName: String, bundle: Bundle) {
        // The Bundle argument selects the private Bundle overload, so the Bundle goes to Firebase
        // unchanged.
        sendEvent(eventName, bundle)
    }

    private fun sendEvent(eventName: String, bundle: Bundle) {
        if (isDebug) {
            Log.d("FirebaseTools", "---FA-LOG--- $eventName")
        } else {
            firebase.logEvent(eventName, bundle)
        }
    }

    private fun sendEvent(event: String, eventMap: Map<String, String>) {
        if (isDebug) {
            Log.d("FirebaseTools", "---FA-LOG--- $event")
        } else {
            firebase.logEvent(event, getEventBundle(eventMap))
        }
    }

    private fun getEventBundle(eventMap: Map<String, String>): Bundle {
        val bundle = Bundle()
        // Every entry becomes a string parameter; the HashMap order does not matter because the
        // Bundle is looked up by key.
        for ((key, value) in eventMap) {
            bundle.putString(key, value)
        }
        return bundle
    }
}

/*
 * Keeps app usage markers in the "app_pref" store through the typed get, save and remove helpers
 * of BasePreference. It records the first-open time, an open counter, boolean flags under any
 * caller-supplied key (such as the ACTIVE_ names), one flag per date, and whether the
 * usage-permission event was sent. An absent flag reads as false, and an absent time or count
 * reads as 0.
 */
package com.renrafen.basestatistics

import android.content.Context

open class AppPreferences(context: Context) : BasePreference(context, "app_pref") {

    private val APP_FIRST_OPEN_TIME = "first_open_time"
    private val APP_OPEN_COUNT = "app_open_count"


    /**
     * Key names for one-shot activity flags; saveActiveEventFlg and getActiveEventFlg accept any
     * string, so these are just the keys offered here.
     */
    val ACTIVE_10_M = "active_10M"
    val ACTIVE_1_H = "active_1H"
    val ACTIVE_2_H = "active_2H"
    val ACTIVE_3_H = "active_3H"
    val ACTIVE_4_H = "active_4H"
    val ACTIVE_5_H = "active_5H"
    val ACTIVE_6_H = "active_6H"
    val ACTIVE_7_H = "active_7H"
    val ACTIVE_8_H = "active_8H"
    val ACTIVE_9_H = "active_9H"
    val ACTIVE_10_H = "active_10H"
    val ACTIVE_11_H = "active_11H"
    val ACTIVE_12_H = "active_12H"
    val ACTIVE_13_H = "active_13H"
    val ACTIVE_14_H = "active_14H"
    val ACTIVE_15_H = "active_15H"
    val ACTIVE_16_H = "active_16H"
    val ACTIVE_17_H = "active_17H"
    val ACTIVE_18_H = "active_18H"
    val ACTIVE_19_H = "active_19H"
    val ACTIVE_20_H = "active_20H"
    val ACTIVE_21_H = "active_21H"
    val ACTIVE_22_H = "active_22H"
    val ACTIVE_23_H = "active_23H"
    val ACTIVE_24_H = "active_24H"

    val ACTIVE_2D_FLG = "active_2D"
    val ACTIVE_3D_FLG = "active_3D"
    val ACTIVE_4D_FLG = "active_4D"
    val ACTIVE_5D_FLG = "active_5D"
    val ACTIVE_6D_FLG = "active_6D"
    val ACTIVE_7D_FLG = "active_7D"
    val ACTIVE_14D_FLG = "active_14D"
    val ACTIVE_30D_FLG = "active_30D"

    private val DAY_ACTIVE_EVENT = "day_active_event_"
    private val HAS_USAGE_PERMISSION = "has_usage_permission"

    fun getAppFirstOpenTime(): Long = getLong(APP_FIRST_OPEN_TIME, 0)
    /**
     * Each call replaces the stored time, so only a caller that first sees getAppFirstOpenTime()
     * return 0 keeps the true first open.
     */
    fun saveAppFirstOpenTime() {
        saveLong(APP_FIRST_OPEN_TIME, System.currentTimeMillis())
    }

    fun getAppOpenCount(): Int = getInt(APP_OPEN_COUNT, 0)
    fun saveAppOpenCount() {
        // Reads the stored count, or 0 when absent, and writes it plus one, so 4 becomes 5.
        saveInt(APP_OPEN_COUNT, getAppOpenCount() + 1)
    }

    fun saveActiveEventFlg(activeEventName: String) {
        saveBoolean(activeEventName, true)
    }

    fun getActiveEventFlg(activeEventName: String): Boolean {
        return getBoolean(activeEventName, false)
    }

    fun saveDayActiveEvent(date: Long) {
        // For date 19001 this sets "day_active_event_19001" and removes "day_active_event_19000".
        // A key from an older date such as 18998 stays stored.
        saveBoolean(DAY_ACTIVE_EVENT + date, true)
        removeBoolean(DAY_ACTIVE_EVENT + (date - 1))
    }

    fun getDayActiveEvent(date: Long): Boolean {
        return getBoolean(DAY_ACTIVE_EVENT + date, false)
    }

    fun hasSendPermissionEvent(): Boolean {
        return getBoolean(HAS_USAGE_PERMISSION, false)
    }

    fun saveSendPermissionEvent() {
        saveBoolean(HAS_USAGE_PERMISSION, true)
    }

}

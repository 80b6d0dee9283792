/*
 * Fans each statistics call out to four tracker objects built in the constructor: mFirebaseTool,
 * baseGA, baseFacebook and baseMoblic. AppPreferences holds the state that lasts across runs.
 * Callers get the shared object through getInstance, record opens with baseAppStatistics, bracket
 * each screen with trackScreenStart and trackScreenStop, and send named events through the
 * sendEvent overloads, which fold key/value pairs into a map and then a Bundle. sendActiveEvent
 * compares the current time with the stored first-open time and reports at most one milestone per
 * call, plus one event per local calendar day, using flags in AppPreferences so nothing repeats.
 */
package com.renrafen.basestatistics

import android.app.Activity
import android.content.Context
import android.os.Bundle

import java.util.Calendar
import java.util.HashMap

class BaseStatistics(context: Context) : IStatisticsConstants {
    /**
     * Kept for building the trackers; when the object comes from getInstance, this is the context
     * of the first call.
     */
    private var mContext: Context = context
    private val baseFacebook: BaseFacebookAnalytics
    private val appPreferences: AppPreferences
    private val mFirebaseTool: BaseFirebasTool
    private var umengId = "YOUR_UMENG_APP_KEY"
    private val baseMoblic: BaseMoblick
    /**
     * Millisecond units: 60,000 per minute, 180,000 for the three-minute tolerance, 3,600,000 per
     * hour and 86,400,000 per day. They are Long, so products such as 30 * oneDay = 2,592,000,000
     * are computed in Long and go past Int range without wrapping.
     */
    private val oneMinutes: Long = 1000 * 60
    private val threeMinutes: Long = oneMinutes * 3
    private val oneHour: Long = oneMinutes * 60
    private val oneDay: Long = oneHour * 24
    private val baseGA: BaseGA
    /**
     * Read from app resources while the object is constructed, before the init block runs.
     */
    private val gaTrackId = context.resources.getString(R.string.ga_track_id)


    /**
     * Runs after the property initializers declared above it, so gaTrackId and umengId already
     * hold their values when they are passed to BaseGA and BaseMoblick.
     */
    init {
        baseFacebook = BaseFacebookAnalytics(mContext)
        appPreferences = AppPreferences(mContext)
        mFirebaseTool = BaseFirebasTool(mContext)
        baseGA = BaseGA(mContext, gaTrackId)
        baseMoblic = BaseMoblick(context, umengId)
    }

    /**
     * generate Instance
     */
    companion object {
        /**
         * The single shared object, null until the first getInstance call.
         */
        private var instance: BaseStatistics? = null
        /**
         * Creates the object on the first call and returns that same object afterwards; the
         * context passed on later calls is not used.
         */
        fun getInstance(context: Context): BaseStatistics {
            if (instance == null) {
                instance = BaseStatistics(context)
            }
            return instance!!
        }
    }

    /**
     * Base Statistics
     * 统计app信息和打开次数
     */
    fun baseAppStatistics() {
        // The count is read before saveAppOpenCount runs, so the first-open time is stored only on
        // a call that still sees a zero count. sendActiveEvent measures every milestone from this
        // time.
        if (appPreferences.getAppOpenCount() == 0) {
            appPreferences.saveAppFirstOpenTime()
        }
        appPreferences.saveAppOpenCount()
    }

    /**
     * 统计页面的开始
     */
    fun trackScreenStart(context: Activity) {

        // Both trackers receive the same Activity; trackScreenStop makes the matching calls when
        // the screen ends.
        baseMoblic.trackScreenStart(context)
        baseGA.activityStart(context)
    }

    /**
     * 统计页面的结束
     */
    fun trackScreenStop(context: Activity) {
        baseMoblic.trackScreenStop(context)
        baseGA.activityStop(context)
    }

    /**
     * 发送事件
     *
     * @param eventName      事件名称
     * @param eventKey      事件key
     * @param eventValue 事件值
     */
    fun sendEvent(eventName: String, eventKey: String, eventValue: String) {
        // Builds a one-entry map and hands it to the private sendEvent, which turns it into a
        // Bundle.
        val eventMap = HashMap<String, String>()
        eventMap.put(eventKey, eventValue)
        sendEvent(eventName, eventMap)
    }

    /**
     * 发送事件
     *
     * @param eventName      事件名称
     * @param eventKey1     事件k值1
     * @param eventValue1 事件值1
     * @param eventKey2     事件k值2
     * @param eventValue2 事件值2
     */
    fun sendEvent(
        eventName: String, eventKey1: String, eventValue1: String, eventKey2: String,
        eventValue2: String) {
        // If eventKey1 equals eventKey2, HashMap.put overwrites, so only eventValue2 is sent under
        // that key.
        val eventMap = HashMap<String, String>()
        eventMap.put(eventKey1, eventValue1)
        eventMap.put(eventKey2, eventValue2)
        sendEvent(eventName, eventMap)
    }

    /**
     * 发送事件
     *
     * @param eventName      事件名称
     * @param eventKey1     事件k值1
     * @param eventValue1 事件值1
     * @param eventKey2     事件k值2
     * @param eventValue2 事件值2
     * @param eventKey3     事件key3
     * @param eventValue3 事件value3
     */
    fun sendEvent(
        eventName: String, eventKey1: String, eventValue1: String, eventKey2: String,
        eventValue2: String, eventKey3: String, eventValue3: String) {
        // As in the two-pair form, a repeated key keeps the later value, so the event may carry
        // fewer than three entries.
        val eventMap = HashMap<String, String>()
        eventMap.put(eventKey1, eventValue1)
        eventMap.put(eventKey2, eventValue2)
        eventMap.put(eventKey3, eventValue3)
        sendEvent(eventName, eventMap)
    }


    /**
     * 发送事件,3 min
     */
    fun sendActiveEvent() {
        // The code treats 0L as "no stored time". It stores the time now and returns without any
        // milestone or daily event, so elapsed time counts from this call.
        val firstOpenTime = appPreferences.getAppFirstOpenTime()
        if (firstOpenTime == 0L) {
            appPreferences.saveAppFirstOpenTime()
            return
        }
        // A milestone matches only while elapsed time lies within three minutes either side of its
        // mark. For example, the 2-hour branch covers 7,020,000 to 7,380,000 ms (1 h 57 min to 2 h
        // 3 min). The windows don't overlap, and the else-if chain fires at most one milestone per
        // call. A mark is reported only if this method runs while elapsed time is inside its
        // window.
        val nowTime = System.currentTimeMillis()
        if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_30D_FLG) && nowTime - firstOpenTime >= 30 * oneDay - threeMinutes && nowTime - firstOpenTime <= 30 * oneDay + threeMinutes) {
            // baseActiveEvent saves the flag named by the key it receives, the same key tested
            // here, so a second call inside the same window skips this branch.
            baseActiveEvent(appPreferences.ACTIVE_30D_FLG)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_14D_FLG) && nowTime - firstOpenTime >= 14 * oneDay - threeMinutes && nowTime - firstOpenTime <= 14 * oneDay + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_14D_FLG)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_7D_FLG) && nowTime - firstOpenTime >= 7 * oneDay - threeMinutes && nowTime - firstOpenTime <= 7 * oneDay + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_7D_FLG)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_6D_FLG) && nowTime - firstOpenTime >= 6 * oneDay - threeMinutes && nowTime - firstOpenTime <= 6 * oneDay + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_6D_FLG)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_5D_FLG) && nowTime - firstOpenTime >= 5 * oneDay - threeMinutes && nowTime - firstOpenTime <= 5 * oneDay + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_5D_FLG)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_4D_FLG) && nowTime - firstOpenTime >= 4 * oneDay - threeMinutes && nowTime - firstOpenTime <= 4 * oneDay + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_4D_FLG)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_3D_FLG) && nowTime - firstOpenTime >= 3 * oneDay - threeMinutes && nowTime - firstOpenTime <= 3 * oneDay + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_3D_FLG)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_2D_FLG) && nowTime - firstOpenTime >= 2 * oneDay - threeMinutes && nowTime - firstOpenTime <= 2 * oneDay + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_2D_FLG)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_24_H) && nowTime - firstOpenTime >= oneDay - threeMinutes && nowTime - firstOpenTime <= oneDay + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_24_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_23_H) && nowTime - firstOpenTime >= 23 * oneHour - threeMinutes && nowTime - firstOpenTime <= 23 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_23_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_22_H) && nowTime - firstOpenTime >= 22 * oneHour - threeMinutes && nowTime - firstOpenTime <= 22 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_22_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_21_H) && nowTime - firstOpenTime >= 21 * oneHour - threeMinutes && nowTime - firstOpenTime <= 21 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_21_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_20_H) && nowTime - firstOpenTime >= 20 * oneHour - threeMinutes && nowTime - firstOpenTime <= 20 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_20_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_19_H) && nowTime - firstOpenTime >= 19 * oneHour - threeMinutes && nowTime - firstOpenTime <= 19 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_19_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_18_H) && nowTime - firstOpenTime >= 18 * oneHour - threeMinutes && nowTime - firstOpenTime <= 18 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_18_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_17_H) && nowTime - firstOpenTime >= 17 * oneHour - threeMinutes && nowTime - firstOpenTime <= 17 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_17_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_16_H) && nowTime - firstOpenTime >= 16 * oneHour - threeMinutes && nowTime - firstOpenTime <= 16 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_16_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_15_H) && nowTime - firstOpenTime >= 15 * oneHour - threeMinutes && nowTime - firstOpenTime <= 15 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_15_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_14_H) && nowTime - firstOpenTime >= 14 * oneHour - threeMinutes && nowTime - firstOpenTime <= 14 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_14_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_13_H) && nowTime - firstOpenTime >= 13 * oneHour - threeMinutes && nowTime - firstOpenTime <= 13 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_13_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_12_H) && nowTime - firstOpenTime >= 12 * oneHour - threeMinutes && nowTime - firstOpenTime <= 12 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_12_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_11_H) && nowTime - firstOpenTime >= 11 * oneHour - threeMinutes && nowTime - firstOpenTime <= 11 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_11_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_10_H) && nowTime - firstOpenTime >= 10 * oneHour - threeMinutes && nowTime - firstOpenTime <= 10 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_10_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_9_H) && nowTime - firstOpenTime >= 9 * oneHour - threeMinutes && nowTime - firstOpenTime <= 9 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_9_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_8_H) && nowTime - firstOpenTime >= 8 * oneHour - threeMinutes && nowTime - firstOpenTime <= 8 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_8_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_7_H) && nowTime - firstOpenTime >= 7 * oneHour - threeMinutes && nowTime - firstOpenTime <= 7 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_7_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_6_H) && nowTime - firstOpenTime >= 6 * oneHour - threeMinutes && nowTime - firstOpenTime <= 6 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_6_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_5_H) && nowTime - firstOpenTime >= 5 * oneHour - threeMinutes && nowTime - firstOpenTime <= 5 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_5_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_4_H) && nowTime - firstOpenTime >= 4 * oneHour - threeMinutes && nowTime - firstOpenTime <= 4 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_4_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_3_H) && nowTime - firstOpenTime >= 3 * oneHour - threeMinutes && nowTime - firstOpenTime <= 3 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_3_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_2_H) && nowTime - firstOpenTime >= 2 * oneHour - threeMinutes && nowTime - firstOpenTime <= 2 * oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_2_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_1_H) && nowTime - firstOpenTime >= oneHour - threeMinutes && nowTime - firstOpenTime <= oneHour + threeMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_1_H)
        } else if (!appPreferences.getActiveEventFlg(appPreferences.ACTIVE_10_M) && nowTime - firstOpenTime >= 10 * oneMinutes && nowTime - firstOpenTime <= 13 * oneMinutes) {
            baseActiveEvent(appPreferences.ACTIVE_10_M)
        }
        // Runs on every call that gets past the first-open check, whether or not a milestone
        // fired.
        sendEveryDayActiveEvent()
    }

    /**
     * 激活事件
     *
     * @param activeTime 激活时间
     */
    private fun baseActiveEvent(activeTime: String) {
        // The same Bundle, holding the milestone key under "active_time", goes to mFirebaseTool
        // and baseFacebook. baseGA gets the bare string, and baseMoblic gets a one-entry map with
        // the same key.
        val eventBundle = Bundle()
        eventBundle.putString("active_time", activeTime)
        // 上传激活事件，激活事件必须上传且仅上传一次
        mFirebaseTool.sendActiveEvent(eventBundle)
        // 上传激活事件，激活事件必须上传且仅上传一次
        baseGA.sendActiveEvent(activeTime)

        baseFacebook.sendActiveEvent(eventBundle)
        // 上传激活事件，激活事件必须上传且仅上传一次
        val eventMap = HashMap<String, String>()
        eventMap["active_time"] = activeTime
        baseMoblic.sendActiveEvent(eventMap)
        // 存储标志
        appPreferences.saveActiveEventFlg(activeTime)
    }

    /**
     * Page View Event to Firebase, GA, Moblick and Facebook
     *
     * @param pvName page name
     */
    fun sendPvEvent(pvName: String) {
        // Passes the same page name unchanged to all four trackers.
        mFirebaseTool.sendPVEvent(pvName)
        baseGA.sendPvEvent(pvName)
        baseFacebook.sendPVEvent(pvName)
        baseMoblic.sendPVEvent(pvName)
    }

    /**
     * every day active event;
     */
    private fun sendEveryDayActiveEvent() {
        val openTime = Calendar.getInstance()
        // The key is the local calendar day counted from the epoch, so a day stored in one year
        // never matches a day of another year.
        val date = (openTime.timeInMillis + openTime.timeZone.getOffset(openTime.timeInMillis)) / oneDay
        // Example: with a time-zone offset of 28,800,000 ms, a moment at local 00:30 is 16:30 of
        // the previous day in UTC. Adding the offset moves it past a multiple of 86,400,000, so
        // the division gives the new local day. The day flag is saved before the four sends, so
        // the day counts as reported even if a send throws.
        if (!appPreferences.getDayActiveEvent(date)) {
            appPreferences.saveDayActiveEvent(date)
            // Sends "day_active" as a plain event name; baseGA receives it through its
            // sendActiveEvent method, as in sendEvent(String).
            mFirebaseTool.sendEvent("day_active")
            baseGA.sendActiveEvent("day_active")
            baseMoblic.sendBaseEvent("day_active")
            baseFacebook.sendBaseEvent("day_active")
        }
    }

    /**
     * 发送点击事件
     *
     * @param eventName 事件key
     */
    fun sendClickEvent(eventName: String) {
            // The name gets a prefix before sending, so "share" becomes "click_share". It then
            // reaches all four trackers through sendEvent(String).
            sendEvent("click_$eventName")
    }

    /**
     * 发送事件
     *
     * @param eventName 事件String类型特征码
     */
    fun sendEvent(eventName: String) {
        // Sends a name with no parameters; baseGA gets it through sendActiveEvent, the same method
        // baseActiveEvent uses for milestones.
        mFirebaseTool.sendEvent(eventName)
        baseGA.sendActiveEvent(eventName)
        baseMoblic.sendBaseEvent(eventName)
        baseFacebook.sendBaseEvent(eventName)
    }

    /**
     * private 发送事件，如果需要发送事件请调用以下发送事件方法
     *
     * @param eventName 事件key
     * @param eventMap  数据
     */
    private fun sendEvent(eventName: String, eventMap: Map<String, String>) {
        // Copies every map entry into the Bundle as a string. mFirebaseTool and baseFacebook take
        // the Bundle, while baseMoblic takes the original map, so both forms carry the same pairs.
        val bundle = Bundle()
        for ((key, value) in eventMap) {
            bundle.putString(key, value)
        }
        mFirebaseTool.sendBundleEvent(eventName, bundle)
        baseMoblic.sendBaseEvent(eventName, eventMap)

        baseFacebook.sendBaseEvent(eventName, bundle)
    }}

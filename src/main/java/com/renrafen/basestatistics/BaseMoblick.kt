/*
 * Starts Umeng's MobclickAgent in the constructor and then forwards events through the stored
 * context. The agent is started with the given app key, the package name and the normal scenario.
 * The constructor runs that setup on every instance, so building one instance starts the agent.
 * Screen timing depends on calling trackScreenStart and trackScreenStop as a pair from an
 * Activity's resume and pause.
 */
package com.renrafen.basestatistics

import android.content.Context

import com.umeng.analytics.MobclickAgent

import java.util.HashMap

class BaseMoblick : IStatisticsConstants {

    private val mContext: Context
    private val umengId: String

    constructor(context: Context, id: String) {
        mContext = context
        umengId = id
        //关闭Debug模式
        MobclickAgent.setDebugMode(false)
        // The same E_UM_NORMAL scenario is set on the agent and passed into the config before
        // startWithConfigure runs.
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL)
        val config = MobclickAgent.UMAnalyticsConfig(mContext, umengId, context.packageName, MobclickAgent.EScenarioType.E_UM_NORMAL)
        MobclickAgent.startWithConfigure(config)
    }

    /**
     * 发送活跃事件
     */
    fun sendActiveEvent(activeMap: Map<String, String>) {
        sendBaseEvent("active", activeMap)
    }

    /**
     * 发送基础事件,
     */
    fun sendBaseEvent(eventName: String) {
        MobclickAgent.onEvent(mContext, eventName)
    }

    /**
     * 发送基础事件
     */
    fun sendBaseEvent(eventName: String, keyValue: Map<String, String>) {
        MobclickAgent.onEvent(mContext, eventName, keyValue)
    }

    /**
     * 记录页面启动时间
     * @param context Activity的Context
     */
    fun trackScreenStart(context: Context) {
        // Needs a matching trackScreenStop with the same Activity, or Umeng cannot close the timed
        // page.
        MobclickAgent.onResume(context)
    }

    /**
     * 记录页面停止时间
     * @param context Activity的Context
     */
    fun trackScreenStop(context: Context) {
        MobclickAgent.onPause(context)
    }

    fun sendPVEvent(activityName: String) {
        val eventMap: MutableMap<String, String> = HashMap()
        eventMap["pv_name"] = activityName
        // Uses the same "pv" event and pv_name parameter as the Facebook and Firebase senders, so
        // page views share one name across all three services.
        MobclickAgent.onEvent(mContext, "pv", eventMap)
    }
}

/*
 * Wraps one Google Analytics Tracker to send screen views and events, and forwards activity start
 * and stop reports. getTracker builds the tracker on first use from the stored context and track
 * ID, then trackScreen and trackEvent reuse it. sendActiveEvent and sendPvEvent pass through
 * sendEvent to trackEvent, with a fixed category from IStatisticsConstants, a fixed label and a
 * value of 0. activityStart and activityStop do not use the tracker; they call the GoogleAnalytics
 * singleton directly.
 */
package com.renrafen.basestatistics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * BaseGA
 *
 */
@SuppressWarnings("WeakerAccess")
public class BaseGA implements IStatisticsConstants {
    private static final boolean DBG = false;

    /**
     * 上下文
     */
    protected Context context;
    /**
     * GA 跟踪器，首次使用时创建
     */
    protected Tracker mTracker = null;
    /**
     * ID
     */
    private String trackId;
    /**
     * TAG
     */
    private String TAG = BaseGA.class.getSimpleName();

    protected BaseGA(Context context, String trackId) {
        this.context = context;
        this.trackId = trackId;
    }

    /**
     * 发送屏幕浏览事件，屏幕名加前缀 "pv~"
     */
    public void trackScreen(String screenName) {
        // For example, "home" is sent as "pv~home". The name stays set on the tracker for later
        // hits until it is set again.
        getTracker().setScreenName("pv~" + screenName);
        getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * 获取Tracker，不存在时先创建
     */
    private Tracker getTracker() {
        // Building the tracker lazily keeps the constructor free of GA calls, so the first hit
        // pays the setup cost.
        if (null == mTracker) {
            mTracker = createTracker(context);
        }
        return mTracker;
    }

    /**
     * 通过GoogleAnalytics对象得到Tracker对象
     */
    private Tracker createTracker(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        Tracker t = analytics.newTracker(trackId);
        //autoActivityTracking用于活动跟踪
        t.enableAutoActivityTracking(true);
        //enableExceptionReporting会捕获和跟踪未捕获的异常
        t.enableExceptionReporting(true);
        //采样率 100%
        t.setSampleRate(100.0d);

        return t;
    }

    /**
     * 类别  用户事件的类名称
     * 行动  用户的操作的类名称
     * 标签  标签
     * 值    数字值
     */
    private void trackEvent(String Category, String action, String label, Long value) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory(Category).setAction(action)
                .setLabel(label).setValue(value).build());
    }


    public void sendEvent(String category, String action, String label, Long value) {
        trackEvent(category, action, label, value);
    }

    /**
     * The caller's name becomes the event action, while the category and label are fixed and the
     * value is 0L.
     */
    public void sendActiveEvent(String activeName) {
        sendEvent(ACTIVE_EVENT, activeName, "active_time", 0L);
    }

    public void sendPvEvent(String pvName) {
        sendEvent(PV_EVENT, pvName, "pv", 0L);
    }

    /**
     * 开始统计
     */
    public void activityStart(Activity activity) {
        // This uses the given activity, not the stored context, to reach the GoogleAnalytics
        // singleton, and leaves mTracker unchanged.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    /**
     * 停止的统计
     */
    public void activityStop(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);

    }
}

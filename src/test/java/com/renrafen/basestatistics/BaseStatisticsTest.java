/*
 * Drives BaseStatistics as an app would, under Robolectric, and checks what reaches the stub
 * trackers by reading back the lines each one writes to Android's log under its own tag. Stored
 * state goes through AppPreferences over the same application, so a test can preset values such as
 * first_open_time before a call and inspect the flags afterwards. setUp must run first: it clears
 * the singleton so getInstance builds against the current test's application. Each test then
 * starts from an empty log and empty preferences.
 */
package com.renrafen.basestatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.renrafen.applock.utils.ConstantsUtils;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Each job of BaseStatistics as an app calls it, read back from the three trackers' logs. */
@RunWith(RobolectricTestRunner.class)
public class BaseStatisticsTest {
    /**
     * Log tags written by the stub Firebase, Google Analytics and Facebook classes; logs and last
     * read messages back by one of them.
     */
    private static final String FIREBASE = "FirebaseAnalytics";
    private static final String GA = "GoogleAnalytics";
    private static final String FACEBOOK = "AppEventsLogger";
    /**
     * 60 × 60 × 1000 ms; subtracting it from first_open_time ages the install by one hour.
     */
    private static final long ONE_HOUR = 3_600_000L;

    private Application app;
    private AppPreferences preferences;
    private BaseStatistics statistics;

    @Before
    public void setUp() throws Exception {
        // Each test is a new process: the singleton must not keep the application of the last one.
        Field instance = BaseStatistics.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target sets a static field, which is where the companion's instance property is
        // stored.
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        preferences = new AppPreferences(app);
        statistics = BaseStatistics.Companion.getInstance(app);
    }

    /**
     * Messages for one tag in the order they were logged, with the tag and priority dropped.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String last(String tag) {
        List<String> messages = logs(tag);
        // An empty string when nothing was logged, so an assertion fails on a mismatch rather than
        // an index error.
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    private static void assertContainsAll(String message, String... parts) {
        for (String part : parts) {
            // The failure message carries the whole log line and the missing part.
            assertTrue(message + " lacks " + part, message.contains(part));
        }
    }

    @Test
    public void getInstanceBuildsEveryTrackerAndSendPvEventReachesThem() {
        assertSame(statistics, BaseStatistics.Companion.getInstance(app));
        statistics.sendPvEvent("HomePage");
        assertEquals("logEvent pv Bundle[{pv_name=HomePage}]", last(FIREBASE));
        assertEquals("logEvent pv Bundle[{pv_name=HomePage}]", last(FACEBOOK));
        // The value of app.getString(R.string.ga_track_id) is not fixed here, so it is built into
        // the expected part at run time.
        assertContainsAll(last(GA), "trackingId=" + app.getString(R.string.ga_track_id),
                "category=pv", "action=HomePage", "label=pv", "value=0");
    }

    @Test
    public void baseAppStatisticsKeepsFirstOpenTimeAndCountsOpens() {
        // The first call stores a first-open time and sets the count to 1.
        statistics.baseAppStatistics();
        long firstOpen = preferences.getAppFirstOpenTime();
        assertNotEquals(0L, firstOpen);
        assertEquals(1, preferences.getAppOpenCount());
        // Rewinding the stored time by an hour shows whether the second call overwrites it; it
        // must not, while the count rises to 2.
        preferences.saveLong("first_open_time", firstOpen - ONE_HOUR);
        statistics.baseAppStatistics();
        // A new AppPreferences reads back what was saved rather than anything held in the test's
        // instance.
        assertEquals(firstOpen - ONE_HOUR, new AppPreferences(app).getAppFirstOpenTime());
        assertEquals(2, new AppPreferences(app).getAppOpenCount());
    }

    @Test
    public void trackScreenStartAndStopReachGoogleAnalytics() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        statistics.trackScreenStart(activity);
        statistics.trackScreenStop(activity);
        // The stub logs the activity's class name, here the plain android.app.Activity.
        assertEquals(List.of("reportActivityStart android.app.Activity",
                "reportActivityStop android.app.Activity"), logs(GA));
    }

    @Test
    public void sendEventWithPairsReachesFirebaseAndFacebookOnly() {
        // Calls with one, two and three key-value pairs each add exactly one line per tracker, so
        // each tracker logs 3 lines and Google Analytics logs none.
        statistics.sendEvent("one", "k1", "v1");
        assertContainsAll(last(FIREBASE), "logEvent one ", "k1=v1");
        statistics.sendEvent("two", "k1", "v1", "k2", "v2");
        assertContainsAll(last(FACEBOOK), "logEvent two ", "k1=v1", "k2=v2");
        statistics.sendEvent("three", "k1", "v1", "k2", "v2", "k3", "v3");
        assertContainsAll(last(FIREBASE), "logEvent three ", "k1=v1", "k2=v2", "k3=v3");
        assertContainsAll(last(FACEBOOK), "logEvent three ", "k1=v1", "k2=v2", "k3=v3");
        assertEquals(3, logs(FIREBASE).size());
        assertEquals(3, logs(FACEBOOK).size());
        assertTrue(logs(GA).isEmpty());
    }

    @Test
    public void sendEventRefusesAnEmptyNameWithParameters() {
        assertThrows(IllegalArgumentException.class, () -> statistics.sendEvent("", "k", "v"));
    }

    @Test
    public void sendActiveEventSendsEachMilestoneOnceAndDayActiveOnceADay() {
        // With no first-open time stored, this call only records one and sends nothing, not even
        // day_active.
        statistics.sendActiveEvent();
        assertNotEquals(0L, preferences.getAppFirstOpenTime());
        assertTrue(logs(FIREBASE).isEmpty());

        // One hour ago falls in the 1H window. The repeated call on the next line finds both that
        // milestone's flag and today's flag set, so it sends nothing more.
        preferences.saveLong("first_open_time", System.currentTimeMillis() - ONE_HOUR);
        statistics.sendActiveEvent();
        statistics.sendActiveEvent();
        assertEquals(List.of("logEvent active Bundle[{active_time=active_1H}]",
                "logEvent day_active Bundle[{}]"), logs(FIREBASE));
        assertEquals(logs(FIREBASE), logs(FACEBOOK));
        assertEquals(2, logs(GA).size());
        // Google Analytics gets the same two events, one hit each, with the parameter key as
        // label.
        assertContainsAll(logs(GA).get(0), "category=active", "action=active_1H", "label=active_time");
        assertContainsAll(logs(GA).get(1), "category=active", "action=day_active");
        assertTrue(preferences.getActiveEventFlg(preferences.getACTIVE_1_H()));
    }

    @Test
    public void sendActiveEventOutsideEveryWindowSendsOnlyDayActive() {
        // Thirty minutes falls in no milestone window, so only the daily event goes out and even
        // the 10-minute flag stays unset.
        preferences.saveLong("first_open_time", System.currentTimeMillis() - 30 * 60_000L);
        statistics.sendActiveEvent();
        assertEquals(List.of("logEvent day_active Bundle[{}]"), logs(FIREBASE));
        assertFalse(preferences.getActiveEventFlg(preferences.getACTIVE_10_M()));
    }

    @Test
    public void dailyFlagOfOneYearIsNotTakenForTheSameDayOfTheNext() {
        preferences.saveLong("first_open_time", System.currentTimeMillis() - 30 * 60_000L);
        // The same calendar day a year earlier is a different epoch day, 365 or 366 lower, so its
        // flag does not count as today's.
        preferences.saveDayActiveEvent(LocalDate.now().minusYears(1).toEpochDay());
        statistics.sendActiveEvent();
        assertEquals(List.of("logEvent day_active Bundle[{}]"), logs(FIREBASE));
        assertTrue(preferences.getDayActiveEvent(LocalDate.now().toEpochDay()));
    }

    @Test
    public void saveDayActiveEventRemovesTheDayBeforeAndNoOther() {
        // Saving 18999 removes 18998, the day before it. Saving 19001 would remove 19000, which
        // was never set, and leaves 18999, two days back.
        preferences.saveDayActiveEvent(18998);
        preferences.saveDayActiveEvent(18999);
        preferences.saveDayActiveEvent(19001);
        assertFalse(preferences.getDayActiveEvent(18998));
        assertTrue(preferences.getDayActiveEvent(18999));
        assertTrue(preferences.getDayActiveEvent(19001));
    }

    @Test
    public void sendClickEventPrefixesTheNameAndSendEventSendsItBare() {
        // sendClickEvent prepends click_. The constant already carries that prefix, so sendEvent
        // sends it unchanged and both logs show the same form.
        statistics.sendClickEvent("buy");
        statistics.sendEvent(ConstantsUtils.Main.CLICK_SEARCH);
        assertEquals(List.of("logEvent click_buy Bundle[{}]", "logEvent click_search Bundle[{}]"),
                logs(FIREBASE));
        assertEquals(logs(FIREBASE), logs(FACEBOOK));
        assertContainsAll(logs(GA).get(0), "action=click_buy");
        assertContainsAll(logs(GA).get(1), "action=click_search");
    }

    @Test
    public void userPropertyReachesFirebaseAndScreenNameStaysOnLaterHits() {
        new BaseFirebasTool(app).setUserProperity("vip", "yes");
        assertEquals("setUserProperty vip=yes", last(FIREBASE));
        // A fresh tracker with its own id, so the screen name on it comes only from this test.
        BaseGA ga = new BaseGA(app, "UA-TEST");
        ga.trackScreen("Home");
        assertContainsAll(last(GA), "trackingId=UA-TEST", "type=screenview", "screenName=pv~Home");
        // The pv~ screen name set by trackScreen stays on the tracker and rides on the later event
        // hit.
        ga.sendPvEvent("Next");
        assertContainsAll(last(GA), "action=Next", "screenName=pv~Home");
    }
}

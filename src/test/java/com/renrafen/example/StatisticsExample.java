/*
 * Wires BaseStatistics into an activity's lifecycle and runs it once under Robolectric. onCreate
 * takes the singleton, records the open and active statistics and gives the button a listener that
 * sends the search click. onResume starts screen tracking and sends a page view, and onPause stops
 * tracking. The test drives create, start and resume, then clicks and pauses, so the log shows the
 * open and active events, then the screen start and page view, then the click, then the stop.
 */
package com.renrafen.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.renrafen.applock.utils.ConstantsUtils;
import com.renrafen.basestatistics.BaseStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * An app's screen using the library, run under Robolectric in place of a device. Android's log is
 * printed, so what Firebase, Google Analytics and Facebook received shows on standard output.
 * Run it with: mvn -q test -Dtest=StatisticsExample
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsExample {

    public static class MainActivity extends Activity {
        private BaseStatistics statistics;
        /**
         * Package-private so the test can click it through the controller.
         */
        Button searchButton;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            statistics = BaseStatistics.Companion.getInstance(this);
            statistics.baseAppStatistics();
            statistics.sendActiveEvent();
            searchButton = new Button(this);
            searchButton.setText("Search");
            searchButton.setOnClickListener(v -> statistics.sendEvent(ConstantsUtils.Main.CLICK_SEARCH));
            setContentView(searchButton);
        }

        @Override
        protected void onResume() {
            super.onResume();
            statistics.trackScreenStart(this);
            statistics.sendPvEvent("MainActivity");
        }

        @Override
        protected void onPause() {
            statistics.trackScreenStop(this);
            super.onPause();
        }
    }

    @Test
    public void run() {
        // Prints each log line as it is written, so the stub trackers' output appears on standard
        // output.
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.create().start().resume();
        controller.get().searchButton.performClick();
        controller.pause();
    }
}

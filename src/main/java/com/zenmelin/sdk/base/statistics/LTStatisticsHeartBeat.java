package com.zenmelin.sdk.base.statistics;

import android.os.Handler;
import android.os.Looper;

/**
 * Sends the heartbeat log (id 1) every five minutes while the game runs.
 */
public class LTStatisticsHeartBeat {
    private static final long INTERVAL_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            LTStatisticsEntry.getInstance().sendSdkEventLog(LTStatisticsConstant.LT_STATISTICS_ID_SDK_HEARTBAST,
                    LTStatisticsConstant.LT_STATISTICS_KEY_SDK_HEARTBAST, null);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    /** (Re)starts the beat; calling it again does not add a second one. */
    public void CreateStatisticsHeartBeat() {
        handler.removeCallbacks(beat);
        handler.postDelayed(beat, INTERVAL_MS);
    }

    void stop() {
        handler.removeCallbacks(beat);
    }
}

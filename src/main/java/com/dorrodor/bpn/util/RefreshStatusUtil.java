/*
 * Calls a listener on the main thread every REFRESH_INTERVAL (30 s) until stopped. start()
 * schedules the first run, each run reschedules the next, stop() cancels the pending run, and
 * release() also drops the listener.
 */
package com.dorrodor.bpn.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 描述：定时刷新，每隔 REFRESH_INTERVAL 在主线程回调 onRefreshStatus
 */
public class RefreshStatusUtil {

    private static final long REFRESH_INTERVAL = 30 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshStatusListener listener;

    /**
     * While the listener is set, each run calls it and then queues itself again.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // After release() nulls the listener, a run that was already dequeued does nothing and
            // does not reschedule, which ends the chain.
            if (listener != null) {
                listener.onRefreshStatus();
                // The next run is queued after the callback returns, so the 30 s gap counts from
                // the end of each callback.
                handler.postDelayed(this, REFRESH_INTERVAL);
            }
        }
    };

    public RefreshStatusUtil(Context context, OnRefreshStatusListener listener) {
        this.listener = listener;
    }

    /**
     * 重复调用只保留一个定时任务
     */
    public void start() {
        // Removing before posting keeps at most one pending run even if start() is called
        // repeatedly.
        handler.removeCallbacks(refreshTask);
        // The first callback comes one interval after start(), not immediately.
        handler.postDelayed(refreshTask, REFRESH_INTERVAL);
    }

    public void stop() {
        handler.removeCallbacks(refreshTask);
    }

    public void release() {
        stop();
        listener = null;
    }

    public interface OnRefreshStatusListener {
        void onRefreshStatus();
    }
}

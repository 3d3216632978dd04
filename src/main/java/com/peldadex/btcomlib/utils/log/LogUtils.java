/*
 * Hands every log message to log4j on one background thread, so callers never wait on file writes.
 * Each call captures the caller's thread name before queuing, because inside the task the current
 * thread is the executor's thread. Using a single-thread executor keeps entries in submission
 * order and means getLogger, with its one-time lazy configuration, runs only on that thread. Each
 * level method queues its message only when logMode is at or below that level's constant.
 */
package com.peldadex.btcomlib.utils.log;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class LogUtils {

    private LogUtils() {
    }

    public static final boolean isDebug = true;

    public static final int MODE_INFO = 3;
    public static final int MODE_WARM = 4;
    public static final int MODE_ERROR = 5;
    public static final int MODE_PRODUCT = 6;
    /**
     * logMode is never reassigned in this class, so with MODE_INFO every i, w and e call gets
     * queued.
     */
    private static int logMode = MODE_INFO;

    public static void i(final String tag, final String msg) {
        if (logMode <= MODE_INFO) {
            final String threadName = Thread.currentThread().getName();
            logService.execute(new Runnable() {
                @Override
                public void run() {
                    getLogger(tag).info("\u7ebf\u7a0bName = " + threadName
                            + " # " + msg);
                }
            });
        }
    }

    /**
     * Logs at info level without checking logMode.
     */
    public static void i2(final String tag, final String msg) {
        final String threadName = Thread.currentThread().getName();
        logService.execute(new Runnable() {
            @Override
            public void run() {
                getLogger(tag).info("\u7ebf\u7a0bName = " + threadName
                        + " # " + msg);
            }
        });
    }

    public static void w(final String tag, final String msg) {
        if (logMode <= MODE_WARM) {
            final String threadName = Thread.currentThread().getName();
            logService.execute(new Runnable() {
                @Override
                public void run() {
                    getLogger(tag).warn("线程Name = " + threadName + " # " + msg);
                }
            });
        }
    }

    public static void e(final String tag, final String msg) {
        // Here the thread name is captured before the level check rather than inside it as in i
        // and w, but the outcome is the same.
        final String threadName = Thread.currentThread().getName();
        if (logMode <= MODE_ERROR) {
            logService.execute(new Runnable() {
                @Override
                public void run() {
                    getLogger(tag).error("线程Name = " + threadName + " # " + msg);
                }
            });
        }
    }

    private static ExecutorService logService = Executors.newSingleThreadExecutor();

    /**
     * Read and written only on the executor thread, since getLogger is called only from queued
     * tasks.
     */
    private static boolean isConfigured;

    private static Logger getLogger(String tag) {
        if (!isConfigured) {
            Log4jConfigure.configure();
            isConfigured = true;
        }
        // A null or empty tag falls back to the root logger.
        return (TextUtils.isEmpty(tag)) ? Logger.getRootLogger() : Logger
                .getLogger(tag);
    }

}

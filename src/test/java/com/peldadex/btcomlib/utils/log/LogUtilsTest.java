/*
 * Checks that LogUtils writes through log4j to a file, and that log4j still reaches logcat when
 * there is no file. The first test finds the active file through the root logger's FileAppender
 * and polls it, because entries are written off the caller's thread. The second test resets log4j,
 * makes storage unavailable and clears CommonLib.APPContext before configuring. It then restores
 * both and configures again, so later tests get a file-backed setup.
 */
package com.peldadex.btcomlib.utils.log;

import android.app.Application;
import android.os.Environment;

import com.peldadex.btcomlib.CommonLib;

import org.apache.log4j.FileAppender;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUtilsTest {

    /** i and e reach app.log off the caller's thread, each line with its level and tag. */
    @Test
    public void writesLogFile() throws Exception {
        CommonLib.APPContext = RuntimeEnvironment.getApplication();
        // The nanoTime suffix makes the message unique, so a match cannot come from lines that
        // earlier runs left in the same file.
        String msg = "msg-" + System.nanoTime();
        LogUtils.i("LogUtilsTest", msg);
        LogUtils.e("LogUtilsTest", msg + "-e");
        String text = "";
        // Rereads the file every 20 ms until the error line appears, for at most 10 s. The error
        // is logged after the info line, so once it is present both should be.
        for (long end = System.currentTimeMillis() + 10000; !text.contains(msg + "-e"); Thread.sleep(20)) {
            assertTrue("not logged in time", System.currentTimeMillis() < end);
            File log = logFile();
            if (log != null && log.exists()) text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        }
        assertEquals("app.log", logFile().getName());
        // (?s) lets .* span lines. The entry must hold a tab, the level and tag, another tab, the
        // thread name up to " # ", then the message and a line break.
        assertTrue(text.matches("(?s).*\tINFO/LogUtilsTest:\t线程Name = [^#\n]* # " + msg + "\\R.*"));
        assertTrue(text.matches("(?s).*\tERROR/LogUtilsTest:\t线程Name = [^#\n]* # " + msg + "-e\\R.*"));
    }

    /** When no log file can be made (no storage, no context), entries still reach logcat. */
    @Test
    public void withoutALogFileEntriesReachLogcat() {
        // Drops appenders left by earlier tests, so only what configure() builds now is attached.
        LogManager.resetConfiguration();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        CommonLib.APPContext = null;
        try {
            Log4jConfigure.configure();
            Logger.getLogger("LogUtilsTest").info("no file");
            assertEquals("no file", ShadowLog.getLogsForTag("LogUtilsTest").get(0).msg.trim());
        } finally {
            // Restoring the context and configuring again gives later tests a logger that has a
            // file.
            CommonLib.APPContext = RuntimeEnvironment.getApplication();
            Log4jConfigure.configure();
        }
    }

    private static File logFile() {
        // Returns the file of the first FileAppender on the root logger, or null when none is
        // attached.
        for (Enumeration<?> e = Logger.getRootLogger().getAllAppenders(); e.hasMoreElements(); ) {
            Object a = e.nextElement();
            if (a instanceof FileAppender) return new File(((FileAppender) a).getFile());
        }
        return null;
    }
}

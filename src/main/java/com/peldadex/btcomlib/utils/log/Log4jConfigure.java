/*
 * Sets up log4j through LogConfigurator to write to a rolling file. The file goes under external
 * storage when it is mounted and under the app's internal files directory otherwise. The public
 * configure() passes the shared application context and the default file name. The private
 * overload creates the parent directory and the file before configuring, and if any step throws it
 * falls back to a configuration without a file appender.
 */
package com.peldadex.btcomlib.utils.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.peldadex.btcomlib.CommonLib;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;

import org.apache.log4j.Level;

public class Log4jConfigure {

    private static final String TAG = "Log4jConfigure";
    /**
     * 3 MiB, that is 3,145,728 bytes, is the size at which the file rolls over.
     */
    private static final int MAX_FILE_SIZE = 1024 * 1024 * 3;
    private static final String DEFAULT_LOG_DIR = "/BtProducts/Log";
    private static final String DEFAULT_LOG_FILE_NAME = "app.log";

    private static void configure(Context context, String path) {
        final LogConfigurator logConfigurator = new LogConfigurator();
        try {
            String logPath;
            if (isSdcardMounted()) {
                // For example, the default file ends up at the external storage root followed by
                // /BtProducts/Log/app.log.
                logPath = Environment.getExternalStorageDirectory()
                        + DEFAULT_LOG_DIR + File.separator + path;
            } else {
                logPath = context.getFilesDir() + File.separator + path;
            }
            File testFileLog = new File(logPath);
            File parentDir = testFileLog.getParentFile();
            if(!parentDir.exists()){
                // The results of mkdirs and createNewFile are only logged, not checked, so the
                // steps below still run if either one fails.
                boolean mkdirs = parentDir.mkdirs();
                Log.i(TAG,logPath+"父类不存在1,创建父类="+mkdirs);
            }
            if(!testFileLog.exists()){
                boolean createNewFile = testFileLog.createNewFile();
                Log.i(TAG,logPath+"文件不存在,创建文件1="+createNewFile);
            }

            logConfigurator.setFileName(logPath);
            // At most three rolled backups are kept, and every entry is flushed as soon as it is
            // written. Each line holds the date, a tab, the level, a slash, the logger name, a
            // tab, then the message.
            logConfigurator.setMaxBackupSize(3);
            logConfigurator.setMaxFileSize(MAX_FILE_SIZE);
            logConfigurator.setImmediateFlush(true);
            logConfigurator.setRootLevel(Level.DEBUG);
            logConfigurator.setFilePattern("%d\t%p/%c:\t%m%n");
            logConfigurator.configure();
            Log.i(TAG, "Log4j config finish");
        } catch (final Throwable e) {
            // Resetting drops any appenders that the failed attempt may already have added.
            logConfigurator.setResetConfiguration(true);
            // Without a log file the entries still reach logcat.
            logConfigurator.setUseFileAppender(false);
            logConfigurator.configure();
            Log.e(TAG, "Log4j config error, use default config. Error:" + e);
        }
    }

    public static void configure() {
        // CommonLib.APPContext is dereferenced whenever external storage is not mounted, so it
        // must be set before then.
        configure(CommonLib.APPContext, DEFAULT_LOG_FILE_NAME);
    }

    private static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

}

/*
 * Started service that fetches and installs an app update APK described by an UpdateVersionBean
 * passed as a serializable intent extra. onStartCommand derives the local file under the SD path
 * and asks judgeFileDownLoaded whether that file is already a newer build. It then either installs
 * the file at once or downloads it through NetUtils with a FileCallback that installs on success.
 * Download progress is broadcast on EventBus. The static isDownLoading flag, shared by every start
 * request, keeps a second request from starting another download while one runs.
 */
package com.peldadex.nb.model.http;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.peldadex.btcomlib.models.beans.UpdateVersionBean;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.FileUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class NbUpdateService extends Service {
    public static final String TAG = "NbUpdateService";
    /**
     * Set before the request and cleared on success or error; while it is true, onStartCommand
     * returns without doing anything.
     */
    public static boolean isDownLoading = false;
    public static final String DownloadSer = "DownloadPath";
    private static String apkPath = "/nbApks/";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every branch, including the early exits, returns the default result of
        // super.onStartCommand.
        if (isDownLoading) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (intent == null || !intent.hasExtra(DownloadSer))
            return super.onStartCommand(intent, flags, startId);
        UpdateVersionBean updateVersionBean = (UpdateVersionBean) intent.getSerializableExtra(DownloadSer);
        if (updateVersionBean == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        LogUtils.i(TAG, "----onStartCommand-" + updateVersionBean.toString());
        File apkFile = this.getSaveApk(updateVersionBean);
        // An already saved APK is installed without downloading again when judgeFileDownLoaded
        // accepts it.
        if (judgeFileDownLoaded(updateVersionBean, apkFile.getAbsoluteFile())) {
            AppUtils.installApp(getApplicationContext(), apkFile.getAbsolutePath(),"com.peldadex.nb.fileprovider");
        } else {
            String downloadURL = getDownLoadFilePath(updateVersionBean);
            isDownLoading = true;
            // FileCallback writes the download to the same folder and file name that getSaveApk
            // produced, so a later start request can find and reuse it.
            NetUtils.getInstance().getFileDownLoad(this, downloadURL, new FileCallback(apkFile.getParent(), apkFile.getName()) {
                @Override
                public void onSuccess(File file, Call call, Response response) {
                    isDownLoading = false;
                    // Installation happens only for a non-null file whose path ends in .apk.
                    if (file != null && file.getAbsolutePath().endsWith(".apk")) {
                        AppUtils.installApp(getApplicationContext(), file.getAbsolutePath(),"com.peldadex.nb.fileprovider");
                        LogUtils.i(TAG, "----下载完成---" + file.getAbsolutePath());
                    }
                }

                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    // Each progress tick sets the flag again and posts a CommonEventBus tagged
                    // with the strings NbUpdateService and AboutActivity, carrying the float
                    // progress.
                    isDownLoading = true;
                    LogUtils.i(TAG, "----下载中---currentSize=" + currentSize + "--totalSize=" + totalSize + "--progress=" + progress + "--networkSpeed=" + networkSpeed);
                    CommonEventBus commonEventBus = new CommonEventBus<Float>("NbUpdateService", "AboutActivity", 0, null);
                    commonEventBus.setContent(progress);
                    EventBus.getDefault().post(commonEventBus);

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    isDownLoading = false;
                    LogUtils.i(TAG, "----下载出错---");
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * True only when the saved APK's version code is at least the server's and higher than the
     * installed app's. For example, installed 5, server 6 and file 6 give true, while a file of 5
     * gives false and forces a fresh download.
     */
    public boolean judgeFileDownLoaded(UpdateVersionBean updateVersionBean, File absoluteFile) {
        int currentVerCode = AppUtils.getVersionCode(getBaseContext());
        int apkFileVerCode = AppUtils.getApkCode(this, absoluteFile.getAbsolutePath());
        int serversVerCode = NumUtils.string2Int(updateVersionBean.getVerCode());

        LogUtils.i(TAG, "serversVerCode=" + serversVerCode + "---currentVerCode=" + currentVerCode + "---apkVerCode=" + apkFileVerCode);
        if (apkFileVerCode >= serversVerCode && currentVerCode < apkFileVerCode) {
            return true;
        } else return false;
    }

    private String getDownLoadFilePath(UpdateVersionBean updateVersionBean) {
        String urlFile = "http://downloads.example/apk_update/nb_apk/" + updateVersionBean.getFileName();
        return addEndWith(urlFile, ".apk");
    }

    private File getSaveApk(UpdateVersionBean updateVersionBean) {
        return new File(FileUtils.getSDPath() + apkPath + addEndWith(updateVersionBean.getFileName(), ".apk"));
    }

    /**
     * Appends the suffix only when it is missing: app becomes app.apk, and app.apk stays as it is.
     */
    private String addEndWith(String string2Unify, String endwith) {
        if (!string2Unify.endsWith(endwith)) {
            string2Unify += endwith;
        }
        return string2Unify;
    }
}

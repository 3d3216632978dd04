/*
 * Static helpers that read this app's own version from the package manager, map the system
 * language to one of a fixed set of codes, read the version of an APK archive, open the system
 * installer for an APK file, and check whether location is switched on. The methods share no state
 * and do not call one another, and all of them except getLocalStr take a Context from the caller.
 */
package com.peldadex.btcomlib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.peldadex.btcomlib.utils.log.LogUtils;

import java.io.File;
import java.util.Locale;

public class AppUtils {

    private static final String TAG = "AppUtils";

    /*
     * 获取当前应用程序的版本号
     */
    public static int getVersionCode(Context context) {
        // Falls back to 0 if the package manager cannot find this app's own package.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /*
     * 获取当前应用程序的版本名
     */
    public static String getVerName(Context context) {
        // Falls back to an empty string on lookup failure; otherwise the name gets a "V" prefix,
        // so versionName "1.2" becomes "V1.2".
        String verName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verName = "V" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static final String zh = "zh"; //中文
    public static final String ko = "ko"; //韩语
    public static final String fr = "fr"; //法语
    public static final String de = "de"; //德语
    public static final String ja = "ja"; //日语
    public static final String ru = "ru"; //俄罗斯语言
    public static final String en = "en"; //英语
    public static final String iw = "iw"; //希伯来语
    public static final String il = "il"; //希伯来语

    //获取当前系统语言
    public static String getLocalStr() {
        String lang = Locale.getDefault().getLanguage();
        // An empty language is treated as Chinese rather than falling through to English.
        if (TextUtils.isEmpty(lang)) {
            return zh;
        }
        lang = lang.toLowerCase();
        String localStr;
        // Checked with contains in this fixed order, and the first match wins; "ja" gives ja, "iw"
        // or "il" both give iw, and anything unmatched, such as "es", gives en.
        if (lang.contains(zh)) {
            localStr = zh;
        } else if (lang.contains(ko)) {
            localStr = ko;
        } else if (lang.contains(fr)) {
            localStr = fr;
        } else if (lang.contains(de)) {
            localStr = de;
        } else if (lang.contains(ja)) {
            localStr = ja;
        } else if (lang.contains(ru)) {
            localStr = ru;
        } else if (lang.contains(iw) || lang.contains(il)) {
            localStr = iw;
        } else {
            localStr = en;
        }
        return localStr;
    }

    /**
     * Returns -1 both for a null context and for an archive the package manager cannot parse, so
     * callers cannot tell these cases apart.
     */
    public static int getApkCode(Context context, String path) {
        if (context == null) {
            return -1;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo apkInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (apkInfo == null) {
            return -1;
        }
        return apkInfo.versionCode;
    }

    /**
     * 安装app
     *
     * @param context            上下文
     * @param apkPath            安装包路径
     * @param stringFileProvider 适配7.0file的provider
     */
    public static void installApp(Context context, String apkPath, String stringFileProvider) {
        if (apkPath == null) {
            return;
        }
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        // From API 24 the file is exposed as a content Uri from FileProvider under the given
        // authority, with read permission granted to the installer; older versions use a plain
        // file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上用FileProvider
            // NEW_TASK is set on both branches so the intent can also be started from a
            // non-Activity context.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            data = FileProvider.getUriForFile(context, stringFileProvider, apkFile);
        } else {
            data = Uri.fromFile(apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    //判断定位是否开启
    public static boolean isLocationOpen(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = false;
        boolean isNetWorkProvider = false;
        // A missing LocationManager leaves both flags false, so the method reports location as
        // off.
        if (locationManager != null) {
            isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        LogUtils.i(TAG, "----------isGpsProvider=" + isGpsProvider + "------isNetWorkProvider=" + isNetWorkProvider);
        // Either the GPS or the network provider being enabled counts as location being on.
        return isGpsProvider || isNetWorkProvider;
    }
}

/*
 * Sets up the library's shared services from a single init call, which must run before any other
 * use. It keeps the Application in a static field that getString, BaseActivity and the network
 * setup read later. It then sets up, in order: the DBFlow database, Bugly crash reporting,
 * activity lifecycle callbacks, the preference helpers, OkGo networking, toasts and the Bluetooth
 * manager. It also has a helper that reports whether GPS or network location is switched on.
 */
package com.peldadex.btcomlib;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.StringRes;

import com.peldadex.btcomlib.models.bluetooth.base.BlueManager;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.activity_manager.ActivityLifecycleCallbacksImp;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.logging.Level;

public class CommonLib {
	public static Application APPContext;
	public static boolean isDebug = true;

	public static void init(Application application,String BUGLYID) {
		// Assigned first because getHandSetInfo, initNet and getString all read APPContext; until
		// init runs it is null, and getString would fail.
		APPContext = application;
		LogUtils.i("CommonLib", "----当前手机使用的基本信息:" + getHandSetInfo(APPContext));
		// 隐藏安卓P弹窗
		closeAndroidPDialog();
		FlowManager.init(new FlowConfig.Builder(application).build());
		// The third argument turns on Bugly's debug mode; BUGLYID is passed through without any
		// check.
		CrashReport.initCrashReport(application, BUGLYID, true);
		//注册Activity生命周期监听
		application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImp());
		SpUtil.init(application);
		UserSpUtil.init(application);
		initNet();
		ToastUtil.init(application);
		BlueManager.getInstance().init(application);
	}

	private static String getHandSetInfo(Context context) {
		// Builds a one-line device description from Build fields; the context parameter is not
		// used.
		return "手机型号:" + android.os.Build.MODEL +
				",SDK版本:" + android.os.Build.VERSION.SDK +
				",系统版本:" + android.os.Build.VERSION.RELEASE;
	}


	/**
	 * 通过反射关闭安卓P上使用非公开API时弹出的提示框
	 */
	private static void closeAndroidPDialog(){
		try {
			// Each reflective step sits in its own try block, so a platform without
			// PackageParser$Package still lets the ActivityThread step run.
			Class aClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class cls = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			// The static currentActivityThread() is invoked with a null receiver to get the
			// process's ActivityThread instance.
			Object activityThread = declaredMethod.invoke(null);
			Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			// Writes true into that instance's mHiddenApiWarningShown field; any failure is only
			// printed, so init goes on.
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void initNet() {

		// OkGo must be initialised with the Application before getInstance() is configured.
		OkGo.init(APPContext);
		// Logs under tag "OkGo" at INFO, caches nothing, uses a 6000 ms connect timeout and makes
		// no retries after a failure.
		OkGo.getInstance().debug("OkGo", Level.INFO, true)
				.setCacheMode(CacheMode.NO_CACHE)
				.setConnectTimeout(6000)
				.setRetryCount(0);

	}

	/**
	 * 用来描述application里面的String资源
	 *
	 * @param res_id 资源id
	 * @return 字符串资源
	 */
	public static String getString(@StringRes int res_id) {
		return APPContext.getString(res_id);
	}

	/**
	 * 判断定位服务是否开启（GPS或网络定位任一开启即可）
	 * 返回类型:boolean
	 */
	public static boolean isLocServiceEnable(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Either provider being enabled is enough, so a device with only network location on still
		// counts as enabled.
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		}
		return false;
	}
}

/*
 * Base screen that subclasses set up by overriding hooks, not by changing onCreate. onCreate sets
 * up the window, loads the subclass layout, starts a chain of permission requests, binds views,
 * then calls initView and initData. If any listener hook returns true, it registers one receiver
 * for network, time-tick and Bluetooth broadcasts and forwards each one to the callbacks. If
 * isBandBlueService returns true, it starts and binds BlueBackRunService, and BlueServiceConn
 * passes the binder to subclasses. onDestroy undoes the registration and binding using the same
 * hooks.
 */
package com.peldadex.btcomlib.bases.activity;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.blueservices.BlueBackRunService;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.utils.KeyBoardShowListener;
import com.peldadex.btcomlib.utils.ServiceUtil;
import com.peldadex.btcomlib.utils.StatusBarUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.LoadingDialog;

public abstract class BaseActivity extends FragmentActivity {

	private final static String TAG="BaseActivity";
	private static final String TAG2= "BaseActivity";
	/**非蓝牙也需要的*/
	public KeyBoardShowListener keyBoardShowListener = new KeyBoardShowListener(this);
	/**需要网络变化监听*/
	private StationListener mStationListener;
	/**loading 进度框*/
	private LoadingDialog loadingDialog;
	/**是否成功绑定了服务*/
	private boolean blueBondSuccess = false;
	/**绑定的服务*/
	protected BlueBackRunService.MyBinder myBlueBinder;
	/**
	 * Set only when isBandBlueService returns true; onDestroy passes it to unbindService under the
	 * same condition.
	 */
	protected BlueServiceConn blueServiceConn;
	public static final int resultCodeSuccess = 1;
	public static final int resultCodeFailure = 2;
	/**
	 * The eight entries are requested one at a time in this order by checkPermissions(int);
	 * reordering them changes the order of the system dialogs.
	 */
	private static final String[] permissions = new String[]{
			Manifest.permission.BLUETOOTH,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.INTERNET,
			Manifest.permission.CAMERA,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.BLUETOOTH_ADMIN,
	};
	/**
	 * Static, so it needs CommonLib.init to have set APPContext first.
	 */
	public static String getString_(@StringRes int res_id) {
		return CommonLib.APPContext.getString(res_id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取消系统标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置全屏
		if (isFullScreen()) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		//键盘弹出的时候不挤压布局
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Comes after requestWindowFeature and the fullscreen flags because window features must
		// be requested before content is added.
		setContentView(loadLayoutById());
		//设置状态栏
		if (isSetTranslucent()) {
			//设置透明状态栏
			StatusBarUtil.setTranslucent(this, 0);
		}
		//状态栏黑色图标和字符
		StatusBarUtil.setDarkStatusIcon(this, false);

		// 从第一个权限开始依次检查并申请权限
		checkPermissions(0);

		//注册绑定资源
		ButterKnife.bind(this);
		// initView and initData run straight after the first permission request is issued; the
		// dialog is asynchronous, so they do not wait for any grant.
		initView();
		initData();
		//判断是否需要网络变化广播监听
		if (isOpenNetStationListener() || isOpenTimeChangeListener() || isOpenBlueStationListener()) {
			// The filter holds only the actions of hooks that return true, so a screen with only
			// the network hook never gets time ticks.
			mStationListener = new StationListener();
			IntentFilter mFilter = new IntentFilter();
			if (isOpenNetStationListener()) mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			if (isOpenTimeChangeListener()) mFilter.addAction(Intent.ACTION_TIME_TICK);
			if (isOpenBlueStationListener()) {
				//监听蓝牙开启 or 关闭
				mFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
				mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
				//监听蓝牙设备连接成功 or断开
				mFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
				mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
				mFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
				mFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
			}
			// onDestroy unregisters under the same three hook checks, so these hooks must return
			// the same values for the whole life of the activity.
			registerReceiver(mStationListener, mFilter);
		}
		//当前页面是否需要绑定并开启蓝牙服务
		if (isBandBlueService()) {
			// Starting the service as well as binding it means it keeps running after unbind;
			// binding alone with BIND_AUTO_CREATE would stop it once the last client leaves.
			runSocketService();//开启service
			Intent blueService = new Intent(this, BlueBackRunService.class);
			blueServiceConn = new BlueServiceConn();
			bindService(blueService, blueServiceConn, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * 版本在6.0及以上的权限检测
	 */
	private void checkPermissions() {
		// Checks all eight permissions in one pass; each denied one is requested on its own with
		// request code 1, and both branches send the same request, differing only in the log.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
					LogUtils.i(TAG2, "权限" + permission + "-----授权成功");
					continue;
				}
				LogUtils.i(TAG2, "权限" + permission + "没有授权成功1");
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
					LogUtils.i(TAG2, "权限" + permission + "没有授权成功2--shouldShowRequestPermissionRationale");
					ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
				} else {
					ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
					LogUtils.i(TAG2, "权限" + permission + "没有授权成功3--requestPermissions--" + permission);
				}
			}
		}
	}


	//需要开启socket服务的页面必须开启
	protected void runSocketService() {
		String serviceName = BlueBackRunService.class.getName();
		// Matched by fully qualified class name, so startService is called only when no instance
		// is running.
		boolean isServiceRuning = ServiceUtil.isRunning(getApplicationContext(), serviceName);
		if (!isServiceRuning) {
			Intent i = new Intent(this, BlueBackRunService.class);
			startService(i);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels network requests tagged with this activity, so their callbacks do not reach a
		// destroyed screen.
		NetUtils.getInstance().cancelTag(this);
		//析构后记得注销，防止内存泄漏
		if (isOpenNetStationListener() || isOpenTimeChangeListener() || isOpenBlueStationListener()) {
			if (mStationListener != null)
				unregisterReceiver(mStationListener);
		}
		if (isBandBlueService()) {
			// blueServiceConn was created in onCreate when isBandBlueService returned true; the
			// hook must still return true here.
			unbindService(blueServiceConn);
		}
	}


	/**
	 * 通过id 获取layout
	 *
	 * @return 对应的layout
	 */
	protected abstract int loadLayoutById();

	//绑定view
	protected void initView() {
	}

	protected void initData() {
	}

	/**
	 * 是否开启监听蓝牙状态监听
	 */
	protected boolean isOpenBlueStationListener() {
		return false;
	}

	/**
	 * 是否开启网络监听
	 */
	protected boolean isOpenNetStationListener() {
		return false;
	}

	/**
	 * 是否开启时间跳变监听
	 */
	public boolean isOpenTimeChangeListener() {
		return false;
	}

	/**
	 * 是否设置沉浸式状态栏
	 */
	public boolean isSetTranslucent() {
		// The default true makes onCreate call StatusBarUtil.setTranslucent(this, 0); override it
		// to return false to keep the normal status bar.
		return true;
	}

	/**
	 * 网络状态变更 当前网络不可用，或者网络可用
	 */
	protected void netStationChange(int state) {
	}

	/**
	 * 时间变化回调
	 */
	protected void timeChange(int state) {
	}

	/**
	 * 广播回调，每次收到监听的广播都会调用
	 */
	protected void bluetoothStationReceive(Intent intent, String action) {
	}

	/**
	 * 是否需要打开服务-----默认为false
	 */
	protected boolean isBandBlueService() {
		// Returning true makes onCreate start and bind BlueBackRunService, delivers the binder
		// through blueServiceConn(boolean), and makes onDestroy unbind.
		return false;
	}

	/**
	 * 是否设置全屏显示
	 */
	protected boolean isFullScreen() {
		return false;
	}


	/**
	 * 网络、时间和蓝牙状态变化监听
	 */
	private class StationListener extends BroadcastReceiver {
		public StationListener() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Null intents and empty actions are dropped before any callback runs.
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				//获取当前网络状态描述
				int netState = NetUtils.getNetWorkState(context);
				netStationChange(netState);
			} else if (action.equals(Intent.ACTION_TIME_TICK)) {//监听时间的流逝
				// Every time tick passes 0; the argument carries no information.
				timeChange(0);
			}
			// Called for every action this receiver gets, including network and time ones, so
			// subclasses must filter on action.
			bluetoothStationReceive(intent, action);
		}
	}

	/**
	 * 与蓝牙服务连接的回调
	 */
	class BlueServiceConn implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			LogUtils.e(TAG, "-----------------onServiceConnected()");
			// The cast assumes the service returns a BlueBackRunService.MyBinder from onBind.
			myBlueBinder = (BlueBackRunService.MyBinder) binder;
			blueBondSuccess = true;
			blueServiceConn(true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			LogUtils.e(TAG, "-----------------onServiceDisconnected()");
			// The binder is cleared before the subclass hook runs, so blueServiceConn(false) sees
			// myBlueBinder as null.
			myBlueBinder = null;
			blueBondSuccess = false;
			blueServiceConn(false);
		}
	}

	/**
	 * 绑定service是否成功
	 */
	protected void blueServiceConn(boolean isSuccess) {
	}

	/**
	 * 显示loading框
	 */
	public void showLoadingDialog(String tip) {
		// One dialog is created on first use and reused; later calls only show it if hidden and
		// update the tip text.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(BaseActivity.this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		loadingDialog.setTip(tip);
	}

	/**
	 * 隐藏loading框
	 */
	public void dissLoadingDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	/**
	 * 没参数的跳转
	 */
	protected void startActivity(Class<?> clazz) {
		startActivity(new Intent(this, clazz));
	}

	/**
	 * 有参数的跳转
	 */
	protected void startActivity(Class<?> clazz, Bundle bundle) {
		// The bundle is stored under the extra key "bundle", the key getIntentBundle reads on the
		// receiving screen.
		startActivity(new Intent(this, clazz).putExtra("bundle", bundle));
	}

	/**
	 * 获取bundle参数
	 */
	protected Bundle getIntentBundle() {
		// Returns null when the screen was started without the two-argument startActivity.
		return getIntent().getBundleExtra("bundle");
	}



	/**
	 * One step of the permission chain. A granted permission moves straight to the next index; a
	 * denied one is requested, and onRequestPermissionsResult picks the chain up again. Index -1
	 * ends it. Below Android 6.0 the step only logs, so the chain stops at index 0.
	 */
	private void checkPermissions(int index) {
		if (index == -1) {
			LogUtils.i(TAG, "---  index==-1  ---  所有权限授权完成");
			return;
		}
		String permission = permissions[index];
		LogUtils.i(TAG, "checkPermissions index = " + index + "---permission = " + permission);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
				LogUtils.i(TAG, "权限" + permission + "-----授权成功");
				checkPermissions(getNextPermissionIndex(permissions, permission));
			} else {
				LogUtils.i(TAG, "权限" + permission + "没有授权成功1");
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
					LogUtils.i(TAG, "权限" + permission + "没有授权成功2--shouldShowRequestPermissionRationale");
					ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
				} else {
					ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
					LogUtils.i(TAG, "权限" + permission + "没有授权成功3--requestPermissions--" + permission);
				}
			}
		}
	}


	/**
	 * 获取在6.0以上下一个要检测的权限的位置
	 */
	private int getNextPermissionIndex(String[] permissions, String checkedPermission) {
		// Finds the position of checkedPermission and returns the next index, or -1 after the last
		// one. Example with eight entries: ACCESS_NETWORK_STATE at 2 gives 3, and BLUETOOTH_ADMIN
		// at 7 gives -1. An unknown name leaves currentIndex at 0 and gives 1.
		int currentIndex = 0;
		for (int i = 0; i < permissions.length; i++) {
			if (checkedPermission.equals(permissions[i])) {
				currentIndex = i;
				break;
			}
		}
		return currentIndex < permissions.length - 1 ? currentIndex + 1 : -1;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result, as when the request is interrupted, stops the chain without a callback.
		if (grantResults.length > 0) {
			// Only element 0 is read because every request in the chain carries a single
			// permission; requestCode is not checked.
			String permission = permissions[0];
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				permissionsResultCallback(permission, true);
			} else {
				permissionsResultCallback(permission, false);
			}
			// Qualified with the class name because the parameter named permissions hides the
			// static array; the chain goes on whether or not the permission was granted.
			checkPermissions(getNextPermissionIndex(BaseActivity.permissions, permission));
		}
	}

	/**
	 * By default only logs; subclasses override it to react to each permission as it is decided.
	 */
	protected void permissionsResultCallback(String permission, boolean isAllowed) {
		LogUtils.i(TAG, "权限结果：" + permission + "-----isAllow=" + isAllowed);
	}

}

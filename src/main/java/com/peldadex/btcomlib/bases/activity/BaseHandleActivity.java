/*
 * Adds a main-thread Handler to BaseActivity and routes its messages to handleMsg, which
 * subclasses override. The send and remove wrappers go through myHandle. They return false, or do
 * nothing, while it is null: before super.onCreate returns, including during initView and
 * initData, and after onDestroy.
 */
package com.peldadex.btcomlib.bases.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class BaseHandleActivity extends BaseActivity {
	public MyHandle myHandle;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate, so messages sent from initView or initData are not queued.
		myHandle = new MyHandle(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myHandle != null) {
			// Pending messages are dropped and the reference cleared, so no handleMsg call comes
			// after destroy.
			myHandle.removeCallbacksAndMessages(null);
			myHandle.setWeakReference2Null();
			myHandle = null;
		}
	}

	/**
	 * 单位毫秒
	 * 处理消息在mHandle 没有被移除，没有被释放前
	 */
	public boolean sendEmptyMessage(int what) {
		return sendEmptyMessageDelayed(what, 0);
	}

	public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
		if (myHandle != null) {
			return myHandle.sendEmptyMessageDelayed(what, delayMillis);
		} else {
			return false;
		}
	}

	public boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
		if (myHandle != null) {
			return myHandle.sendEmptyMessageAtTime(what, uptimeMillis);
		} else {
			return false;
		}
	}

	public boolean sendMessageDelayed(Message msg, long delayMillis) {
		if (myHandle != null) {
			return myHandle.sendMessageDelayed(msg, delayMillis);
		} else {
			return false;
		}
	}

	public boolean sendMessage(Message msg) {
		return sendMessageDelayed(msg, 0);
	}

	public void removeMessages(int What) {
		if (myHandle != null) {
			myHandle.removeMessages(What);
		}
	}

	/**
	 * 处理消息的地方
	 */
	protected void handleMsg(Message msg) {
	}

	class MyHandle extends Handler {
		private WeakReference<Activity> weakReference;// 弱引用

		MyHandle(Activity activity) {
			// Bound to the main looper, so handleMsg always runs on the UI thread whichever thread
			// sent the message.
			super(Looper.getMainLooper());
			weakReference = new WeakReference<>(activity);
		}

		private void setWeakReference2Null() {
			if (weakReference != null) {
				weakReference.clear();
				weakReference = null;
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dispatches only while the weak reference still yields the activity.
			if (weakReference != null && weakReference.get() != null) {
				handleMsg(msg);
			}
		}
	}

}

/*
 * Gives fragments one fixed setup path and a shared loading dialog: the layout is inflated on each
 * onCreateView, the empty hooks let a subclass fill in only the steps it needs, and the dialog is
 * built on first use and reused after that.
 */
package com.peldadex.btcomlib.bases.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.btcomlib.views.dialogs.LoadingDialog;

/**
 * Base fragment: inflates setLayoutResouceId() into mRootView, then calls initView, setListener
 * and initData in that order.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Null until onCreateView runs, so findViewById called earlier throws a NullPointerException.
	 */
	protected View mRootView;
	/**loading 进度框*/
	private LoadingDialog loadingDialog;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mRootView = inflater.inflate(setLayoutResouceId(), container, false);
		initView();
		setListener();
		initData(savedInstanceState);
		return mRootView;
	}

	/**
	 * 通过id 获取layout
	 */
	protected abstract int setLayoutResouceId();

	//绑定view
	protected void initView() {
	}

	protected void setListener() {
	}

	protected void initData(Bundle savedInstanceState) {
	}

	protected View findViewById(int id) {
		return mRootView.findViewById(id);
	}

	/**
	 * 显示loading框
	 */
	public void showLoadingDialog(String tip) {
		// The dialog is tied to the activity current at the first call; later calls only show it
		// again and change its tip.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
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
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}
}

/*
 * Replaces the fragment in a container in one transaction, committed even after the host saved its
 * state, when the change can be lost.
 */
package com.peldadex.btcomlib.bases.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtil {

	/**
	 * 用fragment替换containerId里的内容
	 */
	public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
		fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
	}
}

/*
 * Base activity that turns the status bar icons and text dark when views are set up and offers
 * helpers for swapping and hiding fragments. Subclasses that override initView must call super to
 * keep this styling, as LoginActivity does.
 */
package com.peldadex.nb.ui.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.FragmentUtil;
import com.peldadex.btcomlib.utils.StatusBarUtil;
import com.peldadex.nb.utils.StatusbarColorUtils;

public abstract class NBBaseActivity extends BaseActivity {

    @Override
    protected void initView() {
        //修改 StatusBar 的颜色，将字体颜色修改为深色。
        StatusBarUtil.setDarkStatusIcon(this, true);
        //设置状态栏字体为深色&图标
        StatusbarColorUtils.setStatusBarDarkIcon(this, true);
    }
    /**
     * activity切换fragment fragment切换fragment
     * @param itemContentViewRid fragment适用的区域
     */
    protected void replaceFragment(Fragment fragment, int itemContentViewRid) {
        // Replaces whatever fragment occupies the container with the given id, using the support
        // fragment manager.
        FragmentUtil.replaceFragment(getSupportFragmentManager(), itemContentViewRid, fragment);
    }

    /**
     * 将输入的所有fragment隐藏
     */
    protected void hideAllFragment(FragmentTransaction fragmentTransaction, Fragment... fragments) {
        // A null transaction or an empty or null array does nothing. Null entries are skipped.
        // Hides are only queued, so the caller must still commit the transaction.
        if (fragmentTransaction == null||fragments==null||fragments.length==0) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
    }
}

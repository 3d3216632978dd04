/*
 * Shows the installed app version and asks the server for the latest version when the screen
 * starts. If the server's version code is higher, the user can start a background download.
 * getNetVersion stores the response in mUpdateVersionBean only when a newer version is found.
 * Tapping the version row opens a confirm dialog, and its ok button starts NbUpdateService with
 * that bean. Download progress comes back as EventBus messages, received between the register in
 * initView and the unregister in onDestroy, and each one is shown as a percent toast.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.beans.UpdateVersionBean;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.nb.R;
import com.peldadex.nb.model.http.NbUpdateService;
import com.peldadex.nb.model.http.request.NbNetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutActivity extends NBBaseActivity implements View.OnClickListener {
    public static final String TAG = "AboutActivity";
    private RelativeLayout version_rl;
    private TextView version_desc_tv1, version_desc_tv2;
    private ImageView top_left_iv;
    /**
     * At most one dialog is kept: showUpdateDialog cancels the previous one before creating
     * another.
     */
    private TextTipDialog dialog;
    /**
     * Loaded once in initData and placed in front of each progress toast.
     */
    private String haveDownedStr;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        setListener();
    }

    private void setListener() {
        top_left_iv.setOnClickListener(this);
    }

    private void initViews() {
        top_left_iv = (ImageView) findViewById(R.id.top_left_iv);
        TextView m_title_tv = (TextView) findViewById(R.id.m_title_tv);
        TextView m_righttitle_tv = (TextView) findViewById(R.id.m_righttitle_tv);
        ViewUtils.setTextViewStr(m_title_tv, "关于");//关于
        ViewUtils.hideView(m_righttitle_tv);

        TextView version_tv = (TextView) findViewById(R.id.version_tv);
        ViewUtils.setTextViewStr(version_tv, "Version:" + AppUtils.getVerName(this));
        version_rl = (RelativeLayout) findViewById(R.id.version_desc_rl);
        version_rl.setOnClickListener(this);
        version_desc_tv1 = (TextView) findViewById(R.id.version_desc_tv1);
        version_desc_tv2 = (TextView) findViewById(R.id.version_desc_tv2);
    }

    @Override
    protected void initData() {
        haveDownedStr = getString_(R.string.yxz_d);
        getNetVersion();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_iv:
                finish();
                break;
            case R.id.version_desc_rl:
                // Passes the stored bean, which stays null unless a newer version was found, so
                // the dialog opens only when an update exists.
                showUpdateDialog(this, mUpdateVersionBean);
                break;
        }
    }

    private void showUpdateDialog(Activity act, UpdateVersionBean json) {
        // Returns without showing anything if the activity is finishing or destroyed, or if no
        // newer version is known.
        if (act == null || act.isFinishing() || act.isDestroyed()) return;
        if (json == null) return;
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        dialog = new TextTipDialog(act, StringUtils.getResStr(R.string.New_version_is_available_touch_to_update));
        dialog.isPingBiBack = true;
        dialog.show();
        dialog.setPositive_btBg(R.drawable.sp_s0176ff_r6);
        dialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void ok(Dialog dialog) {
                dialog.cancel();
                update();
            }
        });
    }

    private void update() {
        // Connectivity is checked again here, separately from the check in getNetVersion. When
        // offline, only a toast is shown and no service starts.
        if (NetUtils.available()) {
            //开启服务更新
            if (mUpdateVersionBean == null) return;
            Intent iu = new Intent(this, NbUpdateService.class);
            // The whole bean is put into the intent under the key DownloadPath, so
            // UpdateVersionBean must be a type that putExtra accepts.
            iu.putExtra("DownloadPath", mUpdateVersionBean);
            startService(iu);
        } else {
            ToastUtil.show(R.string.Network_error);
            //网络不好
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEventBus event) {
        // Only events whose whichReceive names this activity's TAG are handled; all others are
        // ignored.
        if(!event.whichReceive.contains(TAG)){
            //不是发给这个界面的消息，直接抛掉
            return;
        }
        LogUtils.i(TAG, "AboutActivity--onEventMainThread接收到CommonEventBus信息--" + event.toString());
        // The content must be a Float fraction of the download. Any other type throws
        // ClassCastException, and null throws when unboxed. For example, 0.25 becomes 25 before
        // numBaoLiuWei1 formats it.
        float percent = (Float) event.getContent();

        ToastUtil.show(haveDownedStr + " : " + NumUtils.numBaoLiuWei1(percent * 100) + "%");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set only when the server reports a higher version code, and null otherwise.
     */
    UpdateVersionBean mUpdateVersionBean;

    public void getNetVersion() {
        if (NetUtils.available()) {
            // Kept in a final local so the response callback can compare against it.
            final int verCode = AppUtils.getVersionCode(this);
            LogUtils.i(TAG, "verCode---" + verCode);
            NbNetUtils.getInstance().getUpdateVersionJson(this, new HttpResponse<UpdateVersionBean>() {
                @Override
                public void result(boolean isSuccess, String desc, UpdateVersionBean json, String json_str) {
                    LogUtils.i(TAG, "s---" + json_str);
                    if (isSuccess && json != null) {
                        // The version row is shown on any successful response, whether or not an
                        // update exists.
                        ViewUtils.displayView(version_rl);
                        LogUtils.i(TAG, "服务器上的json--" + json.toString());
                        // For example, a server verCode of "12" against an installed 11 takes the
                        // update branch, while "11" or lower shows the current-version texts.
                        if (NumUtils.string2Int(json.getVerCode()) > verCode) {//检测更新
                            mUpdateVersionBean = json;
                            String updateText = BaseActivity.getString_(R.string.djgx_) + " : " + json.getFileName();
                            ViewUtils.goneView(version_desc_tv2);
                            ViewUtils.setTextViewStr(version_desc_tv1, updateText);
                            //提示更新
                        } else {
                            //当前最新版本
                            ViewUtils.setTextViewStr(version_desc_tv1, BaseActivity.getString_(R.string.dqbb));
                            ViewUtils.setTextViewStr(version_desc_tv2, BaseActivity.getString_(R.string.Latest));
                        }
                    }
                }
            });
        }
    }
}

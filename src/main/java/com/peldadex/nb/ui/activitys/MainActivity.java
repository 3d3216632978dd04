/*
 * Runs the app's main screen, which hosts a BPM fragment and a Scale fragment in one container and
 * swaps between them with switProduct, recording the choice under LastDisplayFragment. Startup
 * runs through initView (EventBus registration, view lookup, closing the setup screens, version
 * check) and then initData. initData builds the NbManager2, the user-switch popup and the
 * BaseHandle. Then isFirstOpen picks a fragment, and dealBundle either logs in again or goes
 * straight to pushing the stored profile to the bound scale through NbNetUtils. Later input
 * arrives as CommonEventBus messages on the main thread and as returns from child screens in
 * onActivityResult; both feed back into switProduct, sendUserInfo2Scale and the fragments. Profile
 * values are shared through UserSpUtil keys that saveUserData2 writes and sendUserInfo2Scale
 * reads.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.models.beans.UpdateVersionBean;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.GsonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.StatusBarUtil;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.activity_manager.ActivityManagers;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.nb.R;
import com.peldadex.nb.model.nb.NbManager2;
import cn.jpush.android.api.JPushInterface;
import com.peldadex.nb.model.dao.DbUtils;
import com.peldadex.nb.model.http.BandDeviceListResponse2;
import com.peldadex.nb.model.http.NbUpdateService;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.Login_R2;
import com.peldadex.nb.model.http.response.NbBaseResponse2;
import com.peldadex.nb.model.jg.JGMsgProcessor;
import com.peldadex.nb.model.jg.jgbean.JGBpmR;
import com.peldadex.nb.model.jg.jgbean.JGScaleR;
import com.peldadex.nb.model.nb.AMesuresCalBack;
import com.peldadex.nb.ui.fragments.BPM_Fragment;
import com.peldadex.nb.ui.fragments.Scale_Fragment;
import com.peldadex.nb.ui.view.Tip2Dialog;
import com.peldadex.nb.ui.view.UserSwitchPopupWindow;
import com.peldadex.nb.utils.NbUtitls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends NBBaseActivity implements View.OnClickListener {
    public static final String TAG = "MainActivity";

    /**
     * Fragment tags used both when adding fragments and when looking them up after a recreate. "1"
     * belongs to the Scale fragment and "2" to the BPM fragment, despite the second constant's
     * name.
     */
    private static final String fragment_scale_tag = "1";
    private static final String fragment_ict_tag = "2";

    private RelativeLayout m_topview_rl;
    private ImageView m_menu_iv;
    private TextView title_tv;
    private LinearLayout m_top_bpm_ll;
    private TextView m_top_bpm_ll_name_tv;
    private ImageView m_top_scale_iv;
    private DrawerLayout mDrawerLayout;
    private LinearLayout m_left_ll;
    private Scale_Fragment mScale_Fragment;
    private BPM_Fragment mBPM_Fragment;
    private TextTipDialog updateDialog;
    private ImageView first_input_iv;
    private TextTipDialog textTipDialog;
    /**
     * Stays NO until the first switProduct call; checkInfo only prompts while it is SCALE.
     */
    private ProductStyle currentProductStyle = ProductStyle.NO;
    private NbManager2 mNbManager;
    private TextTipDialog addInfoDialog;
    private UserSwitchPopupWindow mUserSwitchPopupWindow;
    /**
     * Selected BPM user: 1 or 2 from the popup, or whatever number a pushed BPM record carries.
     * The top label shows the first user's text only for 1.
     */
    private int bmp_user_index = 1;
    private BaseHandle mBaseHandle;
    /**
     * Message codes handled by dealHandleMsg and sent through mBaseHandle.
     */
    private static final int WHAT_GET_USERINFO_BANDLIST_FINISH = 44;
    private static final int WHAT_DISSMISS_NEWDATATIP = 45;
    private Tip2Dialog mNewDataTipDialog;
    /**
     * Intent extra keys read by dealBundle; only when both boolean extras are true does the
     * activity log in again.
     */
    public static final String WhichUser = "whichUser";
    public static final String GetUserInfoFromNet = "GetUserInfoFromNet";
    public static final String GetBandListFromNet = "GetBandListFromNet";

    /**
     * Set from the launch bundle in dealBundle and only read there.
     */
    private boolean getUserInfoFromNet;
    private boolean getBandListFromNet;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroy; without it onEventMainThread receives nothing.
        EventBus.getDefault().register(this);
        JPushInterface.init(this);
        findViews();
        closeOtherActivity();

        getNetVersion();
    }

    /**
     * Returns silently when offline. Compares the installed version code with the server's verCode
     * string parsed by NumUtils.string2Int. For example, installed 5 and server "6" gives 6 > 5
     * and the update dialog appears, while an equal or lower number shows nothing.
     */
    public void getNetVersion() {
        if (!com.peldadex.btcomlib.models.https.NetUtils.available()) {
            return;
        }

        int verCode = AppUtils.getVersionCode(this);
        LogUtils.i(TAG, "verCode---" + verCode);

        //项目中获取版本号的工具类
        NbNetUtils.getInstance().getUpdateVersionJson(this, new HttpResponse<UpdateVersionBean>() {
            @Override
            public void result(boolean isSuccess, String desc, UpdateVersionBean mUpdateVersionBean, String raw) {
                LogUtils.i(TAG, "s---" + raw);
                if (isSuccess && mUpdateVersionBean != null) {
                    LogUtils.i(TAG, "服务器上的json--" + mUpdateVersionBean.toString());
                    int netVersion = NumUtils.string2Int(mUpdateVersionBean.getVerCode());
                    if (netVersion > verCode) {
                        //从服务器上获取版本信息异步显示一个更新的dialog
                        showUpdateDialog(MainActivity.this, mUpdateVersionBean);
                    }
                }
            }

        });
    }

    private void showUpdateDialog(Activity activity, UpdateVersionBean mUpdateVersionBean) {
        // The response arrives asynchronously, so the activity may already be finishing or
        // destroyed; in that case no dialog is shown.
        if (activity == null || mUpdateVersionBean == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Cancelling the old dialog first keeps at most one update prompt on screen when the check
        // runs more than once.
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }

        updateDialog = new TextTipDialog(activity, StringUtils.getResStr(R.string.New_version_is_available_touch_to_update));
        updateDialog.isPingBiBack = true;
        updateDialog.show();

        updateDialog.setPositive_btBg(R.drawable.sp_s0176ff_r6);
        // Cancel only closes the dialog. OK closes it and hands the version bean to update, which
        // checks the network again before starting the download service.
        updateDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void ok(Dialog dialog) {
                dialog.cancel();
                update(mUpdateVersionBean);
            }
        });

    }

    /**
     * Starts NbUpdateService with the whole bean under the "DownloadPath" extra; a lost connection
     * at tap time gives a toast instead.
     */
    private void update(UpdateVersionBean mUpdateVersionBean) {
        if (!com.peldadex.btcomlib.models.https.NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }

        if (mUpdateVersionBean == null) {
            return;
        }

        Intent intent = new Intent(MainActivity.this, NbUpdateService.class);
        intent.putExtra("DownloadPath", mUpdateVersionBean);
        startService(intent);
    }

    public void closeOtherActivity() {
        ActivityManagers.getInstance().closeActivity("LoginActivity");
        ActivityManagers.getInstance().closeActivity("AddDeviceActivity");
        ActivityManagers.getInstance().closeActivity("AddDeviceResultActivity");
        ActivityManagers.getInstance().closeActivity("AddInfoActivity");
        ActivityManagers.getInstance().closeActivity("DeviceManagerActivity");
        ActivityManagers.getInstance().closeActivity("SetPswActivity");
        ActivityManagers.getInstance().closeActivity("PhoneRegisterActivity");
    }

    @Override
    protected void initData() {
        // Order matters after super.initData. NbManager2 and the popup must exist before
        // setListeners wires callbacks onto them. setListeners creates mBaseHandle, which
        // dealBundle then uses to post WHAT_GET_USERINFO_BANDLIST_FINISH.
        super.initData();

        mUserSwitchPopupWindow = new UserSwitchPopupWindow(this);
        mNbManager = new NbManager2(this);
        initJiGuanLoginInfo();
        //开启自动检查
        mNbManager.startAutoCheck(10000);

        setListeners();
        // isFirstOpen runs switProduct, which sets currentProductStyle before dealBundle runs.
        isFirstOpen();

        dealBundle();
        updateScaleUserIcon();
    }

    /**
     * When both flags are true, the stored account is logged in again. Otherwise the finish
     * message is posted at once, so in both cases the profile push to the scale follows once
     * startup has its data.
     */
    private void dealBundle() {
        Bundle mBundle = getIntentBundle();
        getBandListFromNet = mBundle.getBoolean(GetBandListFromNet, false);
        getUserInfoFromNet = mBundle.getBoolean(GetUserInfoFromNet, false);
        mBundle.getInt(WhichUser, 0);
        LogUtils.i(TAG, "-----getBandListFromNet = " + getBandListFromNet + "----getUserInfoFromNet = " + getUserInfoFromNet);

        //如果getBandListFromNet和getUserInfoFromNet都是true 才需要自动登录
        if (getUserInfoFromNet && getBandListFromNet) {
            login();
        } else {
            //不是从登录界面过来
            mBaseHandle.sendEmptyMessage(WHAT_GET_USERINFO_BANDLIST_FINISH);
        }
    }


    /**
     * Logs in with the stored phone and the password saved under "wsp". On success with resultCode
     * 0, it saves the profile, refreshes the scale icon and chains into getBandDeviceFromNet,
     * which dismisses the loading dialog and posts the finish message. A non-zero resultCode or a
     * failed request shows a toast and sends the user to LoginActivity, which finishes this screen
     * instead of dismissing the dialog.
     */
    private void login() {
        String account = UserSpUtil.readString("User_phone");
        String password = UserSpUtil.readString("wsp");
        showLoadingDialog("正在登录...");
        NbNetUtils.getInstance().login(this, account, password, new HttpResponse<Login_R2>() {
            @Override
            public void result(boolean isSuccess, String desc, Login_R2 mLogin_R2, String raw) {
                LogUtils.i(TAG, "--login--" + raw);
                if (isSuccess) {
                    if (mLogin_R2.resultCode == 0) {
                        LogUtils.i(TAG, "--login--成功");
                        saveUserData2(mLogin_R2);
                        updateScaleUserIcon();
                        getBandDeviceFromNet(mLogin_R2.getResultData().getAuthkey(), mLogin_R2.getResultData().getUser_id());
                    } else {
                        ToastUtil.show(mLogin_R2.message);
                        loginFailureGo2LoginActivity();
                    }
                } else {
                    ToastUtil.show("登录失败");
                    loginFailureGo2LoginActivity();
                }

            }
        });
    }

    /**
     * Writes null over the stored password, opens LoginActivity and finishes, so this activity
     * does not stay behind the login screen.
     */
    private void loginFailureGo2LoginActivity() {
        LogUtils.i(TAG, "--login--失败");
        UserSpUtil.writeString("wsp", null);
        startActivity(LoginActivity.class);
        finish();
    }

    /**
     * Replaces the local BondDevices table with the server's list for user_id. Success needs a
     * successful request, a non-null response and resultCode 0; any other outcome leads to
     * LoginActivity.
     */
    private void getBandDeviceFromNet(final String authkey, final String user_id) {

        NbNetUtils.getInstance().getUserBandDevices(this, authkey, user_id, new HttpResponse<BandDeviceListResponse2>() {
            @Override
            public void result(boolean isSuccess, String desc, BandDeviceListResponse2 mBdr, String raw) {
                LogUtils.i(TAG, "----getUserBandList--" + raw);
                LogUtils.i("getUserBandList", "MainActivity" + "----getUserBandList--" + raw);
                if (isSuccess && mBdr != null && mBdr.getResultCode() == 0) {
                    LogUtils.i(TAG, "--getUserBandList--成功");
                    //处理数据
                    if (mBdr.getResultData() != null) {
                        // The whole table is deleted before the rows are saved, so devices missing
                        // from the server list disappear locally. A null resultData leaves the old
                        // rows untouched, while an empty list clears them.
                        DbUtils.deleteTable(BondDevices.class);
                        for (int i = 0; i < mBdr.getResultData().size(); i++) {
                            BandDeviceListResponse2.ResultDataBean mResultDataBean = mBdr.getResultData().get(i);
                            BondDevices mBondDevices = new BondDevices();
                            mBondDevices.user_id = user_id;
                            // type arrives as a string and is parsed with NumUtils.string2Int
                            // before saving.
                            mBondDevices.type = NumUtils.string2Int(mResultDataBean.getType());
                            mBondDevices._id = mResultDataBean.getId();
                            mBondDevices.device_id = mResultDataBean.getDeviceId();
                            mBondDevices.create_time = mResultDataBean.getCreateTime();
                            mBondDevices.sn = mResultDataBean.getSn();
                            mBondDevices.save();
                        }
                    }

                    dissLoadingDialog();
                    if (mBaseHandle != null) {
                        mBaseHandle.sendEmptyMessage(WHAT_GET_USERINFO_BANDLIST_FINISH);
                    }

                } else {
                    LogUtils.i(TAG, "--getUserBandList--失败");
                    loginFailureGo2LoginActivity();
                }
            }
        });
    }

    /**
     * Copies the login profile into the UserSpUtil keys that sendUserInfo2Scale reads later
     * (User_name, User_birthday, User_height, User_weight, User_sex, profession). Height is cast
     * to int, so 170.9 is stored as 170, and weight is narrowed to float.
     */
    private void saveUserData2(Login_R2 mLogin_R2) {
        UserSpUtil.writeString("User_authkey", mLogin_R2.getResultData().getAuthkey());
        UserSpUtil.writeString("User_phone", mLogin_R2.getResultData().getPhone());
        UserSpUtil.writeString("User_birthday", TimeUtils.jianrongBirthdayStr(mLogin_R2.getResultData().getBirthday()));
        UserSpUtil.writeString("User_email", mLogin_R2.getResultData().getEmail());
        UserSpUtil.writeString("User_name", mLogin_R2.getResultData().getName());
        UserSpUtil.writeInt("User_height", (int) mLogin_R2.getResultData().getHeight());
        UserSpUtil.writeFloat("User_weight", (float) mLogin_R2.getResultData().getWeight());
        UserSpUtil.writeInt("User_sex", mLogin_R2.getResultData().getSex());
        UserSpUtil.writeInt("profession", mLogin_R2.getResultData().getProfession());
        UserSpUtil.writeString("User_modifydate", mLogin_R2.getResultData().getModifydate());
        UserSpUtil.writeString("user_id", mLogin_R2.getResultData().getUser_id());
    }


    /**
     * Picks the fragment shown at start. With only BPM bound it shows BPM, with only a scale bound
     * it shows SCALE, and with both or neither it falls back to the last displayed fragment: 0
     * means BPM and any other value means SCALE. On the very first open, the guide image and
     * drawer appear and the switch is silent, so NbManager2 is not told to switch equipment; later
     * opens switch non-silently.
     */
    private void isFirstOpen() {
        boolean isFirstOpen = SpUtil.readBoolean("isFirstOpenMainActvity", true);

        // This BPM default is overwritten in every branch below.
        ProductStyle style = ProductStyle.BPM;
        boolean isBondBpmDevice = NbUtitls.isBondBpmDevice();
        boolean isBondScaleDevice = NbUtitls.isBondScaleDevice();
        int lastDisplayFragment = NbUtitls.getLastDisplayFragment();
        if (isBondBpmDevice && !isBondScaleDevice) {
            //只有血压计的
            style = ProductStyle.BPM;
        } else if (!isBondBpmDevice && isBondScaleDevice) {
            //只有体脂秤的
            style = ProductStyle.SCALE;
        } else {
            //两者都绑定或都未绑定 按上次显示的界面
            if (lastDisplayFragment == 0) {
                //血压计
                style = ProductStyle.BPM;
            } else {
                //体脂秤的
                style = ProductStyle.SCALE;
            }
        }

        //默认是第一次登陆
        if (isFirstOpen) {
            // first_input_iv stays up until tapped. Its click handler writes the flag false, so
            // this branch keeps running on each start until the guide is dismissed.
            ViewUtils.displayView(first_input_iv);
            clickTopMenu();

            switProduct(style, true);
        } else {
            switProduct(style, false);
        }
    }

    /**
     * Dereferences the views from findViews plus mNbManager and mUserSwitchPopupWindow, so all of
     * them must already be set.
     */
    private void setListeners() {
        m_menu_iv.setOnClickListener(this);
        first_input_iv.setOnClickListener(this);
        m_top_bpm_ll.setOnClickListener(this);
        m_top_scale_iv.setOnClickListener(this);
        // A connection error for either product shows the bind prompt; the connected and
        // disconnected hooks add no behaviour here.
        mNbManager.setMesuresCalBack(new AMesuresCalBack() {
            @Override
            public void connectError(ProductStyle style) {
                showBandDialog(style);
            }

            @Override
            public void onDisConnected(ProductStyle style) {
                super.onDisConnected(style);
            }

            @Override
            public void onConnected(ProductStyle style, BluetoothDevice device) {
            }

        });
        // Undoes m_top_bpm_ll_Click: shows the user label again and sets the status bar back to a
        // colour with zero alpha.
        mUserSwitchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtils.displayView(m_top_bpm_ll);
                StatusBarUtil.setColor(MainActivity.this, Color.parseColor("#00333333"), 0);
            }
        });
        // Only a changed selection acts. The label becomes the first user's text for index 1 and
        // the second user's for anything else. The index is stored, the fragment reloads its last
        // measure for that user as a string, and updateBmpDataByUserIndex refreshes the view.
        mUserSwitchPopupWindow.setmSelectListener(new UserSwitchPopupWindow.SelectListener() {
            @Override
            public void select(boolean isChange, int index) {
                LogUtils.i(TAG, "---isChange = " + isChange + "---index = " + index);
                if (isChange) {
                    ViewUtils.setTextViewStr(m_top_bpm_ll_name_tv, index == 1 ? "用户1" : "用户2");
                    bmp_user_index = index;
                    mBPM_Fragment.getLastBpmMesure("" + bmp_user_index);
                    updateBmpDataByUserIndex();
                }
            }
        });

        // dealBundle, getBandDeviceFromNet and showNewDataTip all send through this handler, and
        // dealBundle runs after setListeners in initData.
        mBaseHandle = new BaseHandle(this);
        mBaseHandle.setMsgCallBack(new BaseHandle.IHandleMsgCallBack() {
            @Override
            public void handleMsg(Message msg) {
                dealHandleMsg(msg);
            }
        });


    }

    /**
     * Both codes are posted by this class: the finish code after the startup login or directly
     * from dealBundle, and the dismiss code 2000 ms after showNewDataTip.
     */
    private void dealHandleMsg(Message msg) {
        if (msg.what == WHAT_GET_USERINFO_BANDLIST_FINISH) {
            LogUtils.i(TAG, "-handle-收到-WHAT_GET_USERINFO_BANDLIST_FINISH-");
            sendUserInfo2Scale();
        } else if (msg.what == WHAT_DISSMISS_NEWDATATIP) {
            if (mNewDataTipDialog != null) {
                mNewDataTipDialog.dismiss();
            }
        }
    }

    /**
     * Pushes the stored profile to the bound scale through the server. A height of 0 or less
     * becomes 168, and a weight of 0 or less becomes 52. After those fallbacks, the send still
     * needs a non-empty user id, a bound scale from NbUtitls.getBondScaleDevice, a non-empty
     * birthday and a sex of 0 or more. Nothing is retried; result codes 0 to 3 and failures are
     * only logged.
     */
    private void sendUserInfo2Scale() {
        if (!NetUtils.available()) {
            return;
        }

        String loginAuthkey = NbUtitls.getLoginAuthkey();
        String userid = NbUtitls.getLoginUserId();
        String name = UserSpUtil.readString("User_name");
        BondDevices scaleDevices = NbUtitls.getBondScaleDevice();
        String birthday = UserSpUtil.readString("User_birthday");
        int height = UserSpUtil.readInt("User_height");
        if (height <= 0) {
            LogUtils.i(TAG, "信息完整 发现height小于0 改为168");
            height = 168;
        }

        float weight = UserSpUtil.readFloat("User_weight");
        if (weight <= 0) {
            LogUtils.i(TAG, "信息完整 发现weight小于0 改为52");
            weight = 52f;
        }
        int profession = UserSpUtil.readInt("profession", 0);
        int sex = UserSpUtil.readInt("User_sex");

        LogUtils.i(TAG, "--下发用户信息给体脂秤-sendUserInfo2Scale--" +
                "userid=" + userid +
                "--scaleDevices=" + scaleDevices +
                "--birthday=" + birthday +
                "--height=" + height +
                "--weight=" + weight +
                "--sex=" + sex +
                "--profession=" + profession);
        if (!TextUtils.isEmpty(userid)
                && scaleDevices != null
                && !TextUtils.isEmpty(birthday)
                && height > 0
                && weight >= 0
                && sex >= 0) {
            LogUtils.i(TAG, "信息完整 准备下发给秤");
            // Only this rounded weight is sent; the log line above shows the value before
            // rounding.
            float numBaoLiuWei1 = NumUtils.numBaoLiuWei1(weight);
            NbNetUtils.getInstance().sendUserInfo2Scale2(this, loginAuthkey, scaleDevices.device_id, userid, name, birthday, height, numBaoLiuWei1, sex, profession, new HttpResponse<NbBaseResponse2>() {
                @Override
                public void result(boolean isSuccess, String desc, NbBaseResponse2 baseResponse, String raw) {
                    LogUtils.i(TAG, "--sendUserInfo2Scale--" + raw);
                    if (isSuccess && baseResponse.resultCode == 0) {
                        LogUtils.i(TAG, "--下发用户信息给秤--成功");
                    } else if (isSuccess && baseResponse.resultCode == 1) {
                        LogUtils.i(TAG, "--下发用户信息给秤--操作失败");
                    } else if (isSuccess && baseResponse.resultCode == 2) {
                        LogUtils.i(TAG, "--下发用户信息给秤--参数不能为空");
                    } else if (isSuccess && baseResponse.resultCode == 3) {
                        LogUtils.i(TAG, "--下发用户信息给秤--用户没有绑定体脂称");
                    } else {
                        LogUtils.i(TAG, "--下发用户信息给秤--失败");
                    }
                }
            });
        } else {
            LogUtils.i(TAG, "信息不完整 下发给秤指令 终止");
        }
    }

    //连接错误的时候 提醒用户 没有绑定设备
    private void showBandDialog(ProductStyle style) {
        // Reuses one dialog. If it is already showing, the method returns; if it is hidden, it is
        // reshown; only a null field builds a new one.
        if (textTipDialog != null && textTipDialog.isShowing()) {
            return;
        }
        if (textTipDialog != null && !textTipDialog.isShowing()) {
            textTipDialog.show();
        } else {
            textTipDialog = new TextTipDialog(this, "请先绑定设备");
            // Dismissing the bind prompt runs checkInfo, so a scale user with an incomplete
            // profile is asked next. OK opens AddDeviceActivity, whose return re-inits the
            // manager's tags in onActivityResult.
            textTipDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
                @Override
                public void cancel(Dialog dialog) {
                    dialog.cancel();
                    checkInfo();
                }

                @Override
                public void ok(Dialog dialog) {
                    dialog.cancel();
                    Intent intent = new Intent(MainActivity.this, AddDeviceActivity.class);
                    startActivityForResult(intent, AddDeviceActivity.requestCode);
                }
            });
            textTipDialog.show();
            textTipDialog.setTextColor(1, 0xff464646);
            textTipDialog.setTittleDrawableLeft(R.drawable.ic_warring);
            textTipDialog.setNative_btBg(R.drawable.sp_scccccc_r6);
            textTipDialog.setPositive_btBg(R.drawable.sp_s0176ff_r6);
            textTipDialog.setPositiveText("绑定");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips the profile prompt while the bind prompt is up, so the two dialogs are not
        // stacked.
        if (textTipDialog == null || !textTipDialog.isShowing()) {
            checkInfo();
        }
    }

    /**
     * Prompts only while SCALE is current and NbUtitls.infoIsWanQuan returns false. It follows the
     * same reuse pattern as showBandDialog: a visible dialog returns, a hidden one is reshown, and
     * a null one is built.
     */
    private void checkInfo() {
        if (currentProductStyle == ProductStyle.SCALE) {
            if (NbUtitls.infoIsWanQuan()) {
                return;
            }

            if (addInfoDialog != null && addInfoDialog.isShowing()) {
                return;
            }
            if (addInfoDialog != null && !addInfoDialog.isShowing()) {
                addInfoDialog.show();
            } else {
                addInfoDialog = new TextTipDialog(this, "请先补全信息");
                addInfoDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
                    @Override
                    public void cancel(Dialog dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void ok(Dialog dialog) {
                        dialog.cancel();
                        Intent intent = new Intent(MainActivity.this, AddInfoActivity.class);
                        startActivityForResult(intent, AddInfoActivity.requestCode);
                    }
                });
                addInfoDialog.show();
                addInfoDialog.isPingBiBack = true;
                // With the negative button gone, OK is the only button on this prompt, and it
                // opens AddInfoActivity.
                addInfoDialog.setNativebtVisibility(View.GONE);
                addInfoDialog.setTextColor(1, 0xff464646);
                addInfoDialog.setTittleDrawableLeft(R.drawable.ic_warring);
                addInfoDialog.setNative_btBg(R.drawable.sp_scccccc_r6);
                addInfoDialog.setPositive_btBg(R.drawable.sp_s0176ff_r6);
            }
        }
    }

    @Override
    protected boolean isOpenBlueStationListener() {
        return true;
    }

    private void findViews() {
        m_topview_rl = (RelativeLayout) findViewById(R.id.m_topview_rl);
        m_menu_iv = (ImageView) findViewById(R.id.m_menu_iv);
        ViewUtils.setImageResource(m_menu_iv, R.drawable.ic_menu);

        title_tv = (TextView) findViewById(R.id.m_title_tv);

        m_top_bpm_ll = (LinearLayout) findViewById(R.id.m_top_bpm_ll);
        m_top_bpm_ll_name_tv = (TextView) findViewById(R.id.m_top_bpm_ll_name_tv);
        m_top_scale_iv = (ImageView) findViewById(R.id.m_top_scale_iv);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        m_left_ll = (LinearLayout) findViewById(R.id.m_left_ll);
        first_input_iv = (ImageView) findViewById(R.id.first_input_iv);
    }

    //根据用户信息 更新用户图标
    private void updateScaleUserIcon() {
        int sex = NbUtitls.getSex();
        if (sex == 1) {
            ViewUtils.setImageResource(m_top_scale_iv, R.drawable.ic_women);
        } else {
            ViewUtils.setImageResource(m_top_scale_iv, R.drawable.ic_man);
        }
    }


    /**
     * 切换血压计或体脂秤
     */
    private void switProduct(ProductStyle productStyle, boolean isSlient) {
        // Sets currentProductStyle first because checkInfo at the end reads it. It hides both
        // fragments, then shows the chosen one if the manager already holds it, or adds it under
        // its tag. It records 0 for BPM or 1 for SCALE under LastDisplayFragment, swaps the
        // top-bar views and title, and commits. With isSlient false and a live manager, NbManager2
        // is also told to switch equipment; event-driven switches pass true.
        this.currentProductStyle = productStyle;
        // The bind prompt is dismissed rather than cancelled, so the field keeps the dialog for
        // showBandDialog to reshow.
        if (textTipDialog != null) {
            textTipDialog.dismiss();
        }
        //切换 隐藏了的需要显示 显示的需要隐藏
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = supportFragmentManager.beginTransaction();
        // After a recreate the fields are null while the manager holds the restored fragments.
        if (mBPM_Fragment == null) mBPM_Fragment = (BPM_Fragment) supportFragmentManager.findFragmentByTag(fragment_ict_tag);
        if (mScale_Fragment == null) mScale_Fragment = (Scale_Fragment) supportFragmentManager.findFragmentByTag(fragment_scale_tag);
        // Either fragment may still be null here on the first switch after a fresh start.
        hideAllFragment(mFragmentTransaction, mBPM_Fragment, mScale_Fragment);
        if (productStyle == ProductStyle.BPM) {
            if (mBPM_Fragment == null) {
                mBPM_Fragment = new BPM_Fragment();
            }
            // The tag lookup also catches a fragment that the manager already holds.
            if (mBPM_Fragment.isAdded() || supportFragmentManager.findFragmentByTag(fragment_ict_tag) != null) {
                mFragmentTransaction.show(mBPM_Fragment);
            } else {
                // Runs transactions committed earlier, which commitAllowingStateLoss only
                // schedules, before the add is queued on the new transaction.
                supportFragmentManager.executePendingTransactions();
                mFragmentTransaction.add(R.id.m_m_c_fl, mBPM_Fragment, fragment_ict_tag);
            }
            UserSpUtil.writeInt("LastDisplayFragment", 0);
            ViewUtils.displayView(m_top_bpm_ll);
            ViewUtils.hideView(m_top_scale_iv);
            updateTopTitleStr(productStyle);
        } else {
            Log.i(TAG, "fragment  11 = " + mScale_Fragment);
            if (mScale_Fragment == null) {
                mScale_Fragment = new Scale_Fragment();
            }
            Log.i(TAG, "fragment  22 = " + supportFragmentManager.findFragmentByTag(fragment_scale_tag) + "    " + mScale_Fragment.isAdded());
            if (mScale_Fragment.isAdded() || supportFragmentManager.findFragmentByTag(fragment_scale_tag) != null) {
                Log.i(TAG, "fragment 显示");
                mFragmentTransaction.show(mScale_Fragment);
            } else {
                supportFragmentManager.executePendingTransactions();
                Log.i(TAG, "fragment 添加");
                mFragmentTransaction.add(R.id.m_m_c_fl, mScale_Fragment, fragment_scale_tag);
            }
            UserSpUtil.writeInt("LastDisplayFragment", 1);
            ViewUtils.displayView(m_top_scale_iv);
            ViewUtils.hideView(m_top_bpm_ll);
            updateTopTitleStr(productStyle);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, for example when onEventMainThread switches while the screen is in the
        // background.
        mFragmentTransaction.commitAllowingStateLoss();

        if (!isSlient && mNbManager != null) {
            mNbManager.switchingEquipment(currentProductStyle);
        }

        checkInfo();

    }


    private void setTopTitleStr(String text) {
        ViewUtils.setTextViewStr(title_tv, text);
    }

    @Override
    protected void bluetoothStationReceive(Intent intent, String action) {
        // Only ACTION_STATE_CHANGED is inspected, and only STATE_OFF gives a toast; turning on and
        // transitional states are ignored.
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    ToastUtil.show("蓝牙已关闭，请打开蓝牙");
                    break;
                default:
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The IDs match the four views given this listener in setListeners.
        switch (v.getId()) {
            case R.id.m_menu_iv:
                clickTopMenu();
                break;

            case R.id.m_top_bpm_ll:
                m_top_bpm_ll_Click();
                break;
            case R.id.m_top_scale_iv:
                // PersonInfoActivity reports a change with resultCode 2, which onActivityResult
                // handles.
                Intent intent = new Intent(this, PersonInfoActivity.class);
                startActivityForResult(intent, PersonInfoActivity.REQUEST_CODE);
                break;
            case R.id.first_input_iv:
                ViewUtils.goneView(first_input_iv);
                // Clearing the flag stops isFirstOpen from showing the guide again; the tap then
                // switches to BPM non-silently.
                SpUtil.writeBoolean("isFirstOpenMainActvity", false);
                switProduct(ProductStyle.BPM, false);
                break;
            default:
        }
    }

    /**
     * Hides the user label and darkens the status bar while the popup is open; the popup's dismiss
     * listener reverses both. The current bmp_user_index is passed to the popup.
     */
    private void m_top_bpm_ll_Click() {
        ViewUtils.hideView(m_top_bpm_ll);
        StatusBarUtil.setColor(this, Color.parseColor("#88333333"), 0);
        if (mUserSwitchPopupWindow != null) {
            mUserSwitchPopupWindow.show(getBaseContext(), m_topview_rl, bmp_user_index);
        }
    }

    /**
     * Opens the drawer when it is closed and closes it when it is open; isFirstOpen uses this to
     * open it on the first launch.
     */
    private void clickTopMenu() {
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(m_left_ll)) {
                mDrawerLayout.closeDrawer(m_left_ll);
            } else {
                mDrawerLayout.openDrawer(m_left_ll);
            }
        }
    }

    /**
     * Switches non-silently, so NbManager2 is told of the change, then toggles the drawer, which
     * closes it if it is open.
     */
    public void m_left_ll_xueya(View view) {
        switProduct(ProductStyle.BPM, false);

        clickTopMenu();
    }

    public void m_left_ll_tizhichen(View view) {
        switProduct(ProductStyle.SCALE, false);

        clickTopMenu();
    }

    /**
     * The return from DeviceManagerActivity re-inits the manager's tags and alias in
     * onActivityResult.
     */
    public void m_left_ll_shbgl(View view) {
        startActivityForResult(new Intent(this, DeviceManagerActivity.class), DeviceManagerActivity.RequestCode);
    }

    public void m_left_ll_about(View view) {
        startActivity(AboutActivity.class);
    }


    /**
     * Uses a local dialog that shadows the textTipDialog field, so the bind prompt's reuse is
     * unaffected. On OK it calls delTags, wipes UserSpUtil but writes the phone back so it
     * survives, deletes only the BondDevices table and returns to LoginActivity.
     */
    public void m_left_ll_exit(View view) {
        TextTipDialog textTipDialog = new TextTipDialog(this, StringUtils.getResStr(R.string.exit_tip));
        textTipDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void ok(Dialog dialog) {
                dialog.cancel();
                mNbManager.delTags();
                String phone = UserSpUtil.readString("User_phone");

                UserSpUtil.removeAll();

                UserSpUtil.writeString("User_phone", phone);
                DbUtils.deleteTable(BondDevices.class);//仅仅删除绑定关系的数据库
                startActivity(LoginActivity.class);
                finish();
            }
        });
        textTipDialog.show();
        textTipDialog.setTextColor(1, 0xff464646);
        textTipDialog.setNative_btBg(R.drawable.sp_scccccc_r6);
        textTipDialog.setPositive_btBg(R.drawable.sp_s0176ff_r6);
    }

    /**
     * Builds a scale record with a fixed imei, the current time and values from NumUtils.randomF.
     * Fat uses 200 to 300, resistor 300 to 500 and hart 60 to 100, each truncated to int; weight
     * uses 500 to 700 through numBaoLiuWei0. It then serialises the record with Gson and hands the
     * JSON to JGMsgProcessor.dealScale.
     */
    public void m_left_ll_ceshi(View view) {
        JGScaleR mJGScaleR = new JGScaleR();
        mJGScaleR.deviceType = 1;
        JGScaleR.DeviceInfoBean mDeviceInfoBean = new JGScaleR.DeviceInfoBean();
        mDeviceInfoBean.time = TimeUtils.getCurrentTime1();
        mDeviceInfoBean.imei = "867726033380785";
        mDeviceInfoBean.fat = "" + (int) NumUtils.randomF(200, 300);
        mDeviceInfoBean.resistor = "" + (int) NumUtils.randomF(300, 500);
        mDeviceInfoBean.weight = "" + NumUtils.numBaoLiuWei0(NumUtils.randomF(500, 700));
        mDeviceInfoBean.hart = "" + (int) NumUtils.randomF(60, 100);
        mDeviceInfoBean.usermode = 0;
        mJGScaleR.deviceInfo = mDeviceInfoBean;
        JGMsgProcessor.getInstance().dealScale(MainActivity.this, GsonUtils.getInstance().getGson().toJson(mJGScaleR));
    }

    /**
     * After exit, the manager is nulled, and the null guards in switProduct and
     * initJiGuanLoginInfo then skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mNbManager != null) {
            mNbManager.exit();
            mNbManager = null;
        }
    }

    JGBpmR lastJGBpmR = new JGBpmR();

    /**
     * Runs on the main thread, so it can switch fragments and touch views directly. Only events
     * whose whichReceive contains "MainActivity" are handled. Pushed BPM and scale records switch
     * silently to their fragment, show the data and flash the new-data tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEventBus eventBusBean) {
        if (!eventBusBean.whichReceive.contains(TAG)) {
            return;
        }

        LogUtils.i(TAG, "MainActivity--onEventMainThread接收到CommonEventBus信息--" + eventBusBean.toString());

        if (TextUtils.equals("JGMsgProcessor", eventBusBean.from)) {
            if (JGMsgProcessor.CMD_BPM == eventBusBean.cmd) {
                switProduct(ProductStyle.BPM, true);
                disBpmData((JGBpmR) eventBusBean.content);
                showNewDataTip();
            } else if (JGMsgProcessor.CMD_SCALE == eventBusBean.cmd) {
                switProduct(ProductStyle.SCALE, true);
                disScaleData((JGScaleR) eventBusBean.content);
                showNewDataTip();
            } else if (JGMsgProcessor.CMD_SCALE_SENDINFO2SERVICES == eventBusBean.cmd) {
                //给秤下发用户信息
                sendUserInfo2Scale();
            }
        } else if (TextUtils.equals("AddDeviceResultActivity", eventBusBean.from) && eventBusBean.cmd == 10) {
            //从绑定结果界面发送过来 cmd为10时关闭绑定提示对话框
            if (textTipDialog != null) {
                LogUtils.i(TAG, "---------关闭了对话框");
                // Cancelling and nulling the field makes the next showBandDialog build a fresh
                // dialog.
                textTipDialog.cancel();
                textTipDialog = null;
            }
        } else if (eventBusBean.cmd == 88) {
            // Branches are tested in order, so a cmd of 88 refreshes the title only for senders
            // other than JGMsgProcessor, whose branch takes all of its messages.
            updateTopTitleStr(currentProductStyle);
        } else if (eventBusBean.cmd == AddDeviceActivity.CMD_SCALE_SENDINFO2SERVICES_From_AddDeviceActivity) {
            LogUtils.i(TAG, "MainActivity-onEventMainThread收到CMD_SCALE_SENDINFO2SERVICES_From_AddDeviceActivity指令");
            // Same profile push as the JGMsgProcessor command above.
            sendUserInfo2Scale();
        }
    }

    /**
     * Does nothing for NO or while the matching fragment is still null.
     */
    private void updateTopTitleStr(ProductStyle productStyle) {
        if (productStyle == ProductStyle.SCALE) {
            if (mScale_Fragment != null) {
                setTopTitleStr(mScale_Fragment.getTitleStr());
            }
        } else if (productStyle == ProductStyle.BPM) {
            if (mBPM_Fragment != null) {
                setTopTitleStr(mBPM_Fragment.getTitleStr());
            }
        }
    }

    /**
     * The dialog is created once and reused, and nothing is shown while mBaseHandle is null. Each
     * call posts its own dismissal 2000 ms later, and the first one due closes the dialog. For
     * example, two records 1500 ms apart leave the second tip up for 500 ms.
     */
    private void showNewDataTip() {
        if (mNewDataTipDialog == null) {
            mNewDataTipDialog = new Tip2Dialog(MainActivity.this, "收到新的测量数据");
        }
        if (mBaseHandle != null) {
            mNewDataTipDialog.show();
            mBaseHandle.sendEmptyMessageDelayed(WHAT_DISSMISS_NEWDATATIP, 2000);
        }
    }

    private void disScaleData(JGScaleR scaleData) {
        // Records without deviceInfo, or arriving before the Scale fragment exists, are ignored.
        if (scaleData != null && scaleData.deviceInfo != null) {
            if (mScale_Fragment != null) {
                mScale_Fragment.setScaleData(scaleData);
            }
        }
    }

    /**
     * Closes an open user popup, then adopts the record's user: a deviceInfo.user of "2" parses to
     * 2 and shows the second user's label. The record goes to the fragment before
     * updateBmpDataByUserIndex reapplies the user.
     */
    private void disBpmData(JGBpmR bpmData) {
        if (bpmData != null && bpmData.deviceInfo != null) {
            if (mBPM_Fragment != null) {
                if (mUserSwitchPopupWindow != null && mUserSwitchPopupWindow.isShowing()) {
                    mUserSwitchPopupWindow.dismiss();
                }

                bmp_user_index = NumUtils.string2Int(bpmData.deviceInfo.user);
                ViewUtils.setTextViewStr(m_top_bpm_ll_name_tv, bmp_user_index == 1 ? "用户1" : "用户2");
                mBPM_Fragment.setBpmData(bpmData);
                updateBmpDataByUserIndex();
            }
        }
    }

    /**
     * Passes the index as a string to setUser and as an int to disUserData; both BPM paths call it
     * after changing bmp_user_index.
     */
    public void updateBmpDataByUserIndex() {
        if (mBPM_Fragment != null) {
            mBPM_Fragment.setUser("" + bmp_user_index);
            mBPM_Fragment.disUserData(bmp_user_index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG, "onActivityResult-requestCode=" + requestCode + "---resultCode=" + resultCode);
        if (requestCode == AddInfoActivity.requestCode) {
            LogUtils.i(TAG, "onActivityResult-补全信息界面回来");
            if (addInfoDialog != null && addInfoDialog.isShowing()) {
                addInfoDialog.cancel();
            }
            checkInfo();
            if (NbUtitls.infoIsWanQuan() && resultCode == 2) {
                sendUserInfo2Scale();
                updateScaleUserIcon();
            }
        } else if (requestCode == AddDeviceActivity.requestCode) {
            LogUtils.i(TAG, "onActivityResult-绑定设备界面回来");
            initJiGuanLoginInfo();
        } else if (requestCode == DeviceManagerActivity.RequestCode) {
            LogUtils.i(TAG, "onActivityResult-设备管理界面回来");
            initJiGuanLoginInfo();
        } else if (requestCode == PersonInfoActivity.REQUEST_CODE && resultCode == 2) {
            LogUtils.i(TAG, "onActivityResult-修改用户信息界面回来");
            sendUserInfo2Scale();
            updateScaleUserIcon();
            if (mScale_Fragment != null) {
                mScale_Fragment.updateSexIcon();
            }
            if (mBPM_Fragment != null) {
                mBPM_Fragment.updateSexIcon();
            }
        }
    }

    /**
     * Null-guarded because onDestroy clears mNbManager.
     */
    private void initJiGuanLoginInfo() {
        if (mNbManager != null) {
            mNbManager.initTagAndAlias();
        }
    }
}

/*
 * Final step of phone sign-up, where the user picks a password for a phone number and code passed
 * in from the previous screen. complete validates the two password fields, then sends a register
 * request, and on success clears the locally stored bound devices and logs in with the same
 * credentials. A successful login stores the returned profile in UserSpUtil and opens
 * AddDeviceActivity for a result. When that screen returns, MainActivity is started, with flags
 * that depend on its result code.
 */
package com.peldadex.nb.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.MD5Utils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.R;
import com.peldadex.nb.model.dao.DbUtils;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.Login_R;
import com.peldadex.nb.model.http.response.Login_R2;
import com.peldadex.nb.model.http.response.NbBaseResponse2;

public class SetPswActivity extends NBBaseActivity {

    public static final String TAG = "SetPswActivity";
    /**
     * Phone number and code taken from the launching Intent in initData; both are sent to
     * register, and phone is also used for the follow-up login.
     */
    String phone;
    String phoneCode;
    private ImageView top_left_iv;
    private TextView title_tv, rightTitle_tv;
    private EditText password1Edit, password2Edit;

    @Override
    protected void initView() {
        super.initView();
        initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        phoneCode = getIntent().getStringExtra("phoneCode");
    }

    private void initViews() {
        top_left_iv = findViewById(R.id.top_left_iv);
        // The top-left arrow only closes this screen; no registration state is kept.
        top_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = (TextView) findViewById(R.id.m_title_tv);
        rightTitle_tv = (TextView) findViewById(R.id.m_righttitle_tv);
        // The shared title bar is reused with its title and right-hand text hidden.
        ViewUtils.hideView(title_tv);
        ViewUtils.hideView(rightTitle_tv);
        password1Edit = findViewById(R.id.cb1_ed);
        password2Edit = findViewById(R.id.cb2_ed);

    }

    /**
     * Checks run in order and each stops at its first failure: network, empty first password,
     * first password longer than 20 characters after trimming, then a mismatch with the second
     * field. An empty second field is caught only by the mismatch check.
     */
    public void complete(View v) {
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        // Declared final because the register callback captures it to log in afterwards.
        final String psw1 = password1Edit.getText().toString().trim();
        String psw2 = password2Edit.getText().toString().trim();
        if (TextUtils.isEmpty(psw1)) {
            ToastUtil.show("密码不能为空");
            return;
        }
        if (psw1.length() > 20) {
            ToastUtil.show("密码长度不能超过20位");
            return;
        }
        if (!TextUtils.equals(psw1, psw2)) {
            ToastUtil.show("两次密码输入不一致");
            return;
        }


        // The password is sent as typed here, while login below sends its MD5 hash. The "09"
        // argument and the null and 0 fields are passed through as they stand.
        NbNetUtils.getInstance().register(SetPswActivity.this, phone, null, null, null, null, null, 0, null, "09", psw1, phoneCode, new HttpResponse<NbBaseResponse2>() {
            @Override
            public void result(boolean isRequestSuccess, String requestResultDesc, NbBaseResponse2 baseResponse, String s) {
                LogUtils.i(TAG, "--register = " + s);
                if (isRequestSuccess) {

                    // Only resultCode 0 continues to login. Codes 1 to 4 each show their own
                    // message, and any other code or a failed request shows the generic failure
                    // message.
                    if (baseResponse.resultCode == 0) {
                        LogUtils.i(TAG, "---注册成功");
                        ToastUtil.show("注册成功");
                        // clear locally bound devices when switching accounts
                        DbUtils.deleteTable(BondDevices.class);
                        login(phone, psw1);
                    } else if (baseResponse.resultCode == 1) {
                        LogUtils.i(TAG, "---用户注册失败");
                        ToastUtil.show("用户注册失败");
                    } else if (baseResponse.resultCode == 2) {
                        LogUtils.i(TAG, "---验证码不能为空");
                        ToastUtil.show("验证码不能为空");
                    } else if (baseResponse.resultCode == 4) {
                        LogUtils.i(TAG, "---该号码已注册");
                        ToastUtil.show("该号码已注册！");
                    } else if (baseResponse.resultCode == 3) {
                        LogUtils.i(TAG, "---验证码错误");
                        ToastUtil.show("验证码错误");
                    } else {
                        LogUtils.i(TAG, "---注册失败");
                        ToastUtil.show("注册失败");
                    }
                } else {
                    LogUtils.i(TAG, "---注册失败");
                    ToastUtil.show("注册失败");
                }

            }

        });

    }

    /**
     * The password is hashed with MD5Utils.getMd5 both for the request and for the value stored
     * under "wsp", so the plain text is not written to preferences here.
     */
    private void login(final String phone, final String psw) {
        LogUtils.i(TAG, "---------登录" + "phone=" + phone);
        NbNetUtils.getInstance().login(SetPswActivity.this, phone, MD5Utils.getMd5(psw), new HttpResponse<Login_R2>() {
            @Override
            public void result(boolean isRequestSuccess, String requestResultDesc, Login_R2 login_r, String s) {
                LogUtils.i(TAG, "---login--s=" + s);
                LogUtils.i(TAG, "---------登录" + " isRequestSuccess=" + isRequestSuccess + "---requestResultDesc=" + requestResultDesc + "---login_r=" + login_r);
                if (isRequestSuccess) {
                    if (login_r.resultCode == 0) {
                        // User_phone is first set from the typed number, then overwritten by the
                        // server's phone value in saveUserData2.
                        UserSpUtil.writeString("User_phone", phone);
                        UserSpUtil.writeString("wsp", MD5Utils.getMd5(psw));

                        LogUtils.i(TAG, "登录成功");
                        saveUserData2(login_r);
                        Intent intent = new Intent(SetPswActivity.this, AddDeviceActivity.class);
                        // Request code 1 is what onActivityResult checks to decide how to open
                        // MainActivity.
                        startActivityForResult(intent, 1);

                    } else {
                        // On a non-zero result code the server's message is shown as it was
                        // received.
                        LogUtils.i(TAG, login_r.message);
                        ToastUtil.show(login_r.message);
                    }
                } else {
                    ToastUtil.show("登录失败");
                    LogUtils.i(TAG, "登录失败");
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.i(TAG, "--onActivityResult requestCode=" + requestCode + "--resultCode=" + resultCode);
        // The if/else below is nested inside this check, so results for other request codes are
        // ignored. Result code 2 opens MainActivity with both GetBandListFromNet and
        // GetUserInfoFromNet false. Any other code, including a plain back press, sets both to
        // true.
        if (requestCode == 1)
            if (resultCode == 2) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("GetBandListFromNet", false);
                bundle.putBoolean("GetUserInfoFromNet", false);
                startActivity(MainActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("GetBandListFromNet", true);
                bundle.putBoolean("GetUserInfoFromNet", true);
                startActivity(MainActivity.class, bundle);
            }
    }

    /**
     * Writes the profile from a Login_R response under the same keys that saveUserData2 uses.
     * Height, weight and sex arrive as strings and are converted with NumUtils.string2Int, so
     * weight is stored as a whole number cast to float.
     */
    private void saveUserData(Login_R loginResult) {
        UserSpUtil.writeString("User_authkey", loginResult.resultMessage.authkey);
        UserSpUtil.writeString("User_phone", loginResult.resultMessage.phone);
        UserSpUtil.writeString("User_birthday", loginResult.resultMessage.birthday);
        UserSpUtil.writeString("User_email", loginResult.resultMessage.email);
        UserSpUtil.writeString("User_name", loginResult.resultMessage.name);
        UserSpUtil.writeInt("User_height", NumUtils.string2Int(loginResult.resultMessage.height));
        UserSpUtil.writeFloat("User_weight", NumUtils.string2Int(loginResult.resultMessage.weight));
        UserSpUtil.writeInt("User_sex", NumUtils.string2Int(loginResult.resultMessage.sex));
        UserSpUtil.writeInt("profession", loginResult.resultMessage.profession);
        UserSpUtil.writeString("User_modifydate", loginResult.resultMessage.modifydate);

    }

    /**
     * Copies the login result into UserSpUtil under keys shared with saveUserData. It adds
     * user_id, and the birthday passes through TimeUtils.jianrongBirthdayStr before it is stored.
     */
    private void saveUserData2(Login_R2 loginResult) {
        UserSpUtil.writeString("User_authkey", loginResult.getResultData().getAuthkey());
        UserSpUtil.writeString("User_phone", loginResult.getResultData().getPhone());
        UserSpUtil.writeString("User_birthday", TimeUtils.jianrongBirthdayStr(loginResult.getResultData().getBirthday()));
        UserSpUtil.writeString("User_email", loginResult.getResultData().getEmail());
        UserSpUtil.writeString("User_name", loginResult.getResultData().getName());
        // The cast drops any fraction: a height of 175.8 would be stored as 175.
        UserSpUtil.writeInt("User_height", (int) loginResult.getResultData().getHeight());
        UserSpUtil.writeFloat("User_weight", (float) loginResult.getResultData().getWeight());
        UserSpUtil.writeInt("User_sex", loginResult.getResultData().getSex());
        UserSpUtil.writeInt("profession", loginResult.getResultData().getProfession());
        UserSpUtil.writeString("User_modifydate", loginResult.getResultData().getModifydate());
        UserSpUtil.writeString("user_id", loginResult.getResultData().getUser_id());

    }

    @Override
    protected int loadLayoutById() {
        // Layout supplied to NBBaseActivity for this screen; it must contain the ids looked up in
        // initViews.
        return R.layout.activity_set_psw;
    }
}

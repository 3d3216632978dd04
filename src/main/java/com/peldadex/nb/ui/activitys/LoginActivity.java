/*
 * Signs a user in by phone number and password, then loads that user's bound devices and opens
 * MainActivity. When the screen's data is set up, it goes straight to MainActivity if the network
 * is up and a user id, authkey, phone and password hash are all stored. In that case it asks
 * MainActivity to fetch the band list and user info itself. A manual login checks the input and
 * sends an MD5 of the password. On success it replaces the stored preferences and the BondDevices
 * table, then calls getBandDeviceFromNet, which opens MainActivity and finishes only if the device
 * list arrives.
 */
package com.peldadex.nb.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.MD5Utils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.VerifyUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.R;
import com.peldadex.nb.model.dao.DbUtils;
import com.peldadex.nb.model.http.BandDeviceListResponse2;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.Login_R;
import com.peldadex.nb.model.http.response.Login_R2;
import com.peldadex.nb.utils.NbUtitls;

public class LoginActivity extends NBBaseActivity {

    public static final String TAG = "LoginActivity";
    /**
     * The login flow reads cb1_ed as the phone number and cb2_ed as the password.
     */
    EditText cb1_ed;
    EditText cb2_ed;

    @Override
    protected void initView() {
        super.initView();
        cb1_ed = (EditText) findViewById(R.id.cb1_ed);
        cb2_ed = (EditText) findViewById(R.id.cb2_ed);
        // initData also sets this field, to the stored phone.
        cb1_ed.setText(NbUtitls.getLoginUserId());
    }

    @Override
    protected void initData() {
        String uid = NbUtitls.getLoginUserId();
        String authkey = NbUtitls.getLoginAuthkey();
        String phone = UserSpUtil.readString("User_phone");
        String psw = UserSpUtil.readString("wsp");
        // All four stored values must be non-empty; if any is missing, the user stays here to log
        // in. This activity is not finished, so it stays on the back stack under MainActivity.
        if (NetUtils.available() && !TextUtils.isEmpty(authkey) && !TextUtils.isEmpty(uid)&&!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(psw)) {
            Bundle bundle=new Bundle();
            // True here, unlike the false flags set in getBandDeviceFromNet, because nothing has
            // been fetched on this path.
            bundle.putBoolean("GetBandListFromNet",true);
            bundle.putBoolean("GetUserInfoFromNet",true);
            startActivity(MainActivity.class,bundle);
        }
        // Runs whether or not MainActivity was started above.
        cb1_ed.setText(phone);
    }
    public void login(View view) {
        // Checks run in this order: network, empty phone, phone format, empty password. The first
        // failure shows a toast and returns before any request is sent.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        final String phone = cb1_ed.getText().toString().trim();
        String psw = cb2_ed.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号码不能为空");
            return;
        }
        if (!VerifyUtils.isMobile(phone)) {
            ToastUtil.show("手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.show("密码不能为空");
            return;
        }
        // Only this hash is sent and later stored under "wsp". The plain password is never
        // written.
        final String pswMd5 = MD5Utils.getMd5(psw);
        //调用登录接囗
        NbNetUtils.getInstance().login(this, phone, pswMd5, new HttpResponse<Login_R2>() {
            @Override
            public void result(boolean isSuccess, String exceptionMsg, Login_R2 data, String message) {
                LogUtils.i(TAG, message);
                if (isSuccess) {
                    // resultCode 0 means success, 2 means a wrong account or password, and 3 means
                    // an unregistered phone. Any other code, or a failed request, gets the generic
                    // failure toast.
                    if (data.resultCode == 0) {
                        // Wiping first keeps the previous user's preferences and devices from
                        // surviving. Phone and hash are written after removeAll, since it would
                        // otherwise erase them.
                        UserSpUtil.removeAll();
                        DbUtils.deleteTable(BondDevices.class);
                        UserSpUtil.writeString("User_phone", phone);
                        UserSpUtil.writeString("wsp", pswMd5);
                        saveUserData2(data);
                        // The authkey and user id come straight from the response, not from the
                        // preferences just written.
                        getBandDeviceFromNet(data.getResultData().getAuthkey(),data.getResultData().getUser_id());
                    } else if (data.resultCode == 2) {
                        ToastUtil.show("账号或者密码错误");
                    } else if (data.resultCode == 3) {

                        ToastUtil.show("当前手机号未注册");
                    } else {
                        ToastUtil.show("登录失败");
                    }
                } else {
                    ToastUtil.show("登录失败");
                }
            }
        });

    }

    /**
     * Fetches the user's devices and rebuilds the local BondDevices table from them, then opens
     * MainActivity with both fetch flags false and finishes. On failure it only shows a toast, but
     * the login preferences are already saved.
     */
    private void getBandDeviceFromNet(String authkey, final String user_id) {
        NbNetUtils.getInstance().getUserBandDevices(this, authkey, user_id, new HttpResponse<BandDeviceListResponse2>() {
            @Override
            public void result(boolean isSuccess, String exceptionMsg, BandDeviceListResponse2 data, String message) {
                LogUtils.i("getUserBandDevices", "LoginActivity----getUserBandList--" + message);
                // A success with null resultData still opens MainActivity; the table then stays
                // empty from the clear done in login.
                if (isSuccess && data != null && data.getResultCode() == 0) {
                    if (data.getResultData() != null) {
                        // Cleared again right before inserting, so the table holds exactly the
                        // rows in this response.
                        DbUtils.deleteTable(BondDevices.class);
                        for (int i = 0; i < data.getResultData().size(); i++) {
                            BandDeviceListResponse2.ResultDataBean dataBean = data.getResultData().get(i);
                            BondDevices device = new BondDevices();
                            device.user_id = user_id;
                            // The type arrives as a string and is converted with
                            // NumUtils.string2Int.
                            device.type = NumUtils.string2Int(dataBean.getType());
                            device._id = dataBean.getId();
                            device.device_id = dataBean.getDeviceId();
                            device.create_time = dataBean.getCreateTime();
                            device.sn = dataBean.getSn();
                            device.save();
                        }
                    }

                    Bundle bundle=new Bundle();
                    bundle.putBoolean("GetBandListFromNet",false);
                    bundle.putBoolean("GetUserInfoFromNet",false);
                    LoginActivity.this.startActivity(MainActivity.class,bundle);
                    // Finishing takes the login screen off the back stack, so Back does not return
                    // here.
                    LoginActivity.this.finish();
                } else {
                    ToastUtil.show("登录失败");
                }
            }
        });
    }

    private void saveUserData(Login_R data) {
        UserSpUtil.writeString("User_authkey", data.resultMessage.authkey);
        UserSpUtil.writeString("User_phone", data.resultMessage.phone);
        UserSpUtil.writeString("User_birthday", TimeUtils.jianrongBirthdayStr(data.resultMessage.birthday));
        UserSpUtil.writeString("User_email", data.resultMessage.email);
        UserSpUtil.writeString("User_name", data.resultMessage.name);
        UserSpUtil.writeInt("User_height", NumUtils.string2Int(data.resultMessage.height));
        UserSpUtil.writeFloat("User_weight", NumUtils.string2Float(data.resultMessage.weight));
        UserSpUtil.writeInt("User_sex", NumUtils.string2Int(data.resultMessage.sex));
        UserSpUtil.writeInt("profession", data.resultMessage.profession);
        UserSpUtil.writeString("User_modifydate", data.resultMessage.modifydate);
    }

    /**
     * Copies the login result into preferences under the same keys that initData and
     * NbUtitls-based reads rely on. If height is fractional, the (int) cast drops the fraction, so
     * 170.9 becomes 170.
     */
    private void saveUserData2(Login_R2 data) {
        UserSpUtil.writeString("User_authkey", data.getResultData().getAuthkey());
        UserSpUtil.writeString("User_phone", data.getResultData().getPhone());
        UserSpUtil.writeString("User_birthday", TimeUtils.jianrongBirthdayStr(data.getResultData().getBirthday()));
        UserSpUtil.writeString("User_email", data.getResultData().getEmail());
        UserSpUtil.writeString("User_name", data.getResultData().getName());
        UserSpUtil.writeInt("User_height", (int)data.getResultData().getHeight());
        UserSpUtil.writeFloat("User_weight", (float)data.getResultData().getWeight());
        UserSpUtil.writeInt("User_sex", data.getResultData().getSex());
        UserSpUtil.writeInt("profession", data.getResultData().getProfession());
        UserSpUtil.writeString("User_modifydate", data.getResultData().getModifydate());
        UserSpUtil.writeString("user_id", data.getResultData().getUser_id());
    }

    /**
     * Takes a View so it can serve as a click handler; it opens phone registration without
     * finishing this screen.
     */
    public void registerBt(View view) {
        Intent intent = new Intent(this, PhoneRegisterActivity.class);
        startActivity(intent);
    }

    public void tv_forgot_password(View view) {
        startActivity(new Intent(this, FindPswActivity1.class));
    }

    /**
     * The layout must contain cb1_ed and cb2_ed, because initView looks them up and casts them.
     */
    @Override
    protected int loadLayoutById() {
        return R.layout.activity_login;
    }
}

/*
 * Screen where the user enters a phone number and a verification code. The code button checks the
 * number and asks the server to send a code, then starts a 60-second count on the button when the
 * reply's resultCode is 0. register() runs the same number checks plus a non-empty code check and
 * passes both strings to SetPswActivity. The code is not checked with the server in this class.
 */
package com.peldadex.nb.ui.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.VerifyUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.CountDownTextView;
import com.peldadex.nb.R;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.NbBaseResponse2;

public class PhoneRegisterActivity extends NBBaseActivity implements View.OnClickListener {

    public static final String TAG = "PhoneRegisterActivity";

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_phoneregister;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
        listeners();
    }

    /**
     * Only the code button and the back image are wired here, and register is not attached.
     */
    private void listeners() {
        register_countDownTv.setOnClickListener(this);
        top_left_iv.setOnClickListener(this);
    }

    /**
     * m_title_tv and m_righttitle_tv are looked up only so they can be hidden.
     */
    private void findViews() {
        top_left_iv = findViewById(R.id.top_left_iv);
        m_title_tv = findViewById(R.id.m_title_tv);
        m_righttitle_tv = findViewById(R.id.m_righttitle_tv);
        cb1_ed = findViewById(R.id.cb1_ed);
        cb2_ed = findViewById(R.id.cb2_ed);
        ViewUtils.goneView(m_title_tv);
        ViewUtils.goneView(m_righttitle_tv);
        register_countDownTv = findViewById(R.id.register_countDownTv);
    }

    /**
     * Checks run in order: empty number, number format, then empty code, and the first failure
     * shows a toast and stops. On success the trimmed values go out as the extras "phone" and
     * "phoneCode". This activity is not finished and stays under SetPswActivity.
     */
    public void register(View v) {
        String phone = cb1_ed.getText().toString().trim();
        String phoneCode = cb2_ed.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号码不能为空");
            return;
        }
        if (!VerifyUtils.isMobile(phone)) {
            ToastUtil.show("手机号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtil.show("验证码不能为空");
            return;
        }
        Intent intent = new Intent(PhoneRegisterActivity.this, SetPswActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("phoneCode", phoneCode);
        startActivity(intent);
    }

    EditText cb1_ed;
    EditText cb2_ed;
    TextView m_title_tv;
    TextView m_righttitle_tv;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_countDownTv) {
            requestPhoneCode();
        } else if (id == R.id.top_left_iv) {
            finish();
        }
    }

    ImageView top_left_iv;

    /**
     * The network check comes first, followed by the same two number checks that register uses.
     */
    private void requestPhoneCode() {
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }

        String phone = cb1_ed.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号码不能为空");
            return;
        }
        if (!VerifyUtils.isMobile(phone)) {
            ToastUtil.show("手机号码格式不正确");
            return;
        }

        NbNetUtils.getInstance().requestPhoneCode(this, phone, new HttpResponse<NbBaseResponse2>() {
            @Override
            public void result(boolean isSuccess, String desc, NbBaseResponse2 beans, String raw) {
                LogUtils.i(TAG, "--requestPhoneCode = " + raw);
                // A transport failure shows a fixed message, while a reply with a non-zero
                // resultCode shows the server's resultMessage.
                if (isSuccess) {
                    if (beans.resultCode == 0) {
                        // setCountSecond(60) comes before click(), so the count is already set
                        // when click() runs.
                        register_countDownTv.setCountSecond(60);
                        register_countDownTv.click();
                    } else {
                        ToastUtil.show(beans.resultMessage);
                    }
                } else {
                    ToastUtil.show("请求手机验证码失败");
                }
            }
        });
    }

    CountDownTextView register_countDownTv;

    /**
     * exitActivity() is called on the countdown view and then the field is nulled. The null check
     * skips this when the view was never found.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (register_countDownTv != null) {
            register_countDownTv.exitActivity();
            register_countDownTv = null;
        }
    }
}

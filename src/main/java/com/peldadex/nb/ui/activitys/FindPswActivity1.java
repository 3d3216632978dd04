/*
 * First step of password recovery: the user enters a phone number, asks the server for a
 * verification code and types that code in. requestPhoneCode validates the number and, on success,
 * starts the countdown view. register validates the number and the code, then hands both to
 * FindPswActivity2 as the extras "phone" and "phoneCode". The code is not checked here; it travels
 * with the new password to modifyPsw in the second step.
 */
package com.peldadex.nb.ui.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.VerifyUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.CountDownTextView;
import com.peldadex.nb.R;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.NbBaseResponse2;

/**
 * 找回密码一
 *
 */

public class FindPswActivity1 extends NBBaseActivity implements View.OnClickListener {
    public static final String TAG = "FindPswActivity1";
    ImageView top_left_iv;
    TextView m_title_tv, m_righttitle_tv;
    EditText cb1_ed, cb2_ed;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_phoneregister;
    }

    @Override
    protected void initView() {
        super.initView();
        bindViews();
        listeners();
    }

    private void listeners() {
        register_countDownTv.setOnClickListener(this);
        top_left_iv.setOnClickListener(this);
    }

    CountDownTextView register_countDownTv;

    private void bindViews() {
        top_left_iv = findViewById(R.id.top_left_iv);

        m_title_tv = findViewById(R.id.m_title_tv);
        m_righttitle_tv = findViewById(R.id.m_righttitle_tv);
        cb1_ed = findViewById(R.id.cb1_ed);
        cb2_ed = findViewById(R.id.cb2_ed);

        ((Button) findViewById(R.id.register_bt)).setText("下一步");

        // A phone number stored in UserSpUtil under "User_phone" fills the field in advance; an
        // empty or absent value leaves it blank.
        String user_phone = UserSpUtil.readString("User_phone");
        if (!TextUtils.isEmpty(user_phone)) {
            ViewUtils.setTextViewStr(cb1_ed, user_phone);
        }
        ViewUtils.displayView(m_title_tv);
        ViewUtils.setTextViewStr(m_title_tv, "找回密码");
        ViewUtils.goneView(m_righttitle_tv);
        register_countDownTv = findViewById(R.id.register_countDownTv);
    }

    /**
     * 校验输入后进入下一步
     */
    public void register(View view) {

        // Both inputs are trimmed, so entries made only of whitespace count as empty.
        String phone = cb1_ed.getText().toString().trim();
        String phoneCode = cb2_ed.getText().toString().trim();
        // Checks run in this order: empty number, number format, empty code. The first failure
        // shows its toast and stops.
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


        Intent intent = new Intent(this, FindPswActivity2.class);
        // These extra keys must match the ones FindPswActivity2.initData reads.
        intent.putExtra("phone", phone);
        intent.putExtra("phoneCode", phoneCode);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_countDownTv) {//发送手机验证码
            requestPhoneCode();
        } else if (id == R.id.top_left_iv) {
            finish();
        }
    }

    /**
     * 手机号码验证码
     *
     */
    private void requestPhoneCode() {
        // The network check comes first, so no input is validated while offline.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        final String phone = cb1_ed.getText().toString().trim();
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
            public void result(boolean success, String code, NbBaseResponse2 result, String code_msg) {
                LogUtils.i("PhoneRegisterActivity", "--requestPhoneCode = " + code_msg);
                // A transport success with resultCode 0 starts the countdown. Any other code shows
                // the server's resultMessage, and a transport failure shows a generic toast.
                if (success) {
                    if (result.resultCode == 0) {
                        // The count is set to 60 before click(), so each successful request starts
                        // from the same value.
                        register_countDownTv.setCountSecond(60);
                        register_countDownTv.click();
                    } else {
                        ToastUtil.show(result.resultMessage);
                    }
                } else {
                    ToastUtil.show("请求手机验证码失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before bindViews has assigned the view. The
        // field is cleared after exitActivity() so this activity holds no further reference to the
        // view.
        if (register_countDownTv != null) {
            register_countDownTv.exitActivity();
            register_countDownTv = null;
        }
    }


}

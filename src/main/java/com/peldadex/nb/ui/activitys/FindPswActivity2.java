/*
 * Second step of password recovery: takes the phone number and verification code passed by
 * FindPswActivity1, collects a new password twice, and sends all three to modifyPsw. On resultCode
 * 0 it closes the first step through ActivityManagers and then finishes itself, so both steps
 * leave the stack. Result codes 1, 2 and 4 each show their own message.
 */
package com.peldadex.nb.ui.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.activity_manager.ActivityManagers;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.R;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.NbBaseResponse2;

/**
 * Title：找回密码第二步
 */
public class FindPswActivity2 extends NBBaseActivity {
    public static final String TAG = "FindPswActivity2";
    private TextView title_tv, rightTitle_tv;
    private ImageView top_left_iv;
    private EditText p1, p2;
    String phone, phoneCode;


    @Override
    protected int loadLayoutById() {
        return R.layout.activity_set_psw;
    }


    @Override
    protected void initData() {
        super.initData();
        // Missing extras leave phone or phoneCode null, and they are passed to modifyPsw as they
        // are.
        phone = getIntent().getStringExtra("phone");
        phoneCode = getIntent().getStringExtra("phoneCode");
    }

    @Override
    protected void initView() {
        super.initView();
        bindViews();
    }

    private void bindViews() {
        top_left_iv = findViewById(R.id.top_left_iv);
        top_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = findViewById(R.id.m_title_tv);
        rightTitle_tv = findViewById(R.id.m_righttitle_tv);
        ViewUtils.displayView(title_tv);
        ViewUtils.hideView(rightTitle_tv);
        ViewUtils.setTextViewStr(title_tv, "找回密码");

        p1 = findViewById(R.id.cb1_ed);
        p2 = findViewById(R.id.cb2_ed);
    }

    /**
     * 完成
     */
    public void complete(View view) {
        // Validation order is network, empty password, length, match; the first failure shows its
        // toast and returns.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        String password = p1.getText().toString().trim();
        String passwordAgain = p2.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("密码不能为空");
            return;
        }
        // The limit counts the trimmed text, so 20 characters pass and 21 are rejected.
        if (password.length() > 20) {
            ToastUtil.show("密码长度不能超过20位");
            return;
        }
        // Both entries are trimmed first, so "abc" and "abc " count as equal.
        if (!TextUtils.equals(password, passwordAgain)) {
            ToastUtil.show("两次密码输入不一致");
            return;
        }
        NbNetUtils.getInstance().modifyPsw(this, phone, password, phoneCode, new HttpResponse<NbBaseResponse2>() {
            @Override
            public void result(boolean success, String code, NbBaseResponse2 result, String code_msg) {
                LogUtils.i(TAG, "---modifyPsw = " + code_msg);
                if (success) {
                    // A success whose resultCode is not 0, 1, 2 or 4 shows no message and leaves
                    // the screen open.
                    if (result.resultCode == 0) {
                        ToastUtil.show("密码修改成功");
                        // The name matches the value of FindPswActivity1.TAG. Closing that step
                        // before finish() keeps the user from landing back on it.
                        ActivityManagers.getInstance().closeActivity("FindPswActivity1");
                        finish();
                    } else if (result.resultCode == 1) {
                        ToastUtil.show("密码修改失败");
                    } else if (result.resultCode == 2) {
                        ToastUtil.show("验证码错误");
                    } else if (result.resultCode == 4) {
                        ToastUtil.show("用户不存在");
                    }
                } else {
                    ToastUtil.show("密码修改失败");
                }
            }
        });

    }


}

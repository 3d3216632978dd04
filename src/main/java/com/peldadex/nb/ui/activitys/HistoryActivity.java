/*
 * Hosts one history list fragment chosen by the KEY extra: "1" gives H_XueYa_Fragment and "2"
 * gives H_BC_Fragment, and each receives the USER extra as the argument "user". initView checks
 * the key, binds the title bar, then places the chosen fragment in history_contain_f. Choosing the
 * fragment also sets the matching title text, and any other key throws.
 */
package com.peldadex.nb.ui.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.R;
import com.peldadex.nb.ui.fragments.history.H_BC_Fragment;
import com.peldadex.nb.ui.fragments.history.H_XueYa_Fragment;

public class HistoryActivity extends NBBaseActivity implements View.OnClickListener {
    public static final String KEY = "HistoryActivity_KEY";
    public static final String USER = "HistoryActivity_USER";
    public static final String TAG = "HistoryActivity";
    private String currentModifyType;
    private String currentUser;


    @Override
    protected void initView() {
        super.initView();
        currentModifyType = getIntent().getStringExtra(KEY);
        currentUser = getIntent().getStringExtra(USER);
        // Rejecting every key except "1" and "2" here guarantees that getFragmentByType hands
        // replaceFragment a non-null fragment.
        if (!(TextUtils.equals("1", currentModifyType) || TextUtils.equals("2", currentModifyType))) {
            throw new RuntimeException("参数不对异常");
        }
        LogUtils.i(TAG, "initView------currentModifyType = " + currentModifyType);
        // findViews must run before getFragmentByType, which writes the title into top_title_tv.
        findViews();
        setListener();
        replaceFragment(getFragmentByType(currentModifyType), R.id.history_contain_f);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_history;
    }


    @Override
    protected void initData() {

    }

    private void setListener() {
        top_left_iv.setOnClickListener(this);
    }

    private ImageView top_left_iv;

    private void findViews() {
        top_left_iv = findViewById(R.id.top_left_iv);
        TextView m_righttitle_tv = findViewById(R.id.m_righttitle_tv);
        ViewUtils.hideView(m_righttitle_tv);
        top_title_tv = findViewById(R.id.m_title_tv);
    }

    private TextView top_title_tv;

    /**
     * 根据当前类型换Fragment数据
     */
    public Fragment getFragmentByType(String type) {
        // Branches on currentModifyType as read in initView. If neither value matches, the title
        // stays empty and the fragment stays null.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        String title = "";
        if (TextUtils.equals(currentModifyType, "1")) {
            fragment = new H_XueYa_Fragment();
            // A null USER extra is stored as a null "user" argument.
            bundle.putString("user", currentUser);
            title = getString_(R.string.xylb);
            fragment.setArguments(bundle);
        } else if (TextUtils.equals(currentModifyType, "2")) {
            title = getString_(R.string.tzhchlb);
            fragment = new H_BC_Fragment();
            bundle.putString("user", currentUser);
            fragment.setArguments(bundle);
        }

        top_title_tv.setText(title);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_left_iv) {
            finish();
        }
    }
}

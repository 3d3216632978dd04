/*
 * Shows the newest blood-pressure reading for one of two users and keeps the latest reading seen
 * for each. initData loads the advice strings, then asks the server for the current userType's
 * newest record. The result goes through setBpmData, which caches values in arrays indexed 0 for
 * user "1" and 1 for user "2", and then through disUserData, which copies one user's cache into
 * the views. setUser must come before initData for the first fetch to target that user.
 * getXYSuggestion returns null advice until initSuggestStrRes has run.
 */
package com.peldadex.nb.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.LevelColorView2;
import com.peldadex.nb.R;
import com.peldadex.nb.beans.GetBP;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.jg.jgbean.JGBpmR;
import com.peldadex.nb.ui.activitys.TrendActivity;
import com.peldadex.nb.ui.view.CombinView5;
import com.peldadex.nb.utils.NbUtitls;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment bpm
 */
public class BPM_Fragment extends BaseFragment implements View.OnClickListener
{
    public static final String TAG = "BPM_Fragment";
    LevelColorView2 bpm_lcv;
    LinearLayout bpm_trend_ll;
    CombinView5 cb5_bpm1;
    CombinView5 cb5_bpm2;
    CombinView5 cb5_bpm3;
    private TextView bpm_result_tip_tv;
    private LinearLayout bpm_result_tip_ll;
    private ImageView bpm_ic_iv;
    private TextView bpm_tip_tv;
    private TextView bpm_mesure_time_tv;
    private TextView activityTopTittleTv;

    /**
     * Page title until disUserData replaces it with the shown user's result description; read
     * through getTitleStr.
     */
    private String titleStr = "血压计";

    @Override
    protected int setLayoutResouceId()
    {
        return R.layout.fragment_bpm;
    }

    public void setActivityTopTittleTv(TextView activityTopTittleTv)
    {
        this.activityTopTittleTv = activityTopTittleTv;
    }

    @Override
    protected void initView()
    {
        super.initView();
        findViews();
        setListener();
    }

    public String getTitleStr()
    {
        return titleStr;
    }

    public void updateSexIcon()
    {
        int sex = NbUtitls.getSex();
        // Sex 0 selects the male icon; any other value selects the female one.
        ViewUtils.setImageResource(bpm_ic_iv, sex == 0 ? R.drawable.ic_man : R.drawable.ic_women);
    }

    @Override
    protected void setListener()
    {
        bpm_trend_ll.setOnClickListener(this);
    }

    private void findViews()
    {
        bpm_lcv = (LevelColorView2) mRootView.findViewById(R.id.bpm_lcv);
        bpm_trend_ll = (LinearLayout) mRootView.findViewById(R.id.bpm_trend_ll);

        cb5_bpm1 = (CombinView5) mRootView.findViewById(R.id.cb5_shsy);
        cb5_bpm2 = (CombinView5) mRootView.findViewById(R.id.cb5_shzhy);
        cb5_bpm3 = (CombinView5) mRootView.findViewById(R.id.cb5_mb);

        bpm_result_tip_tv = (TextView) mRootView.findViewById(R.id.bpm_result_tip_tv);
        bpm_result_tip_ll = (LinearLayout) mRootView.findViewById(R.id.bpm_result_tip_ll);

        bpm_ic_iv = (ImageView) mRootView.findViewById(R.id.bpm_ic_iv);

        bpm_tip_tv = (TextView) mRootView.findViewById(R.id.bpm_tip_tv);
        bpm_mesure_time_tv = (TextView) mRootView.findViewById(R.id.bpm_mesure_time_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        //----------bpm init-----------------------------------------------
        bpm_lcv.setLevel(-1);
        // Runs before the fetch so that getXYSuggestion, reached through the response's setBpmData
        // call, returns loaded text rather than null.
        initSuggestStrRes();
        getLastBpmMesure(userType);
    }

    public void getLastBpmMesure(final String user)
    {
        if (!NetUtils.available())
        {
            return;
        }
        String token = NbUtitls.getLoginAuthkey();
        // Only the first entry of the returned list is used, as that user's latest reading; a
        // failed call or an empty list leaves the screen unchanged.
        NbNetUtils.getInstance().getBloodPressurePage(this, token, 1, 1, user, new HttpResponse<GetBP>()
        {
            @Override
            public void result(boolean success, String msg, GetBP getBP, String s)
            {
                LogUtils.i("BPM_Fragment", "-getLastBpmMesure--s = " + s);
                LogUtils.i("BPM_Fragment", "--getLastBpmMesure--getBP = " + getBP);

                if (success && getBP.resultData != null && getBP.resultData.dataList != null && getBP.resultData.dataList.size() > 0)
                {
                    GetBP.ResultDataBean.DataListBean data = getBP.resultData.dataList.get(0);
                    JGBpmR lastDeviceInfo = new JGBpmR();
                    JGBpmR.DeviceInfoBean bean = new JGBpmR.DeviceInfoBean();
                    // Numbers become strings because JGBpmR carries text, which setBpmData parses
                    // back with string2Int.
                    bean.sys = data.systolic + "";
                    bean.dia = data.diastolic + "";
                    // Carrying the requested user routes the reading into that user's slot in
                    // setBpmData.
                    bean.user= user;
                    bean.pul = data.pulse + "";
                    bean.time = data.time;
                    lastDeviceInfo.deviceInfo = bean;
                    setBpmData(lastDeviceInfo);
                    // user must be a numeric string; any number other than 1 displays the second
                    // user's slot.
                    disUserData(Integer.valueOf(user));
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bpm_trend_ll://趋势——bpm
                Intent intent = new Intent(getContext(), TrendActivity.class);
                intent.putExtra("TrendActivity_KEY", "1");
                // Any userIndex other than 1 is sent as "2".
                intent.putExtra("TrendActivity_User", userIndex == 1 ? "1" : "2");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private long convertStringToTimeStamp(String str)
    {
        // Times must match this pattern exactly, with a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            return sdf.parse(str).getTime();
        } catch (ParseException e)
        {
            // An unparseable time counts as 0, so that reading loses to any parseable one when
            // setBpmData compares them.
            return 0l;
        }
    }

    /**
     * Parallel per-user caches: index 0 belongs to user "1" and index 1 to user "2". user0 and
     * user1 hold systolic, diastolic and pulse as strings. A level of -1 matches the level view's
     * initial state set in initData.
     */
    private int[] userLevels = {-1, -1};
    private String[] user0 = {"0", "0", "0"};
    private String[] user1 = {"0", "0", "0"};
    private String[] times = {"", ""};
    private String[] userMesureResultTip = {"", ""};
    private String[] userMesureResultTip2 = {"血压计", "血压计"};

    /**
     * These start with no deviceInfo, which setBpmData treats as "nothing kept yet".
     */
    JGBpmR lastJGBpmR1 = new JGBpmR();
    JGBpmR lastJGBpmR2 = new JGBpmR();

    public void setBpmData(JGBpmR jgBpmR)
    {
        if (jgBpmR != null && jgBpmR.deviceInfo != null)
        {
            int sys = NumUtils.string2Int(jgBpmR.deviceInfo.sys);
            int dia = NumUtils.string2Int(jgBpmR.deviceInfo.dia);
            // The status line shows the incoming reading at once, even for a user other than "1"
            // or "2". disUserData later redraws it from the kept reading.
            setTip(sys, dia);
            if (TextUtils.equals("1", jgBpmR.deviceInfo.user))
            {
                // The first reading is adopted and then compared with itself, so it wins the
                // comparison below.
                if (lastJGBpmR1.getDeviceInfo() == null)
                    lastJGBpmR1 = jgBpmR;
                // Only a strictly older incoming time loses; on equal times the incoming reading
                // replaces the kept one.
                lastJGBpmR1 = convertStringToTimeStamp(lastJGBpmR1.deviceInfo.time) > convertStringToTimeStamp(jgBpmR.deviceInfo.time)
                        ? lastJGBpmR1
                        : jgBpmR;
                user0[0] = lastJGBpmR1.deviceInfo.sys;
                user0[1] = lastJGBpmR1.deviceInfo.dia;
                user0[2] = lastJGBpmR1.deviceInfo.pul;
                // Level, advice and title follow the kept reading, not an older incoming one.
                sys = NumUtils.string2Int(user0[0]);
                dia = NumUtils.string2Int(user0[1]);
                userLevels[0] = BpmManager.getMesureResultLevel(sys, dia);
                userMesureResultTip[0] = getXYSuggestion(sys, dia);
                userMesureResultTip2[0] = BpmManager.getMesureResultDesc(sys, dia);
                times[0] = lastJGBpmR1.deviceInfo.time;
            } else if (TextUtils.equals("2", jgBpmR.deviceInfo.user))
            {
                if (lastJGBpmR2.getDeviceInfo() == null)
                    lastJGBpmR2 = jgBpmR;
                // Same keep-the-newer rule as user "1", written into index 1.
                lastJGBpmR2 = convertStringToTimeStamp(lastJGBpmR2.deviceInfo.time) > convertStringToTimeStamp(jgBpmR.deviceInfo.time)
                        ? lastJGBpmR2
                        : jgBpmR;
                user1[0] = lastJGBpmR2.deviceInfo.sys;
                user1[1] = lastJGBpmR2.deviceInfo.dia;
                user1[2] = lastJGBpmR2.deviceInfo.pul;
                // Level, advice and title follow the kept reading, not an older incoming one.
                sys = NumUtils.string2Int(user1[0]);
                dia = NumUtils.string2Int(user1[1]);
                userLevels[1] = BpmManager.getMesureResultLevel(sys, dia);
                userMesureResultTip[1] = getXYSuggestion(sys, dia);
                userMesureResultTip2[1] = BpmManager.getMesureResultDesc(sys, dia);
                times[1] = lastJGBpmR2.deviceInfo.time;
            }
            updateSexIcon();
        }
    }

    private void setTip(int sys, int dia)
    {
        String desc = BpmManager.getMesureResultDesc(sys, dia);
        ViewUtils.setTextViewStr(bpm_tip_tv, "测试结果:" + desc);
    }

    String userType = "1";

    public void setUser(String type)
    {
        userType = type;
    }

    /**
     * Set by disUserData and read by onClick to choose the trend user.
     */
    private int userIndex = 1;// or 2

    public void disUserData(int user)
    {
        if (user == 1)
        {
            userIndex = 1;
            NbUtitls.setCb5Value(cb5_bpm1, 2, user0[0]);
            NbUtitls.setCb5Value(cb5_bpm2, 2, user0[1]);
            NbUtitls.setCb5Value(cb5_bpm3, 2, user0[2]);
            // Empty covers both the initial "" and a null advice from getXYSuggestion, and hides
            // the advice block.
            if (TextUtils.isEmpty(userMesureResultTip[0]))
                ViewUtils.hideView(bpm_result_tip_ll);
            else
            {
                ViewUtils.displayView(bpm_result_tip_ll);
                ViewUtils.setTextViewStr(bpm_result_tip_tv, userMesureResultTip[0]);
            }
            // Level comes from the cache, so -1 stays until a reading for this user arrives.
            if (bpm_lcv != null)
                bpm_lcv.setLevel(userLevels[0]);
            setTip(NumUtils.string2Int(user0[0]), NumUtils.string2Int(user0[1]));
            // Before any reading, times holds "" and only the label is shown.
            ViewUtils.setTextViewStr(bpm_mesure_time_tv, "测量时间:" + times[0]);
            titleStr = userMesureResultTip2[0];
        } else
        {
            userIndex = 2;
            NbUtitls.setCb5Value(cb5_bpm1, 2, user1[0]);
            NbUtitls.setCb5Value(cb5_bpm2, 2, user1[1]);
            NbUtitls.setCb5Value(cb5_bpm3, 2, user1[2]);
            if (TextUtils.isEmpty(userMesureResultTip[1]))
                ViewUtils.hideView(bpm_result_tip_ll);
            else
            {
                ViewUtils.displayView(bpm_result_tip_ll);
                ViewUtils.setTextViewStr(bpm_result_tip_tv, userMesureResultTip[1]);
            }
            if (bpm_lcv != null)
                bpm_lcv.setLevel(userLevels[1]);
            setTip(NumUtils.string2Int(user1[0]), NumUtils.string2Int(user1[1]));
            ViewUtils.setTextViewStr(bpm_mesure_time_tv, "测量时间:" + times[1]);
            titleStr = userMesureResultTip2[1];
        }
        // Posted after titleStr changes, so a receiver calling getTitleStr sees the new title.
        CommonEventBus eventBus = new CommonEventBus<String>("BPM_Fragment", "MainActivity", 88, null);
        EventBus.getDefault().post(eventBus);
    }

    //--------------------血压建议
    // 低血压 低血压
    private String dixueya3;
    // 理想血压--理想
    private String lixiangxueya;
    // 正常血压--正常
    private String zhengchangxueya;
    // 正常高血压--正常高值
    private String zhengchangaoxueyagaozhi;
    // 临界高血压（25岁以上）--临界高血压
    private String linjiegaoxueya25;
    // 单纯收缩性高血压---高血压
    private String danchunshousuoxinggaoxueya;
    // 一级高血压--高血压
    private String yijigaoxueya;
    // 二级高血压--高血压
    private String erjigaoxueya;
    // 三级高血压--高血压
    private String sanjigaoxueya;

    private void initSuggestStrRes()
    {
        dixueya3 = getString(R.string.dixueya3);
        lixiangxueya = getString(R.string.lixiangxueya);
        zhengchangxueya = getString(R.string.zhengchangxueya);
        zhengchangaoxueyagaozhi = getString(R.string.zhengchangaoxueyagaozhi);
        linjiegaoxueya25 = getString(R.string.linjiegaoxueya25);
        danchunshousuoxinggaoxueya = getString(R.string.danchunshousuoxinggaoxueya);
        yijigaoxueya = getString(R.string.yijigaoxueya);
        erjigaoxueya = getString(R.string.erjigaoxueya);
        sanjigaoxueya = getString(R.string.sanjigaoxueya);
    }

    // 根据收缩压(sy)和舒张压(zy)返回血压建议
    private String getXYSuggestion(int sy, int zy)
    {
        // Either value being low is enough: 150/55 returns the low-pressure text.
        if (sy <= 90 || zy <= 60)
            return dixueya3;
        // Ideal needs both values strictly inside their ranges: 110/70 qualifies, 110/80 does not.
        if (sy > 90 && sy < 120 && zy > 60 && zy < 80)
            return lixiangxueya;
        // Readings below 120/80 were caught above, so this check sees only values such as 125/75,
        // which returns the normal text. A reading takes the higher category either value reaches,
        // so each range check below needs both values within its upper bounds.
        if (sy < 130 && zy < 85)
            return zhengchangxueya;
        // Reached with sy of 130 or more or zy of 85 or more. For example, 135/82 or 125/87
        // returns high-normal.
        if (sy <= 139 && zy <= 89)
            return zhengchangaoxueyagaozhi;
        // For example, 145/92 or 120/93 returns the borderline text.
        if (sy <= 149 && zy <= 94)
            return linjiegaoxueya25;
        // Only sy of 150 or more reaches here with zy under 90, since lower sy was taken above.
        // For example, 165/85 returns isolated systolic.
        if (sy >= 140 && zy < 90)
            return danchunshousuoxinggaoxueya;
        // Reached only when sy is 150 or more with zy 90 or more, or when zy is 95 or more. For
        // example, 155/95 or 130/97 returns grade one.
        if (sy <= 159 && zy <= 99)
            return yijigaoxueya;
        // For example, 175/100 or 150/105 returns grade two.
        if (sy <= 179 && zy <= 109)
            return erjigaoxueya;
        // Every reading that gets here has sy above 179 or zy above 109. For example, 185/115 or
        // 150/112 returns grade three.
        if (sy >= 180 || zy >= 110)
            return sanjigaoxueya;
        return null;
    }
}

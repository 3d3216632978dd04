/*
 * Shows the first body-composition record returned for the logged-in account as a set of value
 * views, a level bar and a BMI advice text. initView looks up the views and, in the same step,
 * requests page 1 with page size 1 for user "1". The response callback copies that record into a
 * JGScaleR and hands it to setScaleData, which is public, so other code can push a result the same
 * way. setScaleData formats each number, picks the BMI level and description through ScaleManager,
 * stores the title for getTitleStr and posts an EventBus event. The advice strings that
 * getBMISuggestion returns are loaded in initData, so they stay null until initSuggestStrRes has
 * run.
 */
package com.peldadex.nb.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.LevelColorView;
import com.peldadex.nb.R;
import com.peldadex.nb.beans.GetBC;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.jg.jgbean.JGScaleR;
import com.peldadex.nb.ui.activitys.TrendActivity;
import com.peldadex.nb.ui.view.CombinView5;
import com.peldadex.nb.utils.NbUtitls;

import org.greenrobot.eventbus.EventBus;

public class Scale_Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "Scale_Fragment";
    /**
     * 0
     */
    private static final String ZERO_STR = "0";
    /**
     * Default title. setScaleData replaces it with ScaleManager's BMI description, and getTitleStr
     * hands it out.
     */
    private String titleStr = "体脂秤";
    LinearLayout scale_trend_ll;

    LinearLayout scale_result_tip_ll;
    private TextView scale_result_tip_tv;
    LevelColorView scale_lcv;
    CombinView5 cb5_s_weight;
    CombinView5 cb5_s_fat;
    CombinView5 cb5_s_muscle;
    CombinView5 cb5_s_bmr;
    CombinView5 cb5_s_innerfatlevel;
    CombinView5 cb5_s_water;
    CombinView5 cb5_s_guyanliang;
    CombinView5 cb5_s_protein;
    CombinView5 cb5_s_bmi;
    CombinView5 cb5_s_xl;
    CombinView5 cb5_s_skeletal;
    private ImageView scale_ic_iv;
    private TextView scale_f_tip1_tv;
    private LinearLayout scale_f_body_ll;
    private TextView scale_bodyscore_tv;
    private TextView scale_bodyage_tv;
    private TextView scale_mesure_time_tv;

    /**
     * Advice texts loaded by initSuggestStrRes and picked by getBMISuggestion from the BMI range.
     * They are null until initData has run.
     */
    private String tizhongguodi4;
    private String tizhongzhengchang5;
    private String tizhongchaozhong4;
    private String qingdufeipang3;
    private String zhongdufeipang3;
    private String zhongdufeipang1;

    /**
     * Returns the default title until setScaleData has stored the BMI description of a
     * measurement.
     */
    public String getTitleStr() {
        return titleStr;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_scale;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
    }

    @Override
    protected void setListener() {
        scale_trend_ll.setOnClickListener(this);
    }

    /**
     * The request goes out before the views below are looked up. Its result is only applied later,
     * inside the response callback.
     */
    private void findViews() {
        //获取最新一条体脂秤数据显示
        getLastScaleMesure();

        scale_lcv = mRootView.findViewById(R.id.scale_lcv);
        scale_trend_ll = mRootView.findViewById(R.id.scale_trend_ll);
        scale_result_tip_ll = mRootView.findViewById(R.id.scale_result_tip_ll);
        // Level -1 is the state shown before any measurement has been applied.
        scale_lcv.setLevel(-1);

        cb5_s_weight = mRootView.findViewById(R.id.cb5_s_weight);
        cb5_s_fat = mRootView.findViewById(R.id.cb5_s_fat);
        cb5_s_muscle = mRootView.findViewById(R.id.cb5_s_muscle);
        cb5_s_bmr = mRootView.findViewById(R.id.cb5_s_bmr);
        cb5_s_innerfatlevel = mRootView.findViewById(R.id.cb5_s_innerfatlevel);
        cb5_s_water = mRootView.findViewById(R.id.cb5_s_water);
        cb5_s_guyanliang = mRootView.findViewById(R.id.cb5_s_guyanliang);
        cb5_s_protein = mRootView.findViewById(R.id.cb5_s_protein);
        cb5_s_bmi = mRootView.findViewById(R.id.cb5_s_bmi);
        scale_result_tip_tv = mRootView.findViewById(R.id.scale_result_tip_tv);
        cb5_s_xl = mRootView.findViewById(R.id.cb5_s_xl);
        scale_ic_iv = mRootView.findViewById(R.id.scale_ic_iv);
        scale_f_tip1_tv = mRootView.findViewById(R.id.scale_f_tip1_tv);
        scale_f_body_ll = mRootView.findViewById(R.id.scale_f_body_ll);
        scale_bodyscore_tv = mRootView.findViewById(R.id.scale_bodyscore_tv);
        scale_bodyage_tv = mRootView.findViewById(R.id.scale_bodyage_tv);
        scale_mesure_time_tv = mRootView.findViewById(R.id.scale_mesure_time_tv);
        cb5_s_skeletal = mRootView.findViewById(R.id.cb5_s_skeletal);
    }

    /**
     * Sex value 0 selects the man icon, and any other value selects the women icon.
     */
    public void updateSexIcon() {
        int sex = NbUtitls.getSex();
        ViewUtils.setImageResource(scale_ic_iv, sex == 0 ? R.drawable.ic_man : R.drawable.ic_women);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initSuggestStrRes();
        updateSexIcon();
    }

    /**
     * 获取最新一条体脂秤数据显示.
     */
    private void getLastScaleMesure() {
        // When there is no network, only a toast is shown and nothing is requested, so the layout
        // keeps the state it was built with.
        if (!NetUtils.available()) {
            ToastUtil.show("网络异常！");
            return;
        }
        String loginAuthkey = NbUtitls.getLoginAuthkey();
        // Page 1 with page size 1 for user "1" returns at most one record, which is the only one
        // this screen shows.
        NbNetUtils.getInstance().getBodyCompositionPage(this, loginAuthkey, 1, 1, "1", new HttpResponse<GetBC>() {
            @Override
            public void result(boolean isSuccess, String desc, GetBC getBc, String s) {
                dissLoadingDialog();
                LogUtils.i(TAG, "-getLastScaleMesure--s = " + s);
                LogUtils.i(TAG, "--getLastScaleMesure-getBc = " + getBc);
                // A successful call with a null or empty list is treated like no data and ends in
                // the toast asking for a measurement.
                if (isSuccess && getBc.resultData != null && getBc.resultData.dataList != null && getBc.resultData.dataList.size() > 0) {
                    GetBC.ResultDataBean.DataListBean dataListBean = getBc.resultData.dataList.get(0);
                    // The server record is mapped into the same JGScaleR form that setScaleData
                    // takes, so both sources share one display path.
                    JGScaleR jgsr = new JGScaleR();
                    JGScaleR.DeviceInfoBean deviceInfo = new JGScaleR.DeviceInfoBean();
                    deviceInfo.bmi = dataListBean.bmi;
                    deviceInfo.weight2 = dataListBean.weight;
                    deviceInfo.fat2 = dataListBean.adiposerate;
                    deviceInfo.muscleV = dataListBean.muscle;
                    deviceInfo.skeletalMuscleV = dataListBean.skeletalMuscle;
                    deviceInfo.bmr = dataListBean.bmr;
                    deviceInfo.visceralFat = dataListBean.visceralfat;
                    deviceInfo.water = dataListBean.moisture;
                    deviceInfo.boneV = dataListBean.bone;
                    deviceInfo.protein = dataListBean.protein;
                    // These int casts drop any fractional part, so 72.9 becomes 72.
                    deviceInfo.hart2 = (int) dataListBean.hart;
                    deviceInfo.bodyAge = (int) dataListBean.physicalAge;
                    deviceInfo.score = (int) dataListBean.bodyScore;

                    deviceInfo.time = dataListBean.time;
                    jgsr.deviceInfo = deviceInfo;

                    setScaleData(jgsr);
                } else {
                    ToastUtil.show("没有测量数据,请测量！");
                }
            }
        });
    }

    private void initSuggestStrRes() {
        tizhongguodi4 = getString(R.string.tizhongguodi4);
        tizhongzhengchang5 = getString(R.string.tizhongzhengchang5);
        tizhongchaozhong4 = getString(R.string.tizhongchaozhong4);
        qingdufeipang3 = getString(R.string.qingdufeipang3);
        zhongdufeipang3 = getString(R.string.zhongdufeipang3);
        zhongdufeipang1 = getString(R.string.zhongdufeipang1);
    }

    @Override
    public void onClick(View v) {
        // Only the trend row is registered with this listener. It opens TrendActivity with key "2"
        // and user "1", both passed as strings.
        if (v.getId() == R.id.scale_trend_ll) {
            //体脂趋势图
            Intent intent = new Intent(getContext(), TrendActivity.class);
            intent.putExtra("TrendActivity_KEY", "2");
            intent.putExtra("TrendActivity_User", "" + 1);
            startActivity(intent);
        }
    }

    /**
     * Each test's lower bound is already implied by the branch before it, so the ranges are <18.5,
     * 18.5–23, 23–25, 25–30, 30–40 and everything else. For example, 24.0 gives tizhongchaozhong4,
     * and 40 or NaN falls to zhongdufeipang1.
     */
    private String getBMISuggestion(float bmi) {
        if (bmi < 18.5) {
            return tizhongguodi4;
        } else if (bmi >= 18.5 && bmi < 23) {
            return tizhongzhengchang5;
        } else if (bmi >= 23 && bmi < 25) {
            return tizhongchaozhong4;
        } else if (bmi >= 25 && bmi < 30) {
            return qingdufeipang3;
        } else if (bmi >= 30 && bmi < 40) {
            return zhongdufeipang3;
        } else {
            return zhongdufeipang1;
        }
    }

    /**
     * Hides the first tip, then shows the body layout and the advice row. It fills most values
     * with one decimal through numFat, while BMR, score and body age use numFat2 with no decimals.
     */
    public void setScaleData(JGScaleR result) {
        updateSexIcon();
        ViewUtils.hideView(scale_f_tip1_tv);
        ViewUtils.displayView(scale_f_body_ll);
        ViewUtils.displayView(scale_result_tip_ll);
        ViewUtils.setTextViewStr(scale_result_tip_tv, getBMISuggestion(result.deviceInfo.bmi));
        NbUtitls.setCb5Value(cb5_s_weight, 2, numFat(result.deviceInfo.weight2));
        NbUtitls.setCb5Value(cb5_s_fat, 2, numFat(result.deviceInfo.fat2));
        NbUtitls.setCb5Value(cb5_s_muscle, 2, numFat(result.deviceInfo.muscleV));
        NbUtitls.setCb5Value(cb5_s_skeletal, 2, numFat(result.deviceInfo.skeletalMuscleV));
        NbUtitls.setCb5Value(cb5_s_bmr, 2, numFat2(result.deviceInfo.bmr));
        NbUtitls.setCb5Value(cb5_s_innerfatlevel, 2, numFat(result.deviceInfo.visceralFat));
        NbUtitls.setCb5Value(cb5_s_water, 2, numFat(result.deviceInfo.water));
        NbUtitls.setCb5Value(cb5_s_guyanliang, 2, numFat(result.deviceInfo.boneV));
        NbUtitls.setCb5Value(cb5_s_protein, 2, numFat(result.deviceInfo.protein));
        NbUtitls.setCb5Value(cb5_s_bmi, 2, numFat(result.deviceInfo.bmi));
        // Heart rate is already an int, so it is shown as it is, without the non-positive-to-"0"
        // rule.
        NbUtitls.setCb5Value(cb5_s_xl, 2, "" + result.deviceInfo.hart2);

        ViewUtils.setTextViewStr(scale_bodyscore_tv, numFat2(result.deviceInfo.score));
        ViewUtils.setTextViewStr(scale_bodyage_tv, numFat2(result.deviceInfo.bodyAge));

        // The same BMI value drives the level bar, the advice text and the title, so all three
        // always describe one reading.
        int level = ScaleManager.getBMILevel(result.deviceInfo.bmi);
        if (scale_lcv != null) scale_lcv.setLevel(level);
        titleStr = ScaleManager.getBMIDesc(result.deviceInfo.bmi);
        // Posted after titleStr is updated, so a subscriber that reads getTitleStr in response
        // sees the new description. The event carries TAG as sender, "MainActivity", code 88 and
        // no payload.
        CommonEventBus<Object> up = new CommonEventBus<>(TAG, "MainActivity", 88, null);
        EventBus.getDefault().post(up);

        ViewUtils.setTextViewStr(scale_mesure_time_tv, "测量时间:" + result.deviceInfo.time);
    }

    /**
     * Zero or negative input gives "0". Otherwise the value goes through NumUtils.numBaoLiuWei1.
     */
    private String numFat(float fs) {
        if (fs <= 0) return ZERO_STR;
        return "" + NumUtils.numBaoLiuWei1(fs);
    }

    /**
     * Same rule as numFat, but uses numBaoLiuWei0, the variant used here for whole-number fields.
     */
    private String numFat2(float fs) {
        if (fs <= 0) return ZERO_STR;
        return "" + NumUtils.numBaoLiuWei0(fs);
    }
}

/*
 * Fills a RecyclerView with one summary row per body-composition measure from a BC_R2 report.
 * initView creates the adapter. setReportData returns early while the adapter is null, so a report
 * that arrives before the view is built is not shown. Each row carries formatted min, max and
 * average text, plus an arrow icon chosen by comparing the average with the last usable chart
 * point.
 */
package com.peldadex.nb.ui.fragments.trend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.nb.R;
import com.peldadex.nb.adapters.TrendScaleFragmentAdaper;
import com.peldadex.nb.beans.TrendScaleAdaperBean;
import com.peldadex.nb.beans.uploadbeans.BC_R2;
import com.peldadex.nb.utils.NbUtitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 体脂秤--趋势fragment
 * 每个测量项一行：名称、最小值、最大值、平均值和趋势箭头
 */
public class Trend_Scale_Fragment extends BaseFragment {
    public static final String TAG = "Trend_Scale_Fragment";
    /**
     * Null until initView runs.
     */
    private TrendScaleFragmentAdaper adapter;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_trend_scale;
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView trend_scale_rv = (RecyclerView) mRootView.findViewById(R.id.trend_scale_rv);
        trend_scale_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TrendScaleFragmentAdaper(getContext());
        trend_scale_rv.setAdapter(adapter);
    }

    /**
     * Only the first summary element is read. As in Trend_XueYa_Fragment, the arrow compares the
     * summary average with the last chart point kept (a point without weight or timeParam is
     * skipped).
     */
    public void setReportData(BC_R2 scaleData) {
        // On a null report, a non-zero resultCode, missing resultData or no adapter, the method
        // returns without touching the adapter, so the rows already shown stay.
        if (scaleData == null || scaleData.getResultCode() != 0 || scaleData.getResultData() == null || adapter == null) {
            return;
        }
        // Stays empty when the summary list is null or empty, and setDatas then receives an empty
        // list.
        List<TrendScaleAdaperBean> rows = new ArrayList<>();
        List<BC_R2.ResultDataBean.SummaryListBean> summaryList = scaleData.getResultData().getSummaryList();
        if (summaryList != null && summaryList.size() > 0) {
            BC_R2.ResultDataBean.SummaryListBean s = summaryList.get(0);
            // Starts as a freshly built bean so it is never null. If no chart point qualifies, the
            // arrows compare against this bean's own values.
            BC_R2.ResultDataBean.ChartListBean last = new BC_R2.ResultDataBean.ChartListBean();
            if (scaleData.getResultData().getChartList() != null) {
                // Each qualifying point overwrites the last, so the last one in list order wins.
                // For points A (weight 60, time set), B (weight 0) and C (weight 61, empty time),
                // last is A.
                for (BC_R2.ResultDataBean.ChartListBean chartListBean : scaleData.getResultData().getChartList()) {
                    // Only weight and timeParam decide; a point with weight but a zero BMI still
                    // becomes the comparison point for the BMI row.
                    if (chartListBean != null && chartListBean.getWeightAvg() != 0 && !TextUtils.isEmpty(chartListBean.getTimeParam())) {
                        last = chartListBean;
                    }
                }
            }
            // The order of these adds is the order the rows appear on screen.
            rows.add(flRow("体重(kg)", s.getWeightMin(), s.getWeightMax(), s.getWeightAvg(), last.getWeightAvg()));
            rows.add(flRow("BMI", s.getBmiMin(), s.getBmiMax(), s.getBmiAvg(), last.getBmiAvg()));
            rows.add(flRow("体脂率(%)", s.getAdiposerateMin(), s.getAdiposerateMax(), s.getAdiposerateAvg(), last.getAdiposerateAvg()));
            rows.add(flRow("肌肉量(kg)", s.getMuscleMin(), s.getMuscleMax(), s.getMuscleAvg(), last.getMuscleAvg()));
            rows.add(flRow("骨骼肌(kg)", s.getSkeletalMuscleMin(), s.getSkeletalMuscleMax(), s.getSkeletalMuscleAvg(), last.getSkeletalMuscleAvg()));
            rows.add(flRow("水分(%)", s.getMoistureMin(), s.getMoistureMax(), s.getMoistureAvg(), last.getMoistureAvg()));
            // Visceral fat, BMR, heart rate, body age and body score go through intRow; the other
            // measures go through flRow.
            rows.add(intRow("内脏脂肪等级", s.getVisceralfatMin(), s.getVisceralfatMax(), s.getVisceralfatAvg(), last.getVisceralfatAvg()));
            rows.add(flRow("骨盐量(kg)", s.getBoneMin(), s.getBoneMax(), s.getBoneAvg(), last.getBoneAvg()));
            rows.add(flRow("蛋白质(%)", s.getProteinMin(), s.getProteinMax(), s.getProteinAvg(), last.getProteinAvg()));
            rows.add(intRow("基础代谢(kcal)", s.getBmrMin(), s.getBmrMax(), s.getBmrAvg(), last.getBmrAvg()));
            rows.add(intRow("心率(次/分)", s.getHartMin(), s.getHartMax(), s.getHartAvg(), last.getHartAvg()));
            rows.add(intRow("身体年龄", s.getPhysicalAgeMin(), s.getPhysicalAgeMax(), s.getPhysicalAgeAvg(), last.getPhysicalAgeAvg()));
            rows.add(intRow("身体得分", s.getBodyScoreMin(), s.getBodyScoreMax(), s.getBodyScoreAvg(), last.getBodyScoreAvg()));
        }
        adapter.setDatas(rows);
    }

    private static TrendScaleAdaperBean flRow(String name, float min, float max, float avg, float lastAvg) {
        // The arrow icon comes from NbUtitls.getDisplaySrcRes applied to the summary average and
        // the last point's value.
        return new TrendScaleAdaperBean(name, flStr(min), flStr(max), flStr(avg), NbUtitls.getDisplaySrcRes(avg, lastAvg));
    }

    private static TrendScaleAdaperBean intRow(String name, float min, float max, float avg, float lastAvg) {
        return new TrendScaleAdaperBean(name, intStr(min), intStr(max), intStr(avg), NbUtitls.getDisplaySrcRes(avg, lastAvg));
    }

    private static String flStr(float value) {
        // Concatenating with "" makes the result a String whatever type disFlZero returns.
        return "" + NumUtils.disFlZero(NumUtils.g0Bl1(value), "--");
    }

    private static String intStr(float value) {
        // Same as flStr but through the whole-number NumUtils formatters.
        return NumUtils.disIntZero(NumUtils.numBaoLiuWei0(value), "--");
    }
}

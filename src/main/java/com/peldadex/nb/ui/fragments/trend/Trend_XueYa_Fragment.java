/*
 * Shows blood-pressure and pulse trends on this screen, with three summary tiles and three line
 * charts, one pair each for systolic, diastolic and pulse. initView binds the charts and gives
 * them shared settings. setReportData then filters the chart points of a report and turns each one
 * into an x-axis label, a value and a point colour. It also fills the tiles from the first summary
 * entry, then hands the label lists, value maps and fixed y labels to each chart.
 */
package com.peldadex.nb.ui.fragments.trend;

import android.text.TextUtils;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.utils.CommonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.views.ChartView3;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.nb.R;
import com.peldadex.nb.beans.BP_R;
import com.peldadex.nb.utils.NbUtitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 血压--趋势fragment
 */

public class Trend_XueYa_Fragment extends BaseFragment {
    /**
     * Point colours, indexed by the level that BpmManager.getMesureResultLevel returns. That level
     * must fall in 0..6, or the lookup throws ArrayIndexOutOfBoundsException. Index 1 is also the
     * fixed colour for every pulse point.
     */
    private final static int[] levelColors=new int[]{0xff18D5E5,0xff14E34E,0xffFFCC00,0xfff755ED,0xFFFF9000,0xFFFC3838,0xFFAA0C0C};
    CombinView8 shsy_cb8,shzhy_cb8,maibo_cb8;
    ChartView3 trend_xy_ssy_ch3,trend_xy_shzhy_ch3,trend_xy_maibo_ch3;
    public static final String TAG = "Trend_XueYa_Fragment";

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_trend_xueya;
    }

    @Override
    protected void initView() {
        super.initView();
        initChartViews();
    }

    /**
     * Binds the three tiles and three charts from the root view, then gives all three charts the
     * same settings so they draw alike. yOriStart 0 matches the first y label that setReportData
     * builds.
     */
    private void initChartViews() {
        shsy_cb8= (CombinView8) mRootView.findViewById(R.id.xy_shsy_cb8);
        shzhy_cb8= (CombinView8) mRootView.findViewById(R.id.xy_shzhy_cb8);
        maibo_cb8= (CombinView8) mRootView.findViewById(R.id.xy_maibo_cb8);

        trend_xy_ssy_ch3=(ChartView3) mRootView.findViewById(R.id.trend_xy_ssy_chartview3);
        trend_xy_shzhy_ch3= (ChartView3) mRootView.findViewById(R.id.trend_xy_shzhy_chartview3);
        trend_xy_maibo_ch3=(ChartView3) mRootView.findViewById(R.id.trend_xy_maibo_chartview3);

        trend_xy_ssy_ch3.warringTem=1000f;
        trend_xy_shzhy_ch3.warringTem=1000f;
        trend_xy_maibo_ch3.warringTem=1000f;
        trend_xy_ssy_ch3.yOriStart=0f;
        trend_xy_shzhy_ch3.yOriStart=0f;
        trend_xy_maibo_ch3.yOriStart=0f;
        //血压和脉博数据
        trend_xy_ssy_ch3.displayInt=true;
        trend_xy_shzhy_ch3.displayInt=true;
        trend_xy_maibo_ch3.displayInt=true;
    }
    /**
     * title1，血压的min
     title2，血压的max
     title3，血压的avg  这里需要显示颜色
     *
     * title1，舒张压min
     title2，舒张压max
     title3， 显示颜色
     *
     * title1，脉搏min
     title2，脉搏max
     title3， 脉搏avg  颜色不一样
     *
     * @param bpmData
     */
    public void setReportData(BP_R bpmData){
        // Does nothing unless the report exists, its resultCode is 0 and it has resultData. On any
        // other input, the tiles and charts keep what they showed before.
        if (bpmData!=null&&bpmData.resultCode==0&&bpmData.resultData!=null){

            List<Float> yLables=new ArrayList<>();
            // Fixed y labels 0, 60, 120, 180 and 240, shared by all three charts whatever the data
            // range.
            for (int i = 0; i < 5; i++) {
                yLables.add((float) (i*60));
            }
            List<String> showXvalue=new ArrayList<>();
            List<String> showXValueTime=new ArrayList<>();
            List<Integer> colors=new ArrayList<>();
            List<Integer> colors2=new ArrayList<>();
            Map<String,Float> mapValueSSY=new HashMap<>();
            Map<String,Float> mapValueSTY=new HashMap<>();
            Map<String,Float> mapValueMB=new HashMap<>();
            // Each loop pass overwrites these with the current point's averages. After the loop
            // they hold the last point that passed the filter, or 0 if none did. They are later
            // compared with the summary averages.
            float systolicAvg=0;
            float diastolicAvg=0;
            float pulseAvg=0;
            if (bpmData.resultData.chartList!=null){
                for (int i = 0; i < bpmData.resultData.chartList.size(); i++) {
                    BP_R.ResultDataBean.ChartListBean chartListsBean=bpmData.resultData.chartList.get(i);
                    // Skips any point with a zero average or an empty timeParam. Such points add
                    // no label, no value and no colour, so the label, colour and value lists stay
                    // the same length.
                    if (chartListsBean.pulseAvg==0||chartListsBean.systolicAvg==0||chartListsBean.diastolicAvg==0||TextUtils.isEmpty(chartListsBean.timeParam)){
                        continue;
                    }
                    String sx="",sx2="";
                    // Chooses the label format from dateType 1 to 4. Only type 4 gives a display
                    // label sx2 that differs from the key sx. Any other dateType leaves both
                    // empty, so those points all share the key "" in the value maps.
                    if (bpmData.resultData.dateType==1){
                        Date monthDate=TimeUtils.parseFormatter91Time(chartListsBean.timeParam);
                        String monthStr = TimeUtils.formatTime12(monthDate.getTime());
                        int month = NumUtils.string2Int(monthStr);//去掉前缀0
                        sx= CommonUtils.getMonths(month);
                        sx2=sx;
                    }else if (bpmData.resultData.dateType==2){//显示周数
                        sx= String.format(CommonLib.getString(R.string.Week_int),chartListsBean.timeParam);
                        sx2=sx;
                    }else if (bpmData.resultData.dateType==3){//日数据显示时间
                        Date date=TimeUtils.parseFormatter3Time(chartListsBean.timeParam);
                        sx= TimeUtils.formatTime11(date.getTime());
                        sx2=sx;
                    }else if (bpmData.resultData.dateType==4){
                        Date date=TimeUtils.parseFormatter1Time(chartListsBean.timeParam);
                        sx= TimeUtils.formatTime13(date.getTime());
                        sx2=TimeUtils.formatTime4(date.getTime());
                    }
                    systolicAvg=chartListsBean.systolicAvg;
                    diastolicAvg=chartListsBean.diastolicAvg;
                    pulseAvg=chartListsBean.pulseAvg;

                    showXvalue.add(sx);
                    showXValueTime.add(sx2);
                    // The value maps are keyed by label. If two points produce the same label, the
                    // map keeps only the later value, while showXvalue keeps both entries.
                    mapValueSSY.put(sx, (float) chartListsBean.systolicAvg);
                    mapValueSTY.put(sx, (float) chartListsBean.diastolicAvg);
                    // The colour comes from both the systolic and diastolic averages together.
                    // This one list colours both blood-pressure charts.
                    colors.add(levelColors[BpmManager.getMesureResultLevel(chartListsBean.systolicAvg,chartListsBean.diastolicAvg)]);
                    colors2.add(levelColors[1]);//颜色写死
                    mapValueMB.put(sx, (float) chartListsBean.pulseAvg);

                }
            }

            // Only the first summary entry is read. If the list is null or empty, the tiles keep
            // their old text and icon. Title slots 2, 3 and 4 take the min, max and average.
            if (bpmData.resultData.summaryList!=null&&bpmData.resultData.summaryList.size()>0){
                setCb8Title(shsy_cb8,2,NumUtils.disIntZero(bpmData.resultData.summaryList.get(0).systolicMin,"--"));
                setCb8Title(shsy_cb8,3,NumUtils.disIntZero(bpmData.resultData.summaryList.get(0).systolicMax,"--"));
                setCb8Title(shsy_cb8,4,NumUtils.disIntZero(bpmData.resultData.summaryList.get(0).systolicAvg,"--"));
                // The icon is chosen from the summary average and the last chart point's average
                // kept by the loop above.
                setCb8SrcRes(shsy_cb8, NbUtitls.getDisplaySrcRes(bpmData.resultData.summaryList.get(0).systolicAvg,systolicAvg));

                setCb8Title(shzhy_cb8,2,NumUtils.disIntZero(bpmData.resultData.summaryList.get(0).diastolicMin,"--"));
                setCb8Title(shzhy_cb8,3,NumUtils.disIntZero(bpmData.resultData.summaryList.get(0).diastolicMax,"--"));
                setCb8Title(shzhy_cb8,4,NumUtils.disIntZero(bpmData.resultData.summaryList.get(0).diastolicAvg,"--"));
                setCb8SrcRes(shzhy_cb8, NbUtitls.getDisplaySrcRes(bpmData.resultData.summaryList.get(0).diastolicAvg,diastolicAvg));

                setCb8Title(maibo_cb8,2,NumUtils.disIntZero(bpmData.resultData.summaryList.get(0).pulseMin,"--"));
                setCb8Title(maibo_cb8,3,NumUtils.disIntZero(bpmData.resultData.summaryList.get(0).pulseMax,"--"));
                setCb8Title(maibo_cb8,4,NumUtils.disIntZero(bpmData.resultData.summaryList.get(0).pulseAvg,"--"));
                setCb8SrcRes(maibo_cb8, NbUtitls.getDisplaySrcRes(bpmData.resultData.summaryList.get(0).pulseAvg,pulseAvg));

            }

            // Colours, display labels and keys are set before setValue and src2end run. Each chart
            // is skipped if its view is null.
            if (trend_xy_ssy_ch3!=null){
                trend_xy_ssy_ch3.setxPointColor(colors);
                trend_xy_ssy_ch3.setdisXValue(showXValueTime);
                trend_xy_ssy_ch3.setValue(mapValueSSY,showXvalue,yLables);
                trend_xy_ssy_ch3.src2end();
            }

            if (trend_xy_shzhy_ch3!=null){
                trend_xy_shzhy_ch3.setxPointColor(colors);
                trend_xy_shzhy_ch3.setdisXValue(showXValueTime);
                trend_xy_shzhy_ch3.setValue(mapValueSTY,showXvalue,yLables);
                trend_xy_shzhy_ch3.src2end();
            }
            if (trend_xy_maibo_ch3!=null){
                // Pulse points use colors2, which holds the same fixed colour for every point,
                // instead of the blood-pressure level colours.
                trend_xy_maibo_ch3.setxPointColor(colors2);
                trend_xy_maibo_ch3.setdisXValue(showXValueTime);
                trend_xy_maibo_ch3.setValue(mapValueMB,showXvalue,yLables);
                trend_xy_maibo_ch3.src2end();
            }
        }
    }
    /**
     * Static null-safe helper, so a missing tile leaves its text unchanged and throws nothing.
     */
    public static void setCb8Title(CombinView8 view,int index,String value){
        if (view!=null){
            view.setTitle(index,value);
        }
    }
    /**
     * Null-safe helper that sets a tile's image from a resource id.
     */
    public static void setCb8SrcRes(CombinView8 view,int imaSrc){
        if (view!=null){
            view.setImaSrc(imaSrc);
        }
    }
}

/*
 * Holds a blood-pressure reply. chartList gives integer systolic, diastolic and pulse averages for
 * each timeParam point, and summaryList gives their min, max and average.
 */
package com.peldadex.nb.beans;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class BP_R extends BaseResponse {

    public ResultDataBean resultData;

    public static class ResultDataBean {

        public int dateType;
        public int measureType;
        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        public static class ChartListBean {
            public int diastolicAvg;
            public int pulseAvg;
            public int systolicAvg;
            public String timeParam;
        }

        /**
         * Every value here is an int, so the averages always arrive as whole numbers.
         */
        public static class SummaryListBean {
            public int diastolicMax;
            public int diastolicMin;
            public int pulseMax;
            public int pulseMin;
            public int systolicMax;
            public int systolicMin;
            public int diastolicAvg;
            public int pulseAvg;
            public int systolicAvg;
        }
    }
}

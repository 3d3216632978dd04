/*
 * Holds the decoded reply to a body-composition request over a span of time, extending
 * BaseResponse so the shared result fields sit beside resultData. resultData splits into two
 * lists. chartList has one entry of per-metric averages for each timeParam point. summaryList has
 * entries that carry a minimum, maximum and average for each metric. All fields are public and
 * unchecked, so readers must handle a null resultData or null lists.
 */
package com.peldadex.nb.beans;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class BC_R extends BaseResponse {

    public ResultDataBean resultData;

    public static class ResultDataBean {
        /**
         * dateType and measureType are stored as received, with no range check, and are 0 when
         * absent from the reply.
         */
        public int dateType;
        public int measureType;
        public List<ChartListBean> chartList;
        public List<SummaryListBean> summaryList;

        public static class ChartListBean {
            public float adiposerateAvg;
            public float bmiAvg;
            public float bmrAvg;
            /**
             * bodyScoreAvg and physicalAgeAvg are ints here while the other averages are floats,
             * so neither can hold a fractional average.
             */
            public int bodyScoreAvg;
            public float boneAvg;
            public float moistureAvg;
            public float hartAvg;
            public float muscleAvg;
            public int physicalAgeAvg;
            public float proteinAvg;
            public float skeletalMuscleAvg;
            public float visceralfatAvg;
            public float weightAvg;
            public String timeParam;
        }

        public static class SummaryListBean {
            public float adiposerateMax;
            public float adiposerateMin;
            public float bmiMax;
            public float bmiMin;
            /**
             * bmrMax is an int while bmrMin and the other bounds are floats, so arithmetic on the
             * pair widens bmrMax to float.
             */
            public int bmrMax;
            public float bmrMin;
            public float bodyScoreMax;
            public float bodyScoreMin;
            public float boneMax;
            public float boneMin;
            public float moistureMax;
            public float moistureMin;
            public float hartMax;
            public float hartMin;
            public float muscleMax;
            public float muscleMin;
            public float physicalAgeMax;
            public float physicalAgeMin;
            public float proteinMax;
            public float proteinMin;
            public float skeletalMuscleMax;
            public float skeletalMuscleMin;
            public float visceralfatMax;
            public float visceralfatMin;
            public float weightMax;
            public float weightMin;
            public float adiposerateAvg;
            public float bmiAvg;
            public float bodyScoreAvg;
            public float boneAvg;
            public float moistureAvg;
            public float hartAvg;
            public float muscleAvg;
            public float physicalAgeAvg;
            public float proteinAvg;
            public float skeletalMuscleAvg;
            public float visceralfatAvg;
            public float weightAvg;
        }
    }
}

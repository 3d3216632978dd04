/*
 * Holds a reply that lists individual body-composition readings under resultData.dataList, each a
 * DataListBean of float metrics with a time string.
 */
package com.peldadex.nb.beans;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class GetBC extends BaseResponse {

    public ResultDataBean resultData;

    public static class ResultDataBean {

        public List<DataListBean> dataList;

        /**
         * Each entry is one reading with no averages or bounds, and time stays an unparsed String.
         */
        public static class DataListBean {

            public float adiposerate;
            public float bmi;
            public float bmr;
            public float bodyScore;
            public float bone;
            public float moisture;
            public float hart;
            public float muscle;
            public float physicalAge;
            public float protein;
            public float skeletalMuscle;
            public float visceralfat;
            public float weight;
            public String time;
        }
    }
}

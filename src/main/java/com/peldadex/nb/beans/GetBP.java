/*
 * Holds a reply that lists blood-pressure readings with paging details, and gives each level a
 * toString so the whole reply can be logged as one nested string.
 */
package com.peldadex.nb.beans;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;

import java.util.List;

public class GetBP extends BaseResponse {

    public ResultDataBean resultData;

    @Override
    public String toString() {
        // Concatenation calls ResultDataBean.toString, which prints pageInfo and the list. The
        // list's toString calls DataListBean.toString for each reading. A null resultData prints
        // as null.
        return "GetBP{" +
                "resultData=" + resultData +
                ", responseStr='" + responseStr + '\'' +
                ", resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    public static class ResultDataBean {
        public PageInfoBean pageInfo;
        public List<DataListBean> dataList;

        @Override
        public String toString() {
            return "ResultDataBean{" +
                    "pageInfo=" + pageInfo +
                    ", dataList=" + dataList +
                    '}';
        }

        public static class PageInfoBean {
            /**
             * All paging counts are Strings, so callers must parse them before doing any
             * arithmetic.
             */
            public String totleCount;
            public String totlePage;
            public String pageNo;
            public String pageSize;

            @Override
            public String toString() {
                // Prints pageNo and pageSize first, not in declaration order.
                return "PageInfoBean{" +
                        "pageNo='" + pageNo + '\'' +
                        ", pageSize='" + pageSize + '\'' +
                        ", totleCount='" + totleCount + '\'' +
                        ", totlePage='" + totlePage + '\'' +
                        '}';
            }
        }

        public static class DataListBean {
            public int diastolic;
            public int pulse;
            public int systolic;
            public String time;
            public String medicId;

            @Override
            public String toString() {
                // time is wrapped in quotes but medicId is not, so a null medicId prints as a bare
                // null.
                return "DataListBean{" +
                        "diastolic=" + diastolic +
                        ", medicId=" + medicId +
                        ", pulse=" + pulse +
                        ", systolic=" + systolic +
                        ", time='" + time + '\'' +
                        '}';
            }
        }
    }
}

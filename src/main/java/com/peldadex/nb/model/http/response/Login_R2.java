/*
 * Login reply model on top of NbBaseResponse. message takes its value from the JSON key
 * resultMessage through Gson's SerializedName. resultData holds the auth key and the user's
 * profile, exposed through getters only.
 */
package com.peldadex.nb.model.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 登录返回的实体类 {resultCode, resultMessage, resultData}
 */
public class Login_R2 extends NbBaseResponse {

    /**
     * The reply carries its text under "resultMessage"; callers read it as message.
     */
    @SerializedName("resultMessage")
    public String message;

    /**
     * Null unless the reply carried it, so check getResultData before reading the profile.
     */
    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        /**
         * Returned exactly as stored; nothing here parses or checks it.
         */
        private String authkey;
        private String user_id;
        private String phone;
        private String birthday;
        private String email;
        private String name;
        private String modifydate;
        /**
         * Primitive fields start at 0 and stay there if never set, so a 0 here cannot be told
         * apart from an absent value.
         */
        private double height;//身高
        private double weight;
        /**
         * sex and profession are plain int codes that this class does not interpret.
         */
        private int sex;
        private int profession;

        public String getAuthkey() {
            return authkey;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getPhone() {
            return phone;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getModifydate() {
            return modifydate;
        }

        public double getHeight() {
            return height;
        }

        public double getWeight() {
            return weight;
        }

        public int getSex() {
            return sex;
        }

        public int getProfession() {
            return profession;
        }
    }
}

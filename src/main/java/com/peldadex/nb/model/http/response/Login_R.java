/*
 * Login reply bean. It inherits resultCode and message from NbBaseResponse and adds a
 * resultMessage object holding the user's profile fields, phone and authkey; toString prints all
 * three.
 */
package com.peldadex.nb.model.http.response;

/**
 * 登录返回的完整实体类
 */
public class Login_R extends NbBaseResponse {

    public ResultMessageBean resultMessage;
    @Override
    public String toString() {
        return "Login_R{" +
                "resultMessage=" + resultMessage +
                ", resultCode=" + resultCode +
                ", message='" + message + '\'' +
                '}';
    }

    public static class ResultMessageBean {
        public String birthday;
        public String email;
        public String height;//身高
        public String name;
        public String sex;
        public String weight;

        public String phone;
        public String authkey;
        public String modifydate;
        public int profession;
    }
}

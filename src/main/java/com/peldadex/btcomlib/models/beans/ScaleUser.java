/*
 * Reads the stored profile of the logged-in user once, in getUser, and keeps it as a read-only
 * snapshot; later changes to the stored values do not reach an object already built. Missing keys
 * fall back to the defaults passed to UserSpUtil.
 */
package com.peldadex.btcomlib.models.beans;

import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 体脂秤计算用的用户信息,取自当前登录用户(UserSpUtil)
 */
public class ScaleUser {
    private String btId;
    /** 0男 1女 */
    private int sex;
    private int age;
    /** cm */
    private int height;
    /** 0普通 1运动员 */
    private int roleType;

    /**
     * 没有登录用户时各项为默认值(0或空)
     */
    public static ScaleUser getUser() {
        ScaleUser user = new ScaleUser();
        user.btId = UserSpUtil.readString("user_id", "");
        user.sex = UserSpUtil.readInt("User_sex", 0);
        user.height = UserSpUtil.readInt("User_height", 0);
        user.roleType = UserSpUtil.readInt("profession", 0);
        // When the parsed birthday is null, age stays 0.
        Date birthday = TimeUtils.parseFormatter3Time(UserSpUtil.readString("User_birthday", null));
        if (birthday != null) {
            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTime(birthday);
            // Age is the year difference, one less if this year's birthday day has not come yet:
            // born on day 200, today day 150, thirty years later gives 30 - 1 = 29.
            user.age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                user.age--;
            }
        }
        return user;
    }

    public String getBtId() {
        return btId;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getRoleType() {
        return roleType;
    }

    @Override
    public String toString() {
        return "ScaleUser{" +
                "btId='" + btId + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", height=" + height +
                ", roleType=" + roleType +
                '}';
    }
}

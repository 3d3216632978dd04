/*
 * Stores a user's profile as a DBFlow table row with an auto-increment id. getAge works out the
 * age from the year part of the birthday string, using getBirthdayIntValue to parse it and
 * getAgeByBirthday to subtract.
 */
package com.peldadex.btcomlib.models.db.products.seneo;

import android.text.TextUtils;

import com.peldadex.btcomlib.utils.NumUtils;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Calendar;

/**
 * description :  用户信息及详细数据
 */

@Table(database = SeneoDatabase.class)
public class SeneoUserinfos extends BaseModel {
    @PrimaryKey(autoincrement = true)
    public long id;//主键
    @Column
    public long host_id;//创建人ID
    @Column
    public long user_id;//服务器返回的用户id
    @Column
    public String nickName;//昵称
    @Column
    public boolean isHost;//是否当前用户
    @Column
    public int height = -1;//身高
    @Column
    public int sex = 0;//性别
    @Column
    public int athlete = 0;//是否是运动员 0非  1 运动员
    @Column
    public String birthday;//生日
    @Column
    public String email;//邮箱
    @Column
    public float currentWeight;//当前体重
    @Column
    public float targetWeight;//目标体重
    @Column
    public int impedance;//阻抗

    //获取年龄  birthday   yyyy-mm-dd
    public int getAge() {
        return getAgeByBirthday(getBirthdayIntValue(birthday, 0, 1991));
    }

    /**
     * Returns defaultValue when the string is empty or does not split into exactly three parts.
     * Otherwise the part at position, which must be 0 to 2, is passed to NumUtils.string2Int with
     * the same default.
     */
    public static int getBirthdayIntValue(String pBirthday, int position, int defaultValue) {
        if (TextUtils.isEmpty(pBirthday))
            return defaultValue;
        String tmp[] = pBirthday.split("-");
        if (tmp.length != 3) {
            return defaultValue;
        }
        return NumUtils.string2Int(tmp[position], defaultValue);
    }

    /**
     * Subtracts years only, using the device's current calendar; a future birth year gives a
     * negative result.
     */
    public static int getAgeByBirthday(int birthdayYear) {
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);  //得到年
        return yearNow - birthdayYear;
    }

    /**
     * nickName and impedance are not included in this text.
     */
    @Override
    public String toString() {
        return "SeneoUserinfos{" +
                "id=" + id +
                ", host_id=" + host_id +
                ", user_id=" + user_id +
                ", isHost=" + isHost +
                ", height=" + height +
                ", sex=" + sex +
                ", athlete=" + athlete +
                ", birthday='" + birthday + '\'' +
                ", email='" + email + '\'' +
                ", currentWeight=" + currentWeight +
                ", targetWeight=" + targetWeight +
                '}';
    }
}

/*
 * One body-composition measurement from a heart-rate scale, kept by DBFlow in SeneoDatabase under
 * an auto-incremented id, with the user's btId, age and sex stored beside the figures.
 */
package com.peldadex.btcomlib.models.bluetooth.products.hrscale.bean;

import com.peldadex.btcomlib.models.db.products.seneo.SeneoDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  心率秤测量结果
 */
@Table(database = SeneoDatabase.class)
public class HRScaleMeasureResult extends BaseModel {
    @PrimaryKey(autoincrement = true)
    public long id;
    /**
     * btId, age and sex match the fields ScaleUser reads from the stored profile; copying them
     * keeps each row as it was at measuring time.
     */
    @Column
    public String btId;
    @Column
    public String authKey;
    @Column
    public int age;
    @Column
    public int sex;
    @Column
    public String measureTime;//测量时间 yyyy-MM-dd HH:mm:ss
    @Column
    public float resistance;//阻抗
    @Column
    public float fat;//脂肪率
    @Column
    public float weight;//体重
    @Column
    public float waterRate;//水分
    @Column
    public float bmr;//基础代谢
    @Column
    public float visceralFat;//内脏脂肪
    @Column
    public float muscleVolume;//肌肉量
    @Column
    public float skeletalMuscle;//骨骼肌
    @Column
    public float boneVolume;//骨量
    @Column
    public float bmi;
    @Column
    public float protein;//蛋白质
    @Column
    public float bodyScore;//身体得分
    @Column
    public float bodyAge;//身体年龄
    /**
     * The numeric columns carry no unit; weightUnit and fatUnit hold it as text.
     */
    @Column
    public String weightUnit;
    @Column
    public String fatUnit;
}

/*
 * DBFlow table in SeneoDatabase holding one analyzed body-composition measurement along with the
 * profile values it was computed for. For live B1 frames the parser fills only weight and unit;
 * full B2/B3 results come from ScaleMeasureResultAnalyzer. As a BaseModel, an instance is saved
 * and loaded through DBFlow.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale.bean;

import com.peldadex.btcomlib.models.db.products.seneo.SeneoDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * description :  体脂秤测量结果
 */
@Table(database = SeneoDatabase.class)
public class ScaleMeasureResult extends BaseModel {
    /**
     * Assigned by the database when the row is inserted; it is 0 on a fresh, unsaved object.
     */
    @PrimaryKey(autoincrement = true)
    public long id;
    @Column
    public String btId;
    @Column
    public String authKey;
    @Column
    public int age;
    @Column
    public int sex;
    @Column
    public int height;//身高 cm
    @Column
    public int roleType;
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
    public float weightControl;//体重控制
    @Column
    public float bodyScore;//身体得分
    @Column
    public float bodyAge;//身体年龄
    /**
     * For live B1 frames the parser sets it to ScaleMeasureResultAnalyzer.kg or .lb.
     */
    @Column
    public String weightUnit;
    @Column
    public String fatUnit;

    public int mesureCode;//-1 无效测量
    /**
     * Like mesureCode, this is kept only in memory.
     */
    private boolean suspectedData;//疑似数据

    public void setSuspectedData(boolean suspectedData) {
        this.suspectedData = suspectedData;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    /**
     * For live B1 frames this is the raw value divided by 10, in the unit that weightUnit names.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWaterRate(float waterRate) {
        this.waterRate = waterRate;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public void setVisceralFat(float visceralFat) {
        this.visceralFat = visceralFat;
    }

    public void setMuscleVolume(float muscleVolume) {
        this.muscleVolume = muscleVolume;
    }

    public void setSkeletalMuscle(float skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public void setBoneVolume(float boneVolume) {
        this.boneVolume = boneVolume;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public void setWeightControl(float weightControl) {
        this.weightControl = weightControl;
    }

    public void setBodyScore(float bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setBodyAge(float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}

/*
 * Holds a scale push message made of the inherited deviceType and a nested DeviceInfoBean. The
 * nested bean's raw fields (fat, hart, imei, resistor, time, weight, rssi, unit, usermode) share
 * their names with the keys of the JSON that MyReceiver.creatScaleJgXX builds. Beside them sit
 * numeric copies suffixed 2 and body-composition results. This class fills none of these extra
 * fields, so they keep their default of 0 until other code writes them.
 */
package com.peldadex.nb.model.jg.jgbean;

import com.peldadex.nb.beans.uploadbeans.WillLoadDataBean;

public class JGScaleR extends JGBaseResponse{
    public DeviceInfoBean deviceInfo;

    @Override
    public String toString() {
        return "JGScaleR{" +
            "deviceType=" + deviceType +
            ", deviceInfo=" + deviceInfo +
            '}';
    }

    public static class DeviceInfoBean extends WillLoadDataBean {

        public  String fat;
        public  String hart;
        public  String imei;
        public  String resistor;
        public  String time;
        public  String weight;
        public  int rssi;
        public  int unit;
        public  int usermode;

        /**
         * Numeric counterparts of the string fields above. Nothing here converts one form into the
         * other, so a set string leaves its numeric copy at 0.
         */
        public float fat2;
        public int hart2;
        public int resistor2;
        public float weight2;

        /**
         * Body-composition results. No code in this class computes them, and any field left unset
         * prints as 0 or 0.0.
         */
        public  float   bmi;
        public  float   water;
        public  float   bmr;
        public  float   visceralFat; //内脏脂肪
        public  float   muscleV;        //肌肉量
        public  float   skeletalMuscleV;    //骨骼肌量
        public  float   boneV;       //骨量
        public  int   bodyAge;   //身体年龄
        public  float   protein;     //蛋白质
        public  int   score;      //评分
        @Override
        public String toString() {
            // Prints every inherited upload field, including deviceId and userType, followed by
            // every field of this bean.
            return "DeviceInfoBean{" +
                "mesureDataTyle=" + mesureDataTyle +
                ", uuid='" + uuid + '\'' +
                ", repeatUploadMaxCount=" + repeatUploadMaxCount +
                ", currentUploadCount=" + currentUploadCount +
                ", authKey='" + authKey + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", productTime='" + productTime + '\'' +
                ", userType='" + userType + '\'' +
                ", fat='" + fat + '\'' +
                ", hart='" + hart + '\'' +
                ", imei='" + imei + '\'' +
                ", resistor='" + resistor + '\'' +
                ", time='" + time + '\'' +
                ", weight='" + weight + '\'' +
                ", rssi=" + rssi +
                ", unit=" + unit +
                ", usermode=" + usermode +
                ", fat2=" + fat2 +
                ", hart2=" + hart2 +
                ", resistor2=" + resistor2 +
                ", weight2=" + weight2 +
                ", bmi=" + bmi +
                ", water=" + water +
                ", bmr=" + bmr +
                ", visceralFat=" + visceralFat +
                ", muscleV=" + muscleV +
                ", skeletalMuscleV=" + skeletalMuscleV +
                ", boneV=" + boneV +
                ", bodyAge=" + bodyAge +
                ", protein=" + protein +
                ", score=" + score +
                '}';
        }
    }
}

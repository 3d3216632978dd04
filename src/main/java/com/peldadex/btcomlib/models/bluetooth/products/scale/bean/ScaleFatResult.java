/*
 * Holds one parsed B2/B3 scale frame: weight and fat already divided by 10, raw resistance, the
 * scale's own time fields and two flag bits. ScaleBytesAnalysisFatory builds it and hands it to
 * the measurement analyzer. There are no setters, so every value comes from the constructor.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale.bean;

/**
 * 秤上报的一次称量:体重,脂肪率,阻抗,称量时间,单位
 */
public class ScaleFatResult {
    private float weight;// kg
    private float fat;// %
    private float resistance;// 欧姆
    /**
     * Time fields as sent by the scale, not range-checked; month through second come from signed
     * single bytes.
     */
    private int year, month, day, hour, minute, second;
    /**
     * The constructor always replaces the default true; false means the flag byte asked for lb.
     */
    private boolean unitIsKG = true;
    private boolean suspectedData;// 疑似数据(非本人)

    public ScaleFatResult(float weight, float fat, float resistance, int year, int month, int day,
                          int hour, int minute, int second, boolean unitIsKG, boolean suspectedData) {
        this.weight = weight;
        this.fat = fat;
        this.resistance = resistance;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.unitIsKG = unitIsKG;
        this.suspectedData = suspectedData;
    }

    public float getWeight() {
        return weight;
    }

    public float getFat() {
        return fat;
    }

    public float getResistance() {
        return resistance;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public boolean getUnitIsKG() {
        return unitIsKG;
    }

    public boolean isSuspectedData() {
        return suspectedData;
    }
}

/*
 * Live step, distance and calorie figures from a bracelet, with a timestamp set through
 * setTimeLong.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

/**
 * 手环实时步数,距离,卡路里
 */
public class WalkBean {
    public long timeLong;
    public int steps;
    public int distance;
    public int calories;

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }
}

package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

/**
 * One heart-rate reading. station: 0 no reading, 1 rate holds one, 2 not measuring.
 */
public class RateBean {
    public long timeLong;
    public int rate;
    public int station;

    public RateBean(long timeLong, int rate) {
        this.timeLong = timeLong;
        this.rate = rate;
    }
}

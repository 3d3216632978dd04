package com.peldadex.btcomlib.models.bluetooth.bean;

/**
 * One stretch of sleep of one quality. percentage is its share of the night, filled in by the
 * bar that draws it.
 */
public class SleepUnit {
    public long duration;
    public double percentage;
    public SleepQuality sleepQuality;
}

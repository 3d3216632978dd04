/*
 * Plain field holder for a device clock reading, filled field by field.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature.bean;

/**
 * 体温计上报的设备时间
 */
public class DateTime {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    public int second;
}

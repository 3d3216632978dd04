/*
 * Product kinds; BaseManager tags every connection callback with its own.
 */
package com.peldadex.btcomlib.models.bluetooth.bean;

/**
 * 产品类型
 */
public enum ProductStyle {
    NO, BPM, SCALE, BLOODOXYGEN, EAR_THERMOMETER, THREE_IN_ONE, BRACELET, THERMOMETER2, TEMPERATURE
}

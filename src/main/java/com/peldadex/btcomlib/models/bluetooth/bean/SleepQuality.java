/*
 * The three sleep levels a SleepUnit's sleepQuality can take.
 */
package com.peldadex.btcomlib.models.bluetooth.bean;

public enum SleepQuality {
    DeepSleep, ShallowSleep, Sleeplessness
}

package com.peldadex.btcomlib.models.bluetooth.products.three2one;

/**
 * 三合一命令生产类;设备只上报数据,目前没有要下发的命令
 */
public class ThreeOneBytesMake {
}

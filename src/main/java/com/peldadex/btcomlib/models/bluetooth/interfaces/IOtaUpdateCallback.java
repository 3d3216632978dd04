package com.peldadex.btcomlib.models.bluetooth.interfaces;

/**
 * 体脂秤OTA升级过程中设备的应答
 */
public interface IOtaUpdateCallback {
    void onGotScaleVersion(int bleVersionCode, int scaleVersionCode, int numberVersionCode, int algorithmVersionCode);

    /**
     * @param result 0 可以升级, 1 电量低
     */
    void onOtaUpgradeReady(int result);

    void onUpgradeResponse(int pkgNo, boolean result);

    /**
     * @param result 0 成功, 1 超时, 2 CS出错, 3 电量低
     */
    void onUpgradeResult(int result, int firewareType);

    void onReceiveSha256Pkg(int crc32);
}

package com.peldadex.btcomlib.models.bluetooth.products.bpm;

/**
 * 血压计下发指令的生成类;血压计只需要应答(见 BpmManager.sendReceiveSuccessACK)
 */
public class BPMBytesMake {
}

/*
 * Ties the blood oxygen device to the shared BaseManager connection code. The constructor
 * registers the product type, a service UUID string and four characteristic UUID strings, and a
 * write interval, and it routes every changed characteristic value into BOBytesAnalysis. Callers
 * set a result callback, store or read the bonded address in SpUtil, and queue the start command
 * through addSendMsg. Two static helpers map a saturation value onto three bands (below 90, 90 to
 * 94, and 95 or more), returning either a string resource or a level number.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces.BOMesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * 血氧数据统筹类,负责蓝牙通信以及与ui层的交互逻辑等
 */
public class BOManager extends BaseManager {
    private static final String TAG = "BOManager";

    private BOBytesAnalysis mBOBytesAnalysis;
    private BOBytesMake mBOBytesMake;

    public BOManager(Context mContext) {
        super(mContext, ProductStyle.BLOODOXYGEN, "ba11f08c-5f14-0b0d-1080-007cbe238a2b",
                new String[]{"0000cd20-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000cd01-0000-1000-8000-00805f9b34fb"
                        , "0000cd02-0000-1000-8000-00805f9b34fb"
                        , "0000cd03-0000-1000-8000-00805f9b34fb"
                        , "0000cd04-0000-1000-8000-00805f9b34fb"},
                true, 500);// 写入间隔500ms
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBOBytesAnalysis = new BOBytesAnalysis();
        mBOBytesMake = new BOBytesMake();

        // 设置数据读写回调
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] data) {
            }

            // Incoming notifications are logged as hex and then parsed; the write callback does
            // nothing.
            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, "BOManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(data));
                mBOBytesAnalysis.resultAnalysis(data);
            }
        });
    }

    /**
     * 检测是否有绑定的设备
     */
    public boolean isBondDevice() {
        // False when no address was stored, because the read falls back to null, and also when an
        // empty string was stored.
        return !TextUtils.isEmpty(getBondDeviceAddress());
    }

    /**
     * 返回的绑定地址
     */
    public String getBondDeviceAddress() {
        // Uses its own preference key, separate from the BOND_DEVICE_ADDRESS key that the scale
        // service reads.
        return SpUtil.readString("BO_BOND_DEVICE_ADDRESS", null);
    }

    /**
     * 设置绑定设备地址
     */
    public void setBondDeviceAddress(String bondDeviceAddress) {
        SpUtil.writeString("BO_BOND_DEVICE_ADDRESS", bondDeviceAddress);
    }

    /**
     * 血氧测量回调设置
     */
    public void setBoMeasureCallback(BOMesureResult bOMesureResult) {
        mBOBytesAnalysis.setBoMeasureCallback(bOMesureResult);
    }

    /**
     * 开始发送控制指令(开机)
     */
    public void starSendCmd() {
        addSendMsg(mBOBytesMake.getStartSendMessage());
    }

    /**
     * 获取血氧结果等级描述
     */
    public static String getBOLevelDesc(int bo_level) {
        String level_desc;
        // Example: 89 selects R.string.zhdpd, 92 selects R.string.qdpd, and 95 or above selects
        // R.string.zhch.
        if (bo_level < 90) {
            level_desc = BaseActivity.getString_(R.string.zhdpd);
        } else if (bo_level >= 90 && bo_level <= 94) {
            level_desc = BaseActivity.getString_(R.string.qdpd);
        } else {
            level_desc = BaseActivity.getString_(R.string.zhch);
        }

        return level_desc;
    }

    /**
     * 获取血氧结果等级
     */
    public static int getBOLevel(int bo_level) {

        int level = 0;
        // Uses the same bands as getBOLevelDesc: 89 returns 0, 94 returns 1 and 95 returns 2.
        if (bo_level < 90) {
            // 中度低氧
        } else if (bo_level >= 90 && bo_level <= 94) {
            // 轻度低氧
            level = 1;
        } else {
            // 正常
            level = 2;
        }
        return level;
    }
}

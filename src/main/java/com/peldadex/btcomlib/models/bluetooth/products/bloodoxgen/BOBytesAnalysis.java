/*
 * Parses notification frames from the blood oxygen device and reports them through a
 * BOMesureResult callback. resultAnalysis drops input when no callback is set, when the frame is
 * shorter than three bytes, when the checksum fails or when the first two bytes are not 0x55 then
 * 0xaa. doResult then reads the reading at index 3 and the status at index 4. Status 0 is sent as
 * an in-progress value and any other status as a final result, and both callbacks are dispatched
 * through the post method inherited from BaseHandle.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces.BOMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * 血氧解析类
 */
public class BOBytesAnalysis extends BaseHandle {
    private static final String TAG = "BOBytesAnalysis";

    private BOMesureResult bOMesureResult;
    /**
     * Millisecond timestamp of the last final result; a second final frame arriving in the same
     * millisecond is dropped.
     */
    private long lastReceiveTime;

    public BOBytesAnalysis() {
    }

    public void setBoMeasureCallback(BOMesureResult bOMesureResult) {
        this.bOMesureResult = bOMesureResult;
    }

    /**
     * 解析血氧结果
     */
    public void resultAnalysis(final byte[] data) {
        if (bOMesureResult == null) {
            LogUtils.i(TAG, "----bOMesureResult为空");
            return;
        }

        if (data == null) return;

        if (data.length < 3) {
            return;
        }
        LogUtils.i(TAG, "----resultAnalysis-data = " + BytesUtils.bytes2HexStr(data));
        if (!checkData(data)) {
            LogUtils.i(TAG, "----resultAnalysis-data = 校验码失败");
            return;
        }
        int idx = 0;
        int head1 = data[idx++] & 0xff;
        int head2 = data[idx++] & 0xff;
        if (head1 == 0x55 && head2 == 0xaa) {
            doResult(data);
        }
    }


    private void doResult(byte[] data) {


        final byte blood_oxygen = data[3];
        final byte status = data[4];

        if (status == 0x00) {
            post(new Runnable() {
                @Override
                public void run() {
                    bOMesureResult.mesureing(blood_oxygen);
                }
            });
        } else {

            long currentTimeMillis = System.currentTimeMillis();
            if (lastReceiveTime == currentTimeMillis) {
                LogUtils.i(TAG, "时间相同--测量结果这次被屏蔽掉");
                return;
            }
            lastReceiveTime = currentTimeMillis;

            final BOMesureResultBean resultBean = new BOMesureResultBean(blood_oxygen, status, currentTimeMillis);
            post(new Runnable() {
                @Override
                public void run() {
                    bOMesureResult.mesureResult(resultBean);
                }
            });
        }
    }


    /**
     * Adds every byte from index 2 up to the one before the last, letting the byte sum wrap, and
     * compares the result with the last byte; for 55 aa 02 60 01 63 the sum 0x02+0x60+0x01 = 0x63
     * matches.
     */
    private boolean checkData(byte[] data) {
        int checkCodeIdx = data.length - 1;// 校验码位置
        byte checkCode = 0x00;
        for (int i = 2; i < checkCodeIdx; i++) {
            checkCode += data[i];
        }

        return checkCode - data[checkCodeIdx] == 0x00;
    }

}

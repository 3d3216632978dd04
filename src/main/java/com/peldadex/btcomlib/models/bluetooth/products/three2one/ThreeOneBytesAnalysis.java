/*
 * Decodes 13-byte notification frames from a three-in-one meter into glucose, uric acid or
 * cholesterol readings, or into low/high error codes, and passes them to the registered
 * ThreeOneMesureResult. resultAnalysis keeps the first two frames of a burst and decodes only the
 * second. A frame starting 55 55 55 marks the burst as finished. Every 13-byte frame restarts a
 * 2-second delayed message, and handleMsg clears the frames and the finished flag when it arrives.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one;

import android.content.Context;
import android.os.Message;

import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces.ThreeOneMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.ArrayList;

public class ThreeOneBytesAnalysis extends BaseHandle {
    private static final String TAG = "ThreeOneBytesAnalysis";
    private static final int WHAT_MESURE_OVER = 1;
    private ThreeOneMesureResult threeOneMesureResult;

    /**
     * Set by a 55 55 55 frame. While it is true every frame is dropped, until handleMsg resets it
     * on the 2-second timeout.
     */
    public boolean isEendDataStop = false;
    /**
     * Frames of the current burst. It holds at most two, and only index 1 is decoded.
     */
    private ArrayList<byte[]> resultLists = new ArrayList<byte[]>();
    /**
     * Formatted time of the last decoded reading, used to drop another reading that formats to the
     * same string.
     */
    private String lastMesureTime;


    public ThreeOneBytesAnalysis(Context context) {
        super(context);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Runs once no 13-byte frame has arrived for 2 seconds, which reopens reception for the
        // next burst.
        if (msg.what == WHAT_MESURE_OVER) {
            isEendDataStop = false;
            resultLists.clear();
        }
    }

    /**
     * Drops the collected frames but leaves isEendDataStop and lastMesureTime unchanged.
     */
    public void clear(){
        resultLists.clear();
    }

    public void resultAnalysis(byte[] bytes) {
        if (threeOneMesureResult == null) {
            return;
        }
        if (bytes.length != 13) {
            LogUtils.i(TAG, "接收到的数据不符合要求---被return了");
            return;
        }
        LogUtils.i(TAG, "ThreeOneBytesAnalysisResultAnalysis---" + BytesUtils.bytes2HexStr(bytes));
        // The timeout restarts on each frame before the stop check, so a finished burst stays
        // locked out until the device has been silent for 2 seconds.
        removeMessages(WHAT_MESURE_OVER);
        sendEmptyMessageDelayed(WHAT_MESURE_OVER, 2000);

        if (isEendDataStop) {
            LogUtils.i(TAG, "此次数据已经接收完成---被return了");
            return;
        }

        if ((bytes[0] & 0xFF) == 0x55 && (bytes[1] & 0xFF) == 0x55 && (bytes[2] & 0xFF) == 0x55) {
            LogUtils.i(TAG, "此次数据已经接收完成----被reture");
            isEendDataStop = true;
            resultLists.clear();
            return;
        }

        // Frames beyond the second are ignored.
        if (resultLists.size() < 2) {
            resultLists.add(bytes);
            LogUtils.i(TAG, "resultLists.size()小于2 resultLists增加了这条数据");
        } else {
            return;
        }

        if (resultLists.size() != 2) {
            LogUtils.i(TAG, "resultLists.size()!=2----被reture");
            return;
        }
        byte[] byteZt = resultLists.get(1);
        // The top two bits of byte 1 choose the reading kind; for example 0x41 gives 65 >> 6 = 1,
        // glucose.
        int type = byteZt[1] & 0x00FF;
        int mesureType = type >> 6;
        // 0x5A and 0xA5 are checked first because their top bits (1 and 2) would otherwise be read
        // as glucose and uric acid.
        if (type == 0x5A || type == 0xA5) {
            int errorCode = 0;
            switch (type) {
                case 0x5A:
                    LogUtils.i(TAG, "三合一测量值过低");
                    errorCode = 1;
                    break;
                case 0xA5:
                    LogUtils.i(TAG, "三合一测量值过高");
                    errorCode = 2;
                    break;
            }
            if (threeOneMesureResult != null) {
                threeOneMesureResult.error(errorCode);
            }
            return;
        }


        LogUtils.i(TAG, "三合一测量类型 = " + Integer.toHexString(mesureType));

        String nowData = TimeUtils.formatTime1(System.currentTimeMillis());
        // lastMesureTime is updated before the switch, so a kind-0 frame, which matches no case,
        // still blocks a later reading with the same formatted time.
        if (nowData.equals(lastMesureTime)) {
            LogUtils.i(TAG, "因为与上一次的测量时间一致-------被reture");
            return;
        }
        lastMesureTime = nowData;
        switch (mesureType) {
            case 1: //测血糖
                doGluResult(byteZt);
                break;
            case 2: //测尿酸
                doUaResults(byteZt);
                break;
            case 3: //测胆固醇
                doCholResult(byteZt);
                break;
        }


    }

    private void doCholResult(byte[] byteZt) {
        // The value takes the low 6 bits of byte 1 as the high byte and byte 2 as the low byte;
        // bytes 0xC1, 0x2C give (0x01 << 8) + 0x2C = 300, so chol is 3.00.
        int newChol = (byteZt[1] & 0x00FF) & (0x003F);
        newChol = newChol << 8;
        newChol += (byteZt[2] & 0x00FF);
        float chol = newChol / 100f;
        LogUtils.i(TAG, "--胆固醇测量结果---doUaResults------chol = " + chol);

        long time = System.currentTimeMillis();
        ThreeOneMesureResultBean data = new ThreeOneMesureResultBean(3, chol, time);
        if (threeOneMesureResult != null) {
            threeOneMesureResult.mesureResult(data);
        }

    }

    private void doUaResults(byte[] byteZt) {
        int newUA = (byteZt[1] & 0x00FF) & (0x003F);
        newUA = newUA << 8;
        newUA += (byteZt[2] & 0x00FF);
        LogUtils.i(TAG, "--尿酸测量结果---doUaResults------ ua = " + newUA);

        long time = System.currentTimeMillis();
        ThreeOneMesureResultBean data = new ThreeOneMesureResultBean(2, newUA, time);
        if (threeOneMesureResult != null) {
            threeOneMesureResult.mesureResult(data);
        }
    }

    private void doGluResult(byte[] byteZt) {
        int newGlu = (byteZt[1] & 0x00FF) & (0x003F);
        newGlu = newGlu << 8;
        newGlu += (byteZt[2] & 0x00FF);
        // Glucose is scaled by 10; bytes 0x40, 0x3C give 60, so the reading is 6.0.
        float gluSave = newGlu / 10f;
        LogUtils.i(TAG, "--血糖测量结果--doGluResult--newGlu= " + gluSave);

        long time = System.currentTimeMillis();
        ThreeOneMesureResultBean data = new ThreeOneMesureResultBean(1, gluSave, time);
        if (threeOneMesureResult != null) {
            threeOneMesureResult.mesureResult(data);
        }
    }


    /**
     * Until a callback is set, resultAnalysis returns at once and no frame is collected or timed.
     */
    void setThreeOneMeasureCallback(ThreeOneMesureResult callback) {
        this.threeOneMesureResult = callback;
    }
}

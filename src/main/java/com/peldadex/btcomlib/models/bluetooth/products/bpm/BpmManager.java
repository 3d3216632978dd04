/*
 * Talks to a blood-pressure monitor over one BLE GATT service. Every notification's bytes go to a
 * BPMBytesAnalysis instance, which parses them and reports results through the measure callback
 * set on it. After data arrives, a receipt ACK can be queued, and its bytes depend on the
 * connected device name. The rest are helpers: persisting a bonded address through SpUtil, and
 * static methods that map systolic/diastolic pairs or error codes to localized text or a numeric
 * level.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bpm;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.interfaces.BPMMeasureCallback;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class BpmManager extends BaseManager {
    private static final String TAG = "BpmManager";
    private static final String ReceiveSuccessAckDesc="数据接收成功，停止发送数据";
    private static final  byte[] ReceiveSuccessAckData1={-1,-3,2,5};
    private static final  byte[] ReceiveSuccessAckData2={2, 64,-35,4,-1,-3,2,5,-100};
    /**
     * Read only by sendReceiveSuccessACK; it stays null until setConnectName is called, and null
     * selects the longer ACK frame.
     */
    private String connectName;
    
    private BPMBytesAnalysis mBPMBytesAnalysis = new BPMBytesAnalysis();
    private BPMBytesMake mBPMBytesMake = new BPMBytesMake();

    public BpmManager(Context context) {
        super(context, ProductStyle.BPM, "0000fff0-0000-1000-8000-00805f9b34fb", new String[]{"0000fff3-0000-1000-8000-00805f9b34fb"}, new String[]{"0000fff4-0000-1000-8000-00805f9b34fb"}, true, 300);

        // mServiceGatt comes from BaseManager and is dereferenced here without a null check, so
        // the superclass constructor must have created it.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] datas) {

            }

            @Override
            public void onCharacteristicChanged(byte[] datas) {
                LogUtils.i(TAG, "BpmManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(datas));
                if (mBPMBytesAnalysis!=null)
                mBPMBytesAnalysis.resultAnalysis(datas);
            }
        });
    }
    public void setConnectName(String connectName) {
         // The name is handed to the parser as well as kept here, so call this before any data
         // arrives or an ACK is sent.
         if (mBPMBytesAnalysis!=null){
             mBPMBytesAnalysis.setConnectName(connectName);
         }
         this.connectName=connectName;
    }
    public String getBondDeviceAddress(){
        // Yields null when no address has been stored under this key.
        return SpUtil.readString("BPM_BOND_DEVICE_ADDRESS",null);
    }
    public void setBondDeviceAddress(String address){
        SpUtil.writeString("BPM_BOND_DEVICE_ADDRESS",address);
    }
    //========================= 接口相关数据，方便调用 start=================

    public void setBpmMeasureCallback(BPMMeasureCallback mBpmMeasureCallback) {
        // Passed straight to the parser, which is what invokes it; a later call replaces the
        // earlier callback there.
        mBPMBytesAnalysis.setBpmMeasureCallback(mBpmMeasureCallback);
    }


    /**
     * 测量结果描述
     */
    public static String getMesureResultDesc(int ss, int sz) {
        LogUtils.i(TAG, "ss="+ss+"---sz="+sz);
        // Branch order decides the result. The normal range is tested first, then isolated
        // systolic, then systolic-only bands, and diastolic bands only when systolic is 90–119.
        // Example: ss=150, sz=85 gives isolated systolic, not grade 1; ss=130, sz=95 gives
        // high-normal because the systolic branch wins; ss=100, sz=85 falls through to the
        // diastolic 80–89 branch and gives high-normal.
        if (90<=ss&&ss<120&&60<=sz&&sz<80){
            return StringUtils.getResStr(R.string.Normal_blood_pressure);//“正常血压”
        }else if (ss>=140&&sz<90){
            return StringUtils.getResStr(R.string.Isolated_systolic_hypertension);//“单纯收缩期高血压（可参考下值界定高血压分级）”
        }else if (ss<90){//“低血压”
            return StringUtils.getResStr(R.string.Low_blood_pressure);
        }else if (120<=ss&&ss<=139){//“正常高血压”
            return StringUtils.getResStr(R.string.High_normal_blood_pressure);
        }else if (140<=ss&&ss<=159){//“1级高血压”
            return StringUtils.getResStr(R.string.Grade_1_hypertension);
        }else if (160<=ss&&ss<=179){//“2级高血压”
            return StringUtils.getResStr(R.string.Grade_2_hypertension);
        }else if (180<=ss){//“3级高血压”
            return StringUtils.getResStr(R.string.Grade_3_hypertension);
        }else if (sz<60){//“低血压”
            return StringUtils.getResStr(R.string.Low_blood_pressure);
        }else if (80<=sz&&sz<=89){//“正常高血压”
            return StringUtils.getResStr(R.string.High_normal_blood_pressure);
        }else if (90<=sz&&sz<=99){//“1级高血压”
            return StringUtils.getResStr(R.string.Grade_1_hypertension);
        }else if (100<=sz&&sz<=109){//“2级高血压”
            return StringUtils.getResStr(R.string.Grade_2_hypertension);
        }else if (110<=sz){//“3级高血压”
            return StringUtils.getResStr(R.string.Grade_3_hypertension);
        }
        return "";//无结果
    }

    /**
     *  0 低血压, 1 正常血压, 2 正常高血压, 3 单纯收缩期高血压, 4 1级高血压, 5 2级高血压, 6 3级高血压
     */
    public static int getMesureResultLevel(int ss, int sz) {
        LogUtils.i(TAG, "ss="+ss+"---sz="+sz);
        // Mirrors getMesureResultDesc branch for branch, so both must be edited together to stay
        // consistent. Example: ss=145, sz=70 returns 3; ss=85, sz=100 returns 0 because low
        // systolic is checked before diastolic grades.
        if (90<=ss&&ss<120&&60<=sz&&sz<80){//"正常血压"
            return 1;
        }else if (ss>=140&&sz<90){
            return 3;   //"单纯收缩期高血压"
        }else if (ss<90){//"低血压"
            return 0;
        }else if (120<=ss&&ss<=139){//"正常高血压"
            return 2;
        }else if (140<=ss&&ss<=159){//"1级高血压"
            return 4;
        }else if (160<=ss&&ss<=179){//"2级高血压"
            return 5;
        }else if (180<=ss){//"3级高血压"
            return 6;
        }else if (sz<60){//"低血压"
            return 0;
        }else if (80<=sz&&sz<=89){//"正常高血压"
            return 2;
        }else if (90<=sz&&sz<=99){//"1级高血压"
            return 4;
        }else if (100<=sz&&sz<=109){//"2级高血压"
            return 5;
        }else if (110<=sz){//"3级高血压"
            return 6;
        }
        return 1;
    }

    /**
     * 获得测量异常的描述
     */
    public static String getErrorInfoDesc(int code) {
        // Codes 1–6 each map to the tip with the same number; anything else, including 0 or
        // negatives, gets tip 7.
        if (1 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_1);
        } else if (2 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_2);
        } else if (3 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_3);
        } else if (4 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_4);
        } else if (5 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_5);
        } else if (6 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_6);
        } else {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_7);
        }
    }

    /**
     * A second code scheme with its own mapping: 1→tip 2, 2→tip 1, 3→tip 5, 5→tip 3, 11→tip 6.
     * Codes 4, 6 and all unlisted values fall to tip 7.
     */
    public static String getErrorInfoDesc2(int code) {
        if (1 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_2);
        } else if (2 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_1);
        } else if (3 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_5);
        } else if (5 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_3);
        } else if (7 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_7);
        }  else if (11 == code) {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_6);
        }  else {
            return StringUtils.getResStr(R.string.bpm_mesure_error_tip_7);
        }
    }
/**
 * 数据接收成功之后给设备发送接收成功的ACK
 * "eBlood-Pressure" 设备 ACK：FF FD 02 05
 * 其他设备 ACK：02 40 DD 04 FF FD 02 05 9C
 * */
    public  boolean sendReceiveSuccessACK() {
        SendMessage mSendMessage = new SendMessage();
        mSendMessage.desc=ReceiveSuccessAckDesc;
        // TextUtils.equals tolerates a null connectName, which simply selects the longer frame.
        if (TextUtils.equals("eBlood-Pressure",connectName)){
            mSendMessage.datas =ReceiveSuccessAckData1;
        }else {
            mSendMessage.datas=ReceiveSuccessAckData2;
        }
        // Returns false when there is no GATT wrapper; otherwise it returns addSendMsg's result.
        return null != mServiceGatt && mServiceGatt.addSendMsg(mSendMessage);
    }

    //========================= 接口相关数据，方便调用 end=================

}

package com.peldadex.btcomlib.models.upload;

import android.os.Message;

import com.peldadex.btcomlib.common.IOrder;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult_Table;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

/**
 * Uploads blood pressure results and polls the local database for cached results to retry. Polling
 * runs on this handler's own messages until exit() is called.
 */
public class UploadDataUtils extends BaseHandle {

    private static final String TAG = "UploadDataUtils";

    private static final int WHAT_CHECK_DB_DATA = 1;

    private boolean isUploadingFlag = false;

    private IOrder mIOrder;
    public static final int UPLOAD_DATA_SUCCESS = 2;

    public UploadDataUtils(IOrder iOrder, Object... messages) {
        super(messages);
        this.mIOrder = iOrder;
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            // Re-arms itself, so after startCheckDB() the check repeats every 10 seconds (10000
            // ms) until the message is removed.
            case WHAT_CHECK_DB_DATA:
                checkDbData();
                sendEmptyMessageDelayed(WHAT_CHECK_DB_DATA, 10000);
                break;
        }
    }

    /**
     * 检测数据库内是否存在未上传的数据
     */
    private void checkDbData() {
        // Cached rows are only looked up for the stored user; a missing or non-positive id skips
        // this round, but polling continues.
        long userId = UserSpUtil.readLong("USER_ID");
        if (userId <= 0) {
            LogUtils.i(TAG, "---checkDbData---userID小于等于零 " + userId);
            return;
        }
        // Takes at most one row per round, so a backlog of N rows needs at least N rounds to
        // drain; a row the server refuses is moved behind the others.
        BpmMesureResult bpmMesureResult = new Select().from(BpmMesureResult.class).where(BpmMesureResult_Table.userID.eq(userId)).querySingle();
        if (bpmMesureResult != null) {
            LogUtils.i(TAG, "---数据库检测到未上传的数据，准备上传");
            uploadBloodPressureDate(bpmMesureResult, false);
        } else {
            LogUtils.i(TAG, "---数据库未检测到缓存数据----");
        }
    }

    public void startCheckDB() {
        // Clears any pending check first so that repeated calls never start a second polling loop.
        removeMessages(WHAT_CHECK_DB_DATA);
        sendEmptyMessage(WHAT_CHECK_DB_DATA);
    }

    @Override
    public void exit() {
        removeMessages(WHAT_CHECK_DB_DATA);
    }

    /**
     * 上传血压数据
     *
     * @param isNewData 是否是新数据 true 新data  false 缓存的数据
     */
    public void uploadBloodPressureDate(final BpmMesureResult mesureResult, final boolean isNewData) {
        if (mesureResult == null) {
            return;
        }
        if (mesureResult.userID <= 0) {
            LogUtils.i(TAG, "上传数据时因为用户id不正确,上传失败 userID=" + mesureResult.userID);
            return;
        }
        // A new measurement bypasses this guard so it is never dropped. Cached data waits while
        // another cached upload is in flight, so the same row is not sent twice.
        if (!isNewData && isUploadingFlag) {
            LogUtils.i(TAG, "-- !isNewData && isUploadingFlag --为--true--暂时拒绝上传");
            return;
        }

        // When offline, a cached row is already stored, so only new data needs saving.
        if (!NetUtils.available()) {
            if (isNewData) {
                LogUtils.i(TAG, "网络不可用,新的测量数据，保存在数据库");
                mesureResult.save();
            }
            return;
        }
        if (!isNewData) {
            isUploadingFlag = true;
        }
        NetUtils.getInstance().uploadBloodPressureDate(this, mesureResult.systolicPressure, mesureResult.diastolicPressure, mesureResult.pulse, mesureResult.testTime, new HttpResponse<BaseResponse>() {
            @Override
            public void result(boolean success, String errorCode, BaseResponse baseResponse, String errorMsg) {
                // Only a cached upload clears it, before any branch, so that both failure paths and
                // success let the next cached upload through.
                if (!isNewData) {
                    isUploadingFlag = false;
                }
                if (!success) {
                    if (isNewData) {
                        mesureResult.save();
                    }
                    LogUtils.i(TAG, "-----上传失败1----" + mesureResult.toString());
                    return;
                }

                if (baseResponse.resultCode == 0) {
                    LogUtils.i(TAG, "-----上传成功----" + mesureResult.toString());
                    // Only a cached row is deleted; a new result that succeeded was never saved.
                    if (!isNewData) {
                        mesureResult.delete();
                    }
                    if (mIOrder != null) {
                        mIOrder.cmd(UPLOAD_DATA_SUCCESS, UPLOAD_DATA_SUCCESS);
                    }
                } else {
                    if (isNewData) {
                        mesureResult.save();
                    } else {
                        // A refused cached row goes to the back of the cache, so the rows after
                        // it are sent in the next rounds.
                        mesureResult.delete();
                        mesureResult.id = 0;
                        mesureResult.save();
                    }
                    LogUtils.i(TAG, "-----上传失败2----" + mesureResult.toString());
                }
            }
        });
    }
}

/*
 * Queues measurement beans and uploads them one at a time on a background thread, sending each to
 * the blood pressure or scale upload call according to its type code. Callers use addData and
 * starUploadThread. The thread takes the head of the shared synchronized list whenever the network
 * is available, then sleeps 5 s if items remain or 10 s if the queue is empty. A failed upload
 * goes back to the head of the list until its retry count passes its limit, and lastTiem skips an
 * item whose time matches the one sent just before it.
 */
package com.peldadex.nb.model.nb.uploaders;

import android.os.SystemClock;

import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.beans.uploadbeans.WillLoadDataBean;
import com.peldadex.nb.model.http.HttpResponse2;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.NbBaseResponse;
import com.peldadex.nb.model.jg.jgbean.JGBpmR;
import com.peldadex.nb.model.jg.jgbean.JGScaleR;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataUploader extends BaseHandle {
    private static final String TAG = "DataUploader";
    private UploadThread upLoadThread;
    /**
     * Time of the last item handed to an upload call. An item with the same time is skipped, so
     * only back-to-back duplicates are caught.
     */
    String lastTiem = "";
    /**
     * Used by addData callers, the upload thread and the response callbacks. The synchronized
     * wrapper makes each single add or remove atomic.
     */
    private List<WillLoadDataBean> uploadList = Collections.synchronizedList(new ArrayList<WillLoadDataBean>());

    public DataUploader() {
        super();
    }

    /**
     * A new thread is created only when none exists, its flag was cleared, or it has ended, so
     * repeated calls keep a single uploader running.
     */
    public void starUploadThread() {
        if (upLoadThread == null || !upLoadThread.isRuningFlag || !upLoadThread.isAlive()) {
            upLoadThread = new UploadThread();
            upLoadThread.start();
        }
    }

    public void addData(WillLoadDataBean willLoadDataBean) {
        if (uploadList != null && willLoadDataBean != null) {
            uploadList.add(willLoadDataBean);
        }
    }

    public class UploadThread extends Thread {
        public boolean isRuningFlag = true;

        @Override
        public void run() {
            while (isRuningFlag) {
                // While offline nothing is removed, so queued items wait and the shorter 5 s sleep
                // below applies.
                if (NetUtils.available() && uploadList != null && uploadList.size() > 0) {
                    upLoads(uploadList.remove(0));
                }
                if (uploadList != null && uploadList.size() > 0) {
                    threadSleepTime = 5000;
                } else {
                    threadSleepTime = 10000;
                }
                SystemClock.sleep(threadSleepTime);
            }
        }
    }

    /**
     * This is set before every sleep in the loop, so the initial 6000 is never the value slept on.
     */
    private static long threadSleepTime = 6000;

    /**
     * An item whose mesureDataTyle is neither 0 nor 1 has already left the queue and is dropped
     * without an upload. The casts require the bean's class to match its type code.
     */
    private void upLoads(WillLoadDataBean willLoadDataBean) {
        if (willLoadDataBean == null) return;
        // 0 = blood pressure, 1 = scale
        if (willLoadDataBean.mesureDataTyle == 0) {
            uploadBpm((JGBpmR.DeviceInfoBean) willLoadDataBean);
        } else if (willLoadDataBean.mesureDataTyle == 1) {
            uploadScale((JGScaleR.DeviceInfoBean) willLoadDataBean);
        }
    }

    private void uploadScale(final JGScaleR.DeviceInfoBean s) {
        String time = s.time;
        // The time is recorded before the request is sent, so a copy queued right after it is
        // skipped even while the first upload is in flight.
        if (lastTiem.equals(time)) return;
        lastTiem = s.time;

        NbNetUtils.getInstance().uploadScaleData(
            s, s.authKey,
            s.imei, s.time,
            s.muscleV, s.fat2,
            (int) (s.visceralFat),
            s.water,
            (s.boneV),
            0,
            s.bmr,
            0
            , s.bmi, (s.resistor2),
            (s.weight2), s.protein,
            s.hart2, s.skeletalMuscleV, s.bodyAge, s.score,
            new HttpResponse2<NbBaseResponse>() {
                @Override
                public void result(boolean isSuccess, String errorStrId, int json_code, NbBaseResponse response, String json_str) {
                    // The weight is saved whether or not the upload succeeded.
                    UserSpUtil.writeFloat("User_weight", s.weight2);
                    LogUtils.i(TAG, "---------上传体脂数据 s = " + s);
                    if (isSuccess && json_code == 0) {
                        LogUtils.i(TAG, "---------上传体脂数据成功" + s.toString());
                    } else {
                        LogUtils.i(TAG, "---------上传体脂数据失败------" + s.toString());
                        // For example, with currentUploadCount at 0 and repeatUploadMaxCount at 2,
                        // the first two failures put the item back at the head (counts 1 and 2),
                        // and the third failure (count 3) drops it.
                        if (++s.currentUploadCount <= s.repeatUploadMaxCount) {
                            if (uploadList != null) {
                                // allow the re-queued item past the duplicate check
                                lastTiem = "";
                                uploadList.add(0, s);
                            }
                        } else {
                            LogUtils.i(TAG, "------------------------这条体脂数据上传多次失败");
                        }
                    }
                }
            });
    }

    private void uploadBpm(final JGBpmR.DeviceInfoBean d) {
        String time = d.time;
        // Uses the same duplicate-time check and retry handling as uploadScale. The string fields
        // go through NumUtils.string2Int before sending.
        if (lastTiem.equals(time)) return;
        lastTiem = d.time;

        NbNetUtils.getInstance().uploadBpmData(
            d, d.authKey,

            d.userType, NumUtils.string2Int(d.user),
            NumUtils.string2Int(d.ano), d.imei,
            d.time,
            NumUtils.string2Int(d.sys),
            NumUtils.string2Int(d.dia),
            NumUtils.string2Int(d.pul),
            new HttpResponse2<NbBaseResponse>() {
                @Override
                public void result(boolean isSuccess, String errorStrId, int json_code, NbBaseResponse response, String json_str) {
                    LogUtils.i(TAG, "---------上传血压数据 s = " + json_str);
                    if (isSuccess && json_code == 0) {
                        LogUtils.i(TAG, "---------上传血压数据成功" + d.toString());
                    } else {
                        LogUtils.i(TAG, "---------上传血压数据失败------" + d.toString());
                        if (++d.currentUploadCount <= d.repeatUploadMaxCount) {
                            if (uploadList != null) {
                                // allow the re-queued item past the duplicate check
                                lastTiem = "";
                                uploadList.add(0, d);
                            }
                        } else {
                            LogUtils.i(TAG, "------------------------这条血压数据上传多次失败");
                        }
                    }
                }
            });
    }
}

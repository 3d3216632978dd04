/*
 * Shows whether a bpm device and a scale are bound to the account, using the records NbUtitls
 * returns, and gives each one a button that either unbinds it or opens AddDeviceActivity to bind
 * one. disUpdate reads both records into fields and rewrites the button labels and serial numbers.
 * The click handlers build or reuse a confirmation dialog whose OK action reads those same fields.
 * A successful unbind request removes the local record, refreshes the screen and deletes the
 * device's push tag; returning from AddDeviceActivity also refreshes the screen.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.nb.R;
import com.peldadex.nb.model.jg.JG_Help;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.NbBaseResponse2;
import com.peldadex.nb.utils.NbUtitls;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:设备管理
 * 包含解除绑定
 */

public class DeviceManagerActivity extends NBBaseActivity implements View.OnClickListener {
    public static final String TAG = "DeviceManagerActivity";
    /**
     * Bound bpm record as last read by disUpdate. Null means none is bound, and both the dialog
     * text and the OK action branch on it.
     */
    private BondDevices bondBpmDevice;
    private BondDevices bondScaleDevice;
    /**
     * One dialog per device: textTipDialog for the bpm and textTipDialog1 for the scale. Each is
     * created on first use and reused while it is not on screen.
     */
    private TextTipDialog textTipDialog, textTipDialog1;//确认解绑设备
    public final static int RequestCode = 0x4D, ResultCode = 0x61;
    private TextView bpm_sn_tv, scale_sn_tv;

    @Override
    protected void initView() {
        // bindViews must run before setListener and disUpdate, because both use the views it
        // assigns.
        super.initView();
        bindViews();
        setListener();
        disUpdate();
    }

    /**
     * 页面刷新
     */
    private void disUpdate() {
        // Reading again on every call keeps the fields in step with NbUtitls after an unbind or a
        // return from AddDeviceActivity.
        bondBpmDevice = NbUtitls.getBondBpmDevice();
        bondScaleDevice = NbUtitls.getBondScaleDevice();

        // For example, a bound bpm shows the unbind label and its sn, while an unbound one shows
        // the bind label and an empty serial field.
        if (bondBpmDevice != null) {//血压计已绑定
            jbshb_bpm_tv.setText("解绑设备");
            bpm_sn_tv.setText(bondBpmDevice.sn);
        } else {
            jbshb_bpm_tv.setText("去绑定");
            bpm_sn_tv.setText("");
        }

        if (bondScaleDevice != null) { //体脂秤已绑定
            jbshb_scale_tv.setText("解绑设备");
            scale_sn_tv.setText(bondScaleDevice.sn);
        } else {
            jbshb_scale_tv.setText("去绑定");
            scale_sn_tv.setText("");
        }
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        top_left_iv.setOnClickListener(this);
        jbshb_bpm_tv.setOnClickListener(this);
        jbshb_scale_tv.setOnClickListener(this);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_device_manager;
    }


    private TextView jbshb_bpm_tv, jbshb_scale_tv;

    private void bindViews() {
        top_left_iv = findViewById(R.id.top_left_iv);
        title_tv = findViewById(R.id.m_title_tv);
        rightTitle_tv = findViewById(R.id.m_righttitle_tv);
        jbshb_bpm_tv = findViewById(R.id.jbshb_bpm_tv);
        jbshb_scale_tv = findViewById(R.id.jbshb_scale_tv);
        bpm_sn_tv = findViewById(R.id.bpm_sn_tv);
        scale_sn_tv = findViewById(R.id.scale_sn_tv);


        ViewUtils.setTextViewStr(title_tv, "设备管理");
        ViewUtils.hideView(rightTitle_tv);
    }

    private TextView title_tv, rightTitle_tv;
    private ImageView top_left_iv;

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view do nothing.
        int id = v.getId();
        if (id == R.id.top_left_iv) {
            finish();
        } else if (id == R.id.jbshb_bpm_tv) {
            jbshb_bpm();
        } else if (id == R.id.jbshb_scale_tv) {
            jbshb_scal();
        }
    }

    /**
     * 体脂秤的点击事件
     */
    public void scaleClick(View view) {

    }

    /**
     * 血压计的点击事件
     */
    public void bmpClick(View view) {

    }

    /*
        解绑体脂秤弹出框
     */
    private void jbshb_scal() {
        String tip;
        // The tip depends only on whether the scale is bound: an unbind confirmation when it is,
        // and a prompt to bind first when it is not.
        if (bondScaleDevice != null) {//已经绑定
            tip = "确定要解绑设备吗?";
        } else {
            tip = "请先绑定设备";
        }
        // A dialog that exists and is hidden is reused with the new tip. When none exists yet, or
        // the current one is still showing, a new one is built and replaces the field.
        if (textTipDialog1 != null && !textTipDialog1.isShowing()) {
            textTipDialog1.setTip(tip);
            textTipDialog1.show();
        } else {
            textTipDialog1 = new TextTipDialog(DeviceManagerActivity.this, tip);
            textTipDialog1.setListener(new TextTipDialog.ICancelOkBtListener() {
                @Override
                public void cancel(Dialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void ok(Dialog dialog) {
                    // The listener reads bondScaleDevice when OK is pressed, not when the dialog
                    // was built, so a reused dialog acts on the binding refreshed by disUpdate.
                    dialog.cancel();
                    //查看是否绑定过
                    if (bondScaleDevice != null) {
                        unBondDevice(bondScaleDevice);
                    } else {
                        Intent intent = new Intent(DeviceManagerActivity.this, AddDeviceActivity.class);
                        // Uses AddDeviceActivity.requestCode so that onActivityResult recognises
                        // the return and refreshes.
                        startActivityForResult(intent, AddDeviceActivity.requestCode);
                    }
                }
            });
            textTipDialog1.show();
            // Styling is applied after show() and only when a dialog is built; reused dialogs keep
            // it and skip this block.
            textTipDialog1.setTextColor(1, 0xFF464646);
            textTipDialog1.setTittleDrawableLeft(R.drawable.ic_warring);

            textTipDialog1.setNative_btBg(R.drawable.sp_scccccc_r6);
            textTipDialog1.setPositive_btBg(R.drawable.sp_s0176ff_r6);

        }
        // Runs on both paths, so the positive button reads confirm when a device is bound and bind
        // when none is.
        if (bondScaleDevice != null) {
            textTipDialog1.setPositiveText("确定");
        } else {
            textTipDialog1.setPositiveText("绑定");
        }
    }

    /*
        解绑血压计弹出框
     */
    private void jbshb_bpm() {
        String tip;
        if (bondBpmDevice != null) {//已经绑定
            tip = "确定要解绑设备吗?";
        } else {
            tip = "请先绑定设备";
        }
        if (textTipDialog != null && !textTipDialog.isShowing()) {
            textTipDialog.setTip(tip);
            textTipDialog.show();
        } else {
            textTipDialog = new TextTipDialog(DeviceManagerActivity.this, tip);
            textTipDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
                @Override
                public void cancel(Dialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void ok(Dialog dialog) {
                    // As with the scale, bondBpmDevice is read at click time, so a tap after a
                    // successful unbind offers binding instead.
                    dialog.cancel();
                    //查看是否绑定过
                    if (bondBpmDevice != null) {
                        unBondDevice(bondBpmDevice);
                    } else {
                        Intent intent = new Intent(DeviceManagerActivity.this, AddDeviceActivity.class);
                        startActivityForResult(intent, AddDeviceActivity.requestCode);
                    }
                }
            });
            textTipDialog.show();

            textTipDialog.setTextColor(1, 0xFF464646);
            textTipDialog.setTittleDrawableLeft(R.drawable.ic_warring);

            textTipDialog.setNative_btBg(R.drawable.sp_scccccc_r6);
            textTipDialog.setPositive_btBg(R.drawable.sp_s0176ff_r6);

        }
        // As for the scale, a reused dialog also gets the label of the current binding.
        if (bondBpmDevice != null) {
            textTipDialog.setPositiveText("确定");
        } else {
            textTipDialog.setPositiveText("绑定");
        }
    }

    /**
     * 解绑设备
     */
    private void unBondDevice(final BondDevices bondDevices) {


        // Sends the record's _id together with the login authkey; the response callback decides
        // whether local state changes.
        NbNetUtils.getInstance().userUnBandDevices(this, NbUtitls.getLoginAuthkey(), bondDevices._id, new HttpResponse<NbBaseResponse2>() {
            @Override
            public void result(boolean success, String code, NbBaseResponse2 result, String code_msg) {
                LogUtils.i(TAG, code_msg);
                // Only a successful call with a non-null result and resultCode 0 counts. A network
                // failure, a missing body or any other code leaves the binding in place and shows
                // the failure toast.
                if (success && result != null && result.resultCode == 0) {
                    // Removal must come before disUpdate because disUpdate reads NbUtitls again;
                    // in the other order the screen would still show the device.
                    NbUtitls.removeBondDevice(bondDevices.type);
                    disUpdate();
                    List<String> tag_ids = new ArrayList<>();
                    // The push tag removed is device_id, not the _id sent to the server.
                    tag_ids.add(bondDevices.device_id);
                    JG_Help.getInstance().delTags(DeviceManagerActivity.this, tag_ids);//推送 --删除标签
                    ToastUtil.show("解绑成功");
                } else {
                    ToastUtil.show("解绑失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode is checked, so the screen refreshes whatever result AddDeviceActivity
        // returns, including a cancelled bind.
        if (requestCode == AddDeviceActivity.requestCode) {
            LogUtils.i(TAG, "onActivityResult-AddDeviceActivity.requestCode--重新刷新了一遍");
            disUpdate();//重新刷新
        }
    }
}

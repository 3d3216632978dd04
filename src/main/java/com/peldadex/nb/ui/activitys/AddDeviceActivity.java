/*
 * Lets the user bind a blood pressure monitor or a body-fat scale by scanning its QR code, and
 * keeps a local table of bound devices in step with the server. initData either fetches the bound
 * list from the network or, when offline, goes straight to disNewestViews, which hides the entry
 * for each device type already bound. A tap on an entry sets currentBondProductStyle and starts
 * one of two scanners. onActivityResult then extracts and checks the serial, and bandDevices sends
 * it to the server. On success the list is fetched again with GO2RESULTSHOW so the result screen
 * opens, and when that screen returns BDQT the list is refreshed once more.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.R;
import com.peldadex.nb.model.dao.DbUtils;
import com.peldadex.nb.model.http.BandDeviceListResponse2;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.NbBaseResponse2;
import com.peldadex.nb.ui.view.Tip1Dialog;
import com.peldadex.nb.utils.NbUtitls;
import com.znq.zbarcode.CaptureActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zxing.android.CaptureActivity2;

public class AddDeviceActivity extends NBBaseActivity implements View.OnClickListener {
    private ImageView top_left_iv;
    public static final String TAG = "AddDeviceActivity";

    private RelativeLayout adddevice_bpm_rl;
    private RelativeLayout adddevice_scale_rl;
    private View adddevice_bpm_rl_buttomV;
    private View adddevice_scale_rl_buttomV;
    /**
     * Records which entry was tapped so onActivityResult can match the scanned model code against
     * it; while it is still NO, every scan is rejected as not fitting the product.
     */
    private ProductStyle currentBondProductStyle = ProductStyle.NO;
    public final static int requestCode = 0x6d;
    /**
     * Extra name under which the scanner started with request 1002 returns its decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Command id posted to MainActivity after a scale has been bound and the list refreshed.
     */
    public static int CMD_SCALE_SENDINFO2SERVICES_From_AddDeviceActivity = 0x62;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_adddevice;
    }

    @Override
    protected void initView() {
        super.initView();
        bindViews();
        setListener();

    }

    @Override
    protected void initData() {
        //---------------从网络获取当前用户下绑定的设备
        if (NetUtils.available()) {
            // cmd 0 and productType 0 mean this fetch neither opens the result screen nor posts
            // the scale event.
            getBandDeviceFromNet(NbUtitls.getLoginAuthkey(), NbUtitls.getLoginUserId(), 0, 0);
        } else {
            //进行设备卡件显示
            disNewestViews();
        }
    }

    /**
     * -----------------从网络获取当前用户下绑定的设备
     */
    private void getBandDeviceFromNet(String auth,final String userId, final int cmd, final int productType) {
        LogUtils.i(TAG, "----getBandDeviceFromNet--");
        // cmd GO2RESULTSHOW makes the callback open the result screen after the refresh, and
        // productType 1 makes it post the scale event. A failed request or a non-zero result code
        // leaves both the table and the views untouched.
        NbNetUtils.getInstance().getUserBandDevices(this, auth, userId, new HttpResponse<BandDeviceListResponse2>() {
            @Override
            public void result(boolean req, String error, BandDeviceListResponse2 response,String strBody) {
                LogUtils.i(TAG, "----getUserBandList--" + strBody);
                if (req && response != null) {
                    if (response.getResultCode() == 0) {
                        // Only a successful reply replaces the local table with the server list.
                        DbUtils.deleteTable(BondDevices.class);
                        // A reply with a null list still leaves the table emptied, so every entry
                        // reappears as unbound.
                        if (response.getResultData() != null) {
                            for (int i = 0; i < response.getResultData().size(); i++) {
                                BandDeviceListResponse2.ResultDataBean bean = response.getResultData().get(i);
                                BondDevices devices = new BondDevices();
                                devices.user_id = userId;
                                // The server sends the type as text; 0 is read as monitor and 1 as
                                // scale by disNewestViews and bandDevices.
                                devices.type = NumUtils.string2Int(bean.getType());
                                devices._id = bean.getId();
                                devices.device_id = bean.getDeviceId();
                                devices.create_time = bean.getCreateTime();
                                devices.sn = bean.getSn();
                                devices.save();
                            }

                        }
                        if (productType == 1) {//绑定的设备是体脂秤，通知MainActivity发送用户信息到服务器
                            CommonEventBus commonEventBus = new CommonEventBus(TAG, "MainActivity",
                                    CMD_SCALE_SENDINFO2SERVICES_From_AddDeviceActivity,
                                    TAG + "绑定设备成功-发送用户信息到服务器");
                            EventBus.getDefault().post(commonEventBus);
                        }
                        // The views are redrawn from the fresh table before the result screen is
                        // opened.
                        disNewestViews();
                        if (cmd == GO2RESULTSHOW) {
                            openResultShow(productType);
                        }
                    }
                }

            }
        });

    }

    private void openResultShow(int productType) {
        Intent intent = new Intent(AddDeviceActivity.this, AddDeviceResultActivity.class);
        // productType 0 maps to BPM and any other value maps to SCALE.
        intent.putExtra(AddDeviceResultActivity.ProductStyles, productType == 0 ? ProductStyle.BPM : ProductStyle.SCALE);
        // The result comes back to onActivityResult under AddDeviceResultActivity_Request.
        startActivityForResult(intent, AddDeviceResultActivity.AddDeviceResultActivity_Request);
    }

    private void disNewestViews() {
        // All four views are shown first and then hidden per bound type, so a binding that is gone
        // from the table reappears on the next call.
        LogUtils.i(TAG, "----disNewestViews--");
        ViewUtils.displayView(adddevice_bpm_rl);
        ViewUtils.displayView(adddevice_bpm_rl_buttomV);
        ViewUtils.displayView(adddevice_scale_rl);
        ViewUtils.displayView(adddevice_scale_rl_buttomV);
        List<BondDevices> bondDevices = NbUtitls.queryBondedDevices();
        if (bondDevices != null && bondDevices.size() != 0) {
            int size = 0;
            for (BondDevices bondDevice : bondDevices) {
                if (bondDevice == null)
                    continue;
                if (bondDevice.type == 1) {//scale
                    ViewUtils.goneView(adddevice_scale_rl);
                    ViewUtils.goneView(adddevice_scale_rl_buttomV);
                } else if (bondDevice.type == 0) {//bpm
                    ViewUtils.goneView(adddevice_bpm_rl);
                    ViewUtils.goneView(adddevice_bpm_rl_buttomV);
                } else {
                    continue;
                }
                // size counts entries of type 0 or 1, not distinct types. One monitor and one
                // scale give 2 and close the screen, and so do two scales.
                size++;
            }

            if (size >= 2) {
                LogUtils.i(TAG, "绑定的设备已经全部绑定-finish（）");
                ToastUtil.show( "设备已经全部绑定");
                // Result code 2 tells the caller that nothing is left to bind.
                setResult(2);
                finish();
            }
        }

    }

    private void setListener() {
        top_left_iv.setOnClickListener(this);
        adddevice_bpm_rl.setOnClickListener(this);
        adddevice_scale_rl.setOnClickListener(this);
    }

    private void bindViews() {
        top_left_iv = (ImageView) findViewById(R.id.top_left_iv);
        TextView m_title_tv = (TextView) findViewById(R.id.m_title_tv);
        TextView m_righttitle_tv = (TextView) findViewById(R.id.m_righttitle_tv);
        ViewUtils.setTextViewStr(m_title_tv, "添加新设备");
        ViewUtils.hideView(m_righttitle_tv);

        adddevice_bpm_rl = (RelativeLayout) findViewById(R.id.adddevice_bpm_rl);
        adddevice_scale_rl = (RelativeLayout) findViewById(R.id.adddevice_scale_rl);

        adddevice_bpm_rl_buttomV = findViewById(R.id.adddevice_bpm_rl_buttomV);
        adddevice_scale_rl_buttomV = findViewById(R.id.adddevice_scale_rl_buttomV);
    }

    @Override
    public void onClick(View v) {
        // The scale entry goes through the tip dialog first, while the monitor entry opens the
        // scanner directly.
        int id = v.getId();
        if (id == R.id.top_left_iv) {
            finish();
        } else if (id == R.id.adddevice_bpm_rl) {//使用扫描二维码获取sn
            currentBondProductStyle = ProductStyle.BPM;
            openCaptureActivity(0);
        } else if (id == R.id.adddevice_scale_rl) {
            showTipDialog();
        }
    }

    private Tip1Dialog tip1Dialog;

    private void showTipDialog() {
        // The dialog is built once and reused. Only its ok button sets SCALE, so closing it
        // another way keeps the previous style.
        if (tip1Dialog == null) {
            tip1Dialog = new Tip1Dialog(AddDeviceActivity.this
                    , "图上所示体脂秤设备上的“网络图标”亮起即可绑定");
            tip1Dialog.setListener(new Tip1Dialog.ICancelOkBtListener() {
                @Override
                public void ok(Dialog dialog) {
                    currentBondProductStyle = ProductStyle.SCALE;
                    openCaptureActivity(1);
                    tip1Dialog.dismiss();
                }
            });
        }
        tip1Dialog.show();
    }

    private void openCaptureActivity(int productType) {
        // productType 1 uses CaptureActivity with request 1001, and its prompt is set through a
        // static field before the start. Any other value uses CaptureActivity2 with request 1002.
        // The request code decides which extra onActivityResult reads.
        if (productType == 1) {
            CaptureActivity.tip = "把体脂秤的二维码放入框内即可自动扫描";
            startActivityForResult(new Intent(AddDeviceActivity.this, CaptureActivity.class), 1001);
        } else {
            startActivityForResult(new Intent(AddDeviceActivity.this, CaptureActivity2.class), 1002);
        }
    }


    // 取二维码内容中"?sn="之后的部分
    private static String getSn(String qc) {
        // Keeps only the text after "?sn=". If the marker is absent, indexOf gives -1, so the
        // result is everything from index 3 on: "ABCDEFG" gives "DEFG", and a shorter code gives
        // "". A null input would throw, so callers check for empty text first.
        return qc.substring(Math.min(qc.indexOf("?sn=") + 4, qc.length()), qc.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1001
                || requestCode == 1002)
                && resultCode == RESULT_OK) {
            if (data == null) return;
            String sn = null;
            // Request 1002 returns the text under DECODED_CONTENT_KEY, and request 1001 returns it
            // in the extras under "extra_string".
            if (requestCode == 1002) {
                sn = data.getStringExtra(DECODED_CONTENT_KEY);
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    sn = bundle.getString("extra_string");
                }
            }
            LogUtils.i(TAG, "--------------二维码字符串:" + sn);
            if (TextUtils.isEmpty(sn)) {
                ToastUtil.show("此二维码不符合产品");
            } else {
                sn = getSn(sn);
                if (!TextUtils.isEmpty(sn) && sn.length() >= 4) {
                    // Takes characters 1 to 3 of the serial, skipping the first one: "XN01234"
                    // gives "N01". Because model is exactly three characters, startsWith acts as an
                    // equality test.
                    String model = sn.substring(1, 4);
                    // The model code must match the tapped entry, so scanning a scale code after
                    // tapping the monitor entry is rejected.
                    if ((currentBondProductStyle == ProductStyle.BPM && model.startsWith("N01"))) {
                        //------------------进行血绑定
                        bandDevices(sn, 0);
                    } else if (currentBondProductStyle == ProductStyle.SCALE && model.startsWith("T01")) {
                        //--------------绑定体脂秤
                        bandDevices(sn, 1);
                    } else {
                        ToastUtil.show("此二维码不符合产品");
                    }
                } else {
                    ToastUtil.show("此二维码不符合产品");
                }

            }
        } else if (requestCode == AddDeviceResultActivity.AddDeviceResultActivity_Request
                && resultCode == AddDeviceResultActivity.BDQT) {
            //----------------重新判断设备列表
            disNewestViews();
            //----------------从网络获取当前用户下绑定的设备
            getBandDeviceFromNet(NbUtitls.getLoginAuthkey(), NbUtitls.getLoginUserId(), 0, 0);
        }
    }

    /**
     * cmd value that tells getBandDeviceFromNet to open the result screen once the refresh
     * succeeds.
     */
    private static final int GO2RESULTSHOW = 10;

    private void bandDevices(final String sn, final int productType) {
        final String userId = NbUtitls.getLoginUserId();
        final String auth = NbUtitls.getLoginAuthkey();
        // resultCode 0 triggers a refetch that carries productType, so a scale binding also posts
        // the event. Codes 1 and 2 get their own messages even when req is false. Anything else,
        // including a null response, shows the generic failure.
        NbNetUtils.getInstance().userBandDevice2(this, auth, sn, userId, productType, new HttpResponse<NbBaseResponse2>() {
            @Override
            public void result(boolean req, String error, NbBaseResponse2 response,String strBody) {
                LogUtils.i(TAG, "---bandDevices--" + strBody + "\n" + response);
                if (req && response != null && response.resultCode == 0) {
                    ToastUtil.show("绑定成功");
                    //----------------------绑定成功后从网络获取当前用户下绑定的设备
                    getBandDeviceFromNet(auth, userId, GO2RESULTSHOW, productType);
                } else if (response != null && response.resultCode == 1) {
                    ToastUtil.show("设备SN号码未绑定设备IEMI号码");
                } else if (response != null && response.resultCode == 2) {
                    ToastUtil.show("你已经绑定过一台设备,请先解除绑定！");
                } else {
                    ToastUtil.show("绑定失败");
                }

            }
        });


    }
}

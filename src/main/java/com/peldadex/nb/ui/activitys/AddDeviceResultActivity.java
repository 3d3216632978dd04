/*
 * Confirms a completed binding by showing the monitor or scale name and picture chosen by the
 * ProductStyle extra, then lets the user bind another device or finish. The "bind another" button
 * is hidden once the local table holds two or more entries; pressing it returns BDQT so
 * AddDeviceActivity refreshes its list. Finishing for a monitor closes MainActivity and
 * AddDeviceActivity and restarts MainActivity after 600 ms with flags asking it not to refetch.
 * For a scale, incomplete personal info leads to AddInfoActivity; otherwise an event with command
 * 10 is posted to MainActivity before the same delayed restart.
 */
package com.peldadex.nb.ui.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.activity_manager.ActivityManagers;
import com.peldadex.nb.R;
import com.peldadex.nb.utils.NbUtitls;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceResultActivity extends NBBaseActivity implements View.OnClickListener {
    public static final String TAG = "AddDeviceResultActivity";
    private ImageView top_left_iv;
    private TextView add_d_r_name_tv;
    private ImageView add_d_r_product_iv;
    private Button add_d_r_bdqt_bt;
    private Button add_d_r_wch_bt;
    /**
     * Created together with the activity on the main thread, so the delayed restarts run on the
     * main looper.
     */
    private Handler mHandler = new Handler();
    public static final int AddDeviceResultActivity_Request = 0x02;
    /**
     * Result code returned for "bind another"; AddDeviceActivity checks it together with
     * AddDeviceResultActivity_Request.
     */
    public static final int BDQT = -2;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_adddeviceresult;
    }

    @Override
    protected void initView() {
        super.initView();
        bindViews();
        setListener();


    }

    public static String ProductStyles = "ProductStyles";
    private ProductStyle productStyle;

    @Override
    protected void initData() {
        // An intent without this extra makes the screen throw at once instead of showing an empty
        // result.
        productStyle = (ProductStyle) getIntent().getSerializableExtra(ProductStyles);
        if (productStyle == null) {
            throw new NullPointerException("productStyle");
        }
        // Any other style, such as NO, leaves the layout's default name and picture.
        if (productStyle == ProductStyle.BPM) {
            ViewUtils.setTextViewStr(add_d_r_name_tv, "血压计");
            ViewUtils.setImageResource(add_d_r_product_iv, R.drawable.ic_bpm);
        } else if (productStyle == ProductStyle.SCALE) {
            ViewUtils.setTextViewStr(add_d_r_name_tv, "体脂秤");
            ViewUtils.setImageResource(add_d_r_product_iv, R.drawable.ic_scale);
        }
        disNewestViews();
    }
    private void setListener() {
        top_left_iv.setOnClickListener(this);
        add_d_r_bdqt_bt.setOnClickListener(this);
        add_d_r_wch_bt.setOnClickListener(this);
    }

    private void bindViews() {
        top_left_iv = (ImageView) findViewById(R.id.top_left_iv);
        TextView m_title_tv = (TextView) findViewById(R.id.m_title_tv);
        TextView m_righttitle_tv = (TextView) findViewById(R.id.m_righttitle_tv);
        ViewUtils.setTextViewStr(m_title_tv, "绑定设备");
        ViewUtils.hideView(m_righttitle_tv);

        add_d_r_name_tv = (TextView) findViewById(R.id.add_d_r_name_tv);
        TextView add_d_r_connectstation_tv = (TextView) findViewById(R.id.add_d_r_connectstation_tv);
        add_d_r_product_iv = (ImageView) findViewById(R.id.add_d_r_product_iv);
        add_d_r_bdqt_bt = (Button) findViewById(R.id.add_d_r_bdqt_bt);
        add_d_r_wch_bt = (Button) findViewById(R.id.add_d_r_wch_bt);

    }

    private void disNewestViews() {
        ViewUtils.displayView(add_d_r_bdqt_bt);
        ViewUtils.displayView(add_d_r_wch_bt);
        List<BondDevices> bondDevices = NbUtitls.queryBondedDevices();
        // A null list, or one with 0 or 1 entries, keeps the button visible; with 2 or more it is
        // hidden, because only two product types exist.
        if (bondDevices != null
                && bondDevices.size() != 0
                && bondDevices.size() != 1) {//因为是2个产品BPM和scale.如果产品增加那么size也要变化
            ViewUtils.goneView(add_d_r_bdqt_bt);
        }//只绑定了一个设备
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_left_iv) {
            finish();
        } else if (id == R.id.add_d_r_bdqt_bt) {
            setResult(BDQT);
            finish();
        } else if (id == R.id.add_d_r_wch_bt) {
            finishRequest();
        }
    }

    private void finishRequest() {
        if (productStyle == ProductStyle.BPM) {
            ActivityManagers.getInstance().closeActivity(MainActivity.class.getSimpleName());
            ActivityManagers.getInstance().closeActivity(AddDeviceActivity.class.getSimpleName()+"");

            // MainActivity and AddDeviceActivity are closed right away, while the restart runs 600
            // ms later. finish is inside the runnable, so this screen stays until then.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("GetBandListFromNet", false);
                    bundle.putBoolean("GetUserInfoFromNet", false);
                    startActivity(MainActivity.class,bundle);
                    finish();
                }
            }, 600);
        } else if (productStyle == ProductStyle.SCALE) {
            // The scale needs complete personal info; without it the user is sent to
            // AddInfoActivity and this screen stays open.
            if (!NbUtitls.infoIsWanQuan()) {//----------------体脂秤必须填写个人信息
                startActivity(AddInfoActivity.class);
            } else {
                //------------------发送消息到MainActivity
                CommonEventBus commonEventBus = new CommonEventBus(TAG, "MainActivity",
                        10, null);
                EventBus.getDefault().post(commonEventBus);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManagers.getInstance().closeActivity(MainActivity.class.getSimpleName());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("GetBandListFromNet", false);
                        bundle.putBoolean("GetUserInfoFromNet", false);
                        // Inside the SCALE branch productStyle is SCALE, so whichUser is always 1
                        // here.
                        bundle.putInt("whichUser", productStyle == ProductStyle.BPM ? 0 : 1);
                        startActivity(MainActivity.class,bundle);
                        ActivityManagers.getInstance().closeActivity(AddDeviceActivity.class.getSimpleName() + "");
                        finish();
                    }
                }, 600);
            }
        }

    }
}

/*
 * Collects a user's sex, role, birthday, height and weight on one screen, sends them to the server
 * and, on success, stores them locally and closes with a result. initView looks up the views,
 * attaches listeners and loads the last saved weight. Each row's click opens a picker dialog that
 * writes a field and updates the row's text. The fields are shared state: the radio groups and
 * dialogs write them, and complete reads them once when the user submits. While a dialog is open
 * its row shows one arrow icon, and the dismiss listener switches it back.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.WeightSelectDialog;
import com.peldadex.btcomlib.views.WheelView;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.btcomlib.views.dialogs.WheelViewDialog;
import com.peldadex.btcomlib.views.dialogs.picktime2.CustomDatePicker;
import com.peldadex.nb.R;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.NbBaseResponse2;
import com.peldadex.nb.ui.view.CombinView6;
import com.peldadex.nb.utils.NbUtitls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddInfoActivity extends NBBaseActivity {
    public static final String TAG = "AddInfoActivity";
    public static final int requestCode = 107;
    private ImageView top_left_iv;
    private TextView title_tv;
    private TextView rightTitle_tv;
    private CombinView6 bir_cb6,hei_cb6,wei_cb6;
    private RadioGroup rg;
    private RadioGroup rg2;
    /**
     * Starting birthday in yyyy-MM-dd form, since it is handed to setSelectedTime and sent as is;
     * the picker handler only ever stores the first ten characters of its result.
     */
    String birthday="1990-06-15";
    /**
     * Either 0 or 1, set by the first radio group; it stays 0 if the user never touches the group,
     * so the default matches the first button.
     */
    private int sex;
    private int height=170;//身高
    private int role;  //0 普通人 1:运动员
    /**
     * Weight in kg, loaded from preferences in initView and replaced only when the weight dialog's
     * ok is pressed.
     */
    private float weightValue2;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_add_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // findViews must run before setlistener, which attaches listeners to the views it looks
        // up.
        findViews();
        setlistener();
        //重量
        weightValue2 = UserSpUtil.readFloat("User_weight");
        // A stored value of 0 is treated as unset, so the scale starts at 60 kg instead of 0.
        if (weightValue2 == 0) {
            weightValue2 = 60f;
        }
        wei_cb6.setTitle1(StringUtils.getResStr(R.string.tizhong));
        wei_cb6.setTitle2(weightValue2 + " Kg");
    }



    private void setlistener(){
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the group's two buttons to sex 0 and 1 and swaps the group background to
                // match; any other id leaves sex unchanged.
                switch(checkedId){
                    case R.id.rb_r1_addinfo:
                        sex =0;
                        rg.setBackgroundResource(R.drawable.bg_role_worker);
                        break;
                    case R.id.rb_r2_addinfo:
                        sex =1;
                        rg.setBackgroundResource(R.drawable.bg_role_athlete);
                        break;
                    default:
                        break;
                }
            }
        });
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping for role, 0 or 1, with the same two backgrounds as the first group.
                switch (checkedId){
                    case R.id.rb2_r1_addinfo:
                        role =0;
                        rg2.setBackgroundResource(R.drawable.bg_role_worker);
                        break;
                    case R.id.rb2_r2_addinfo:
                        role =1;
                        rg2.setBackgroundResource(R.drawable.bg_role_athlete);
                        break;
                    default:break;

                }
            }
        });
        bir_cb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirDialog();
            }
        });
        hei_cb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeightDialog();
            }
        });
        wei_cb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showWeightDialog();
            }
        });
        top_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    /*******************************
     * 体重 相关 Start******************************
     */
    private void showWeightDialog() {
        // The icon is flipped here and restored in the dismiss listener, so it tracks whether the
        // dialog is open however it closes.
        wei_cb6.setImage1(R.drawable.ic_shangla);
        final WeightSelectDialog weightSelectDialog = new WeightSelectDialog(this);
        weightSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                wei_cb6.setImage1(R.drawable.ic_xiala);
            }
        });
        weightSelectDialog.show(weightValue2);
        // The scale's value is taken into weightValue2 and the row only on ok.
        final float[] picked = {weightValue2};
        weightSelectDialog.setValueChange(new WeightSelectDialog.ValueChange() {
            @Override
            public void change(float value) {
                LogUtils.i(TAG, "--weightSelectDialog--setValueChange--value = " + value);
                picked[0] = value;
            }
        });
        weightSelectDialog.setBackgroundColor(getResources().getColor(R.color.themeColor));
        weightSelectDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void ok(Dialog dDialog) {
                weightValue2 = picked[0];
                if (wei_cb6 != null) {
                    wei_cb6.setTitle2(weightValue2 + " Kg");

                }
            }

            @Override
            public void cancel(Dialog dialog) {

            }
        });

    }

    /*******************************
     * 体重 相关 end******************************
     */
    /*****************************************
     * 生日相关 start
     *******************************************/
    private void showBirDialog() {
        bir_cb6.setImage1(R.drawable.ic_shangla);
        // Formatted in the same pattern as the picker's bounds; splitting at the space leaves the
        // yyyy-MM-dd part for show.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        String today = now.split(" ")[0];
        // The picker gets a fixed earliest time and the current minute as its bounds.
        CustomDatePicker customDatePicker1 = new CustomDatePicker(AddInfoActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                LogUtils.i(TAG, time);
                // Unlike weight and height, the field is written here rather than held until ok;
                // substring keeps the date part of yyyy-MM-dd HH:mm and throws if time is shorter
                // than ten characters.
                birthday = time.substring(0,10);
            }
        }, "1945-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动
        customDatePicker1.setDayIsLoop(true);
        customDatePicker1.setMonIsLoop(true);
        customDatePicker1.show(today); // 日期格式为yyyy-MM-dd
        // Runs after show(today), so the stored birthday is handed to the picker once it is open.
        customDatePicker1.setSelectedTime(birthday);
        customDatePicker1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bir_cb6 != null) {
                    bir_cb6.setImage1(R.drawable.ic_xiala);
                }
            }
        });
        customDatePicker1.setBackgroundColor(getResources().getColor(R.color.themeColor));
        customDatePicker1.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void ok(Dialog dDialog) {
                // Only copies the field, already updated by the handler, into the row.
                bir_cb6.setTitle2(birthday);
            }

            @Override
            public void cancel(Dialog dialog) {

            }
        });
    }

    /*******************************************
     * 生日相关 end
     *******************************************/

    /**
     * 身高 相关操作
     */
    private void showHeightDialog() {
        hei_cb6.setImage1(R.drawable.ic_shangla);
        WheelViewDialog wheelViewDialog = new WheelViewDialog(AddInfoActivity.this);
        wheelViewDialog.setGravity(TextTipDialog.Gravity_BUTTOM);
        // Items run from "100 CM" to "219 CM", 120 entries, so item i stands for height 100 + i.
        List list = new ArrayList<>();
        for (int i = 100; i < 220; i++){
            list.add(i+" CM");
        }
        wheelViewDialog.setOffeset(1);
        wheelViewDialog.setItems(list);

        // The wheel's value is taken into height and the row only on ok.
        final int[] picked = {height};
        wheelViewDialog.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.i(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                // Strips the unit before parsing, e.g. "175 CM" gives 175.
                picked[0] = NumUtils.string2Int(item.replace(" CM",""));
            }
        });
        wheelViewDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialog) {
                // Both buttons cancel the dialog themselves; cancelling also fires the dismiss
                // listener, which restores the icon.
                dialog.cancel();
            }

            @Override
            public void ok(Dialog dDialog) {
                dDialog.cancel();
                height = picked[0];
                if (hei_cb6 != null) {
                    hei_cb6.setTitle2(height + " CM");
                }
            }
        });
        wheelViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (hei_cb6 != null) {
                    hei_cb6.setImage1(R.drawable.ic_xiala);
                }
            }
        });
        // Index is height minus the first item's 100, e.g. 170 selects index 70, "170 CM"; it is a
        // valid index only while height stays within 100 to 219.
        wheelViewDialog.setSelectPosition(height-100);
        wheelViewDialog.show();
        wheelViewDialog.setBackgroundColor(getResources().getColor(R.color.themeColor));

    }

    private void findViews() {
        top_left_iv = (ImageView) findViewById(R.id.top_left_iv);
        title_tv = (TextView) findViewById(R.id.m_title_tv);
        rightTitle_tv = (TextView) findViewById(R.id.m_righttitle_tv);
        // Sets the shared title bar's text and hides its right-hand title, which this screen does
        // not use.
        ViewUtils.setTextViewStr(title_tv, "请填写资料");
        ViewUtils.hideView(rightTitle_tv);

        bir_cb6 = (CombinView6) findViewById(R.id.birth_cb6);
        hei_cb6 = (CombinView6) findViewById(R.id.height_cb6);
        wei_cb6 = (CombinView6) findViewById(R.id.weight_cb6);
        bir_cb6.setWeight(169,375);
        hei_cb6.setWeight(169,375);
        wei_cb6.setWeight(169,375);

        rg = (RadioGroup) findViewById(R.id.rg_addinfo);
        rg2 = (RadioGroup) findViewById(R.id.rg2_addinfo);

    }

    /**
     * Submits the current field values; nothing is sent when the network check fails or when
     * weight or height is not positive.
     */
    public void complete(View view) {
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        // Snapshots the fields into locals so the callback saves exactly the values that were
        // sent, even if a field changes while the request is in flight; the anonymous callback
        // also needs them effectively final.
        int tem_role = role;
        int sex2 = sex;
        String bir = birthday;
        int height2 = height;
        float weight = weightValue2;

        if (weight <= 0) {
            ToastUtil.show("体重必须大于0");
            return;
        }

        if (height2 <= 0) {
            ToastUtil.show("身高必须大于0");
            return;
        }

        String autthey = NbUtitls.getLoginAuthkey();

        NbNetUtils.getInstance().updateUserInfo(AddInfoActivity.this, autthey,null,sex2,bir,height2,weight,tem_role,"0", new HttpResponse<NbBaseResponse2>() {
            @Override
            public void result(boolean isSuccessful, String errString, NbBaseResponse2 response, String raw) {
                LogUtils.i(TAG,raw);
                // isSuccessful is tested first, so response is read only after a successful call;
                // a non-zero resultCode counts as failure and leaves the screen open with nothing
                // saved.
                if (isSuccessful && response.resultCode == 0) {
                    ToastUtil.show("设置用户信息成功");
                    saveUserInfo(sex2,bir,height2,tem_role,weight);
                    // Result code 2 tells the caller the profile was saved; the failure branch
                    // sets no result.
                    setResult(2);
                    finish();
                }else{
                    ToastUtil.show("设置用户信息失败");
                }
            }
        });
    }


    /**
     * Weight is written under the same key initView reads, so the next visit starts from the saved
     * weight; role is stored under "profession".
     */
    private void saveUserInfo(int sex1, String birthday1, int height1,int role1,float weight) {
        UserSpUtil.writeString("User_birthday", birthday1);
        UserSpUtil.writeInt("User_height", height1);
        UserSpUtil.writeInt("User_sex", sex1);
        UserSpUtil.writeInt("profession",role1);
        UserSpUtil.writeFloat("User_weight",weight);
    }

}

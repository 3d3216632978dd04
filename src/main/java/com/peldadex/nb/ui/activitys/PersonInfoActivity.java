/*
 * Shows and edits the user's sex, profession, birthday, height and weight. initData fills the
 * fields and labels from UserSpUtil, and the label or arrow of each row opens a picker dialog.
 * Each picker keeps its choice in a local holder that reaches the field and label only on OK. The
 * 完成 text sends the fields to the server with updateUserInfo. Only when the reply's resultCode is
 * 0 are they written back to UserSpUtil under the keys initData reads, and the activity finishes
 * with result code 2.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.NumUtils;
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
import com.peldadex.nb.utils.NbUtitls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the back image, the 完成 text and every row, and onClick routes
 * on the view id.
 */
public class PersonInfoActivity extends NBBaseActivity implements View.OnClickListener {
    private ImageView top_left_iv;
    private TextView title_tv;
    private TextView rightTitle_tv;
    private ImageView p_top_pic;//头部图标
    private TextView sex2_p_tv;//性别
    private TextView zhiye_p_tv;//职业
    private TextView bir2_p_tv;//出生日期
    private TextView height2_p_tv;//身高
    private TextView weight2_p_tv;//体重
    private ImageView sex_p_iv;//性别箭头
    private ImageView zhiye_p_iv;//职业箭头
    private ImageView bir1_p_iv;//出生日期箭头
    private ImageView height_p_iv;//身高箭头
    private ImageView weight_p_iv;//体重箭头

    private static final String TAG = "PersonInfoActivity";

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_person_info;
    }

    /**
     * findViews must run before setListener, because setListener attaches to the views that
     * findViews looks up.
     */
    @Override
    protected void initView() {
        super.initView();
        findViews();
        setListener();
    }

    /**
     * These fields hold the values being edited. For sex and profession, 0 shows 男 or 普通工作者 and
     * any other value shows the second label. The date picker sets birthday as yyyy-MM-dd, height
     * is whole centimetres and weight is kilograms.
     */
    int sex;
    int profession;
    String birthday;
    /**
     * 100 matches the first entry of the height wheel, so setSelectPosition(height - 100) opens
     * the default at position 0.
     */
    private int height = 100;
    private float weight = 0;

    /**
     * Reads with the same keys that saveUserInfo writes, and sex and profession fall back to 0
     * when nothing is stored.
     */
    @Override
    protected void initData() {
        super.initData();
        sex = UserSpUtil.readInt("User_sex", 0);
        sex2_p_tv.setText(sex == 0 ? "男" : "女");
        p_top_pic.setImageResource(sex == 0 ? R.drawable.ic_man : R.drawable.ic_women);

        profession = UserSpUtil.readInt("profession", 0);
        zhiye_p_tv.setText(profession == 0 ? "普通工作者" : "运动员");

        birthday = UserSpUtil.readString("User_birthday");
        bir2_p_tv.setText(birthday);

        int User_height = UserSpUtil.readInt("User_height");
        // A stored height of 0 or less leaves the field at 100, and the label shows the field.
        if (User_height > 0) {
            height = User_height;
        }
        height2_p_tv.setText(height + " CM");

        // The label is built as weight + " Kg", and onClick later splits that text on "Kg" to get
        // the weight dialog's start value.
        weight = UserSpUtil.readFloat("User_weight");
        weight2_p_tv.setText(weight + " Kg");
    }

    /**
     * Both the label and the arrow image of each row are registered, and onClick treats either one
     * as the same row.
     */
    private void setListener() {
        top_left_iv.setOnClickListener(this);
        rightTitle_tv.setOnClickListener(this);

        sex2_p_tv.setOnClickListener(this);
        bir2_p_tv.setOnClickListener(this);
        height2_p_tv.setOnClickListener(this);
        weight2_p_tv.setOnClickListener(this);

        sex_p_iv.setOnClickListener(this);
        bir1_p_iv.setOnClickListener(this);
        height_p_iv.setOnClickListener(this);
        weight_p_iv.setOnClickListener(this);
        zhiye_p_tv.setOnClickListener(this);
        zhiye_p_iv.setOnClickListener(this);
    }

    private void findViews() {
        top_left_iv = findViewById(R.id.top_left_iv);
        title_tv = findViewById(R.id.m_title_tv);
        rightTitle_tv = findViewById(R.id.m_righttitle_tv);

        p_top_pic = findViewById(R.id.p_top_pic);

        // Titles are set right after lookup, and the right-hand text then serves as the submit
        // button that calls complete().
        ViewUtils.setTextViewStr(title_tv, "个人信息");
        ViewUtils.setTextViewStr(rightTitle_tv, "完成");

        sex2_p_tv = findViewById(R.id.sex2_p_tv);
        zhiye_p_tv = findViewById(R.id.zhiye_p_tv);
        bir2_p_tv = findViewById(R.id.bir2_p_tv);
        height2_p_tv = findViewById(R.id.height2_p_tv);
        weight2_p_tv = findViewById(R.id.weight2_p_tv);
        sex_p_iv = findViewById(R.id.sex_p_iv);
        zhiye_p_iv = findViewById(R.id.zhiye_p_iv);
        bir1_p_iv = findViewById(R.id.bir1_p_iv);
        height_p_iv = findViewById(R.id.height_p_iv);
        weight_p_iv = findViewById(R.id.weight_p_iv);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_left_iv) {
            back();
        } else if (id == R.id.m_righttitle_tv) {
            complete();
        } else if (id == R.id.sex2_p_tv || id == R.id.sex_p_iv) {
            showSexDialog();
        } else if (id == R.id.zhiye_p_tv || id == R.id.zhiye_p_iv) {
            showProfessionDialog();
        } else if (id == R.id.bir2_p_tv || id == R.id.bir1_p_iv) {
            showBirDialog();
        } else if (id == R.id.height2_p_tv || id == R.id.height_p_iv) {
            showHeightDialog();
        } else if (id == R.id.weight2_p_tv || id == R.id.weight_p_iv) {
            // The start value is read back from the label. For example, "62.5 Kg" splits into
            // "62.5 ", and Float.valueOf ignores the trailing space, giving 62.5.
            String[] weights = weight2_p_tv.getText().toString().trim().split("Kg");
            showWeightDialog(Float.valueOf(weights[0]));
        }
    }

    /**
     * Opens the weight picker at v. The arrow image is swapped while the dialog is open and
     * restored by the dismiss listener. The cancel callback does nothing, so weight and its label
     * stay unchanged.
     */
    private void showWeightDialog(float v) {
        weight_p_iv.setImageResource(R.drawable.ic_shangla);
        WeightSelectDialog weightSelectDialog = new WeightSelectDialog(PersonInfoActivity.this);
        weightSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                weight_p_iv.setImageResource(R.drawable.ic_xiala);
            }
        });
        weightSelectDialog.show(v);
        // The wheel's value is taken into the field and the label only on OK.
        final float[] picked = {weight};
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
            public void cancel(Dialog dialog) {

            }

            @Override
            public void ok(Dialog dialog) {
                weight = picked[0];
                if (weight2_p_tv != null) {
                    weight2_p_tv.setText(weight + " Kg");
                }
            }
        });
    }

    private void showProfessionDialog() {
        zhiye_p_iv.setImageResource(R.drawable.ic_shangla);
        WheelViewDialog wheelViewDialog = new WheelViewDialog(this);
        wheelViewDialog.setGravity(TextTipDialog.Gravity_BUTTOM);
        List<String> list = new ArrayList<>();
        list.add("普通工作者");
        list.add("运动员");
        wheelViewDialog.setOffeset(1);
        wheelViewDialog.setItems(list);
        // The holder starts at the current value, so if onSelected never fires, OK writes back the
        // value the dialog opened with.
        final int[] picked = {profession};
        wheelViewDialog.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.i(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                // Index 1 is "普通工作者" (0) and index 2 is "运动员" (1). Any other index leaves
                // the pick unchanged. OK takes it into profession.
                if (selectedIndex == 1) {
                    picked[0] = 0;
                } else if (selectedIndex == 2) {
                    picked[0] = 1;
                }
            }
        });
        wheelViewDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void ok(Dialog dialog) {
                // The dialog is cancelled before the pick is committed, and the label is updated
                // in the same call.
                dialog.cancel();
                profession = picked[0];
                if (zhiye_p_tv != null) {
                    zhiye_p_tv.setText(profession == 0 ? "普通工作者" : "运动员");
                }
            }
        });
        wheelViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (zhiye_p_iv != null) {
                    zhiye_p_iv.setImageResource(R.drawable.ic_xiala);
                }
            }
        });
        // Positions given here are 0-based while onSelected reports 1-based indexes, so profession
        // 0 opens on the first item and 1 on the second.
        wheelViewDialog.setSelectPosition(profession == 0 ? 0 : 1);
        wheelViewDialog.show();
        wheelViewDialog.setBackgroundColor(getResources().getColor(R.color.themeColor));
    }

    /**
     * Date picker bounded by a fixed start string and the current time, both written as yyyy-MM-dd
     * HH:mm. The current time is formatted with the CHINA locale, and its date part before the
     * space is passed to show().
     */
    private void showBirDialog() {
        bir1_p_iv.setImageResource(R.drawable.ic_shangla);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = format.format(new Date());
        String today = now.split(" ")[0];
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String publicTime) {
                LogUtils.i(TAG, publicTime);
                // Keeps the first 10 characters, "yyyy-MM-dd". For example, "1990-05-12 00:00"
                // gives "1990-05-12". The picker calls this only on OK, just before ok().
                birthday = publicTime.substring(0, 10);
            }
        }, "1945-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
        customDatePicker.setDayIsLoop(true);
        customDatePicker.setMonIsLoop(true);
        customDatePicker.show(today);
        // The picker is first shown at today, and setSelectedTime is then called with the stored
        // birthday after show().
        customDatePicker.setSelectedTime(birthday);
        customDatePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bir1_p_iv != null) {
                    bir1_p_iv.setImageResource(R.drawable.ic_xiala);
                }
            }
        });
        customDatePicker.setBackgroundColor(getResources().getColor(R.color.themeColor));
        // OK only copies birthday into the label, because handle has already stored it in the
        // field. Cancel does nothing here.
        customDatePicker.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialog) {

            }

            @Override
            public void ok(Dialog dialog) {
                if (bir2_p_tv != null) {
                    bir2_p_tv.setText(birthday);
                }
            }
        });
    }

    /**
     * Height wheel whose entries run from "100 CM" through "229 CM", 130 in all.
     */
    private void showHeightDialog() {
        height_p_iv.setImageResource(R.drawable.ic_shangla);
        WheelViewDialog wheelViewDialog = new WheelViewDialog(this);
        wheelViewDialog.setGravity(TextTipDialog.Gravity_BUTTOM);
        List<String> list = new ArrayList<>();
        // The bound 230 is exclusive, so the last entry is "229 CM", and the entry for i sits at
        // position i - 100.
        for (int i = 100; i < 230; i++) {
            list.add(i + " CM");
        }
        wheelViewDialog.setOffeset(1);
        wheelViewDialog.setItems(list);
        final int[] picked = {height};
        wheelViewDialog.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.i(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                // Parses the item text, not the index, so the value matches the label shown. OK
                // takes it into height.
                picked[0] = NumUtils.string2Int(item.replace(" CM", ""));
            }
        });
        wheelViewDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void ok(Dialog dialog) {
                dialog.cancel();
                height = picked[0];
                if (height2_p_tv != null) {
                    height2_p_tv.setText(height + " CM");
                }
            }
        });
        wheelViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (height_p_iv != null) {
                    height_p_iv.setImageResource(R.drawable.ic_xiala);
                }
            }
        });
        // Opens on the current height. For example, 175 gives position 75, which is the "175 CM"
        // entry.
        wheelViewDialog.setSelectPosition(height - 100);
        wheelViewDialog.show();
        wheelViewDialog.setBackgroundColor(getResources().getColor(R.color.themeColor));
    }

    /**
     * Two-item sex wheel. OK updates the sex field, its label and the header image together.
     */
    private void showSexDialog() {
        sex_p_iv.setImageResource(R.drawable.ic_shangla);
        WheelViewDialog wheelViewDialog = new WheelViewDialog(this);
        wheelViewDialog.setGravity(TextTipDialog.Gravity_BUTTOM);
        List<String> list = new ArrayList<>();

        list.add("男");
        list.add("女");
        wheelViewDialog.setOffeset(1);
        wheelViewDialog.setItems(list);
        final int[] picked = {sex};
        wheelViewDialog.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.i(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                // The offset makes indexes 1-based: index 1 "男" gives 0, index 2 "女" gives 1.
                // OK takes it into sex.
                picked[0] = selectedIndex - 1;
            }
        });
        wheelViewDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void ok(Dialog dialog) {
                dialog.cancel();
                sex = picked[0];
                if (sex2_p_tv != null) {
                    sex2_p_tv.setText(sex == 0 ? "男" : "女");
                }
                if (p_top_pic != null) {
                    p_top_pic.setImageResource(sex == 0 ? R.drawable.ic_man : R.drawable.ic_women);
                }
            }
        });
        wheelViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (sex_p_iv != null) {
                    sex_p_iv.setImageResource(R.drawable.ic_xiala);
                }
            }
        });
        // sex doubles as the 0-based position, so 0 opens on 男 and 1 on 女.
        wheelViewDialog.setSelectPosition(sex);
        wheelViewDialog.show();
        wheelViewDialog.setBackgroundColor(getResources().getColor(R.color.themeColor));
    }

    /**
     * Submits the edited values. A missing network, a weight of 0 or less, or a height of 0 or
     * less stops with a toast before any request is made.
     */
    private void complete() {
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }

        // The fields are copied into locals so the callback saves exactly the values that were
        // sent, even if a field changes while the request is pending.
        int profession = this.profession;
        float weight = this.weight;
        int sex = this.sex;
        String bir = this.birthday;
        int height = this.height;

        if (weight <= 0) {
            ToastUtil.show("体重必须大于0");
            return;
        }
        if (height <= 0) {
            ToastUtil.show("身高必须大于0");
            return;
        }
        NbNetUtils.getInstance().updateUserInfo(this, NbUtitls.getLoginAuthkey(), null, sex, bir, height, weight, profession, "0", new HttpResponse<NbBaseResponse2>() {
            @Override
            public void result(boolean isOk, String desc, NbBaseResponse2 beans, String raw) {
                LogUtils.i(TAG, raw);
                // A failed call and a non-zero resultCode show the same failure toast, and both
                // leave local storage and the open activity as they are.
                if (isOk) {
                    if (beans.resultCode == 0) {
                        ToastUtil.show("设置用户信息成功");
                        // Storage is written only after the server accepts the update. Result code
                        // 2 is set before finish() so the caller receives it.
                        saveUserInfo(sex, bir, height, profession, weight);
                        setResult(2);
                        finish();
                    } else {
                        ToastUtil.show("设置用户信息失败");
                    }
                } else {
                    ToastUtil.show("设置用户信息失败");
                }
            }
        });
    }

    /**
     * The keys match the reads in initData, so reopening the screen shows these values.
     */
    private void saveUserInfo(int sex, String bir, int height, int profession, float weight) {
        UserSpUtil.writeString("User_birthday", bir);
        UserSpUtil.writeInt("User_height", height);
        UserSpUtil.writeInt("User_sex", sex);
        UserSpUtil.writeInt("profession", profession);
        UserSpUtil.writeFloat("User_weight", weight);

    }

    /**
     * Leaves without saving, so any edits not submitted through complete() are dropped.
     */
    private void back() {
        finish();
    }

    public static final int REQUEST_CODE = 24;
}

/*
 * Shows a trend screen for one measurement kind and one user, both chosen by intent extras, with a
 * period selector (day, week, month, year) and a start-date picker. The activity hosts one
 * fragment that matches the kind. It asks the server for trend data on every resume and whenever
 * the period or start date changes, then parses the raw JSON into the bean that fits that fragment
 * and hands it over. Three fields hold the shared state: leftType (period 0-3), time1 (the start
 * date, the only time sent) and time2 (the week's end date, shown on screen only).
 */
package com.peldadex.nb.ui.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.GsonUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.WheelView;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.btcomlib.views.dialogs.WheelViewDialog;
import com.peldadex.btcomlib.views.dialogs.picktime2.CustomDatePicker;
import com.peldadex.nb.R;
import com.peldadex.nb.beans.BP_R;
import com.peldadex.nb.beans.uploadbeans.BC_R2;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.model.http.response.NbBaseResponse2;
import com.peldadex.nb.ui.fragments.trend.Trend_Scale_Fragment;
import com.peldadex.nb.ui.fragments.trend.Trend_XueYa_Fragment;
import com.peldadex.nb.ui.view.CombinView9;
import com.peldadex.nb.utils.NbUtitls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Clicks from the back icon, the history icon and the two date views are all routed through
 * onClick by view id.
 */
public class TrendActivity extends NBBaseActivity implements View.OnClickListener {
    public final static String TAG = "TrendActivity";
    /**
     * KEY and USER are the extra names a caller must fill; their values are compared with the
     * Trend_ constants below.
     */
    public final static String KEY = "TrendActivity_KEY";
    public final static String USER = "TrendActivity_User";
    public final static String Trend_XUEYA = "1";
    public final static String Trend_TIZHICHENG = "2";
    public final static String Trend_USER_1 = "1";
    public final static String Trend_USER_2 = "2";
    private ImageView top_left_iv;
    private ImageView top_right_iv;
    private TextView top_title_tv;

    private CombinView9 leftTimeCb9;
    private CombinView9 rightTime1_Cb9;
    private CombinView9 rightTime2_Cb9;
    private TextView zi_tv, zhi_tv;

    public String currentModifyType;
    public String currentUserType;


    @Override
    protected void initView() {
        super.initView();

        // Both extras are read before any view work, because getFragmentByType and every later
        // request depend on them.
        currentModifyType = getIntent().getStringExtra(KEY);
        currentUserType = getIntent().getStringExtra(USER);
        // An empty or absent extra stops the activity at once rather than letting it show an empty
        // trend.
        if (TextUtils.isEmpty(currentModifyType) || TextUtils.isEmpty(currentUserType)) {
            throw new RuntimeException("参数不对异常");
        }

        bindViews();
        setListener();

        // This must come after bindViews, because getFragmentByType writes the title into
        // top_title_tv. A kind that matches neither constant yields a null fragment and an empty
        // title.
        currentFragment = getFragmentByType();
        replaceFragment(currentFragment, R.id.trend_contain_f);


    }

    private void setListener() {
        top_left_iv.setOnClickListener(this);
        top_right_iv.setOnClickListener(this);
        leftTimeCb9.setOnClickListener(this);
        rightTime1_Cb9.setOnClickListener(this);
        rightTime2_Cb9.setOnClickListener(this);
    }

    private void bindViews() {
        top_left_iv = findViewById(R.id.top_left_iv);
        top_right_iv = findViewById(R.id.top_right_iv);
        top_title_tv = findViewById(R.id.m_title_tv);
        ViewUtils.setImageResource(top_right_iv, R.drawable.ic_qushi);

        leftTimeCb9 = findViewById(R.id.topTime_lefttype_cb9);
        rightTime1_Cb9 = findViewById(R.id.topTime_right1_cb9);
        rightTime2_Cb9 = findViewById(R.id.topTime_right2_cb9);
        zi_tv = findViewById(R.id.topTime_zi_tv);
        zhi_tv = findViewById(R.id.topTime_zhi_tv);
    }

    @Override
    protected void initData() {
        super.initData();
        // Start and end both begin at the current moment, so the first request covers today.
        time1 = System.currentTimeMillis();
        time2 = time1;

        updateRightTime1();
        updateRightTime2();
        updateTopTimeLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here also refreshes the data when the user comes back from HistoryActivity.
        getReportData();
    }

    private void updateRightTime1() {
        if (rightTime1_Cb9 != null) {
            // The label format follows the current period, so it must be refreshed whenever either
            // time1 or leftType changes.
            rightTime1_Cb9.setTitle1(getDisplayTimeByLeftType(time1, leftType));
        }
    }

    private void updateRightTime2() {
        if (rightTime2_Cb9 != null) {
            rightTime2_Cb9.setTitle1(getDisplayTimeByLeftType(time2, leftType));
        }
    }

    private String getDisplayTimeByLeftType(long time, int leftType) {
        // Day and week show a full date, month shows year and month, and year falls through to
        // TimeUtils.formatTime10, the same formatter used for the year request parameter.
        if (leftType == 0 || leftType == 1) {
            return getDisTime(0, time);
        } else if (leftType == 2) {
            return getDisTime(1, time);
        }
        return TimeUtils.formatTime10(time);
    }

    /**
     * @param YMD 0-年月日  1-年月   2-年
     */
    public static String getDisTime(int YMD, long time) {
        String timePatternStr = "";
        // With an English locale, patterns have no leading zeros and a two-digit year (for example
        // "M/d/yy"). Other locales put a four-digit year first.
        if (TextUtils.equals(AppUtils.getLocalStr(), "en")) {
            if (YMD == 0) {
                timePatternStr = "M/d/yy";
            } else if (YMD == 1) {
                timePatternStr = "M/yy";
            } else if (YMD == 2) {
                timePatternStr = "yy";
            }
        } else {
            if (YMD == 0) {
                timePatternStr = "yyyy/M/d";
            } else if (YMD == 1) {
                timePatternStr = "yyyy/M";
            } else if (YMD == 2) {
                timePatternStr = "yyyy";
            }
        }


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timePatternStr);
        return TimeUtils.formatTimeByMyselt(simpleDateFormat, time);
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.top_left_iv) {
            finish();
        } else if (vId == R.id.top_right_iv) {
            // The same kind and user are passed on, so the history screen shows the matching
            // records.
            Intent intent = new Intent(this, HistoryActivity.class);
            intent.putExtra("HistoryActivity_KEY", currentModifyType);/*查询那个项目被*/
            intent.putExtra("HistoryActivity_USER", currentUserType);/*用户1还是2*/
            startActivity(intent);
        } else if (vId == R.id.topTime_lefttype_cb9) {
            showTZHYNDialog();
        } else if (vId == R.id.topTime_right1_cb9) {
            showTimeSelectDialog1();
        }
    }

    /**
     * time1 is the period start sent to the server. time2 is only used for the second label in
     * week mode.
     */
    private long time1;
    private long time2;

    private void showTimeSelectDialog1() {
        // The arrow flips up while the picker is open; the dismiss listener below flips it back.
        rightTime1_Cb9.setImage1(R.drawable.ic_shangla);

        // 通过日历获取年月日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String time = sdf.format(time1);
        String nowDate = sdf.format(Calendar.getInstance().getTime());
        // Only the date part of the current start is kept, so the picker opens on the date already
        // chosen.
        String nowTime = time.split(" ")[0];

        // 通过自定义控件初始化日历
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得 {@link 日期选择器} 选中的日期
                LogUtils.i(TAG, time);
                // The picked text is parsed back to milliseconds. The picker range ends at
                // nowDate, so the chosen start is never in the future.
                time1 = TimeUtils.parseFormatter6Time(time).getTime();

                /*如果是周 ，则自动将第一条取  且根据结束时间不能大于当前日期*/
                if (leftType == 1) {
                    // A week spans six days after the start: 1000 × 3600 × 24 × 6 = 518,400,000
                    // ms. If that end lies past now it is clamped to now. For other periods time2
                    // is left unchanged, since it is hidden.
                    time2 = time1 + (1000L * 3600 * 24 * 6);
                    if (time2 > System.currentTimeMillis()) {
                        time2 = System.currentTimeMillis();
                    }
                }

                updateRightTime1();
                updateRightTime2();

                // A new start date always triggers a new request.
                getReportData();
            }
        }, "1945-01-01 00:00", nowDate);

        // The hour and minute columns are hidden because only a date is used.
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        customDatePicker.setDayIsLoop(false);//设置是否在日期控件上滚动时循环
        customDatePicker.setMonIsLoop(false);//设置是否在月份控件上滚动时循环

        customDatePicker.show(nowTime);

        // The picker is told the current period after show(), so its columns match day, week,
        // month or year.
        customDatePicker.setShowTime(leftType);

        customDatePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (rightTime1_Cb9 != null) {
                    rightTime1_Cb9.setImage1(R.drawable.ic_xiala);
                }
            }
        });
        customDatePicker.setBackgroundColor(Color.parseColor("#0176ff"));
    }


    /**
     * This holds the last wheel position reported by onSelected, and ok reads it. The code treats
     * it as one more than leftType, so the default 1 means day.
     */
    private int tzhyn_selectedIndex = 1;

    private void showTZHYNDialog() {

        if (leftTimeCb9 != null) {
            leftTimeCb9.setImage1(R.drawable.ic_shangla);
        }

        WheelViewDialog wheelViewDialog = new WheelViewDialog(this);

        wheelViewDialog.setGravity(TextTipDialog.Gravity_BUTTOM);
        List<String> dataList = new ArrayList<String>();

        dataList.add(getString_(R.string.tian));
        dataList.add(getString_(R.string.zhou));
        dataList.add(getString_(R.string.yue));
        dataList.add(getString_(R.string.nian));

        // The wheel is given an offset of 1. This matches the minus one applied in ok below.
        wheelViewDialog.setOffeset(1);
        wheelViewDialog.setItems(dataList);
        wheelViewDialog.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.i(TAG, "selectedIndex: " + selectedIndex + ", item: " + item);
                // Only scrolling updates the field; pressing ok without scrolling reuses the last
                // reported value.
                tzhyn_selectedIndex = selectedIndex;
            }
        });

        wheelViewDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialog) {
                Log.i(TAG, "cancel");
                dialog.cancel();
            }

            @Override
            public void ok(Dialog dialog) {
                Log.i(TAG, "ok");
                dialog.cancel();
                // For example, a reported index of 2 gives tempType 1, which is week.
                int tempType = tzhyn_selectedIndex - 1;

                // Choosing the period already in use does nothing, so no extra request is sent.
                if (tempType != leftType) {
                    //0-天  1-周  2-月  3-年
                    leftType = tempType;

                    /*当为周数据时，结束时间取左边的时间value*/
                    if (leftType == 1) {
                        // Switching to week moves the start back if fewer than six days remain
                        // before now. For example, a start two days ago moves to six days ago, and
                        // the end then equals now.
                        long tempTime = System.currentTimeMillis();
                        //保证开始时间距当前时间至少六天，以显示完整的七天

                        if (tempTime - time1 < 6 * 24 * 3600 * 1000L) {
                            time1 = tempTime - 6 * 24 * 3600 * 1000L;
                        }
                        // Here the end is always start plus six days, so the week shown is always
                        // seven full days.
                        time2 = time1 + 6 * 24 * 3600 * 1000L;
                    }

                    // The label, the visibility of the second date and both date texts are
                    // refreshed before the request, so the screen matches the new period.
                    updateTopTimeLayout();
                    updateRightTime1();
                    updateRightTime2();

                    getReportData();
                }

            }
        });

        wheelViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (leftTimeCb9 != null) {
                    leftTimeCb9.setImage1(R.drawable.ic_xiala);
                }
            }
        });

        // The wheel opens on the current period. Since tzhyn_selectedIndex stays at leftType + 1
        // after a confirmed choice, pressing ok straight away keeps the period.
        wheelViewDialog.setSelectPosition(leftType);
        wheelViewDialog.show();
        wheelViewDialog.setBackgroundColor(Color.parseColor("#0176ff"));
    }

    //0-天  1-周  2-月  3-年
    private int leftType = 0;

    private void updateTopTimeLayout() {
        /*0-天  1-周  2-月  3-年*/
        if (leftType == 0) {
            // The period label reuses the same four strings that fill the wheel dialog.
            setCb9Value(leftTimeCb9, getString_(R.string.tian));
        } else if (leftType == 1) {
            setCb9Value(leftTimeCb9, getString_(R.string.zhou));
        } else if (leftType == 2) {
            setCb9Value(leftTimeCb9, getString_(R.string.yue));
        } else if (leftType == 3) {
            setCb9Value(leftTimeCb9, getString_(R.string.nian));
        }

        setRightTimeLayout(leftType);
    }

    private void setCb9Value(CombinView9 cb, String valueStr) {
        if (cb != null) {
            cb.setTitle1(valueStr);
        }
    }

    /**
     * The "from … to" texts and the second date appear only for week. Values outside 0-3 change
     * nothing.
     */
    private void setRightTimeLayout(int leftType) {

        if (leftType == 0 || leftType == 2 || leftType == 3) {
            ViewUtils.goneView(zi_tv);
            ViewUtils.goneView(zhi_tv);
            ViewUtils.goneView(rightTime2_Cb9);
        } else if (leftType == 1) {
            ViewUtils.displayView(zi_tv);
            ViewUtils.displayView(zhi_tv);
            ViewUtils.displayView(rightTime2_Cb9);
        }
    }

    //0-天  1-周  2-月  3-年
    private void getReportData() {
        // Without a network, a toast is shown and no request is made, so the fragment keeps its
        // old data.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        String authKey = NbUtitls.getLoginAuthkey();
        // The period is sent reversed: day 4, week 3, month 2, year 1.
        int dateType = getDateTypeByLeftType();
        String param = getTimeParamByDateType(dateType);

        LogUtils.i(TAG, "---dateType=" + dateType + "--param=" + param + "--currentUserType=" + currentUserType + "--currentModifyType=" + currentModifyType);
        // Only the start date goes into the request; time2 is never sent, even in week mode.
        NbNetUtils.getInstance().getTrendData(this, authKey, dateType, param, currentUserType, currentModifyType, new HttpResponse<NbBaseResponse2>() {
            @Override
            public void result(boolean isOk, String desc, NbBaseResponse2 nbBaseResponse2, String s) {
                LogUtils.i(TAG, "--getTrendData--s = " + s);
                // The && short-circuits, so resultCode is read only when the call succeeded. The
                // raw string s, not the base response, is then parsed per kind.
                if (isOk && nbBaseResponse2.resultCode == 0) {
                    /*正确的*/
                    if (TextUtils.equals(currentModifyType, Trend_XUEYA)) {
                        //----查询血压的
                        displayBpmData(s);
                    } else if (TextUtils.equals(currentModifyType, Trend_TIZHICHENG)) {
                        // A failed call or a nonzero resultCode is only logged, and the fragment
                        // is not updated.
                        displayScaleData(s);
                    } else {
                        LogUtils.i(TAG, "----返回来json数据异常了");
                    }
                } else {
                    LogUtils.i(TAG, "----获取getTrendData数据失败");
                }
            }
        });
    }

    private void displayScaleData(String s) {
        //查询体重秤的
        if (currentFragment == null) {
            return;
        }

        // The instanceof check ensures the parsed bean type matches the fragment hosted for this
        // kind.
        if (currentFragment instanceof Trend_Scale_Fragment) {
            BC_R2 values = GsonUtils.getInstance().fromJson(s, BC_R2.class);
            ((Trend_Scale_Fragment) currentFragment).setReportData(values);
        }
    }

    private void displayBpmData(String s) {
        //查询血压的
        if (currentFragment == null) {
            return;
        }

        // The blood-pressure path mirrors the scale path, using BP_R and Trend_XueYa_Fragment.
        if (currentFragment instanceof Trend_XueYa_Fragment) {
            BP_R values = GsonUtils.getInstance().fromJson(s, BP_R.class);
            ((Trend_XueYa_Fragment) currentFragment).setReportData(values);
        }

    }

    /**
     * Set once in initView and never replaced, so the kind of an open screen never changes.
     */
    private Fragment currentFragment;

    /**
     * The branch that builds the fragment also sets the screen title, so the two always match.
     */
    public Fragment getFragmentByType() {
        String title = "";
        BaseFragment fragment = null;
        if (TextUtils.equals(currentModifyType, Trend_XUEYA)) {
            // 血压
            fragment = new Trend_XueYa_Fragment();
            title = getString_(R.string.xyqsh);
        } else if (TextUtils.equals(currentModifyType, Trend_TIZHICHENG)) {
            // 体重秤
            title = getString_(R.string.tzhchqsh);
            fragment = new Trend_Scale_Fragment();
        }
        top_title_tv.setText(title);

        return fragment;
    }

    private int getDateTypeByLeftType() {
        //0-天  1-周  2-月  3-年
        if (leftType == 0) {
            // Values outside 0-3 return -1, and getTimeParamByDateType then throws.
            return 4;
        }
        if (leftType == 1) {
            return 3;
        }
        if (leftType == 2) {
            return 2;
        }
        if (leftType == 3) {
            return 1;
        }

        return -1;
    }

    /**
     * Every parameter is built from time1. Day and week use the same date format, so the server
     * gets the start date in both cases.
     */
    private String getTimeParamByDateType(int dateType) {
        if (dateType == 1) {
            //返回yyyy
            return TimeUtils.formatTime10(time1);
        } else if (dateType == 2) {
            //返回yyyy-MM
            return TimeUtils.formatTime91(time1);
        } else if (dateType == 3) {
            //返回当前周的开始时间，返回值格式：yyyy-MM-dd(该字段不能为空)
            return TimeUtils.formatTime3(time1);
        } else if (dateType == 4) {
            //返回yyyy-MM-dd
            return TimeUtils.formatTime3(time1);
        } else {
            LogUtils.i(TAG, "-------dateType = " + dateType);
        }
        // Reached only when dateType is not 1-4, because each valid branch returns before this
        // line.
        throw new IllegalArgumentException("非法参数异常");
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_trend;
    }
}

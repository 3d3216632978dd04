/*
 * Builds a bottom dialog of five DatePickerView columns and keeps the choice as five ints indexed
 * like FIELDS. Each column's onSelect stores its value and calls refresh. refresh walks the
 * columns from year to minute, clamps each value into what the start date, end date and month
 * length allow, and refills the lists. show and setSelectedTime load a starting value before the
 * dialog appears. The select button builds a Calendar from the ints and passes "yyyy-MM-dd HH:mm"
 * text to the ResultHandler. setShowTime and showSpecificTime only hide columns.
 */
package com.peldadex.btcomlib.views.dialogs.picktime2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom-sheet date picker with year, month, day, hour and minute columns, limited to the range
 * given as "yyyy-MM-dd HH:mm". On confirm the ResultHandler gets the picked time in that format.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * The order matches selected and pvs, so index i means the same field in all three.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private Context context;
    private ResultHandler handler;
    /**
     * Its ok method runs after the select button has dismissed the dialog.
     */
    private TextTipDialog.ICancelOkBtListener listener;
    private Dialog datePickerDialog;
    private DatePickerView year_pv, month_pv, day_pv, hour_pv, minute_pv;
    private DatePickerView[] pvs;
    private LinearLayout date_root_ll;
    private TextView tv_cancle, tv_select;
    private Calendar startCalendar, endCalendar;
    /**
     * year, month (0-based), day, hour and minute of the current choice
     */
    private int[] selected = new int[5];
    /**
     * By default the hour and minute columns are shown, and showTime 0 keeps the day and month
     * columns visible.
     */
    private boolean showSpecificTime = true;
    private int showTime;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        // Both dates must parse, since setSelected and refresh read the calendars without a null
        // check.
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);
        // The picker opens on the start of the range until show or setSelectedTime moves it.
        setSelected(startCalendar);
        // initDialog must come first because initView finds the columns inside the dialog's
        // content, and addListener needs the pvs array that initView fills.
        initDialog();
        initView();
        addListener();
    }

    private void initDialog() {
        datePickerDialog = new Dialog(context, R.style.dialog_style);
        datePickerDialog.setCancelable(true);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        Window window = datePickerDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // The dialog spans the full screen width at the bottom edge.
        wl.width = DipUtil.getWindowWidth(datePickerDialog.getContext());
        window.setAttributes(wl);
    }

    private void initView() {
        year_pv = (DatePickerView) datePickerDialog.findViewById(R.id.year_pv);
        month_pv = (DatePickerView) datePickerDialog.findViewById(R.id.month_pv);
        day_pv = (DatePickerView) datePickerDialog.findViewById(R.id.day_pv);
        hour_pv = (DatePickerView) datePickerDialog.findViewById(R.id.hour_pv);
        minute_pv = (DatePickerView) datePickerDialog.findViewById(R.id.minute_pv);
        pvs = new DatePickerView[]{year_pv, month_pv, day_pv, hour_pv, minute_pv};
        date_root_ll = (LinearLayout) datePickerDialog.findViewById(R.id.date_root_ll);
        tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // clear zeroes the seconds and milliseconds, so the result depends only on the
                // five chosen fields.
                c.clear();
                c.set(selected[0], selected[1], selected[2], selected[3], selected[4]);
                // Hidden columns still feed their kept values into the result.
                if (handler != null) handler.handle(TimeUtils.formatTime13(c.getTimeInMillis()));
                datePickerDialog.dismiss();
                if (listener != null) listener.ok(datePickerDialog);
            }
        });
    }

    private void addListener() {
        for (int i = 0; i < pvs.length; i++) {
            final int field = i;
            pvs[i].setOnSelectListener(new DatePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // months are shown 1-based
                    selected[field] = Integer.parseInt(text) - (field == 1 ? 1 : 0);
                    // A change in an early column can shrink the ranges of later ones, so every
                    // column is recomputed.
                    refresh();
                }
            });
        }
    }

    /**
     * Refills every column for the current choice: a column reaches only as far as the range
     * allows while the columns before it sit on the range's start or end.
     */
    private void refresh() {
        // Each flag stays true only while every earlier column equals the start's or the end's
        // value; both hold at the year column, so the year list runs from the start year to the
        // end year.
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int min = 0, max;
            if (i == 0) {
                max = endCalendar.get(Calendar.YEAR);
            } else if (i == 2) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(selected[0], selected[1], 1);
                min = 1;
                // Counting from day 1 of the chosen month gives its real length, e.g. 28 or 29 for
                // month index 1 depending on the year.
                max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                max = i == 1 ? 11 : (i == 3 ? 23 : 59);
            }
            // Example: if the chosen year equals the start year and the start month index is 4,
            // the month list begins at 4; in a later year atStart is false and the months start at
            // 0.
            if (atStart) min = Math.max(min, startCalendar.get(FIELDS[i]));
            if (atEnd) max = Math.min(max, endCalendar.get(FIELDS[i]));
            // Clamping keeps a value legal after its range shrinks: day 31 moved to a 30-day month
            // becomes 30.
            selected[i] = Math.max(min, Math.min(selected[i], max));
            atStart = atStart && selected[i] == startCalendar.get(FIELDS[i]);
            atEnd = atEnd && selected[i] == endCalendar.get(FIELDS[i]);

            ArrayList<String> data = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                // Month values are 0-based and shown plus one; a fixed locale keeps ASCII digits,
                // which Integer.parseInt in onSelect needs.
                data.add(i == 0 ? String.valueOf(v) : String.format(Locale.CHINA, "%02d", i == 1 ? v + 1 : v));
            }
            pvs[i].setData(data);
            // The column index is relative to min, e.g. value 5 in a list starting at 4 is entry
            // 1.
            pvs[i].setSelected(selected[i] - min);
            // A column with a single value is locked.
            pvs[i].setCanScroll(data.size() > 1);
        }
    }

    private void updateColumns() {
        // showTime 0 or 1 shows the day column and up to 2 shows the month column, so 3 or more
        // hides both.
        day_pv.setVisibility(showTime <= 1 ? View.VISIBLE : View.GONE);
        month_pv.setVisibility(showTime <= 2 ? View.VISIBLE : View.GONE);
        hour_pv.setVisibility(showSpecificTime ? View.VISIBLE : View.GONE);
        minute_pv.setVisibility(showSpecificTime ? View.VISIBLE : View.GONE);
    }

    /**
     * false hides the hour and minute columns.
     */
    public void showSpecificTime(boolean show) {
        showSpecificTime = show;
        updateColumns();
    }

    /**
     * 0 day and 1 week show year, month and day; 2 month shows year and month; 3 year the year
     * only. Hidden columns keep their value.
     */
    public void setShowTime(int showTime) {
        this.showTime = showTime;
        updateColumns();
    }

    public void setIsLoop(boolean isLoop) {
        // This applies to all five columns, including hidden ones.
        for (DatePickerView pv : pvs) pv.setIsLoop(isLoop);
    }

    public void setDayIsLoop(boolean isLoop) {
        day_pv.setIsLoop(isLoop);
    }

    public void setMonIsLoop(boolean isLoop) {
        month_pv.setIsLoop(isLoop);
    }

    /**
     * date is "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm"); the picker opens on it, kept within the range.
     */
    public void show(String date) {
        setSelectedTime(date);
        // setSelectedTime returns early on empty or unreadable text without refreshing, so this
        // call still fills the columns in that case.
        refresh();
        datePickerDialog.show();
    }

    /**
     * Moves the choice to time ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"); null, empty or unreadable
     * text changes nothing.
     */
    public void setSelectedTime(String time) {
        if (TextUtils.isEmpty(time)) return;
        Calendar c = parse(time);
        if (c == null) return;
        setSelected(c);
        refresh();
    }

    private void setSelected(Calendar c) {
        // Calendar.MONTH is 0-based, matching the stored month.
        for (int i = 0; i < FIELDS.length; i++) selected[i] = c.get(FIELDS[i]);
    }

    private static Calendar parse(String time) {
        // The longer pattern is tried first, because "yyyy-MM-dd HH:mm" text would also parse as
        // yyyy-MM-dd and lose its time.
        Date date = TimeUtils.parseFormatter6Time(time);
        if (date == null) date = TimeUtils.parseFormatter3Time(time);
        if (date == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public void setListener(TextTipDialog.ICancelOkBtListener listener) {
        this.listener = listener;
    }

    public void setBackgroundColor(int color) {
        if (date_root_ll != null) date_root_ll.setBackgroundColor(color);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (datePickerDialog != null) datePickerDialog.setOnDismissListener(listener);
    }
}

/*
 * Checks the date-time string the picker hands back in each display mode and at the edges of its
 * fixed start and end range. For each case, pick builds a picker over the range and records which
 * of the five columns are visible as a digit string. It then drags one column, confirms, and
 * returns everything the result handler and the ok/cancel listener recorded, joined by commas.
 */
package com.peldadex.btcomlib.views.dialogs.picktime2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.views.SelectDialogsTest;
import com.peldadex.btcomlib.views.dialogs.DialogsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomDatePickerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    /**
     * This order sets the visibility string: year, month, day, hour, minute, one digit each.
     */
    private static final int[] COLUMNS = {R.id.year_pv, R.id.month_pv, R.id.day_pv, R.id.hour_pv, R.id.minute_pv};

    /** mode: -1 date and time, else setShowTime(mode) without time; drags column by rows up */
    private String pick(int mode, String day, int column, int rows) {
        heard.clear();
        CustomDatePicker picker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            public void handle(String time) { heard.add(time); }
        }, "2020-01-01 00:00", "2021-06-15 12:30");
        picker.setListener(DialogsTest.record(heard));
        // In the modes without time, the test calls showSpecificTime before show and setShowTime
        // after it.
        if (mode >= 0) picker.showSpecificTime(false);
        picker.show(day);
        if (mode >= 0) picker.setShowTime(mode);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        String visible = "";
        // Gives, for example, 11100 when only year, month and day are visible.
        for (int id : COLUMNS) visible += d.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        heard.add(visible);
        // rows is negated before the drag, so a positive count moves the value later. For example,
        // in mode 0 day 10 plus 2 rows gives 12, and -1 gives 9.
        SelectDialogsTest.drag(d.findViewById(COLUMNS[column]), -rows);
        d.findViewById(R.id.tv_select).performClick();
        return String.join(",", heard);
    }

    @Test
    public void handsBackThePickedDateInEachMode() {
        // Mode -1 shows all five columns; three hour rows from 00:00 give 03:00.
        assertEquals("11111,2020-05-10 03:00,ok", pick(-1, "2020-05-10", 3, 3));
        assertEquals("11100,2020-05-12 00:00,ok", pick(0, "2020-05-10", 2, 2));
        assertEquals("11100,2020-05-09 00:00,ok", pick(1, "2020-05-10", 2, -1));
        // Mode 2 hides the day column; two month rows from May give July, with the day kept at 10.
        assertEquals("11000,2020-07-10 00:00,ok", pick(2, "2020-05-10", 1, 2));
        // Mode 3 shows the year alone; one row moves 2020 to 2021.
        assertEquals("10000,2021-05-10 00:00,ok", pick(3, "2020-05-10", 0, 1));
    }

    @Test
    public void keepsThePickWithinTheRange() {
        // past the end date the day stops at the 15th; months of the last year stop at June
        assertEquals("11100,2021-06-15 00:00,ok", pick(0, "2021-06-30", 2, 5));
        // Three month rows from June would reach September, but June is the last month of the
        // range's final year.
        assertEquals("11100,2021-06-15 00:00,ok", pick(0, "2021-06-15", 1, 3));
        // 31 May moved to February keeps the last day of February
        assertEquals("11100,2020-02-29 00:00,ok", pick(0, "2020-05-31", 1, -3));
    }
}

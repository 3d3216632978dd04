/*
 * Drives three dialog types on a started Robolectric activity and checks what they show and which
 * callbacks fire. Each test appends its callback events to the shared heard list as strings, then
 * compares the whole list at the end, so both which events fired and their order are checked.
 */
package com.peldadex.btcomlib.views.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly set-up
     * activity to use as the dialogs' context and an empty heard list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    /** A listener that adds "cancel" or "ok" to heard. */
    public static TextTipDialog.ICancelOkBtListener record(final List<String> heard) {
        return new TextTipDialog.ICancelOkBtListener() {
            public void cancel(Dialog dialog) { heard.add("cancel"); }
            public void ok(Dialog dialog) { heard.add("ok"); }
        };
    }

    @Test
    public void textTipDialogShowsItsTextAndReportsOkAndCancel() {
        TextTipDialog dialog = new TextTipDialog(activity, "请先绑定设备");
        dialog.setListener(record(heard));
        dialog.show();
        assertEquals("请先绑定设备", ((TextView) dialog.findViewById(R.id.texttipdialog_content)).getText().toString());
        // Ok is clicked before cancel, so the expected list reads ok then cancel.
        dialog.findViewById(R.id.texttipdialog_positionbt).performClick();
        dialog.findViewById(R.id.texttipdialog_nativebt).performClick();
        assertEquals(Arrays.asList("ok", "cancel"), heard);
    }

    @Test
    public void loadingDialogShowsATipSetBeforeItIsShown() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setTip("加载中");
        dialog.show();
        assertEquals("加载中", ((TextView) dialog.findViewById(R.id.laoding_tv)).getText().toString());
    }

    @Test
    public void wheelViewDialogShowsItsChoicesAndHandsBackThePickedOne() {
        WheelViewDialog dialog = new WheelViewDialog(activity);
        // With offset 1 the wheel pads the items with one empty row at each end, which the
        // shown-rows check below relies on.
        dialog.setOffeset(1);
        dialog.setItems(Arrays.asList("天", "周", "月", "年"));
        dialog.setSelectPosition(2);
        dialog.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            public void onSelected(int selectedIndex, String item) { heard.add(selectedIndex + item); }
        });
        dialog.setListener(record(heard));
        dialog.show();
        // Runs the pending main-looper work so the wheel is laid out and scrolled to the selected
        // position before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        WheelView wheel = (WheelView) dialog.findViewById(R.id.wheelView_dialog);
        ViewGroup rows = (ViewGroup) wheel.getChildAt(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) shown.add(((TextView) rows.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("", "天", "周", "月", "年", ""), shown);
        // The test takes one row as a third of the wheel's height: the selected row plus one
        // offset row above and below.
        int row = wheel.getHeight() / 3;
        assertTrue(row > 0);
        // Item index 2 is centred when the wheel is scrolled down two rows, so the scroll is 2 *
        // row.
        assertEquals(2 * row, wheel.getScrollY());

        // the user lets go a third of a row below "周": the wheel settles on it
        wheel.scrollTo(0, row + row / 3);
        // An ACTION_UP is enough to start the settle, and the 200 ms idle lets the snap finish.
        // Worked: with row 100 the drop at 133 is a third past row 1, so it settles back to 100.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(row, wheel.getScrollY());
        dialog.findViewById(R.id.tv_select).performClick();
        // The listener's index counts the padding row, so item 1 of the list reports as 2.
        assertEquals(Arrays.asList("2周", "ok"), heard);
    }
}

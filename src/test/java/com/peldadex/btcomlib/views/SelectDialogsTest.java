/*
 * Checks the weight and temperature picker dialogs: which entries each column draws around the
 * current value, how dragging changes the value, and what the callbacks receive. shown(View) reads
 * a column's drawn texts from a ShadowCanvas, and drag scrolls a column by whole rows. Every
 * ValueChange callback and listener writes into the shared heard list, so its order is the order
 * of events. DialogsTest.record builds the listener.
 */
package com.peldadex.btcomlib.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.views.dialogs.DialogsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects ValueChange values and listener events in the order they arrive.
     */
    private final List<String> heard = new ArrayList<>();

    /** texts a picker column draws, top to bottom */
    static List<String> shown(View pv) {
        // Uses the column's current size, so the column must already be laid out in a shown
        // dialog.
        Canvas c = new Canvas(Bitmap.createBitmap(pv.getWidth(), pv.getHeight(), Bitmap.Config.ARGB_8888));
        pv.draw(c);
        ShadowCanvas sc = shadowOf(c);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < sc.getTextHistoryCount(); i++) texts.add(sc.getDrawnTextEvent(i).text);
        return texts;
    }

    /** drags a column by rows (negative: up, bringing later entries to the middle) */
    public static void drag(View pv, int rows) {
        // A row is taken as a fifth of the column's height; one MOVE shifts the finger by rows
        // times that, with no time passing.
        float y = pv.getHeight() / 2f, dy = rows * pv.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    private Dialog shown() {
        // Idling first lets any show posted to the main looper run, so the dialog is the latest
        // one registered.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void weightSelectDialogShowsTwoToOneEightyPointNineAndHandsBackThePick() {
        WeightSelectDialog w = new WeightSelectDialog(activity);
        w.setValueChange(new WeightSelectDialog.ValueChange() {
            public void change(float f) { heard.add("" + f); }
        });
        w.setListener(DialogsTest.record(heard));
        w.show(65.3f);
        Dialog d = shown();
        // The year picker holds whole units and the month picker holds tenths.
        View whole = d.findViewById(R.id.year_pv), tenth = d.findViewById(R.id.month_pv);
        // Seven entries are drawn: 65 and three on each side.
        assertEquals(Arrays.asList("62", "63", "64", "65", "66", "67", "68"), shown(whole));
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6"), shown(tenth));
        // Dragging up two rows moves the whole part from 65 to 67, heard as 67.3. Dragging the
        // tenths down one row moves 3 to 2, heard as 67.2. The select click then adds "ok" and
        // dismisses the dialog.
        drag(whole, -2);
        drag(tenth, 1);
        d.findViewById(R.id.tv_select).performClick();
        assertEquals(Arrays.asList("67.3", "67.2", "ok"), heard);
        assertFalse(d.isShowing());

        w.show(180.9f);
        // 180 is the top whole entry and 9 the top tenth, so only four entries each are drawn.
        assertEquals(Arrays.asList("177", "178", "179", "180"), shown(whole));
        assertEquals(Arrays.asList("6", "7", "8", "9"), shown(tenth));
        w.show(0f); // no stored weight: the lowest entry
        // 2 is the lowest whole entry.
        assertEquals(Arrays.asList("2", "3", "4", "5"), shown(whole));
        w.show(65.97f); // rounds to 66.0
        assertEquals(Arrays.asList("63", "64", "65", "66", "67", "68", "69"), shown(whole));
        assertEquals(Arrays.asList("0", "1", "2", "3"), shown(tenth));
    }

    @Test
    public void temperatureSelectDialogShowsCelsiusAndFahrenheitRanges() {
        TemperatureSelectDialog c = new TemperatureSelectDialog(activity, true);
        c.setValueChange(new TemperatureSelectDialog.ValueChange() {
            public void change(float f) { heard.add("" + f); }
        });
        c.setListener(DialogsTest.record(heard));
        c.show(36.5f);
        Dialog d = shown();
        assertEquals("°C", ((TextView) d.findViewById(R.id.month_text)).getText().toString());
        // Seven Celsius whole entries are centred on 36.
        assertEquals(Arrays.asList("33", "34", "35", "36", "37", "38", "39"), shown(d.findViewById(R.id.year_pv)));
        // Ten rows up stops at the top entry, 43, so only four entries show. The tenth is still 5,
        // so 43.5 is heard.
        drag(d.findViewById(R.id.year_pv), -10);
        assertEquals(Arrays.asList("40", "41", "42", "43"), shown(d.findViewById(R.id.year_pv)));
        d.findViewById(R.id.tv_select).performClick();
        c.show(36.96f); // rounds to 37.0
        // The same dialog d is reused, now centred on 37.
        assertEquals(Arrays.asList("34", "35", "36", "37", "38", "39", "40"), shown(d.findViewById(R.id.year_pv)));
        assertEquals(Arrays.asList("0", "1", "2", "3"), shown(d.findViewById(R.id.month_pv)));

        TemperatureSelectDialog f = new TemperatureSelectDialog(activity, false);
        f.setValueChange(new TemperatureSelectDialog.ValueChange() {
            public void change(float v) { heard.add("" + v); }
        });
        f.show(98.6f);
        d = shown();
        assertEquals("°F", ((TextView) d.findViewById(R.id.month_text)).getText().toString());
        // Ten rows down from 98 stops at the bottom entry, 91; with the tenth at 6, 91.6 is heard.
        drag(d.findViewById(R.id.year_pv), 10);
        assertEquals(Arrays.asList("91", "92", "93", "94"), shown(d.findViewById(R.id.year_pv)));
        // Thirty rows up stops at the top entry, 111, giving 111.6.
        drag(d.findViewById(R.id.year_pv), -30);
        assertEquals(Arrays.asList("108", "109", "110", "111"), shown(d.findViewById(R.id.year_pv)));
        // f has no listener and is never confirmed, so no "ok" follows its two values; the first
        // two entries come from the Celsius dialog.
        assertEquals(Arrays.asList("43.5", "ok", "91.6", "111.6"), heard);
    }
}

/*
 * Checks the two buttons of the test screen. The first button runs a body-composition calculation
 * on fixed input. The test repeats that calculation with the same algorithm class and expects its
 * results in a log line. The second button makes up a reading. Once a user id and a bond are
 * stored, the test expects a dialog quoting that reading. logLine is also used by other tests to
 * wait for a log line written off the main thread.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.nb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static com.peldadex.nb.model.dao.DbUtilsTest.bond;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CeshiActivityTest {

    /** Waits for a line of tag holding text; LogUtils writes from its own thread. */
    public static String logLine(String tag, String text) throws InterruptedException {
        // Polls every 20 ms for up to 10 s; the loop gives up after that and throws the
        // AssertionError below.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idling the main looper runs posted work, so log lines it produces can appear in
            // ShadowLog before each scan.
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.contains(text)) return item.msg;
            }
        }
        throw new AssertionError("no log line of " + tag + " with " + text);
    }

    /**
     * Buttons are the children of the first view under the content root, picked by their index in
     * that layout.
     */
    private static android.view.View button(CeshiActivity activity, int index) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        return ((ViewGroup) root.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void aButtonComputesBodyCompositionFromItsFixedInput() throws Exception {
        CeshiActivity activity = Robolectric.setupActivity(CeshiActivity.class);
        button(activity, 0).performClick();

        // 165 cm, 100.1 kg, male, 25 years, resistance (411 * 60 + 14004) / 100, ordinary mode
        CsAlgoBuilderEx expected = new CsAlgoBuilderEx();
        // The resistance formula in the comment above gives (24660 + 14004) / 100 = 386.64.
        expected.setUserInfo(165, 100.1f, (byte) 1, 25, 386.64f);
        expected.setMode(0);
        String line = logLine("CeshiActivity", "水分 =");
        // The expected figures come from the algorithm itself rather than fixed numbers, so the
        // test follows the library's own results.
        assertTrue(line, line.contains("水分 =" + expected.getTFR() + ", bmr =" + expected.getBMR()));
        assertTrue(line, line.contains("骨骼肌 =" + expected.getSMM() + ", 骨量 =" + expected.getMSW()));
        // BMI is 100.1 / (1.65 × 1.65) = 100.1 / 2.7225 ≈ 36.77, which rounds to 36.8.
        assertTrue(line, line.contains("bmi =36.8"));
        assertTrue(line, line.contains("身体得分 = " + expected.getScore()));
    }

    @Test
    public void bButtonsPushReachesMyReceiverAndAsksToKeepTheReading() {
        // The stored user id and the bond row for the same id give the made-up reading a logged-in
        // user and a bound device to match.
        UserSpUtil.writeString("user_id", "7");
        bond(3, "7", 1, "867726036757393");
        CeshiActivity activity = Robolectric.setupActivity(CeshiActivity.class);

        button(activity, 1).performClick();
        // Idling delivers the push work posted by the click, so the dialog exists before
        // ShadowDialog is queried.
        shadowOf(Looper.getMainLooper()).idle();

        // The made-up reading is an appointment measurement of the bound scale: 67.8 kg, 19.3 % fat.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String tip = ((TextView) dialog.findViewById(R.id.texttipdialog_content)).getText().toString();
        assertTrue(tip, tip.contains("67.8kg") && tip.contains("19.3%") && tip.contains("2019-06-12 09:23:19"));
    }
}

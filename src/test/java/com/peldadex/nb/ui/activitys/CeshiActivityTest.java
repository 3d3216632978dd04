package com.peldadex.nb.ui.activitys;

import android.os.Looper;
import android.view.ViewGroup;

import com.chipsea.healthscale.CsAlgoBuilderEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CeshiActivityTest {

    /** Waits for a line of tag holding text; LogUtils writes from its own thread. */
    public static String logLine(String tag, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.contains(text)) return item.msg;
            }
        }
        throw new AssertionError("no log line of " + tag + " with " + text);
    }

    @Test
    public void aButtonComputesBodyCompositionFromItsFixedInput() throws Exception {
        CeshiActivity activity = Robolectric.setupActivity(CeshiActivity.class);
        ViewGroup root = activity.findViewById(android.R.id.content);
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();

        // 165 cm, 100.1 kg, male, 25 years, resistance (411 * 60 + 14004) / 100, ordinary mode
        CsAlgoBuilderEx expected = new CsAlgoBuilderEx();
        expected.setUserInfo(165, 100.1f, (byte) 1, 25, 386.64f);
        expected.setMode(0);
        String line = logLine("CeshiActivity", "水分 =");
        assertTrue(line, line.contains("水分 =" + expected.getTFR() + ", bmr =" + expected.getBMR()));
        assertTrue(line, line.contains("骨骼肌 =" + expected.getSMM() + ", 骨量 =" + expected.getMSW()));
        assertTrue(line, line.contains("bmi =36.8"));
        assertTrue(line, line.contains("身体得分 = " + expected.getScore()));
    }
}

/*
 * Drives the profile-completion screen through Robolectric for a logged-in account. It picks a
 * birth date, two radio options, a height and a weight, confirming each picker once and then
 * reopening it, moving it and cancelling. It taps the button labelled 完成 (done) and waits for the
 * screen to finish. Then it checks that the result code and the profile string are the same
 * locally and on the server.
 */
package com.peldadex.nb.ui.activitys;

import com.peldadex.nb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddInfoActivityTest extends OnStandIn {

    @Test
    public void theFilledInProfileIsSavedOnTheServerAndLocally() throws Exception {
        session.login("13800138000");
        AddInfoActivity screen = Robolectric.setupActivity(AddInfoActivity.class);
        screen.findViewById(R.id.birth_cb6).performClick();
        drag(R.id.day_pv, -2);
        ok();
        screen.findViewById(R.id.rb_r2_addinfo).performClick();
        screen.findViewById(R.id.rb2_r2_addinfo).performClick();
        screen.findViewById(R.id.height_cb6).performClick();
        wheel(75);
        ok();
        // Each picker is reopened, moved and cancelled, so the asserted profile also checks that a
        // cancel leaves the value confirmed just before it.
        screen.findViewById(R.id.height_cb6).performClick();
        wheel(90);
        cancel();
        screen.findViewById(R.id.weight_cb6).performClick();
        drag(R.id.year_pv, -2);
        ok();
        screen.findViewById(R.id.weight_cb6).performClick();
        drag(R.id.year_pv, -3);
        cancel();
        click(screen, "完成");
        // The screen finishes only after saving; the result code and profiles are read after that
        // point.
        until(screen::isFinishing);

        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("1990-06-17 1 1 175 62.0", profile());
        assertEquals("1990-06-17 1 1 175 62.0", serverProfile("13800138000", "123456"));
    }
}

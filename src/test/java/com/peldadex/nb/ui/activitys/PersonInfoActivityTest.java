/*
 * Edits every field of the profile screen through its picker dialogs, starting from a profile
 * written straight into local storage. It checks that cancelled picks leave the labels alone, then
 * saves and compares the stored profile with the one a fresh login brings back from the server. A
 * second case opens the screen with nothing stored and checks the default height label.
 */
package com.peldadex.nb.ui.activitys;

import android.widget.TextView;

import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.nb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonInfoActivityTest extends OnStandIn {

    @Test
    public void theEditedProfileIsSavedOnTheServerAndLocally() throws Exception {
        session.login("13800138000");
        UserSpUtil.writeString("User_birthday", "1990-06-15");
        UserSpUtil.writeInt("User_sex", 0);
        UserSpUtil.writeInt("User_height", 170);
        UserSpUtil.writeFloat("User_weight", 60f);
        PersonInfoActivity screen = Robolectric.setupActivity(PersonInfoActivity.class);
        assertEquals("男 普通工作者 1990-06-15 170 CM 60.0 Kg", texts(screen));

        screen.findViewById(R.id.sex2_p_tv).performClick();
        // Wheel index 1 turns stored sex 0 (男) into 女, saved as 1; the role wheel's index 1 is
        // 运动员, also saved as 1.
        wheel(1);
        ok();
        screen.findViewById(R.id.zhiye_p_tv).performClick();
        wheel(1);
        ok();
        screen.findViewById(R.id.bir2_p_tv).performClick();
        // One row down on the year column moves 1990 back to 1989.
        drag(R.id.year_pv, 1);
        ok();
        screen.findViewById(R.id.height2_p_tv).performClick();
        // Height index 82 gives 182 CM, so index i stands for 100 + i, which fits the 100 CM
        // default in the second case.
        wheel(82);
        ok();
        screen.findViewById(R.id.weight2_p_tv).performClick();
        // Five rows up on the weight dialog's month_pv column turn 60.0 into 60.5, so each row
        // there is 0.1 kg.
        drag(R.id.month_pv, -5);
        ok();
        // picks that are cancelled change nothing
        for (int id : new int[]{R.id.sex2_p_tv, R.id.zhiye_p_tv, R.id.height2_p_tv}) {
            screen.findViewById(id).performClick();
            wheel(0);
            cancel();
        }
        screen.findViewById(R.id.weight2_p_tv).performClick();
        drag(R.id.month_pv, 3);
        cancel();
        assertEquals("女 运动员 1989-06-15 182 CM 60.5 Kg", texts(screen));
        screen.findViewById(R.id.m_righttitle_tv).performClick();
        until(screen::isFinishing);

        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("1989-06-15 1 1 182 60.5", profile());
        // serverProfile clears local storage and logs in again, so an equal string shows the
        // server kept the edits.
        assertEquals("1989-06-15 1 1 182 60.5", serverProfile("13800138000", "123456"));
    }

    @Test
    public void withNoStoredHeightTheLabelShowsTheHeightThatIsSent() {
        PersonInfoActivity screen = Robolectric.setupActivity(PersonInfoActivity.class);
        assertEquals("100 CM", text(screen, R.id.height2_p_tv));
    }

    /**
     * Joins the five labels in screen order with single spaces, and trim drops the leading space.
     */
    private static String texts(PersonInfoActivity a) {
        String s = "";
        for (int id : new int[]{R.id.sex2_p_tv, R.id.zhiye_p_tv, R.id.bir2_p_tv, R.id.height2_p_tv, R.id.weight2_p_tv}) {
            s += " " + ((TextView) a.findViewById(id)).getText();
        }
        return s.trim();
    }
}

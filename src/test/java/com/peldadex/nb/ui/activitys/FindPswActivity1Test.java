/*
 * Walks through the two-step password reset. The first screen takes the phone number, requests an
 * SMS code and is given the code the server recorded. The second screen, started from the intent
 * the first one sent, takes the new password twice. Finishing must close both screens, and logging
 * in with the new password must open the main screen.
 */
package com.peldadex.nb.ui.activitys;

import com.peldadex.nb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** FindPswActivity1 and FindPswActivity2. */
public class FindPswActivity1Test extends OnStandIn {

    @Test
    public void resetsThePasswordWithAnSmsCodeThenLogsInWithTheNewOne() throws Exception {
        session.login("13800138000");
        FindPswActivity1 first = Robolectric.setupActivity(FindPswActivity1.class);
        type(first, R.id.cb1_ed, "13800138000");
        first.findViewById(R.id.register_countDownTv).performClick();
        // The code is sent asynchronously, so the test polls until the server has recorded one for
        // this phone before typing it.
        until(() -> server.lastCode("13800138000") != null);
        type(first, R.id.cb2_ed, server.lastCode("13800138000"));
        click(first, "下一步");

        // next(first) supplies the intent the first screen started, so the second screen gets the
        // extras it passes on.
        FindPswActivity2 second = Robolectric.buildActivity(FindPswActivity2.class, next(first)).setup().get();
        type(second, R.id.cb1_ed, "secret2");
        type(second, R.id.cb2_ed, "secret2");
        click(second, "完成");
        toast("密码修改成功");
        // Both steps must be finishing, so the reset leaves neither step on the back stack.
        assertTrue(second.isFinishing() && first.isFinishing());
        assertEquals(MainActivity.class.getName(), logIn("13800138000", "secret2").getComponent().getClassName());
    }
}

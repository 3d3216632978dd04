package com.peldadex.nb.ui.activitys;

import android.content.Intent;

import com.peldadex.btcomlib.utils.MD5Utils;
import com.peldadex.nb.R;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.utils.NbUtitls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PhoneRegisterActivity and SetPswActivity. */
public class PhoneRegisterActivityTest extends OnStandIn {

    @Test
    public void registersWithTheSmsCodeLogsInAndOffersToBindADevice() throws Exception {
        PhoneRegisterActivity first = Robolectric.setupActivity(PhoneRegisterActivity.class);
        type(first, R.id.cb1_ed, "13800138000");
        first.findViewById(R.id.register_countDownTv).performClick();
        // The countdown tap asks the server to send a code, and the answer comes on another
        // thread, so the test waits until the server holds one.
        until(() -> server.lastCode("13800138000") != null);
        type(first, R.id.cb2_ed, server.lastCode("13800138000"));
        click(first, "注册");

        SetPswActivity second = Robolectric.buildActivity(SetPswActivity.class, next(first)).setup().get();
        type(second, R.id.cb1_ed, "123456");
        type(second, R.id.cb2_ed, "123456");
        click(second, "完成");
        Intent addDevice = next(second);
        until(() -> !ShadowLog.getLogsForTag(NbNetUtils.TAG).isEmpty());// the register line holds no password
        assertFalse(ShadowLog.getLogsForTag(NbNetUtils.TAG).get(0).msg.contains(MD5Utils.getMd5("123456")));
        assertEquals(AddDeviceActivity.class.getName(), addDevice.getComponent().getClassName());
        assertFalse(NbUtitls.getLoginUserId().isEmpty());
        // Answering the device screen with result code 2 makes the password screen open the home
        // screen. getBoolean defaults to true here, so a false result shows that the extra was
        // really sent.
        shadowOf(second).receiveResult(addDevice, 2, null);
        Intent home = next(second);
        assertFalse(home.getBundleExtra("bundle").getBoolean("GetBandListFromNet", true));
        assertFalse(first.isFinishing());
        // The first screen stays open until MainActivity is set up, and that setup finishes it.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        assertTrue(first.isFinishing());
    }

    @Test
    public void aWrongCodeAndAnAlreadyRegisteredPhoneAreTold() throws Exception {
        // Logging 13800138000 in first makes it the already registered phone in the second case.
        // The toast in the first case shows that 123456 is not accepted for 13900139000.
        session.login("13800138000");
        String[][] cases = {{"13900139000", "123456", "验证码错误"}, {"13800138000", "123456", "该号码已注册！"}};
        for (String[] c : cases) {
            // An intent built by hand with phone and phoneCode opens the password screen without
            // the first screen.
            Intent intent = new Intent().putExtra("phone", c[0]).putExtra("phoneCode", c[1]);
            SetPswActivity screen = Robolectric.buildActivity(SetPswActivity.class, intent).setup().get();
            type(screen, R.id.cb1_ed, "secret2");
            type(screen, R.id.cb2_ed, "secret2");
            click(screen, "完成");
            toast(c[2]);
        }
    }
}

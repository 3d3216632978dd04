/*
 * Tests log-in outcomes. A fresh log-in must start the main screen with both fetch flags false,
 * store the password hash and store the devices bound on the server. A stored session must open
 * the main screen right away with both flags true. Bad input must show a message per case and
 * start nothing.
 */
package com.peldadex.nb.ui.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.utils.MD5Utils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.nb.R;
import com.peldadex.nb.model.dao.DbUtils;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.utils.NbUtitls;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends OnStandIn {

    @Test
    public void logsInStoresTheSessionAndTheBoundDevicesAndOpensMain() throws Exception {
        session.login("13800138000");
        // The first log-in gives the auth key and user id that the bind request below uses.
        logIn("13800138000", "123456");
        server.addSn("T01A0001", "867726036757393");
        List<Integer> bound = new ArrayList<>();
        NbNetUtils.getInstance().userBandDevice2(this, NbUtitls.getLoginAuthkey(), "T01A0001",
                NbUtitls.getLoginUserId(), 1, (ok, d, r, s) -> bound.add(r.resultCode));
        until(() -> bound.size() == 1);
        // Clearing the stored values makes the next log-in a fresh one, so bound devices must come
        // from the server.
        UserSpUtil.removeAll(); // logged out

        Intent main = logIn("13800138000", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Bundle extras = main.getBundleExtra("bundle");
        // The defaults are true, so a missing flag also fails; after a fresh log-in the data is
        // already fetched.
        assertFalse(extras.getBoolean("GetBandListFromNet", true) || extras.getBoolean("GetUserInfoFromNet", true));
        // The password is stored as its MD5 hash, never as typed.
        assertEquals(MD5Utils.getMd5("123456"), UserSpUtil.readString("wsp"));
        List<BondDevices> devices = DbUtils.queryBondedDevices(NbUtitls.getLoginUserId());
        assertEquals(1, devices.size());
        assertEquals("867726036757393", devices.get(0).device_id);
        assertEquals(1, devices.get(0).type);
    }

    @Test
    public void aStoredSessionOpensMainAtOnce() {
        UserSpUtil.writeString("User_authkey", "k1");
        UserSpUtil.writeString("user_id", "7");
        UserSpUtil.writeString("User_phone", "13800138000");
        UserSpUtil.writeString("wsp", MD5Utils.getMd5("123456"));
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Intent main = started(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Bundle extras = main.getBundleExtra("bundle");
        // With only a stored session, the main screen is told to fetch both the band list and the
        // user info itself.
        assertTrue(extras.getBoolean("GetBandListFromNet") && extras.getBoolean("GetUserInfoFromNet"));
    }

    @Test
    public void wrongPasswordUnknownPhoneBadNumberAndEmptyPasswordAreTold() throws Exception {
        session.login("13800138000");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        String[][] cases = {{"13800138000", "secret2", "账号或者密码错误"}, {"13900139000", "123456", "当前手机号未注册"},
                {"1380013800", "123456", "手机号码格式不正确"}, {"13800138000", "", "密码不能为空"}};
        for (String[] c : cases) {
            // One screen serves all cases, so both fields are retyped each time before the message
            // for that case is checked.
            type(login, R.id.cb1_ed, c[0]);
            type(login, R.id.cb2_ed, c[1]);
            click(login, "登录");
            toast(c[2]);
        }
        // No case may start another screen.
        assertNull(started(login));
    }
}

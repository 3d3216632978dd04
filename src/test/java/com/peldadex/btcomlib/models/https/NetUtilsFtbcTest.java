/*
 * Runs NetUtils' account, blood-pressure and temperature calls against the StandInServer held by a
 * StandInSession. Each call waits on the main looper for its HttpResponse and returns the bean's
 * resultCode. State carries across the calls in order. Registration returns the userId, which is
 * stored under USER_ID. Validation codes are read with lastCode right after they are requested. A
 * password changed by findPsw or findPswPhone is the one the next login uses.
 */
package com.peldadex.btcomlib.models.https;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.UserSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.peldadex.nb.StandInSession;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetUtilsFtbcTest {
    private StandInSession session;
    private StandInServer server;
    private String raw;

    /** The library's context and user store, and the stand-in as the JVM's HTTP proxy. */
    @Before
    public void setUp() throws Exception {
        CommonLib.APPContext = RuntimeEnvironment.getApplication();
        UserSpUtil.init(CommonLib.APPContext);
        session = new StandInSession();
        server = session.server;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Runs the main looper until done holds; answers come from OkHttp's thread in real time. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // The deadline is set once. Each pass checks it, runs queued main-looper tasks, then
        // sleeps 10 ms, so a missing answer fails with "no answer in time" after about 10 s
        // instead of hanging.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sends one request and answers the resultCode of the bean it came back as. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private int call(Consumer<HttpResponse> request) throws InterruptedException {
        // The list both signals arrival to until() and carries the bean. A failed call adds null,
        // which assertNotNull reports with the raw text as its message.
        final List<BaseResponse> got = new ArrayList<>();
        // The HttpResponse is raw because the requests are typed with different beans; only
        // resultCode is read, so data is cast to BaseResponse.
        request.accept((HttpResponse) (ok, desc, data, text) -> {
            raw = text;
            got.add(ok ? (BaseResponse) data : null);
        });
        until(() -> !got.isEmpty());
        assertNotNull(raw, got.get(0));
        return got.get(0).resultCode;
    }

    @Test
    public void everyFtbcCallIsAnswered() throws Exception {
        NetUtils net = NetUtils.getInstance();
        // The code requested with 1 is the one used to register. The code requested with 2 further
        // down is the one used for findPsw.
        assertEquals(0, call(r -> net.getEmailValidateCodeRequest(this, "ann@mail.example", 1, r)));
        Map<String, Serializable> ann = new HashMap<>();
        ann.put("nickName", "ann");
        ann.put("email", "ann@mail.example");
        // Registration sends the MD5 of the password from MD5Utils, while loginRequest below is
        // given the plain password.
        ann.put("password", com.peldadex.btcomlib.utils.MD5Utils.getMd5("pw1"));
        ann.put("code", server.lastCode("ann@mail.example"));
        assertEquals(0, call(r -> net.registerUser(this, ann, r)));
        // The log entry may lag behind the answer, so until() also waits for the first NetUtils
        // entry.
        until(() -> !ShadowLog.getLogsForTag("NetUtils").isEmpty());// the register line names its fields, not their values
        String logged = ShadowLog.getLogsForTag("NetUtils").get(0).msg;
        // The entry must name the password field yet contain neither the hashed value nor the
        // start of the email.
        assertTrue(logged, logged.contains("password") && !logged.contains((String) ann.get("password")) && !logged.contains("ann@"));
        // The userId is read from resultData in the raw JSON, not from the bean, and stored under
        // USER_ID before the calls that follow.
        long id = JsonParser.parseString(raw).getAsJsonObject().getAsJsonObject("resultData").get("userId").getAsLong();
        UserSpUtil.writeLong("USER_ID", id);

        // 0 means success, a wrong password gives 2 and an unknown name gives 3.
        assertEquals(0, call(r -> net.loginRequest(this, "ann", "pw1", r)));
        assertEquals(2, call(r -> net.loginRequest(this, "ann", "pw2", r)));
        assertEquals(3, call(r -> net.loginRequest(this, "bob", "pw1", r)));

        assertEquals(0, call(r -> net.getEmailValidateCodeRequest(this, "ann@mail.example", 2, r)));
        // After findPsw, logging in with the new password pw2 succeeds.
        assertEquals(0, call(r -> net.findPsw(this, "ann@mail.example", "pw2", server.lastCode("ann@mail.example"), r)));
        assertEquals(0, call(r -> net.loginRequest(this, "ann", "pw2", r)));

        assertEquals(0, call(r -> net.getPhoneValidateCodeRequest(this, "13800138000", 1, r)));
        Map<String, Serializable> kid = new HashMap<>();
        kid.put("nickName", "kid");
        kid.put("mobilePhone", "13800138000");
        // kid is registered with only a nickname and phone; findPswPhone then gives it the
        // password pw3 that the login uses.
        assertEquals(0, call(r -> net.registerUser3(this, kid, r)));
        assertEquals(0, call(r -> net.findPswPhone(this, "13800138000", "pw3", server.lastCode("13800138000"), r)));
        assertEquals(0, call(r -> net.loginRequest(this, "kid", "pw3", r)));

        Map<String, Serializable> info = new HashMap<>();
        info.put("userId", id);
        info.put("height", 170);
        assertEquals(0, call(r -> net.updateInfo(this, info, r)));

        // The 121/81/71 reading is then looked for in the raw reply of each query: systolic after
        // the day query, diastolic after the paged one, pulse after the range query.
        assertEquals(0, call(r -> net.uploadBloodPressureDate(this, 121, 81, 71, "2024-05-01 08:00:00", r)));
        assertEquals(0, call(r -> net.getTodayBloodPressureData(this, 10, "2024-05-01 00:00:00", "2024-05-01 23:59:59", r)));
        assertTrue(raw, raw.contains("\"systolic\":121"));
        assertEquals(0, call(r -> net.getBloodPressureData1(this, 0, 10, r)));
        assertTrue(raw, raw.contains("\"diastolic\":81"));
        // This is getBloodPressureData1's overload that takes the info map instead of paging
        // arguments.
        assertEquals(0, call(r -> net.getBloodPressureData1(this, info, r)));
        assertEquals(0, call(r -> net.getBloodPressureData2(this, 0, 10, "2024-05-01 00:00:00", "2024-05-02 00:00:00", r)));
        assertTrue(raw, raw.contains("\"pulse\":71"));

        Map<String, Serializable> temp = new HashMap<>();
        temp.put("userId", id);
        temp.put("temperature", 36.6f);
        temp.put("testDate", "2024-05-01 09:00:00");
        // The uploaded temperature must come back in getData_T's raw reply for the same day.
        assertEquals(0, call(r -> net.uploadMesureData_T(this, temp, r)));
        assertEquals(0, call(r -> net.getTempertureData1(this, info, r)));
        assertEquals(0, call(r -> net.getData_T(this, "2024-05-01", r)));
        assertTrue(raw, raw.contains("36.6"));
    }
}

/*
 * Tests that UploadDataUtils keeps a blood-pressure reading in the local BpmMesureResult table
 * when its upload fails, and sends it when startCheckDB runs against a reachable server. A
 * StandInServer on a local port is set as the JVM's HTTP proxy. Stopping it makes uploads fail,
 * and restarting it on the same port makes them succeed again. Each successful upload adds one
 * "2,2" entry to the recorded IOrder reports.
 */
package com.peldadex.btcomlib.models.upload;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult_Table;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadDataUtilsTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("http.proxyPort", "9"); // the build's closed port again
    }

    /** Registers "ann" with a freshly started stand-in and answers her userId. */
    private long registerAnn() throws Exception {
        // A one-element array lets the lambda hand the raw text back, and until() waits on the
        // main looper for it to arrive.
        final String[] raw = new String[1];
        NetUtils.getInstance().registerUser3(this, Collections.<String, Serializable>singletonMap("nickName", "ann"),
                (ok, desc, data, text) -> raw[0] = text);
        until(() -> raw[0] != null);
        return JsonParser.parseString(raw[0]).getAsJsonObject().getAsJsonObject("resultData").get("userId").getAsLong();
    }

    private static BpmMesureResult cached(long userId) {
        // Returns null when no row is cached for the user, which the test reads as nothing waiting
        // to upload.
        return new Select().from(BpmMesureResult.class).where(BpmMesureResult_Table.userID.eq(userId)).querySingle();
    }

    private static BpmMesureResult reading(long userId, int systolic) {
        BpmMesureResult r = new BpmMesureResult();
        r.userID = userId;
        r.systolicPressure = systolic;
        r.diastolicPressure = 80;
        r.pulse = 70;
        // The minute digit is the last digit of systolic, so each reading gets its own time: 121
        // gives 08:01:00, 132 gives 08:02:00 and 143 gives 08:03:00.
        r.testTime = "2024-05-01 08:0" + systolic % 10 + ":00";
        return r;
    }

    @Test
    public void failedReadingWaitsInDbUntilTheServerAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonLib.APPContext = app;
        UserSpUtil.init(app);
        FlowManager.init(new FlowConfig.Builder(app).build());
        // Port 0 picks any free port. The port is kept so the server can be restarted on the same
        // one later.
        server = StandInServer.start(0);
        int port = server.getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        long id = registerAnn();
        UserSpUtil.writeLong("USER_ID", id);
        final List<String> cmds = new ArrayList<>();
        UploadDataUtils upload = new UploadDataUtils((cmd, value) -> cmds.add(cmd + "," + value));

        // With the server up, the reading is sent, and nothing is left in the table.
        upload.uploadBloodPressureDate(reading(id, 121), true);
        until(() -> cmds.size() == 1);
        assertEquals("2,2", cmds.get(0));
        assertNull(cached(id));

        // With the server stopped, the upload fails and the reading is saved instead, as the
        // cached 132 shows.
        server.stop();
        upload.uploadBloodPressureDate(reading(id, 132), true);
        until(() -> cached(id) != null);
        assertEquals(132, cached(id).systolicPressure);

        server = StandInServer.start(port);
        // Registering again on the restarted server must return the same userId as before.
        assertEquals(id, registerAnn());
        // startCheckDB sends the cached row, which produces a second 2,2 and leaves the table
        // empty.
        upload.startCheckDB();
        until(() -> cmds.size() == 2);
        assertEquals("2,2", cmds.get(1));
        assertNull(cached(id));

        BpmMesureResult refused = reading(id, 150);
        refused.testTime = "";// the server refuses it each time
        refused.save();
        reading(id, 143).save();
        upload.startCheckDB();
        until(() -> cached(id).systolicPressure == 143);// the refused row waits behind the next one
        // Runs main-looper tasks due within the next 10 s so the check can move on. The third 2,2
        // that follows is the upload of the 143 row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        until(() -> cmds.size() == 3);
        upload.exit();
        // After exit(), the refused 150 row is the one still cached for the user.
        assertEquals(150, cached(id).systolicPressure);
    }
}

/*
 * Tests the home screen end to end against the test server. The static helpers post raw NB
 * requests as {bizId, funcId, version, authKey, data} JSON. They register accounts with a code the
 * server recorded, bind serials to IMEIs and read stored readings back. Push messages are faked as
 * broadcasts with the push action and run on an idled main looper. Each started screen is recorded
 * in screens so closeScreens can destroy it and stop the uploader's thread before the next test.
 * The tests cover latest readings, user and product switching, pushed readings and their uploads,
 * push tags, logout and the update offer.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldadex.btcomlib.models.beans.UpdateVersionBean;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.utils.MD5Utils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.nb.R;
import com.peldadex.nb.model.dao.DbUtils;
import com.peldadex.nb.model.http.NbUpdateService;
import com.peldadex.nb.model.jg.JGMsgProcessor;
import com.peldadex.nb.model.nb.uploaders.DataUploader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static com.peldadex.nb.model.dao.DbUtilsTest.bond;
import static com.peldadex.nb.ui.activitys.CeshiActivityTest.logLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends OnStandIn {
    static final String BPM_IMEI = "867726036757393";
    /** The IMEI the drawer's test entry fakes its reading for. */
    static final String SCALE_IMEI = "867726033380785";
    /**
     * Filled by start; read only by closeScreens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        grantPermissions();
    }

    /** Closes the screens and stops the push path's upload thread for the next test. */
    @After
    public void closeScreens() {
        // Each screen runs through pause, stop and destroy, so receivers and handlers from one
        // test do not see the next test's broadcasts.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // The upload thread is reached by reflection through the push processor's singleton
        // uploader; clearing isRuningFlag ends its loop.
        DataUploader uploader = ReflectionHelpers.getField(JGMsgProcessor.getInstance(), "mDataUploader");
        DataUploader.UploadThread thread = ReflectionHelpers.getField(uploader, "upLoadThread");
        if (thread != null) thread.isRuningFlag = false;
    }

    /** One NB request straight to the stand-in, as {bizId, funcId, version, authKey, data}. */
    static JsonObject nb(String api, String authKey, String data) throws IOException {
        // For example "01/05/08" gives bizId "01", funcId "05" and version "08".
        String[] p = api.split("/");
        // data is inserted as raw JSON text, so callers pass an object literal; authKey is quoted
        // as a string.
        String body = "{\"bizId\":\"" + p[0] + "\",\"funcId\":\"" + p[1] + "\",\"version\":\"" + p[2]
                + "\",\"authKey\":\"" + authKey + "\",\"data\":" + data + "}";
        Request request = new Request.Builder().url("http://api.health-service.example/nb-iot-health/sys/json/dataPost")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // try-with-resources closes the response once its body has been parsed.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Registers phone with password 123456 (with a whole profile or none) and answers its log-in data. */
    JsonObject account(String phone, boolean profile) throws IOException {
        // This request comes first because the next call reads the code the server recorded for
        // this phone.
        nb("01/05/08", "", "{\"phone\":\"" + phone + "\"}");
        String pwd = MD5Utils.getMd5("123456");
        // The profile fields are appended only when profile is true; otherwise the account is
        // registered without them.
        nb("01/05/07", "", "{\"phone\":\"" + phone + "\",\"pwd\":\"" + pwd + "\",\"checkCode\":\"" + server.lastCode(phone) + "\""
                + (profile ? ",\"name\":\"Li\",\"sex\":0,\"birthday\":\"1990-05-01\",\"height\":170,\"weight\":65.2,\"profession\":0" : "") + "}");
        return nb("01/05/05", "", "{\"loginName\":\"" + phone + "\",\"pwd\":\"" + pwd + "\"}").getAsJsonObject("resultData");
    }

    static String key(JsonObject user) {
        return user.get("authkey").getAsString();
    }

    /**
     * The serial must be known to the server with its IMEI before binding, so addSn comes first.
     */
    void bind(JsonObject user, String sn, String imei, int type) throws IOException {
        server.addSn(sn, imei);
        nb("02/03/01", key(user), "{\"sn\":\"" + sn + "\",\"user_id\":\"" + user.get("user_id").getAsString() + "\",\"type\":" + type + "}");
    }

    /** The user's stored readings on the server: api 19/05/12 BP (of userType), 19/05/13 scale. */
    static JsonArray readings(JsonObject user, String api, String userType) {
        try {
            return nb(api, key(user), "{\"pageNo\":1,\"pageSize\":10,\"userType\":\"" + userType + "\"}")
                    .getAsJsonObject("resultData").getAsJsonArray("dataList");
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so this helper declares no checked exception.
            throw new UncheckedIOException(e);
        }
    }

    /** Logs in on LoginActivity and starts MainActivity with the intent (and "bundle") it sends. */
    MainActivity home(String phone) throws Exception {
        return start(logIn(phone, "123456"));
    }

    MainActivity start(Intent intent) {
        // setup() runs create, start, resume and visible before the activity is handed out.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    static void push(String json) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", json);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Receivers run on the main looper, so idling delivers the message before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The value line of a CombinView5 ("" while its screen is not made yet). */
    static String value(MainActivity main, int id) {
        // A null view means the fragment holding this field has not been created yet, so "" is
        // returned.
        View view = main.findViewById(id);
        return view == null ? "" : text(view, R.id.cb5_title2);
    }

    static int level(MainActivity main, int id) {
        // The level view keeps its level in a private field, read here by reflection.
        return ReflectionHelpers.getField(main.findViewById(id), "level");
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The tags the push stand-in last answered for a request of this sequence (20 set, 30 delete). */
    static Set<String> tags(int sequence) {
        // Stays null when no successful answer with this sequence was broadcast.
        Set<String> tags = null;
        for (Intent i : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(i.getAction()) && i.getIntExtra("sequence", 0) == sequence
                    && i.getIntExtra("errorCode", -1) == 0) {
                // Later matches overwrite earlier ones, so the newest answer wins.
                tags = new HashSet<>(i.getStringArrayListExtra("tags"));
            }
        }
        return tags;
    }

    /** After log-in: both BP users' latest readings, the user popup, the guide once, the drawer to the scale. */
    @Test
    public void homeShowsTheLatestReadingsAndSwitchesUserAndProduct() throws Exception {
        JsonObject u = account("13800138001", true);
        bind(u, "N01A", BPM_IMEI, 0);
        bind(u, "T01A", SCALE_IMEI, 1);
        // Two BP readings for users 1 and 2 and one scale reading are seeded before the log-in, so
        // the home screen fetches them.
        nb("19/05/06", key(u), "{\"systolic\":150,\"diastolic\":95,\"pulse\":72,\"userType\":\"1\",\"time\":\"2024-05-01 08:00:00\"}");
        nb("19/05/06", key(u), "{\"systolic\":110,\"diastolic\":70,\"pulse\":66,\"userType\":\"2\",\"time\":\"2024-05-01 09:00:00\"}");
        nb("19/05/10", key(u), "{\"weight\":65.2,\"adiposerate\":20.1,\"bmi\":22.6,\"basalMetabolism\":1480,\"time\":\"2024-05-01 07:00:00\"}");
        MainActivity main = home("13800138001");

        // The readings arrive from the network, so the test waits for user 1's systolic 150.
        until(() -> value(main, R.id.cb5_shsy).equals("150"));
        assertEquals("95", value(main, R.id.cb5_shzhy));
        assertEquals("72", value(main, R.id.cb5_mb));
        // The expected level comes from the same BpmManager rule the screen uses.
        assertEquals(BpmManager.getMesureResultLevel(150, 95), level(main, R.id.bpm_lcv));
        assertEquals(main.getString(R.string.yijigaoxueya), text(main, R.id.bpm_result_tip_tv));

        View guide = main.findViewById(R.id.first_input_iv);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        main.findViewById(R.id.m_top_bpm_ll).performClick();
        PopupWindow users = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking the second entry of the user popup switches the BP view to user 2 and to that
        // user's reading.
        users.getContentView().findViewById(R.id.mppw_2_ll).performClick();
        assertEquals("用户2", text(main, R.id.m_top_bpm_ll_name_tv));
        until(() -> value(main, R.id.cb5_shsy).equals("110"));
        assertEquals("70", value(main, R.id.cb5_shzhy));
        assertEquals(BpmManager.getMesureResultLevel(110, 70), level(main, R.id.bpm_lcv));
        assertEquals(main.getString(R.string.lixiangxueya), text(main, R.id.bpm_result_tip_tv));

        // The drawer entry switches the product to the scale, which hides the fragment tagged "2".
        main.m_left_ll_tizhichen(null);
        until(() -> value(main, R.id.cb5_s_weight).equals("65.2"));
        assertEquals("20.1", value(main, R.id.cb5_s_fat));
        assertEquals(ScaleManager.getBMILevel(22.6f), level(main, R.id.scale_lcv));
        assertEquals(ScaleManager.getBMIDesc(22.6f), text(main, R.id.m_title_tv));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2").isHidden());

        // a second start shows no guide
        MainActivity again = start(main.getIntent());
        assertEquals(View.GONE, again.findViewById(R.id.first_input_iv).getVisibility());
    }

    /** A pushed reading of the bound meter brings up the BP screen, shows there and is uploaded; another IMEI's is ignored. */
    @Test
    public void aPushedBpReadingIsShownAndUploaded() throws Exception {
        JsonObject u = account("13800138002", true);
        bind(u, "N01B", BPM_IMEI, 0);
        bind(u, "T01B", SCALE_IMEI, 1);
        MainActivity main = home("13800138002");
        main.m_left_ll_tizhichen(null);

        // This IMEI is not bound, so the pushed reading changes nothing and the scale stays in
        // front.
        push("{\"deviceType\":0,\"deviceInfo\":{\"imei\":\"867726000000001\",\"sys\":180,\"dia\":120,\"pul\":90,\"user\":\"1\",\"time\":\"2024-06-01 08:00:00\"}}");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2").isHidden());
        // The bound meter's reading for user 2 brings the BP fragment forward and selects user 2.
        push("{\"deviceType\":0,\"deviceInfo\":{\"imei\":\"" + BPM_IMEI + "\",\"sys\":132,\"dia\":84,\"pul\":70,\"user\":\"2\",\"ano\":\"1\",\"time\":\"2024-06-01 09:00:00\"}}");
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("2").isHidden());
        assertEquals("用户2", text(main, R.id.m_top_bpm_ll_name_tv));
        assertEquals("132", value(main, R.id.cb5_shsy));
        assertEquals("84", value(main, R.id.cb5_shzhy));
        assertEquals(BpmManager.getMesureResultLevel(132, 84), level(main, R.id.bpm_lcv));
        assertEquals(main.getString(R.string.zhengchangaoxueyagaozhi), text(main, R.id.bpm_result_tip_tv));

        // The upload runs on the uploader's thread, so the test waits for its success log line
        // before querying the server.
        logLine("DataUploader", "上传血压数据成功");
        JsonObject sent = readings(u, "19/05/12", "2").get(0).getAsJsonObject();
        assertEquals(Arrays.asList(132, 84, 70, "2024-06-01 09:00:00"), Arrays.asList(sent.get("systolic").getAsInt(),
                sent.get("diastolic").getAsInt(), sent.get("pulse").getAsInt(), sent.get("time").getAsString()));
        // The reading went only to user 2, so user 1 has no stored readings.
        assertEquals(0, readings(u, "19/05/12", "1").size());

        // an older reading after a newer one of the same user leaves the newer one's values, level and advice
        push("{\"deviceType\":0,\"deviceInfo\":{\"imei\":\"" + BPM_IMEI + "\",\"sys\":110,\"dia\":70,\"pul\":60,\"user\":\"2\",\"time\":\"2024-06-01 08:00:00\"}}");
        assertEquals(main.getString(R.string.zhengchangaoxueyagaozhi), text(main, R.id.bpm_result_tip_tv));
        push("{\"deviceType\":0,\"deviceInfo\":{\"imei\":\"" + BPM_IMEI + "\",\"sys\":170,\"dia\":70,\"pul\":60,\"user\":\"1\",\"time\":\"2024-06-01 10:00:00\"}}");
        // For user 1 the 10:00 reading came first, so the later-pushed 07:00 one must not replace
        // 170.
        push("{\"deviceType\":0,\"deviceInfo\":{\"imei\":\"" + BPM_IMEI + "\",\"sys\":110,\"dia\":70,\"pul\":60,\"user\":\"1\",\"time\":\"2024-06-01 07:00:00\"}}");
        assertEquals("170", value(main, R.id.cb5_shsy));
        assertEquals(BpmManager.getMesureResultLevel(170, 70), level(main, R.id.bpm_lcv));
        assertEquals(main.getString(R.string.danchunshousuoxinggaoxueya), text(main, R.id.bpm_result_tip_tv));
    }

    /** Recreated, e.g. on rotation, the home screen shows readings in the fragment the manager restored. */
    @Test
    public void aRecreatedHomeShowsReadingsInItsRestoredFragment() throws Exception {
        JsonObject u = account("13800138007", true);
        bind(u, "N01G", BPM_IMEI, 0);
        home("13800138007");
        // recreate() returns a new activity instance; the push must reach the fragment the manager
        // restored for it.
        MainActivity main = (MainActivity) screens.get(0).recreate().get();
        push("{\"deviceType\":0,\"deviceInfo\":{\"imei\":\"" + BPM_IMEI + "\",\"sys\":132,\"dia\":84,\"pul\":70,\"user\":\"1\",\"time\":\"2024-06-01 09:00:00\"}}");
        assertEquals("132", value(main, R.id.cb5_shsy));
    }

    /** A self-measured scale reading shows with its body composition and is uploaded; an appointment one asks first, and cancel drops it. */
    @Test
    public void aPushedScaleReadingIsShownAndUploadedOrAskedFor() throws Exception {
        JsonObject u = account("13800138003", true);
        bind(u, "T01C", SCALE_IMEI, 1);
        MainActivity main = home("13800138003");

        // Weight and fat arrive in tenths, so 652 becomes 65.2 kg and 201 becomes 20.1 %.
        push("{\"deviceType\":1,\"deviceInfo\":{\"imei\":\"" + SCALE_IMEI + "\",\"usermode\":1,\"weight\":652,\"fat\":201,"
                + "\"resistor\":500,\"hart\":72,\"time\":\"2024-06-02 08:00:00\"}}");
        assertEquals("65.2", value(main, R.id.cb5_s_weight));
        assertEquals("20.1", value(main, R.id.cb5_s_fat));
        // With the 170 cm profile height the BMI is 65.2 / 2.89 ≈ 22.56, shown as 22.6.
        assertEquals("22.6", value(main, R.id.cb5_s_bmi));
        assertEquals("72", value(main, R.id.cb5_s_xl));
        String water = value(main, R.id.cb5_s_water);
        assertNotEquals("0", water);
        assertNotEquals("0", value(main, R.id.cb5_s_bmr));

        logLine("DataUploader", "上传体脂数据成功");
        JsonObject sent = readings(u, "19/05/13", "1").get(0).getAsJsonObject();
        assertEquals(65.2, sent.get("weight").getAsDouble(), 0.01);
        // The moisture sent to the server must equal the water value shown, so both come from one
        // computation.
        assertEquals(Double.parseDouble(water), sent.get("moisture").getAsDouble(), 0.01);
        assertEquals("2024-06-02 08:00:00", sent.get("time").getAsString());

        // usermode 0 marks an appointment reading, which asks before use; 700 is shown as
        // "70.0kg".
        push("{\"deviceType\":1,\"deviceInfo\":{\"imei\":\"" + SCALE_IMEI + "\",\"usermode\":0,\"weight\":700,\"fat\":230,"
                + "\"resistor\":500,\"hart\":70,\"time\":\"2024-06-02 09:00:00\"}}");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(text(ask, R.id.texttipdialog_content).contains("70.0kg"));
        // Cancelling through the negative button drops the reading, so the weight stays 65.2.
        click(ask, R.id.texttipdialog_nativebt);
        assertFalse(ask.isShowing());
        assertEquals("65.2", value(main, R.id.cb5_s_weight));
    }

    /** The tags are the bound IMEIs and the user id; a product not bound asks to bind one, and coming back from binding registers it. */
    @Test
    public void pushTagsFollowTheBoundDevices() throws Exception {
        JsonObject u = account("13800138004", true);
        String id = u.get("user_id").getAsString();
        bind(u, "N01D", BPM_IMEI, 0);
        MainActivity main = home("13800138004");
        // The tag registration may be posted with a delay, so the looper runs 10 s of queued work
        // first.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(new HashSet<>(Arrays.asList(BPM_IMEI, id)), tags(20));

        // No scale is bound, so switching to the scale asks to bind one first.
        main.m_left_ll_tizhichen(null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请先绑定设备", text(prompt, R.id.texttipdialog_content));
        click(prompt, R.id.texttipdialog_positionbt);
        Intent binding = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddDeviceActivity.class.getName(), binding.getComponent().getClassName());

        // what the binding screen leaves behind: the device bound and stored
        bind(u, "T01D", SCALE_IMEI, 1);
        // The server bind and the local bond row stand for what a finished binding screen leaves.
        bond(99, id, 1, SCALE_IMEI);
        // Result code 2 from the binding screen makes the home screen register the new tag set.
        shadowOf(main).receiveResult(binding, 2, null);
        ShadowLooper.idleMainLooper();
        assertEquals(new HashSet<>(Arrays.asList(BPM_IMEI, SCALE_IMEI, id)), tags(20));
    }

    @Test
    public void aStoredSessionLogsInAgainAndKeepsTheUserId() throws Exception {
        JsonObject user = account("13800138009", true);
        logIn("13800138009", "123456");
        // The user id is removed while the auth key stays stored.
        UserSpUtil.writeString("user_id", null);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putBoolean(MainActivity.GetBandListFromNet, true);
        bundle.putBoolean(MainActivity.GetUserInfoFromNet, true);
        start(new Intent().putExtra("bundle", bundle));
        // The fetches the flags request must restore the account's user id.
        until(() -> user.get("user_id").getAsString().equals(UserSpUtil.readString("user_id")));
    }

    /** With no whole profile the scale screen asks for it; logout drops the tags and the account and keeps the phone. */
    @Test
    public void scaleScreenAsksForTheProfileAndLogoutKeepsThePhone() throws Exception {
        JsonObject u = account("13800138005", false);
        String id = u.get("user_id").getAsString();
        bind(u, "T01E", SCALE_IMEI, 1);
        MainActivity main = home("13800138005");

        // The account has no full profile, so the scale screen asks for it at once.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请先补全信息", text(ask, R.id.texttipdialog_content));
        click(ask, R.id.texttipdialog_positionbt);
        assertEquals(AddInfoActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        main.m_left_ll_exit(null);
        click(ShadowDialog.getLatestDialog(), R.id.texttipdialog_positionbt);
        // Logout deletes both tags, the IMEI and the user id, under sequence 30.
        assertEquals(new HashSet<>(Arrays.asList(SCALE_IMEI, id)), tags(30));
        assertTrue(DbUtils.queryBondedDevices(id).isEmpty());
        assertEquals("", UserSpUtil.readString("User_authkey", ""));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The log-in screen started after logout keeps the phone number filled in.
        assertEquals("13800138005", ((EditText) login.findViewById(R.id.cb1_ed)).getText().toString());
    }

    /** The drawer's test entry fakes a reading of the bound scale through the push path: it asks, and OK shows it. */
    @Test
    public void theDrawersTestEntryFeedsAMadeUpScaleReading() throws Exception {
        JsonObject u = account("13800138006", true);
        bind(u, "T01F", SCALE_IMEI, 1);
        MainActivity main = home("13800138006");

        main.m_left_ll_ceshi(null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        click(ask, R.id.texttipdialog_positionbt);
        // The made-up weight falls between 50 and 70 kg and is also stored as the user's weight.
        float weight = Float.parseFloat(value(main, R.id.cb5_s_weight));
        assertTrue(String.valueOf(weight), weight >= 50 && weight <= 70);
        assertEquals(weight, UserSpUtil.readFloat("User_weight"), 0.01);
        assertNotEquals("0", value(main, R.id.cb5_s_fat));
    }

    @Test
    public void theHomeScreenOffersANewerVersionOnStart() throws Exception {
        // A release with file nb_2.apk is published before the home screen starts.
        publish("2", "nb_2.apk", null);
        Bundle bundle = new Bundle();
        // Both fetch flags are false, as after a fresh log-in.
        bundle.putBoolean(MainActivity.GetBandListFromNet, false);
        bundle.putBoolean(MainActivity.GetUserInfoFromNet, false);
        start(new Intent().putExtra("bundle", bundle));
        // The dialog appears only once the version check has answered, so the test polls until its
        // text matches.
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.texttipdialog_content) != null
                && "发现新版本，是否立即更新？".equals(text(ShadowDialog.getLatestDialog(), R.id.texttipdialog_content)));
        ShadowDialog.getLatestDialog().findViewById(R.id.texttipdialog_positionbt).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NbUpdateService.class.getName(), service.getComponent().getClassName());
        // The download service gets the published file name in the serialized version bean.
        assertEquals("nb_2.apk", ((UpdateVersionBean) service.getSerializableExtra(NbUpdateService.DownloadSer)).getFileName());
    }
}

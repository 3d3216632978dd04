package com.peldadex.nb.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.views.SelectDialogsTest;
import com.peldadex.btcomlib.views.WheelView;
import com.peldadex.nb.R;
import com.peldadex.nb.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.StandInServer;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Screens of the app (started through NB_App) against the server stand-in as the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnStandIn {
    protected StandInSession session;
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        session = new StandInSession();
        server = session.server;
    }

    @After
    public void stopServer() {
        session.stop();
    }

    /** Grants the permissions the home and adding screens ask for. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Puts version.json (and the APK when given) where the update and download hosts serve them. */
    void publish(String verCode, String fileName, byte[] apk) throws IOException {
        Files.write(new File(server.getFolder(), "version.json").toPath(),
                ("{\"verCode\":\"" + verCode + "\",\"fileName\":\"" + fileName + "\"}").getBytes(StandardCharsets.UTF_8));
        if (apk != null) Files.write(new File(server.getFolder(), fileName).toPath(), apk);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view showing text (buttons the layouts give no id). */
    static void click(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for a toast with text (answers arrive on OkHttp's threads). */
    static void toast(String text) throws InterruptedException {
        try {
            until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The next screen of the app a started (permission requests left out), or null. */
    static Intent started(Activity a) {
        Intent i;
        do i = shadowOf(a).getNextStartedActivity(); while (i != null && i.getComponent() == null);
        return i;
    }

    /** Waits for the next screen a starts. */
    static Intent next(Activity a) throws InterruptedException {
        Intent[] got = new Intent[1];
        until(() -> (got[0] = started(a)) != null);
        return got[0];
    }

    /** Logs in on the launcher screen and waits for it to open MainActivity. */
    static Intent logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.cb1_ed, phone);
        type(login, R.id.cb2_ed, password);
        click(login, "登录");
        return next(login);
    }

    /** Drags a column of the open date or weight picker by rows (negative: up, to later entries). */
    static void drag(int column, int rows) {
        shadowOf(Looper.getMainLooper()).idle();
        SelectDialogsTest.drag(ShadowDialog.getLatestDialog().findViewById(column), rows);
    }

    /** Settles the open wheel dialog on its item at index. */
    static void wheel(int index) {
        shadowOf(Looper.getMainLooper()).idle();
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheelView_dialog);
        wheel.scrollTo(0, index * wheel.getHeight() / 3);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Presses the open dialog's confirm button. */
    static void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the open dialog's cancel button. */
    static void cancel() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The profile as stored: birthday, sex, role, height, weight. */
    static String profile() {
        return UserSpUtil.readString("User_birthday") + " " + UserSpUtil.readInt("User_sex") + " "
                + UserSpUtil.readInt("profession") + " " + UserSpUtil.readInt("User_height") + " "
                + UserSpUtil.readFloat("User_weight");
    }

    /** The profile as the server keeps it: stored afresh by logging in again. */
    static String serverProfile(String phone, String password) throws InterruptedException {
        UserSpUtil.removeAll();
        logIn(phone, password);
        return profile();
    }
}

/*
 * Drives the add-device screen end to end against the inherited server. An account is logged in
 * with two serial numbers known to the server, a typed code is run through the scanner screen, and
 * the test checks what gets bound locally and which screen or toast follows. open waits for the
 * screen's first read of the bound list, scan runs the scanner and feeds its result back, and
 * resultScreen waits for the bind to finish. The meter and the scale use different scanner
 * activities and request codes.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.nb.R;
import com.peldadex.nb.StandInSession;
import com.peldadex.nb.model.dao.DbUtils;
import com.peldadex.nb.utils.NbUtitls;
import com.znq.zbarcode.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import zxing.android.CaptureActivity2;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static com.peldadex.nb.model.dao.DbUtilsTest.bond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddDeviceActivityTest extends OnStandIn {
    /**
     * The meter's SN is registered with this IMEI, which the tests read back from the locally
     * bound device.
     */
    static final String BPM_SN = "AN01000001", SCALE_SN = "BT01000002", BPM_IMEI = "860000000000001";

    @Before
    public void setUp() throws Exception {
        // session is inherited; the login stores the authkey and the user id that the screen's
        // requests use.
        logInWithTwoSns(session);
    }

    /** With the screens' permissions granted, both SNs known to the stand-in, and an account logged in. */
    static void logInWithTwoSns(StandInSession session) throws Exception {
        grantPermissions();
        session.server.addSn(BPM_SN, BPM_IMEI);
        // The scale's SN is given an IMEI too, so that it can bind; an SN without one is refused,
        // as the wrong-code cases show.
        session.server.addSn(SCALE_SN, "860000000000002");
        session.login("13800000001");
    }

    /** Starts the adding screen and waits for its first read of the bound list. */
    static AddDeviceActivity open() throws Exception {
        // the log is written by one thread: once this line is out, older lines are too
        String mark = "opening " + System.nanoTime();
        // The mark is unique for each call, so an older mark already in the log cannot be mistaken
        // for this one.
        LogUtils.i(AddDeviceActivity.TAG, mark);
        CeshiActivityTest.logLine(AddDeviceActivity.TAG, mark);
        // Cleared once the mark is seen, so the lines checked next come from this screen's start
        // only.
        ShadowLog.clear();
        AddDeviceActivity screen = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        CeshiActivityTest.logLine(AddDeviceActivity.TAG, "getUserBandList");
        return screen;
    }

    /** Taps a product card (confirming the scale's tip), types code into the scanner and hands its answer back. */
    static IntentForResult scan(AddDeviceActivity screen, int card, String code) {
        screen.findViewById(card).performClick();
        // Only the scale card shows a tip dialog first, and its confirm button is what starts the
        // scanner.
        if (card == R.id.adddevice_scale_rl) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tip1dialog_positionbt).performClick();
        }
        IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
        Activity capture;
        try {
            // The screen picks the scanner class, so the test loads it by name from the intent and
            // starts it with that same intent.
            capture = Robolectric.buildActivity(Class.forName(scanner.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), scanner.intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion, so the helper declares no checked
            // exception.
            throw new AssertionError(e);
        }
        // The scanner's layout root is the first child of the content view, and every EditText in
        // it gets the code.
        ViewGroup root = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EditText) ((EditText) root.getChildAt(i)).setText(code);
        }
        // The test taps the root's last child to submit the typed code.
        root.getChildAt(root.getChildCount() - 1).performClick();
        // Hands the scanner's result code and intent to the adding screen, as if they had been
        // returned for that request.
        shadowOf(screen).receiveResult(scanner.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return scanner;
    }

    /** Waits for the result screen the adding screen opens after a bind. */
    static IntentForResult resultScreen(AddDeviceActivity screen) throws Exception {
        // The bind goes through the server after the result is handled, so the test polls for the
        // next activity started for a result.
        until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void aBloodPressureMeterIsBoundFromItsCode() throws Exception {
        AddDeviceActivity screen = open();
        // The code is a URL with the serial in its sn parameter; the wrong-code cases show that a
        // missing value is refused.
        IntentForResult scanner = scan(screen, R.id.adddevice_bpm_rl, "http://qr.example/d?sn=" + BPM_SN);
        assertEquals(CaptureActivity2.class.getName(), scanner.intent.getComponent().getClassName());
        // 1002 is the meter's scanner request; the scale's below is 1001.
        assertEquals(1002, scanner.requestCode);

        IntentForResult result = resultScreen(screen);
        assertEquals(AddDeviceResultActivity.AddDeviceResultActivity_Request, result.requestCode);
        // The bind is stored locally with the scanned serial and the IMEI the server has for it.
        assertEquals(BPM_SN, NbUtitls.getBondBpmDevice().sn);
        assertEquals(BPM_IMEI, NbUtitls.getBondBpmDevice().device_id);
        AddDeviceResultActivity shown = Robolectric.buildActivity(AddDeviceResultActivity.class, result.intent).setup().get();
        assertEquals("血压计", text(shown, R.id.add_d_r_name_tv));
        ImageView image = shown.findViewById(R.id.add_d_r_product_iv);
        assertEquals(R.drawable.ic_bpm, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aScaleIsBoundAfterItsTip() throws Exception {
        AddDeviceActivity screen = open();
        IntentForResult scanner = scan(screen, R.id.adddevice_scale_rl, "http://qr.example/d?sn=" + SCALE_SN);
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(1001, scanner.requestCode);
        // The scale's tip is placed in the scanner's static field before the scanner starts.
        assertEquals("把体脂秤的二维码放入框内即可自动扫描", CaptureActivity.tip);

        IntentForResult result = resultScreen(screen);
        assertEquals(ProductStyle.SCALE, result.intent.getSerializableExtra(AddDeviceResultActivity.ProductStyles));
        assertEquals(SCALE_SN, NbUtitls.getBondScaleDevice().sn);
    }

    @Test
    public void codesOfTheWrongProductWithoutSerialOrRefusedBindNothing() throws Exception {
        // SCALE_SN is bound by another account first
        aScaleIsBoundAfterItsTip();
        // Clearing the local table leaves the server's binding in place, so only the server can
        // refuse the second account.
        DbUtils.deleteTable(BondDevices.class);
        session.login("13800000002");
        AddDeviceActivity screen = open();
        // Each pair is a code scanned on the meter's card and the toast expected for it.
        String[][] cases = {
                {"http://qr.example/d?sn=" + SCALE_SN, "此二维码不符合产品"},       // a scale code on the meter's card
                {"http://qr.example/d?sn=", "此二维码不符合产品"},                  // no serial
                {"ab", "此二维码不符合产品"},                                       // no marker, short
                {"http://qr.example/d?sn=CN01999999", "设备SN号码未绑定设备IEMI号码"}, // server: 1, no IMEI
        };
        for (String[] c : cases) {
            // Reset so the toast check sees only this scan's toast.
            ShadowToast.reset();
            scan(screen, R.id.adddevice_bpm_rl, c[0]);
            toast(c[1]);
        }
        ShadowToast.reset();
        scan(screen, R.id.adddevice_scale_rl, "http://qr.example/d?sn=" + SCALE_SN); // server: 2, bound
        toast("你已经绑定过一台设备,请先解除绑定！");
        // No case started a result screen, and none bound anything locally.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertTrue(NbUtitls.queryBondedDevices().isEmpty());
    }

    @Test
    public void aRefusedListReadKeepsTheStoredDevices() throws Exception {
        // A device is stored for the logged-in user and the authkey is replaced, so the server
        // refuses the screen's list read.
        bond(5, NbUtitls.getLoginUserId(), 0, BPM_IMEI);
        UserSpUtil.writeString("User_authkey", "expired");
        open();
        // The refused read leaves the stored device in place instead of clearing it.
        assertEquals(BPM_IMEI, NbUtitls.getBondBpmDevice().device_id);
    }

    @Test
    public void theResultScreenBindsAnotherOrIsDone() throws Exception {
        AddDeviceActivity screen = open();
        scan(screen, R.id.adddevice_bpm_rl, "http://qr.example/d?sn=" + BPM_SN);
        IntentForResult result = resultScreen(screen);
        AddDeviceResultActivity shown = Robolectric.buildActivity(AddDeviceResultActivity.class, result.intent).setup().get();
        shown.findViewById(R.id.add_d_r_bdqt_bt).performClick();
        // The bind-another button finishes the result screen.
        assertTrue(shown.isFinishing());
        // back on the adding screen the list is read again from the server
        DbUtils.deleteTable(BondDevices.class);
        shadowOf(screen).receiveResult(result.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        until(() -> NbUtitls.getBondBpmDevice() != null);
        // With the meter bound, its card is hidden and only the scale is offered.
        assertEquals(View.GONE, screen.findViewById(R.id.adddevice_bpm_rl).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adddevice_scale_rl).getVisibility());

        // done: the meter goes to the home screen
        shown = Robolectric.buildActivity(AddDeviceResultActivity.class, result.intent).setup().get();
        shown.findViewById(R.id.add_d_r_wch_bt).performClick();
        // Idles 600 ms so a delayed start of the home screen has run before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent home = shadowOf(shown).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default given is true, so a false result shows that the extra was set to false.
        assertEquals(false, home.getBundleExtra("bundle").getBoolean("GetBandListFromNet", true));
        // a scale with no profile yet goes to the profile screen
        Intent scale = new Intent().putExtra(AddDeviceResultActivity.ProductStyles, ProductStyle.SCALE);
        shown = Robolectric.buildActivity(AddDeviceResultActivity.class, scale).setup().get();
        shown.findViewById(R.id.add_d_r_wch_bt).performClick();
        assertEquals(AddInfoActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyUnboundProductsAreOfferedAndBothBoundCloses() throws Exception {
        AddDeviceActivity first = open();
        scan(first, R.id.adddevice_bpm_rl, "http://qr.example/d?sn=" + BPM_SN);
        resultScreen(first);

        AddDeviceActivity screen = open();
        // The second screen has read the bound meter from the server, so the meter card is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.adddevice_bpm_rl).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adddevice_scale_rl).getVisibility());
        scan(screen, R.id.adddevice_scale_rl, "http://qr.example/d?sn=" + SCALE_SN);
        resultScreen(screen);
        // With the meter and the scale both bound nothing is left to add, so the screen finishes
        // with result code 2.
        assertTrue(screen.isFinishing());
        assertEquals(2, shadowOf(screen).getResultCode());
    }
}

/*
 * Tests the device-manager screen. It first binds the blood-pressure meter through the add-device
 * screen and registers its IMEI as a push tag. Then it checks the rows for the bound meter and the
 * unbound scale. Unbinding the meter is confirmed three ways: locally, on the server and in the
 * push service's tag-delete answer. The scale row's bind offer must open the add-device screen for
 * a result.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.nb.R;
import com.peldadex.nb.model.http.BandDeviceListResponse2;
import com.peldadex.nb.model.http.request.NbNetUtils;
import com.peldadex.nb.utils.NbUtitls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static com.peldadex.nb.ui.activitys.AddDeviceActivityTest.BPM_IMEI;
import static com.peldadex.nb.ui.activitys.AddDeviceActivityTest.BPM_SN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceManagerActivityTest extends OnStandIn {

    @Before
    public void setUp() throws Exception {
        // Every test here starts from the log-in that AddDeviceActivityTest's setup helper
        // performs.
        AddDeviceActivityTest.logInWithTwoSns(session);
    }

    @Test
    public void listsUnbindsAndOffersTheMissingOne() throws Exception {
        AddDeviceActivity screen = AddDeviceActivityTest.open();
        // The meter is bound by scanning a QR link that carries its serial on the add-device
        // screen.
        AddDeviceActivityTest.scan(screen, R.id.adddevice_bpm_rl, "http://qr.example/d?sn=" + BPM_SN);
        AddDeviceActivityTest.resultScreen(screen);
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.init(app);
        // The IMEI is registered as a tag here, so the later unbinding has a tag for the push
        // service to delete.
        JPushInterface.setTags(app, 1, Collections.singleton(BPM_IMEI));

        DeviceManagerActivity manager = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        assertEquals(BPM_SN, text(manager, R.id.bpm_sn_tv));
        assertEquals("解绑设备", text(manager, R.id.jbshb_bpm_tv));
        // The scale was never bound, so its serial is empty and its action reads "去绑定" (go bind).
        assertEquals("", text(manager, R.id.scale_sn_tv));
        assertEquals("去绑定", text(manager, R.id.jbshb_scale_tv));

        manager.findViewById(R.id.jbshb_bpm_tv).performClick();
        // The unbinding is confirmed through the positive button of the tip dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.texttipdialog_positionbt).performClick();
        toast("解绑成功");
        assertNull(NbUtitls.getBondBpmDevice());
        assertEquals("去绑定", text(manager, R.id.jbshb_bpm_tv));
        final List<BandDeviceListResponse2> left = new ArrayList<>();
        // The server is asked directly, so the check does not rely only on the local state the
        // screen cleared.
        NbNetUtils.getInstance().getUserBandDevices(this, NbUtitls.getLoginAuthkey(), NbUtitls.getLoginUserId(),
                (HttpResponse<BandDeviceListResponse2>) (ok, desc, data, s) -> left.add(data));
        until(() -> !left.isEmpty());
        assertTrue(left.get(0).getResultData().isEmpty());
        // the push service was asked to drop the meter's tag and did
        Intent answer = null;
        // The loop keeps the last broadcast with a tag list and sequence 30, which is the delete
        // sequence per MainActivityTest.tags.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (i.getStringArrayListExtra("tags") != null && i.getIntExtra("sequence", -1) == 30) answer = i;
        }
        // If no such broadcast arrived, answer stays null and this line throws, which fails the
        // test.
        assertEquals(Collections.singletonList(BPM_IMEI), answer.getStringArrayListExtra("tags"));
        assertEquals(0, answer.getIntExtra("errorCode", -1));

        // the scale is not bound: its row offers to bind it
        manager.findViewById(R.id.jbshb_scale_tv).performClick();
        Button ok = ShadowDialog.getLatestDialog().findViewById(R.id.texttipdialog_positionbt);
        assertEquals("绑定", ok.getText().toString());
        ok.performClick();
        IntentForResult bind = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(AddDeviceActivity.class.getName(), bind.intent.getComponent().getClassName());
        // Binding from this screen is started for result with request code 109.
        assertEquals(109, bind.requestCode);
    }
}

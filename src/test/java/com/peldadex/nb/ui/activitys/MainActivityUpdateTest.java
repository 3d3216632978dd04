package com.peldadex.nb.ui.activitys;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.peldadex.btcomlib.models.beans.UpdateVersionBean;
import com.peldadex.nb.R;
import com.peldadex.nb.model.http.NbUpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {

    @Before
    public void setUp() throws Exception {
        new AboutActivityTest().setUp();
    }

    @After
    public void tearDown() {
        new AddDeviceActivityTest().tearDown();
    }

    @Test
    public void theHomeScreenOffersANewerVersionOnStart() throws Exception {
        AboutActivityTest.publish("2", "nb_2.apk", null);
        Bundle bundle = new Bundle();
        bundle.putBoolean(MainActivity.GetBandListFromNet, false);
        bundle.putBoolean(MainActivity.GetUserInfoFromNet, false);
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("bundle", bundle)).setup();
        until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.texttipdialog_content) != null
                && "发现新版本，是否立即更新？".equals(((TextView) ShadowDialog.getLatestDialog()
                        .findViewById(R.id.texttipdialog_content)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.texttipdialog_positionbt).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NbUpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals("nb_2.apk", ((UpdateVersionBean) start.getSerializableExtra(NbUpdateService.DownloadSer)).getFileName());
    }
}

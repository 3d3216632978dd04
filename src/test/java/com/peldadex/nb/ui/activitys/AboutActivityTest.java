/*
 * Checks the about screen's update flow against the inherited server. A newer published version is
 * offered, downloaded by NbUpdateService with progress, saved and handed to the installer. An
 * equal version shows the app as current, and a failed download saves and starts nothing. publish
 * sets what the server offers before the screen opens, and openAbout waits until the screen shows
 * the server's answer.
 */
package com.peldadex.nb.ui.activitys;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.peldadex.nb.R;
import com.peldadex.nb.model.http.NbUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends OnStandIn {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Grants the permissions the screens ask for before each test.
        grantPermissions();
    }

    AboutActivity openAbout() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The installed version is 1; publishing version 2 is newer, while version 1 is equal.
        assertEquals("Version:V1.0", text(about, R.id.version_tv));
        // The description stays empty until the version check answers, so any text means the
        // answer is in.
        until(() -> !text(about, R.id.version_desc_tv1).isEmpty());
        return about;
    }

    /** Taps the version row, confirms, and runs the service the screen starts. */
    void confirmUpdate(AboutActivity about) {
        about.findViewById(R.id.version_desc_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.texttipdialog_positionbt).performClick();
        // Robolectric only records a started service, so the test takes its intent and runs the
        // service by hand.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NbUpdateService.class.getName(), start.getComponent().getClassName());
        // Creates the service and delivers the start with start id 1.
        Robolectric.buildService(NbUpdateService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndInstalled() throws Exception {
        // A fixed seed gives the same 100000 bytes on every run, so the saved file can be compared
        // byte for byte.
        byte[] apk = new byte[100000];
        new Random(1).nextBytes(apk);
        publish("2", "nb_2.apk", apk);
        AboutActivity about = openAbout();
        assertEquals("点击更新 : nb_2.apk", text(about, R.id.version_desc_tv1));
        // The second description line is hidden while an update is offered.
        assertEquals(View.GONE, about.findViewById(R.id.version_desc_tv2).getVisibility());

        confirmUpdate(about);
        // The download finishes after the start command returns, so the test polls for the install
        // activity.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is shared through the app's file provider under nbApks, as a content URI.
        assertEquals(Uri.parse("content://com.peldadex.nb.fileprovider/nbApks/nb_2.apk"), install.getData());
        // NEW_TASK is needed because the activity is started from a service context, and the read
        // grant lets the installer open the provider URI.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File saved = new File(Environment.getExternalStorageDirectory(), "nbApks/nb_2.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // The latest progress toast shows the full size.
        assertEquals("已下载 : 100.0%", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoNewerVersionTheAppIsCurrent() throws Exception {
        publish("1", "nb_1.apk", null);
        AboutActivity about = openAbout();
        assertEquals("当前版本", text(about, R.id.version_desc_tv1));
        assertEquals("已是最新版本", text(about, R.id.version_desc_tv2));
        about.findViewById(R.id.version_desc_rl).performClick();
        // A tap on the row opens no dialog when nothing newer is offered.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedDownloadIsToldAndInstallsNothing() throws Exception {
        // Offers version 2 with no apk bytes behind it, so the download fails.
        publish("2", "nb_gone.apk", null);
        confirmUpdate(openAbout());
        CeshiActivityTest.logLine(NbUpdateService.TAG, "下载出错");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "nbApks/nb_gone.apk").exists());
        // The static downloading flag is back to false after the failure.
        assertFalse(NbUpdateService.isDownLoading);
        // the system restarts the sticky service with no intent after its process was killed
        Robolectric.buildService(NbUpdateService.class).create().get().onStartCommand(null, 0, 2);
    }
}

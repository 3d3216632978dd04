/*
 * Robolectric test of BaseActivity behaviour, exercised through two password-recovery screens. It
 * checks the title set during setup, and that startActivity with a bundle produces an Intent whose
 * extras the next screen reads back through getIntentBundle. It also checks that the loading
 * dialog shows the given text and then hides. setUp points CommonLib.APPContext at the test
 * application and initialises both preference helpers before any activity is built.
 */
package com.peldadex.btcomlib.bases.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.peldadex.btcomlib.CommonLib;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.nb.R;
import com.peldadex.nb.ui.activitys.FindPswActivity1;
import com.peldadex.nb.ui.activitys.FindPswActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A plain Application in Config means no app-specific Application.onCreate runs, which is why
 * setUp does the library set-up by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    @Before
    public void setUp() {
        CommonLib.APPContext = RuntimeEnvironment.getApplication();
        SpUtil.init(CommonLib.APPContext);
        UserSpUtil.init(CommonLib.APPContext);
    }

    /** A screen shows its layout as initView set it, hands a bundle to the next screen, and shows and hides its loading dialog. */
    @Test
    public void startsScreenHandsBundleOnAndShowsLoading() {
        // setup() runs create, start and resume, so initView has already set the title when it is
        // read.
        FindPswActivity1 first = Robolectric.buildActivity(FindPswActivity1.class).setup().get();
        assertEquals("找回密码", ((TextView) first.findViewById(R.id.m_title_tv)).getText().toString());

        Bundle bundle = new Bundle();
        bundle.putString("phone", "13800138000");
        first.startActivity(FindPswActivity2.class, bundle);
        // Robolectric records started intents instead of launching them; this returns the one
        // startActivity just produced.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(FindPswActivity2.class.getName(), next.getComponent().getClassName());
        // Building the second screen from the recorded intent carries the bundle as a real launch
        // would.
        FindPswActivity2 second = Robolectric.buildActivity(FindPswActivity2.class, next).setup().get();
        assertEquals("13800138000", second.getIntentBundle().getString("phone"));

        second.showLoadingDialog("加载中");
        // The dialog most recently shown, which must be the loading dialog just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("加载中", ((TextView) dialog.findViewById(com.peldadex.btcomlib.R.id.laoding_tv)).getText().toString());
        // The same dialog object is checked after dismissing, so the assert sees that exact
        // instance hide.
        second.dissLoadingDialog();
        assertFalse(dialog.isShowing());
    }
}

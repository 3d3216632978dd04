/*
 * Tests AppUtils' package-version helpers and its mapping from the default locale to a language
 * code, under Robolectric. The version test installs a PackageInfo with chosen values through the
 * shadow package manager. The locale test changes the JVM default locale, and restoreLocale puts
 * the original back after each test.
 */
package com.peldadex.btcomlib.utils;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilsTest {
    /**
     * Captured when the test instance is created, before any test changes the default.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /** Version code and "V"-prefixed name come from the installed package; an unreadable archive gives -1. */
    @Test
    public void versionFromPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionCode = 12;
        info.versionName = "1.2";
        // Installing the edited PackageInfo makes the package manager report code 12 and name 1.2.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals(12, AppUtils.getVersionCode(app));
        assertEquals("V1.2", AppUtils.getVerName(app));
        assertEquals(-1, AppUtils.getApkCode(app, "/no/such.apk"));
        // A null context also gives -1 rather than an exception.
        assertEquals(-1, AppUtils.getApkCode(null, "/no/such.apk"));
    }

    /** The system language maps to the server's language code; an unlisted one is English. */
    @Test
    public void localeCode() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh", AppUtils.getLocalStr());
        Locale.setDefault(Locale.JAPAN);
        assertEquals("ja", AppUtils.getLocalStr());
        // Spanish is not one of the mapped languages, so the result falls back to en.
        Locale.setDefault(new Locale("es"));
        assertEquals("en", AppUtils.getLocalStr());
    }
}

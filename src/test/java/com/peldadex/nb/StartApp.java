/*
 * Launches the app's launcher activity under Robolectric with native graphics while a local server
 * session serves as the HTTP proxy. It then prints every visible text on the screen and saves a
 * PNG of it. The session is stopped in finally, so the proxy port is reset even if the launch or
 * the drawing throws.
 */
package com.peldadex.nb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (not a test; run by name, see README "Starting the app"): the server stand-in as
 * the HTTP proxy, then NB_App and the launcher screen under Robolectric; prints the screen's texts
 * and writes a PNG of it to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandInSession session = new StandInSession();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The intent comes from the package manager, so the screen started is whichever
            // activity the manifest declares as the launcher.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // An unchecked cast: the class named by the intent's component is loaded and taken to
            // be an Activity.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
            // Drains the main-thread work posted during startup, so the texts and the image show
            // the screen after it has run.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + app.getClass().getSimpleName() + " -> " + screen.getSimpleName());
            printTexts(root);

            // The bitmap is sized from the decor view after setup has laid it out; a width or
            // height of zero would make createBitmap throw.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File png = new File("target/start/" + screen.getSimpleName() + ".png").getAbsoluteFile();
            // Creates target/start when it is missing; the result of mkdirs is ignored.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + root.getWidth() + "x" + root.getHeight() + " PNG: " + png);
        } finally {
            session.stop();
        }
    }

    /** Each shown text, a hint in brackets where a field is empty. */
    private static void printTexts(View v) {
        // isShown also checks the ancestors, so a hidden view skips its whole subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) System.out.println(t.getText());
            else if (t.getHint() != null) System.out.println("[" + t.getHint() + "]");
        }
        // The loop body runs only when v is a ViewGroup; for any other view the condition fails at
        // once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}

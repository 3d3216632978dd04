/*
 * Checks that WaveHelper moves the water level of a 200x100 WaveView to the fraction it is given.
 * After each progress call, the test idles the main looper long enough for the level change to
 * finish and measures the drawn surface. The surface helper draws the view onto a bitmap and
 * averages the y values of points taken from the first path drawn.
 */
package com.peldadex.btcomlib.views.wave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPath;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaveHelperTest {

    /** mean height of the drawn water surface */
    private static float surface(WaveView wave) {
        Canvas c = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        wave.draw(c);
        List<ShadowPath.Point> points = shadowOf(shadowOf(c).getDrawnPath(0)).getPoints();
        float sum = 0;
        for (int i = 1; i <= 41; i++) sum += points.get(i).getY();
        return sum / 41;
    }

    @Test
    public void waveHelperAnimatesTheWaterLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaveView wave = new WaveView(activity, null);
        wave.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        wave.layout(0, 0, 200, 100);
        WaveHelper helper = new WaveHelper(wave);
        helper.start();
        helper.progress(0.6f);
        // Idles a little over five seconds so the level change has finished before the surface is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        // A level of 0.6 on a 100 px high view puts the surface 60 px above the bottom, at y = 40,
        // within a tolerance of 1.
        assertEquals(40, surface(wave), 1);
        helper.progress(0.3f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        // Level 0.3 gives y = 100 - 30 = 70.
        assertEquals(70, surface(wave), 1);
        helper.cancel();
    }
}

/*
 * Drives the library's custom chart views under Robolectric. Each view is measured, laid out and
 * drawn onto a bitmap canvas, and the test reads back the lines, circles, rects, paths and texts
 * that the ShadowCanvas recorded. Touch tests feed synthetic MotionEvents through swipe. For
 * flings, the main looper is advanced so the scroll finishes before the chart is drawn again.
 * Expected coordinates come from the sizes passed to draw, so changing a size changes the numbers
 * asserted after it. night() is also used by CompoundViewsTest.
 */
package com.peldadex.btcomlib.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepQuality;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartsTest {
    /**
     * A started Activity gives the views a themed context; a new one is built for each test
     * instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * EXACTLY specs force the view to w by h whatever it requests, and the layout places it at the
     * origin. The returned shadow belongs to a fresh canvas, so it records this one draw only.
     */
    static ShadowCanvas draw(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Canvas c = new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        v.draw(c);
        return shadowOf(c);
    }

    /**
     * Three stretches with durations 60, 60 and 120 (240 in total) in deep, shallow and sleepless
     * quality. Their shares of 1/4, 1/4 and 1/2 set the bar widths checked below.
     */
    static List<SleepUnit> night() {
        List<SleepUnit> units = new ArrayList<>();
        SleepQuality[] q = {SleepQuality.DeepSleep, SleepQuality.ShallowSleep, SleepQuality.Sleeplessness};
        long[] d = {60, 60, 120};
        for (int i = 0; i < 3; i++) {
            SleepUnit u = new SleepUnit();
            u.sleepQuality = q[i];
            u.duration = d[i];
            units.add(u);
        }
        return units;
    }

    /**
     * Compares each expected value with the actual value at the same index, within 0.01, and
     * prints all actual values on failure. Actual values beyond the length of want are ignored.
     */
    private static void assertNear(float[] want, float... got) {
        for (int i = 0; i < want.length; i++) assertEquals(Arrays.toString(got), want[i], got[i], 0.01);
    }

    private static void assertLine(ShadowCanvas.LinePaintHistoryEvent l, float... want) {
        assertNear(want, l.startX, l.startY, l.stopX, l.stopY);
    }

    @Test
    public void chartView3DrawsTheTrendWithItsWarningLine() {
        ChartView3 chart = new ChartView3(activity);
        Map<String, Float> values = new HashMap<>();
        values.put("a", 30f);
        values.put("b", 40f);
        values.put("c", 35f);
        chart.setxPointColor(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE));
        chart.setdisXValue(Arrays.asList("一", "二", "三"));
        chart.setValue(values, Arrays.asList("a", "b", "c"), Arrays.asList(25f, 45f));
        ShadowCanvas c = draw(chart, 1000, 400);

        // The first line drawn is taken as the x axis; its y is the base that point heights are
        // measured up from.
        float yOri = c.getDrawnLine(0).startY; // x axis
        assertEquals(Color.parseColor("#fec724"), c.getDrawnLine(1).paint.getColor());
        // The scale 25..45 spans 20 and uses 90% of the axis height, so this line sits 12/20 of
        // that height above the axis, across the full 1000 px.
        assertLine(c.getDrawnLine(1), 0, yOri - yOri * 0.9f * 12 / 20, 1000, yOri - yOri * 0.9f * 12 / 20);
        float[] v = {30, 40, 35};
        // Two circles are drawn per point, so each point's first circle is at an even index.
        assertEquals(6, c.getCirclePaintHistoryCount());
        for (int i = 0; i < 3; i++) {
            ShadowCanvas.CirclePaintHistoryEvent p = c.getDrawnCircle(2 * i);
            // For three keys at 1000 px, points are 300 px apart starting at x = 300.
            assertEquals(300 + 300 * i, p.centerX, 0.01);
            // Height is (v - 25) / 20 of 90% of the axis y; for 40 that is 0.75 * 0.9 * yOri above
            // the axis.
            assertEquals(yOri - yOri * 0.9f * (v[i] - 25) / 20, p.centerY, 0.01);
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < c.getTextHistoryCount(); i++) texts.add(c.getDrawnTextEvent(i).text);
        // The x labels come first in key-list order, then each value printed as a float.
        assertEquals(Arrays.asList("一", "二", "三", "30.0", "40.0", "35.0"), texts);
    }

    @Test
    public void chartView2AddsLivePoints() {
        ChartView2 chart = new ChartView2(activity);
        // A first draw gives the view its size before addXValue runs.
        draw(chart, 1000, 400);
        chart.addXValue("08:00:00", 36.5f);
        chart.addXValue("08:00:05", 38f);
        chart.addXValue("08:00:05", 39f); // same moment again: ignored
        assertEquals(Arrays.asList("08:00:00", "08:00:05"), chart.getxValue());
        ShadowCanvas c = draw(chart, 1000, 400);
        // outer ring and inner dot per reading, its value above it
        assertEquals(4, c.getCirclePaintHistoryCount());
        // The second reading lands 300 px to the right of the first.
        assertEquals(c.getDrawnCircle(0).centerX + 300, c.getDrawnCircle(2).centerX, 0.01);
        // 38 is above 36.5, so its centre has the smaller y, nearer the top.
        assertTrue(c.getDrawnCircle(2).centerY < c.getDrawnCircle(0).centerY);
        // The last two texts drawn are the two readings' values, in order.
        assertEquals("36.5", c.getDrawnTextEvent(c.getTextHistoryCount() - 2).text);
        assertEquals("38.0", c.getDrawnTextEvent(c.getTextHistoryCount() - 1).text);
    }

    /** a finger down at x0 moving to x1 in 10 px steps of 10 ms, then up; touches need a parent */
    private void swipe(View chart, float x0, float y0, float x1, float y1) {
        if (chart.getParent() == null) new FrameLayout(activity).addView(chart);
        long t = SystemClock.uptimeMillis();
        // When x0 equals x1, steps is 0, so only DOWN and UP are sent and the gesture is a tap.
        // The 60 px drag below takes 6 steps over 60 ms.
        int steps = (int) Math.abs(x1 - x0) / 10;
        chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= steps; i++) {
            // Each MOVE advances an equal share of the distance and 10 ms more, so the chart
            // measures about 1000 px/s.
            chart.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0, 0));
        }
        chart.onTouchEvent(MotionEvent.obtain(t, t + 10 * steps, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Pairs each value with the key at the same index; keys past v.length get no entry.
     */
    private static Map<String, Float> readings(List<String> keys, float... v) {
        Map<String, Float> m = new HashMap<>();
        for (int i = 0; i < v.length; i++) m.put(keys.get(i), v[i]);
        return m;
    }

    @Test
    public void chartsSelectTheTappedPointAndIgnoreTapsWithoutAScale() {
        List<String> keys = new ArrayList<>(Arrays.asList("a", "b", "c"));
        ChartView2 c2 = new ChartView2(activity);
        // Fresh copies of the key list go to each chart, so neither chart shares a list with keys
        // or with the other chart.
        c2.setValue(readings(keys, 30, 40, 35), new ArrayList<>(keys), new ArrayList<>(Arrays.asList(25f, 45f)));
        ChartView3 c3 = new ChartView3(activity);
        c3.setxPointColor(Arrays.asList(Color.RED, Color.GREEN, Color.BLUE));
        c3.setValue(readings(keys, 30, 40, 35), new ArrayList<>(keys), new ArrayList<>(Arrays.asList(25f, 45f)));
        for (View chart : new View[]{c2, c3}) {
            // Circle 4 is the first of the third point's two circles; the tap lands on its centre.
            ShadowCanvas.CirclePaintHistoryEvent third = draw(chart, 1000, 400).getDrawnCircle(4);
            swipe(chart, third.centerX, third.centerY, third.centerX, third.centerY);
        }
        // The third point is reported as index 3.
        assertEquals(3, c2.getSelectIndex());
        assertEquals(3, c3.getSelectIndex());

        // After clear() and one live reading, the taps at (300, 100) only have to run without
        // throwing; nothing is asserted about them.
        c2.clear();
        c2.addXValue("08:00:00", 36.5f);
        swipe(c2, 300, 100, 300, 100);
        c3.clear();
        c3.addXValue("08:00:00", 36.5f);
        swipe(c3, 300, 100, 300, 100);
    }

    @Test
    public void flungChartsGlideByTheFlingsDistance() {
        // isScroll set to "true" turns on scrolling for both chart types.
        AttributeSet scroll = Robolectric.buildAttributeSet().addAttribute(R.attr.isScroll, "true").build();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < 20; i++) keys.add("t" + i);
        // new float[20] is all zeros, so there are twenty readings of 0 inside the scale -10..10.
        Map<String, Float> v = readings(keys, new float[20]);
        ChartView2 c2 = new ChartView2(activity, scroll);
        c2.setValue(v, keys, Arrays.asList(-10f, 10f));
        ChartView3 c3 = new ChartView3(activity, scroll);
        c3.setxPointColor(Collections.nCopies(20, Color.RED));
        c3.setValue(v, keys, Arrays.asList(-10f, 10f));
        for (View chart : new View[]{c2, c3}) {
            draw(chart, 1000, 400);
            // dragged 60 px left at 1000 px/s: the fling glides a tenth of the 5100 px range
            swipe(chart, 600, 10, 540, 10);
            // Runs one second of main-looper time so the fling's scroll settles before the redraw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The first point starts at x = 300, the drag moves it 60 px left and the fling glides
            // it 510 px further; the 5 px tolerance covers velocity rounding.
            assertEquals(300 - 60 - 510, draw(chart, 1000, 400).getDrawnCircle(0).centerX, 5);
        }
    }

    @Test
    public void chartsKeepTheCallersDataAndAddToIt() {
        List<String> keys = new ArrayList<>(Arrays.asList("a", "b"));
        List<Float> scale = new ArrayList<>(Arrays.asList(25f, 45f));
        ChartView2 c2 = new ChartView2(activity);
        // The keys are copied but scale is passed as is; addXValue must still extend the chart's
        // own key list.
        c2.setValue(readings(keys, 30, 40), new ArrayList<>(keys), scale);
        c2.addXValue("c", 35f);
        assertEquals(Arrays.asList("a", "b", "c"), c2.getxValue());
        ChartView3 c3 = new ChartView3(activity);
        c3.setValue(readings(keys, 30, 40), new ArrayList<>(keys), scale);
        c3.addXValue("c", 35f);
        assertEquals(Arrays.asList("a", "b", "c"), c3.getxValue());

        // no readings: the chart shows its own ten placeholders and leaves the caller's lists alone
        c3.setValue(new HashMap<String, Float>(), keys, scale);
        assertEquals(Arrays.asList("a", "b"), keys);
        assertEquals(Arrays.asList(25f, 45f), scale);
        // With an empty map, the chart's own key list holds ten entries.
        assertEquals(10, c3.getxValue().size());
        // null readings give the same ten entries as an empty map.
        c3.setValue(null, keys, scale);
        assertEquals(10, c3.getxValue().size());
    }

    @Test
    public void xlOneDayChartViewDrawsTheDaysHeartRates() {
        XLOneDayChartView chart = new XLOneDayChartView(activity, null);
        // The y scale runs from 40 to 200 bpm, and the warning line is at 120 bpm.
        chart.setYValue(40, 200);
        chart.setWarringValue(120);
        chart.setColor1(Color.RED);
        chart.setColor2(Color.BLUE);
        // Readings at 3600, 7200 and 20000 s. The first two are 3600 s apart and are joined by one
        // line; the third comes 12800 s later and is not joined.
        chart.setRateOneDayInfos(Arrays.asList(new RateBean(3600, 60), new RateBean(7200, 100), new RateBean(20000, 150)));
        ShadowCanvas c = draw(chart, 600, 700);
        List<ShadowCanvas.LinePaintHistoryEvent> rate = new ArrayList<>(), warning = new ArrayList<>();
        for (int i = 0; i < c.getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent l = c.getDrawnLine(i);
            // Lines are sorted by paint colour: color2 (blue) draws the rate trace and color1
            // (red) draws the warning.
            if (l.paint.getColor() == Color.BLUE) rate.add(l);
            if (l.paint.getColor() == Color.RED) warning.add(l);
        }
        // plot: x 20..592 over 24 h, y 600 (40 bpm) .. 0 (200 bpm); readings over 3900 s apart stay apart
        assertEquals(1, rate.size());
        // Over 160 bpm on 600 px, 60 bpm is 20/160 of the height above the bottom, so y = 600 - 75
        // = 525; 100 bpm gives 600 - 225 = 375.
        assertLine(rate.get(0), 43, 525, 67, 375);
        assertEquals(1, warning.size());
        // 120 bpm is halfway up the 40..200 span, so y = 600 - 300 = 300.
        assertLine(warning.get(0), 20, 300, 564, 300);
    }

    @Test
    public void lineBarAndPieBarDrawEachStretchByShareAndQuality() {
        PieBar pie = new PieBar(activity);
        pie.setDatas(night());
        ShadowCanvas c = draw(pie, 200, 200);
        LineBar line = new LineBar(activity);
        line.setDatas(night());
        ShadowCanvas l = draw(line, 206, 20);
        assertEquals(3, c.getRectPaintHistoryCount());
        assertEquals(3, l.getRectPaintHistoryCount());
        // The 200 px pie splits into 50, 50 and 100 px by share. The 206 px line bar leaves 3 px
        // on each side and splits the remaining 200 px the same way, from 3 to 203.
        float[][] pieWant = {{0, 90, 50}, {50, 60, 100}, {100, 0, 200}};
        float[][] lineWant = {{3, 0, 53}, {53, 0, 103}, {103, 0, 203}};
        // One colour per quality, in night()'s order of deep, shallow and sleepless; only the line
        // bar's rects are checked against them.
        int[] colors = {Color.parseColor("#25d775"), Color.parseColor("#fbc53f"), Color.parseColor("#ff5593")};
        for (int i = 0; i < 3; i++) {
            ShadowCanvas.RectPaintHistoryEvent p = c.getDrawnRect(i), r = l.getDrawnRect(i);
            assertNear(pieWant[i], p.left, p.top, p.right);
            assertNear(lineWant[i], r.left, r.top, r.right);
            assertEquals(colors[i], r.paint.getColor());
        }
    }

    @Test
    public void levelColorViewsPlaceTheirMarkerByLevel() {
        // Seven colour attributes in order: v6 gets the first six, v7 gets all seven.
        int[] attrs = {R.attr.color1, R.attr.color2, R.attr.color3, R.attr.color4, R.attr.color5, R.attr.color6, R.attr.color7};
        String[] colors = {"#2196f3", "#4caf50", "#8bc34a", "#ffeb3b", "#ff9800", "#f44336", "#9c27b0"};
        org.robolectric.android.AttributeSetBuilder six = Robolectric.buildAttributeSet(), seven = Robolectric.buildAttributeSet();
        for (int i = 0; i < 7; i++) {
            if (i < 6) six.addAttribute(attrs[i], colors[i]);
            seven.addAttribute(attrs[i], colors[i]);
        }
        LevelColorView v6 = new LevelColorView(activity, six.build());
        v6.setLevel(2);
        v6.setLevel(-1); // ignored
        ShadowCanvas c = draw(v6, 300, 84);
        // One rect is drawn per colour given.
        assertEquals(6, c.getRectPaintHistoryCount());
        ShadowPath.Point tip = shadowOf(c.getDrawnPath(0)).getPoints().get(0);
        // Six colours over 300 px make 50 px bands. x = 125 is the middle of the third band
        // (100..150), so level 2 counts from 0, and the marker takes that band's colour.
        assertNear(new float[]{125, 46}, tip.getX(), tip.getY());
        assertEquals(Color.parseColor(colors[2]), c.getDrawnPathPaint(0).getColor());
        // Without colour attributes, no band is drawn.
        assertEquals(0, draw(new LevelColorView(activity), 300, 84).getRectPaintHistoryCount()); // no colours given

        LevelColorView2 v7 = new LevelColorView2(activity, seven.build());
        v7.setLevel(5);
        c = draw(v7, 630, 84);
        assertEquals(7, c.getRectPaintHistoryCount());
        tip = shadowOf(c.getDrawnPath(0)).getPoints().get(0);
        assertEquals(480, tip.getX(), 0.01);
        assertEquals(Color.parseColor(colors[5]), c.getDrawnPathPaint(0).getColor());
    }

    /** MyChartView only keeps what it reads */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks at the runtime class only, so the field must be declared on
        // MyChartView itself and not inherited.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void xieLineAndMyChartViewReadTheirAttributes() throws Exception {
        // On a 200 by 100 view the expected line runs from (100, 0) to (200, 100), with the colour
        // and width taken from the two other attributes.
        AttributeSet a = Robolectric.buildAttributeSet().addAttribute(R.attr.xieLine1, "0.5-0#1-1")
                .addAttribute(R.attr.xieLineColor1, "#ff0000").addAttribute(R.attr.xieLine1Width, "3px").build();
        ShadowCanvas c = draw(new XieLine(activity, a), 200, 100);
        assertEquals(1, c.getLinePaintHistoryCount());
        assertLine(c.getDrawnLine(0), 100, 0, 200, 100);
        assertEquals(Color.RED, c.getDrawnLine(0).paint.getColor());
        assertEquals(3f, c.getDrawnLine(0).paint.getStrokeWidth(), 0.01);

        AttributeSet m = Robolectric.buildAttributeSet().addAttribute(R.attr.color1, "#112233")
                .addAttribute(R.attr.xInterval, "20px").addAttribute(R.attr.yEndValue, "180").build();
        MyChartView chart = new MyChartView(activity, m);
        // assertEquals compares boxed Objects here, so each expected value's type (int, int,
        // float) must match the field's type as well as its value.
        assertEquals(0xff112233, field(chart, "color1"));
        assertEquals(20, field(chart, "xInterval"));
        assertEquals(180f, field(chart, "yEndValue"));
        // A colour that is not set is expected to read -1.
        assertEquals(-1, field(chart, "color2")); // not given
    }
}

/*
 * Uploads readings for a logged-in account and opens the trend screen for a measure key and a
 * user. Each period picked in the wheel dialog must then show the server's chart points and its
 * min, max and average. The blood pressure screen has three charts. The scale screen has a list of
 * measures, each with an arrow that compares the last point with the average. A third case checks
 * that the top right icon opens the matching history list.
 */
package com.peldadex.nb.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.peldadex.btcomlib.utils.CommonUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.views.ChartView3;
import com.peldadex.nb.R;
import com.peldadex.nb.beans.uploadbeans.BC_R2;
import com.peldadex.nb.ui.fragments.history.H_BC_Fragment;
import com.peldadex.nb.ui.fragments.history.H_XueYa_Fragment;
import com.peldadex.nb.ui.fragments.trend.Trend_Scale_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static com.peldadex.nb.ui.activitys.HistoryActivityTest.upload;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TrendActivityTest extends OnStandIn {
    /**
     * Item indexes of the period wheel, passed on to wheel() by pick.
     */
    private static final int DAY = 0, WEEK = 1, MONTH = 2, YEAR = 3;
    private final long now = System.currentTimeMillis();
    /**
     * All readings are uploaded for this day, and the day chart's labels start with this
     * formatTime3 text.
     */
    private final String today = TimeUtils.formatTime3(now);
    private String authKey;

    @Before
    public void setUp() throws Exception {
        authKey = session.login("13800000020");
    }

    private static TrendActivity open(String key, String user) {
        // KEY picks the measure ("1" for blood pressure and "2" for the scale in these tests), and
        // USER picks the user whose readings are shown.
        Intent intent = new Intent().putExtra(TrendActivity.KEY, key).putExtra(TrendActivity.USER, user);
        return Robolectric.buildActivity(TrendActivity.class, intent).setup().get();
    }

    /** Picks day, week, month or year in the period wheel and presses OK. */
    private static void pick(TrendActivity a, int period) {
        a.findViewById(R.id.topTime_lefttype_cb9).performClick();
        wheel(period);
        ok();
    }

    /** A summary row's min, max and average. */
    private static List<String> summary(View row) {
        return Arrays.asList(text(row, R.id.cb8_title2), text(row, R.id.cb8_title3), text(row, R.id.cb8_title4));
    }

    /** A chart's points in order, "label=value". */
    private static List<String> points(ChartView3 chart) {
        List<String> list = new ArrayList<>();
        // Values are cut to int, so 110.0 reads as 110.
        for (String x : chart.getxValue()) list.add(x + "=" + chart.getValue().get(x).intValue());
        return list;
    }

    @Test
    public void bpTrendShowsTheServersFiguresForEachPeriod() throws Exception {
        // Uploads three readings for "1", as the day assertions show: systolic 110 to 112,
        // diastolic 70 to 72 and pulse 60 to 62, a minute apart from 08:00. The 150 reading under
        // "2" shows up in no figure.
        upload(authKey, "1", today, 110, 3);
        upload(authKey, "2", today, 150, 1);
        TrendActivity a = open("1", "1");
        ChartView3 sys = a.findViewById(R.id.trend_xy_ssy_chartview3);
        ChartView3 dia = a.findViewById(R.id.trend_xy_shzhy_chartview3);
        ChartView3 pulse = a.findViewById(R.id.trend_xy_maibo_chartview3);
        Calendar c = Calendar.getInstance();
        // The single-point label for each period. The week chart uses today's date, the month
        // chart the week of the month, and the year chart the month name. On the 15th, (15 - 1) /
        // 7 + 1 gives week 3.
        String[] labels = {null, TimeUtils.formatTime11(TimeUtils.parseFormatter3Time(today).getTime()),
                String.format(a.getString(R.string.Week_int), (c.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1),
                CommonUtils.getMonths(c.get(Calendar.MONTH) + 1)};
        for (int period : new int[]{DAY, MONTH, YEAR, WEEK}) {
            // The wait compares list references, so it ends once the chart holds a new list, even
            // when the labels would be the same.
            final List<String> before = sys.getxValue();
            if (period != DAY) pick(a, period);
            // the screen asks for a day on opening; the chart starts with placeholder points
            until(() -> period == DAY ? !sys.getxValue().isEmpty() && sys.getxValue().get(0).startsWith(today)
                    : sys.getxValue() != before);
            if (period == DAY) {
                String t = today + " 08:0";
                assertEquals(Arrays.asList(t + "0=110", t + "1=111", t + "2=112"), points(sys));
                assertEquals(Arrays.asList(t + "0=70", t + "1=71", t + "2=72"), points(dia));
                assertEquals(Arrays.asList(t + "0=60", t + "1=61", t + "2=62"), points(pulse));
            } else {
                // Longer periods fold the three readings into one point at their averages: 111, 71
                // and 61.
                assertEquals(Arrays.asList(labels[period] + "=111"), points(sys));
                assertEquals(Arrays.asList(labels[period] + "=71"), points(dia));
                assertEquals(Arrays.asList(labels[period] + "=61"), points(pulse));
            }
            // The summaries read min, max and average, and they match for every period because all
            // the readings fall on today.
            assertEquals(Arrays.asList("110", "112", "111"), summary(a.findViewById(R.id.xy_shsy_cb8)));
            assertEquals(Arrays.asList("70", "72", "71"), summary(a.findViewById(R.id.xy_shzhy_cb8)));
            assertEquals(Arrays.asList("60", "62", "61"), summary(a.findViewById(R.id.xy_maibo_cb8)));
        }
    }

    @Test
    public void scaleTrendShowsARowPerMeasureForEachPeriod() throws Exception {
        upload(authKey, null, today, 60, 3);
        TrendActivity a = open("2", "1");
        RecyclerView rows = a.findViewById(R.id.trend_scale_rv);
        final AtomicInteger answers = new AtomicInteger();
        // onChanged counts the adapter's full data changes, which lets a new answer for a picked
        // period be told apart from the rows already shown.
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                answers.incrementAndGet();
            }
        });
        for (int period : new int[]{DAY, MONTH, YEAR, WEEK}) {
            final int before = answers.get();
            if (period != DAY) pick(a, period);
            // The day answer comes when the screen opens, so only later periods wait for a new
            // change; the child count waits for the rows to be laid out.
            until(() -> (period == DAY || answers.get() > before) && rows.getChildCount() > 0);
            assertEquals(13, rows.getAdapter().getItemCount());
            View weight = rows.getChildAt(0);
            assertEquals("体重(kg)", text(weight, R.id.cb8_title1));
            assertEquals(Arrays.asList("60.0", "62.0", "61.0"), summary(weight));
            // the average against the last point: a day's last reading is 62, a longer period's one point 61
            ImageView arrow = weight.findViewById(R.id.cb8_iv);
            assertEquals(period == DAY ? R.drawable.ic_shangshen : R.drawable.ic_hold,
                    shadowOf(arrow.getDrawable()).getCreatedFromResId());
        }
        // no answer, or one that is not resultCode 0, leaves the rows as they are
        Trend_Scale_Fragment f = (Trend_Scale_Fragment) a.getSupportFragmentManager().findFragmentById(R.id.trend_contain_f);
        BC_R2 failed = new BC_R2();
        failed.setResultCode(1);
        failed.setResultData(new BC_R2.ResultDataBean());
        int before = answers.get();
        f.setReportData(null);
        f.setReportData(failed);
        assertEquals(before, answers.get());
    }

    @Test
    public void theTrendScreenOpensTheMatchingHistoryList() {
        String[][] cases = {{"1", "2"}, {"2", "1"}};
        for (String[] keyUser : cases) {
            TrendActivity a = open(keyUser[0], keyUser[1]);
            // The top right icon starts HistoryActivity, and building it from that intent exposes
            // the list fragment and its user argument.
            a.findViewById(R.id.top_right_iv).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
            android.support.v4.app.Fragment list = h.getSupportFragmentManager().findFragmentById(R.id.history_contain_f);
            // Key "1" opens the blood pressure list, and "2" opens the scale list.
            assertEquals(keyUser[0].equals("1") ? H_XueYa_Fragment.class : H_BC_Fragment.class, list.getClass());
            assertEquals(keyUser[1], list.getArguments().getString("user"));
        }
    }
}

/*
 * Tests paged history lists for blood-pressure and scale readings. upload sends readings through
 * the same network calls the uploader uses and waits for every answer. pages then drives the list
 * through three load-more attempts. The first attempt is refused with a broken auth key. The
 * second brings the eleventh record. The third finds nothing more and shows the footer text. Each
 * test checks the empty view for a user or kind with no records, then checks the title and the
 * newest row.
 */
package com.peldadex.nb.ui.activitys;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.nb.R;
import com.peldadex.nb.model.http.HttpResponse2;
import com.peldadex.nb.model.http.request.NbNetUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static com.peldadex.btcomlib.models.https.NetUtilsFtbcTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HistoryActivityTest extends OnStandIn {
    private String authKey;

    @Before
    public void setUp() throws Exception {
        authKey = session.login("13800000010");
    }

    /**
     * Uploads n readings as DataUploader sends them, on day from 08:00 a minute apart: BP of user
     * (systolic base + i, diastolic base - 40 + i, pulse base - 50 + i), or scale when user is null
     * (weight base + i).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void upload(String authKey, String user, String day, int base, int n) throws InterruptedException {
        AtomicInteger done = new AtomicInteger();
        HttpResponse2 answer = (ok, desc, code, data, raw) -> done.incrementAndGet();
        for (int i = 0; i < n; i++) {
            // Minutes run from 08:00 one per reading, e.g. i = 5 gives "2024-05-01 08:05:00"; n
            // must stay below 60 for valid times.
            String time = day + String.format(" 08:%02d:00", i);
            if (user != null) {
                // With base 110 and i = 10 this uploads 120 / 80 / 70 for systolic, diastolic and
                // pulse.
                NbNetUtils.getInstance().uploadBpmData("t", authKey, user, Integer.parseInt(user), 1, "867726036757393",
                        time, base + i, base - 40 + i, base - 50 + i, answer);
            } else {
                NbNetUtils.getInstance().uploadScaleData("t", authKey, "867726036757394", time, 40f, 20f, 5, 55f,
                        2.5f, 0, 1500f, 0, 22f, 500f, base + i, 18f, 70, 30f, 30, 85, answer);
            }
        }
        // The answer counter counts every reply, successful or not, so this waits until all n
        // requests have returned.
        until(() -> done.get() == n);
    }

    private static HistoryActivity open(String key, String user) {
        Intent intent = new Intent().putExtra(HistoryActivity.KEY, key).putExtra(HistoryActivity.USER, user);
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    /** Scrolls the list to its end and lets it stop there; the fragment asks for the next page. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last row, idling 100 ms and then calling the scroll listener with
        // SCROLL_STATE_IDLE reproduces a user stopping at the list's end.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** 11 records of the shown kind: ten, a refused load-more, then one more at the end, then "no more"; first row's text. */
    private static String pages(HistoryActivity a, int valueId) throws InterruptedException {
        final ListView list = a.findViewById(R.id.history_lv);
        // The first page holds ten rows; the extra item is the footer.
        until(() -> list.getCount() == 10 + 1); // rows and the footer
        final View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals(View.INVISIBLE, footer.getVisibility());
        String key = UserSpUtil.readString("User_authkey");
        // An unusable auth key makes this load-more request fail, so the fragment must keep its
        // ten rows and hidden footer; the key is restored right after.
        UserSpUtil.writeString("User_authkey", "expired");
        scrollToEnd(list);
        UserSpUtil.writeString("User_authkey", key);
        // The fragment waits 3 s before asking again, so 3.1 s passes before the next attempt.
        Thread.sleep(3100);
        scrollToEnd(list);
        until(() -> list.getCount() == 11 + 1);
        assertEquals(View.INVISIBLE, footer.getVisibility());
        Thread.sleep(3100); // the fragment asks again only after 3 s
        scrollToEnd(list);
        // The third attempt finds nothing more, so the footer turns visible with the "no more"
        // text.
        until(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.No_more), ((TextView) footer.findViewById(R.id.no_data_tv)).getText());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.no_history_ly).getVisibility());
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(valueId)).getText().toString();
    }

    @Test
    public void bpHistoryPagesEachUsersRecords() throws Exception {
        // Eleven BP readings of user 1 with base 110 reach 120 at 08:10, the newest one.
        upload(authKey, "1", "2024-05-01", 110, 11);
        final HistoryActivity user2 = open("1", "2");
        until(() -> user2.findViewById(R.id.no_history_ly).getVisibility() == View.VISIBLE);
        // A count of 1 means only the footer is left, so user 2 has no rows.
        assertEquals(1, ((ListView) user2.findViewById(R.id.history_lv)).getCount());

        HistoryActivity user1 = open("1", "1");
        assertEquals(user1.getString(R.string.xylb), ((TextView) user1.findViewById(R.id.m_title_tv)).getText());
        assertEquals("120", pages(user1, R.id.item_xy_ssy_tv)); // newest first
    }

    @Test
    public void bodyCompositionHistoryPagesTheRecords() throws Exception {
        final HistoryActivity none = open("2", "1");
        until(() -> none.findViewById(R.id.no_history_ly).getVisibility() == View.VISIBLE);

        // Eleven scale readings with base 60 reach 70 at the last minute, shown as "70.0".
        upload(authKey, null, "2024-05-01", 60, 11);
        HistoryActivity a = open("2", "1");
        assertEquals(a.getString(R.string.tzhchlb), ((TextView) a.findViewById(R.id.m_title_tv)).getText());
        assertEquals("70.0", pages(a, R.id.item_s_weight_tv));
    }
}

/*
 * Runs ViewUtils helpers against real framework views under Robolectric. Each result is checked
 * through the view's own state: selection, visibility, layout weight, the position a RecyclerView
 * is asked to scroll to, and the text an EditText keeps after its input filters run. Every view is
 * built on the shared application context, and no activity is started.
 */
package com.peldadex.btcomlib.utils;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilsTest {
    /**
     * Application context from Robolectric; each View in these tests is built on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Helpers skip null views, and a RecyclerView scroll position is clamped into its items. */
    @Test
    public void nullSafeHelpersAndClampedScroll() {
        View v = new View(app);
        // The null sits between the views, so the helper has to step over it and still select v.
        ViewUtils.setSelects(true, null, v);
        assertTrue(v.isSelected());
        ViewUtils.goneView(null);
        ViewUtils.goneView(v);
        assertEquals(View.GONE, v.getVisibility());

        // A one-element array lets the anonymous subclass write the last requested position back
        // to the test; -1 means scrollToPosition was never called.
        final int[] scrolled = {-1};
        // This override records the argument instead of scrolling, so the test sees the exact
        // position ViewUtils passes after clamping.
        RecyclerView rv = new RecyclerView(app) {
            @Override
            public void scrollToPosition(int position) {
                scrolled[0] = position;
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(app));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(app)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Five items give valid positions 0..4, so a request for 9 should arrive as 4 and
                // a request for -3 as 0.
                return 5;
            }
        });
        ViewUtils.recyclerViewScrollToPosition(rv, 9);
        assertEquals(4, scrolled[0]);
        ViewUtils.recyclerViewScrollToPosition(rv, -3);
        assertEquals(0, scrolled[0]);

        LinearLayout parent = new LinearLayout(app);
        View child = new View(app);
        // The child must already hold LinearLayout.LayoutParams, because the check reads the
        // weight back from them.
        parent.addView(child, new LinearLayout.LayoutParams(0, 10));
        ViewUtils.setWeight(child, 2f);
        assertEquals(2f, ((LinearLayout.LayoutParams) child.getLayoutParams()).weight, 0f);
    }

    /** The nickname filter drops input with symbols and keeps at most 20 characters. */
    @Test
    public void nicknameFilter() {
        EditText ed = new EditText(app);
        ViewUtils.setEdInputFilters(ed);
        ed.setText("张三_abc1");
        assertEquals("张三_abc1", ed.getText().toString());
        // The space and the "!" make the whole input rejected, so the field ends up empty instead
        // of losing only those characters.
        ed.setText("a b!");
        assertEquals("", ed.getText().toString());
        // The 26 letters are cut to their first 20.
        ed.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals("abcdefghijklmnopqrst", ed.getText().toString());
    }
}

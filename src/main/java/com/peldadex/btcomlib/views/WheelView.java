/*
 * Shows the items as fixed-height TextViews in a vertical LinearLayout inside a ScrollView, with
 * offset blank rows added at each end so that every real item can reach the middle row. setOffset
 * must come before setItems, because the padding and all index math use the offset in force at
 * that point. When the finger lifts, onTouchEvent starts scrollerTask, which waits for scrolling
 * to stop, snaps to a row, recolors the rows and calls the listener; setSeletion moves the choice
 * without calling it.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. offset empty rows pad both ends, so the view shows offset * 2 + 1
 * rows and the middle one is the selection. Indexes handed to the listener include the offset.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Row height in pixels (40 dp), shared by measuring, snapping and scrolling.
     */
    private int itemHeight;
    /**
     * Index into the padded items list, so the first real item sits at offset.
     */
    private int selectedIndex = 1;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Polls the scroll position after the finger lifts; once it stops moving the wheel snaps to
     * the nearest row and reports it.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // A fling keeps scrolling after the finger lifts, so the task reschedules itself every
            // 50 ms until two checks read the same position.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // The scroll distance in rows is rounded to the nearest row: with itemHeight 110 px
            // and scrollY 170, 170 / 110 = 1.55, which rounds to 2.
            int position = Math.round(getScrollY() / (float) itemHeight);
            // The top visible row can be 0 to items.size() - offset * 2 - 1; with 5 items and
            // offset 1 there are 7 rows, so the position is at most 4.
            position = Math.max(0, Math.min(position, items.size() - offset * 2 - 1));
            scrollTo(0, position * itemHeight);
            // Row position 2 with offset 1 selects padded index 3, which is the third real item.
            selectedIndex = position + offset;
            refreshItems();
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemHeight = DipUtil.dip2px(context, 40);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setSingleLine(true);
            tv.setText(item);
            views.addView(tv);
        }
        // Resets the choice to the first real item.
        selectedIndex = offset;
        refreshItems();
        requestLayout();
    }

    /**
     * position is 0-based in the list given to setItems. Does not fire the listener.
     */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        refreshItems();
        scrollTo(0, position * itemHeight);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * The selected row is drawn in white and the others in white at alpha 0x99.
     */
    private void refreshItems() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.WHITE : 0x99ffffff);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to offset * 2 + 1 rows, e.g. offset 1 with 40 dp rows gives 120 dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // a selection made before the first layout could not scroll yet
        if (changed) scrollTo(0, (selectedIndex - offset) * itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            // Cancelling a pending check keeps only one polling loop running.
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}

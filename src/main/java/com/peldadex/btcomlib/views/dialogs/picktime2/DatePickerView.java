/*
 * A hand-drawn picker column. onDraw paints up to seven entries around mCurrentSelected, shifted
 * by the drag offset mMoveLen. onTouchEvent adds the finger's travel to mMoveLen and turns each
 * half-row of travel into a one-row move through step. mItemHeight is set only in onSizeChanged,
 * so drawing and touch do nothing before the view has a height. The listener runs only when a
 * gesture ends, and only if the selection differs from the one at touch-down.
 */
package com.peldadex.btcomlib.views.dialogs.picktime2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One picker column: the selected entry sits in the middle, two neighbours above and below.
 * Dragging moves the selection row by row; the listener hears the new entry when the finger
 * lifts.
 */
public class DatePickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * setData replaces this reference with the caller's list itself, so later changes to that list
     * show up here on the next draw.
     */
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    /**
     * Selection at ACTION_DOWN; compared at lift to decide whether the listener is called.
     */
    private int mDownSelected;
    private Paint mPaint;
    private float mItemHeight;
    /**
     * Drag offset in pixels not yet turned into row steps. During a move it is held within plus or
     * minus half a row, and it is reset to 0 on lift or by setSelected; onDraw shifts every row by
     * it.
     */
    private float mMoveLen;
    private float mLastDownY;
    private boolean canScroll = true;
    private boolean isLoop;
    private onSelectListener mSelectListener;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.WHITE);
    }

    public void setData(ArrayList<String> datas) {
        mDataList = datas;
        // Re-clamps the old index to the new list: index 12 with a 10-entry list becomes 9. An
        // empty list gives max(0, min(i, -1)) = 0, which onDraw and onTouchEvent guard against by
        // checking for emptiness.
        setSelected(mCurrentSelected);
    }

    /**
     * Out-of-range indexes are clamped into the list. The listener is not told.
     */
    public void setSelected(int selected) {
        mCurrentSelected = Math.max(0, Math.min(selected, mDataList.size() - 1));
        mMoveLen = 0;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * With loop on, dragging past either end wraps around to the other.
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Five rows fill the height: the middle row plus two neighbours on each side.
        mItemHeight = h / 5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mDataList.size();
        if (n == 0 || mItemHeight <= 0) return;
        float centerY = getHeight() / 2f;
        // Offsets -3 and 3 paint one row beyond the visible neighbours, so a row sliding in during
        // a drag is already drawn.
        for (int k = -3; k <= 3; k++) {
            int index = mCurrentSelected + k;
            if (isLoop) {
                // Double modulo keeps negative indexes in range: with n = 10, index -1 gives ((-1
                // % 10) + 10) % 10 = 9. With fewer than seven entries, the same entry is drawn at
                // several offsets.
                index = ((index % n) + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + k * mItemHeight + mMoveLen;
            // entries shrink and fade with their distance from the middle row
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (mItemHeight * 2.5f));
            // At the middle row scale is 1, so text is 0.6 of a row at alpha 255. Two rows away
            // with no drag, scale is 1 - 2/2.5 = 0.2, so text is 0.36 of a row at alpha 99.
            mPaint.setTextSize(mItemHeight * (0.3f + 0.3f * scale));
            mPaint.setAlpha((int) (60 + 195 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on y instead
            // of using y as the baseline.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is off, the list is empty or there is no layout yet, the default View
        // handling runs and the gesture is not consumed here.
        if (!canScroll || mDataList.isEmpty() || mItemHeight <= 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                mDownSelected = mCurrentSelected;
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the travel since the previous event, because mLastDownY is updated on
                // every move.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // dragging down brings earlier entries to the middle
                while (mMoveLen > mItemHeight / 2 && step(-1)) mMoveLen -= mItemHeight;
                while (mMoveLen < -mItemHeight / 2 && step(1)) mMoveLen += mItemHeight;
                // At an end without loop, step returns false and the offset stops being reduced.
                // The clamp then holds it: with 100 px rows, a 130 px downward drag at the first
                // entry is held at 50.
                mMoveLen = Math.max(-mItemHeight / 2, Math.min(mMoveLen, mItemHeight / 2));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps the column back so the selected entry sits exactly in the middle.
                mMoveLen = 0;
                invalidate();
                // A drag that ends on the same entry it started on stays silent.
                if (mCurrentSelected != mDownSelected && mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
        return true;
    }

    /**
     * Moves the selection by d and reports whether it moved. With loop on, it wraps: next = -1
     * becomes n - 1 and next = n becomes 0.
     */
    private boolean step(int d) {
        int n = mDataList.size();
        int next = mCurrentSelected + d;
        if (next < 0 || next >= n) {
            if (!isLoop) return false;
            next = (next + n) % n;
        }
        mCurrentSelected = next;
        return true;
    }
}

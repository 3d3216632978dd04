/*
 * Draws a horizontal bar split into equal colored segments, one for each color1 to color6
 * attribute that is set. An optional triangular marker sits below the segment of the current
 * level. init collects the colors once and onLayout records the measured size. onDraw lays the
 * segments across the top 15/42 of the height and the marker from 23/42 downwards, both with the
 * shared paint.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

public class LevelColorView extends View {
    // 三角形宽度
    int sjxWidth = DipUtil.dip2px(getContext(), 10);
    // 三角形高度
    int sjxHeight = DipUtil.dip2px(getContext(), 10);
    // 画笔
    private Paint mPaint;
    // 等级颜色
    private List<Integer> colors;
    private int mWidth; //控件宽度
    private int mHeight;//控件高度
    // 当前等级
    private int level = -1;
    Path path2 = new Path();

    public LevelColorView(Context context) {
        this(context, null);
    }

    public LevelColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        colors = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelColorView, defStyleAttr, 0);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            // -1 marks an unset attribute, so a color whose int value is -1 is skipped like a
            // missing one. Colors are added in the order the TypedArray reports them.
            int color = -1;
            if (attr == R.styleable.LevelColorView_color1) {
                color = a.getColor(attr, -1);
            } else if (attr == R.styleable.LevelColorView_color2) {
                color = a.getColor(attr, -1);
            } else if (attr == R.styleable.LevelColorView_color3) {
                color = a.getColor(attr, -1);
            } else if (attr == R.styleable.LevelColorView_color4) {
                color = a.getColor(attr, -1);
            } else if (attr == R.styleable.LevelColorView_color5) {
                color = a.getColor(attr, -1);
            } else if (attr == R.styleable.LevelColorView_color6) {
                color = a.getColor(attr, -1);
            }
            if (color != -1) {
                colors.add(color);
            }
        }
        a.recycle();
    }

    public void setLevel(int level) {
        // Accepts 0 up to the color count inclusive; a level equal to the count is stored, but
        // onDraw draws no marker for it. Out-of-range values leave the old level in place.
        if (colors == null || level < 0 || level > colors.size()) return;
        this.level = level;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is cached only when the layout bounds change, and onDraw reads only these
        // cached values.
        if (changed) {
            initBase();
        }
    }

    private int interval;// 间隔

    private void initBase() {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        interval = DipUtil.dip2px(getContext(), 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without any colour attribute there is nothing to draw.
        if (colors.size() == 0) return;
        int barHeight = (int) (mHeight * 15.0 / 42);
        // Integer division leaves a remainder, which the last segment absorbs by running to
        // mWidth.
        int rw = mWidth / colors.size();
        for (int i = 0; i < colors.size(); i++) {
            mPaint.setColor(colors.get(i));
            // Inner edges are pulled in by half the interval so adjacent segments keep a gap. With
            // mWidth 300, four colors and a 3 px interval, rw is 75, interval/2 is 1, and the
            // second segment spans 76 to 149.
            int l = i * rw + interval / 2;
            if (i == 0) l = 0;
            int tr = (i + 1) * rw - interval / 2;
            if (i == colors.size() - 1) tr = mWidth;
            canvas.drawRect(l, 0, tr, barHeight, mPaint);
        }
        // 箭头
        if (level >= 0 && level < colors.size()) {
            mPaint.setColor(colors.get(this.level));
            path2.reset();
            // The apex sits at the center of the level's segment, 23/42 of the height down, with
            // the base sjxHeight lower and sjxWidth to each side, so the triangle points up at the
            // bar. path2 is reset and reused on each draw.
            path2.moveTo((float) ((rw * (this.level + 0.5))), (float) (mHeight * 23.0 / 42));
            path2.lineTo((float) ((rw * (this.level + 0.5) + sjxWidth)), (float) (mHeight * 23.0 / 42) + sjxHeight);
            path2.lineTo((float) ((rw * (this.level + 0.5) - sjxWidth)), (float) (mHeight * 23.0 / 42) + sjxHeight);
            path2.close();
            canvas.drawPath(path2, mPaint);
        }
    }
}

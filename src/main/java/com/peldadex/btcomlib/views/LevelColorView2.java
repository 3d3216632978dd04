/*
 * Draws a horizontal strip of colored bars, one per color attribute given in XML, and a triangle
 * marker under the bar chosen with setLevel. init collects the colors once, and onLayout stores
 * the view size whenever the layout changes. onDraw recomputes all geometry from that stored size
 * on every draw, using units of width/6.3 so that bar 3 is a narrow 0.3-unit bar and the others
 * are one unit each. setLevel only records the index and requests a redraw.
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

public class LevelColorView2 extends View {
    private List<Integer> colors;
    private Paint mPaint;

    /**
     * Field initializers run after View's constructor has finished, so getContext() is already
     * usable here; these two values give the triangle's half-width and its height.
     */
    int sjxWidth = DipUtil.dip2px(getContext(), 10);
    int sjxHeight = DipUtil.dip2px(getContext(), 10);

    /**
     * -1 means no marker, and onDraw draws one only when 0 <= level < colors.size().
     */
    private int level = -1;

    public LevelColorView2(Context context) {
        this(context, null);
    }

    public LevelColorView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelColorView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private int mWidth, mHeight;
    private int interval;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        colors = new ArrayList<>();
        // Load attributes
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // Attributes come back in TypedArray index order, so the list follows that order rather
        // than the color1..color7 numbering. A color whose value is -1 (opaque white, 0xFFFFFFFF)
        // is dropped just like an unset one.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelColorView, defStyleAttr, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = a.getIndex(i);
            int color = -1;
            if (index == R.styleable.LevelColorView_color1) {
                color = a.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color2) {
                color = a.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color3) {
                color = a.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color4) {
                color = a.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color5) {
                color = a.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color6) {
                color = a.getColor(index, -1);
            } else if (index == R.styleable.LevelColorView_color7) {
                color = a.getColor(index, -1);
            }
            if (color != -1) {
                colors.add(color);
            }
        }
        a.recycle();
    }

    public void setLevel(int level) {
        // Values outside 0..colors.size() are ignored and the old level is kept. colors.size()
        // itself is accepted, but onDraw draws no marker for it.
        if (null != colors && level >= 0 && level <= colors.size()) {
            this.level = level;
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mWidth and mHeight stay 0 until the first changed layout, so any draw before that
        // produces zero-size shapes.
        if (changed) {
            initBase();
        }
    }

    private void initBase() {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        interval = DipUtil.dip2px(getContext(), 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画柱状图
        int height = (int) (mHeight * 15.0d / 42);
        float widthOne = (float) (mWidth / 6.3d);
        float margin;
        for (int i = 0; i < colors.size(); i++) {
            mPaint.setColor(colors.get(i));
            // With seven colors and w = widthOne, the raw spans are 0..1w, 1w..2w, 2w..3w,
            // 3w..3.3w, 3.3w..4.3w, 4.3w..5.3w and 5.3w..6.3w. Every inner edge is then pulled in
            // by interval/2 (integer division), which leaves a gap between neighbours. The outer
            // edges stay at 0 and mWidth.
            float margin1 = (i > 3) ? (float) (i - 1 + 0.3) * widthOne : i * widthOne;
            margin = interval / 2 + margin1;
            if (i == 0) {
                margin = 0;
            }

            float mw = (i <= 2) ? (i + 1) * widthOne : (float) ((i + 0.3)) * widthOne;
            mw = mw - interval / 2;
            // The last bar always ends at mWidth. With only four colors, bar 3 runs from 3w to the
            // right edge instead of being the narrow 0.3w bar.
            if (i == colors.size() - 1) {
                mw = mWidth;
            }
            canvas.drawRect(margin, 0, mw, height, mPaint);
        }
        // 画出当前值得颜色部分
        if (level >= 0 && level < colors.size()) {
            mPaint.setColor(colors.get(level));
            // path2 is reused across draws, so it is reset to drop the previous triangle.
            path2.reset();
            float center = 0;
            // center is the bar's centre in widthOne units: level 1 gives 1.5, level 3 gives 3.15,
            // level 5 gives 4.8.
            if (level <= 2) {
                center = (float) (level + 0.5);
            } else if (level == 3) {
                center = (float) (level + 0.15);
            } else {
                center = (float) ((level - 1) + 0.3 + 0.5);
            }
            // The triangle points up: its apex is at the bar's centre, and its base lies sjxHeight
            // lower and is 2*sjxWidth wide.
            path2.moveTo(widthOne * center, (float) (mHeight * 23.0d / 42));// 三角形顶点
            path2.lineTo(widthOne * center + sjxWidth, (float) (mHeight * 23.0d / 42) + sjxHeight);
            path2.lineTo(widthOne * center - sjxWidth, (float) (mHeight * 23.0d / 42) + sjxHeight);
            path2.close();
            canvas.drawPath(path2, mPaint);
        }
    }

    /**
     * Kept as a field so that onDraw does not allocate a new Path on each frame.
     */
    Path path2 = new Path();

}

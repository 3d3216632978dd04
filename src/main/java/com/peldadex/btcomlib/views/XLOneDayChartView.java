/*
 * Draws a one-day heart-rate line chart: readings are placed across the width by time of day and
 * up the height by rate within a caller-set range, with a dashed warning line on top. Callers set
 * the colours, the range through setYValue and the warning value first, because only
 * setRateOneDayInfos triggers a redraw. onSizeChanged caches the size and reserves the bottom
 * 14.3% for time labels, and every drawing step maps values into the area above that strip. onDraw
 * paints the baseline and optional bottom labels, then the left axis, then the readings joined in
 * list order, then the warning line, so later parts overlap earlier ones.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.List;

/**
 * - Description : 心率当天数据分布图
 */
public class XLOneDayChartView extends View {

    /**
     * color1 paints the warning line and its label, and color2 the data. Both stay 0, which is
     * fully transparent, until they are set.
     */
    private int color1;
    private int color2;

    /**
     * Read from resources when the field is initialised: color3 is for axis lines and ticks,
     * color4 for label text.
     */
    private int color3 = getResources().getColor(R.color.form_line_color2);
    private int color4 = getResources().getColor(R.color.form_line_color);

    private Paint mWarringPaint,mPaint,mWarringPaint2;
    private int mWarringPaint2TextSize;
    private int mButtomPaintWith;

    private List<RateBean> rateOneDayInfos;
    private int warringValue;
    private int mWidth, mHeight;//宽，高
    private int textHeight;//底下的数据线距底部的距离
    /**
     * The plot spans from mPaddingLeft to mWidth - mPaddingRight horizontally; the left padding
     * leaves room for the axis labels.
     */
    private int mPaddingRight=DipUtil.dip2px(getContext(),8);
    private int mPaddingLeft=DipUtil.dip2px(getContext(),20);
    private int yStart,yEnd;

    public XLOneDayChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mWarringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWarringPaint.setStyle(Paint.Style.STROKE);
        mWarringPaint.setStrokeWidth(DipUtil.dip2px(getContext(), 1));
        // Dashes of 5 px drawn and 5 px gap, starting at phase 1.
        mWarringPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        //==============================
        mWarringPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWarringPaint2.setStyle(Paint.Style.FILL);
        mWarringPaint2TextSize = DipUtil.sp2px(getContext(), 10);
        mWarringPaint2.setTextSize(mWarringPaint2TextSize);
        //==============================
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mButtomPaintWith = DipUtil.dip2px(getContext(), 1);
        mPaint.setStrokeWidth(mButtomPaintWith);
        mPaint.setTextSize(DipUtil.sp2px(getContext(), 10));
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public void setWarringValue(int warringValue) {
        this.warringValue = warringValue;
    }

    public void setRateOneDayInfos(List<RateBean> rateOneDayInfos) {
        this.rateOneDayInfos = rateOneDayInfos;
        invalidate();
    }

    /**
     * Maps yStart to the baseline and yEnd to the top of the view. This does not redraw on its
     * own.
     */
    public void setYValue(int start, int end) {
        this.yStart = start;
        this.yEnd = end;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // For example, a 300 px tall view reserves 42 px (300 * 0.143, truncated) below the
        // baseline for labels.
        textHeight = (int) (mHeight * 0.143);
    }

    boolean isDrawButtomTitle;
    String t1, t2, t3;

    /**
     * t1, t2 and t3 label the left, middle and right ticks; they are drawn only when the flag is
     * true.
     */
    public void setButtomTitle(boolean isDrawButtomTitle, String t1, String t2, String t3) {
        this.isDrawButtomTitle = isDrawButtomTitle;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(color3);
        canvas.drawLine(0, mHeight - textHeight, mWidth, mHeight - textHeight, mPaint);

        if (isDrawButtomTitle) {
            // Reset on every draw because drawVerticalAxis leaves this paint at 8 sp from the
            // previous frame.
            mPaint.setTextSize(DipUtil.sp2px(getContext(), 10));
            for (int i = 0; i < 5; i++) {
                // Five ticks at quarters of the plot width. With paddings of 60 and 24 px and
                // mWidth 404, they fall at 60, 140, 220, 300 and 380.
                float pi = (float) (((mWidth - mPaddingRight - mPaddingLeft) * (1.0 / 4)) * i) + mPaddingLeft;
                mPaint.setColor(color3);
                canvas.drawLine(pi, mHeight - textHeight, pi, mHeight - textHeight - 15, mPaint);
                mPaint.setColor(color4);
                // t1 starts at its tick, t2 is centred on its tick and t3 ends at its tick, using
                // the measured text width. Ticks 1 and 3 have no label.
                if (i == 0) canvas.drawText(t1, pi, mHeight, mPaint);
                else if (i == 2)
                    canvas.drawText(t2, pi - getTextBounds(t2, mPaint).width() / 2 - mButtomPaintWith, mHeight, mPaint);
                else if (i == 4)
                    canvas.drawText(t3, pi - getTextBounds(t3, mPaint).width() - mButtomPaintWith, mHeight, mPaint);
            }
        }

        drawVerticalAxis(canvas);

        if (this.rateOneDayInfos != null && this.rateOneDayInfos.size() != 0) {
            mPaint.setColor(color2);

            for (int i = 0; i < rateOneDayInfos.size(); i++) {
                // drawPosituon paints the reading's dot as it goes and returns its x, y and
                // timeLong.
                long[] x_y_s = drawPosituon(canvas, i);//当前点的x_y值
                long[] x_y_s2 = drawPosituon(canvas, i - 1);//上一个点的x_y值
                // For the first reading, i - 1 is -1 and returns the all -1 marker, so it gets a
                // dot but no segment.
                if (x_y_s2[0] != -1 && x_y_s2[1] != -1 && x_y_s2[2] != -1) {//非法的点不绘制
                    // The time gap in seconds between neighbours in list order. The list is not
                    // sorted here.
                    float c = x_y_s[2] - x_y_s2[2];
                    LogUtils.i("秒差值 = ", c + "");
                    // points more than 3900 seconds apart are not connected
                    if (c <= 3900)
                        canvas.drawLine(x_y_s2[0], x_y_s2[1], x_y_s[0], x_y_s[1], mPaint);
                }
            }
        }

        mWarringPaint.setColor(color1);
        mWarringPaint2.setColor(color1);
        // Same mapping as the data. With yStart 40, yEnd 200 and warning 120 the fraction is 0.5,
        // so the line sits halfway up the plot area.
        float wY = (mHeight - textHeight) * (1f - (float) ((warringValue - yStart) * 1.0 / (yEnd - yStart)));
        canvas.drawLine(mPaddingLeft, wY, (float) (mWidth * 0.94), wY, mWarringPaint);
        // The label starts where the dashed line ends, at 94% of the width, and is moved down a
        // third of the text size to sit near the line's centre.
        canvas.drawText(warringValue + "", (float) (mWidth * 0.94), wY + mWarringPaint2TextSize / 3, mWarringPaint2);
    }

    private void drawVerticalAxis(Canvas canvas) {
        mPaint.setTextSize(DipUtil.sp2px(getContext(), 8));
        mPaint.setColor(color3);

        // The tick length and label x are raw pixels, not dp.
        int lineSpace = 15;
        int labelX = 10;

        canvas.drawLine(mPaddingLeft, 0, mPaddingLeft, mHeight - textHeight, mPaint);

        if (this.rateOneDayInfos != null && this.rateOneDayInfos.size() != 0) {
            // Ticks and labels sit 5 units inside the range, so a range of 40..200 is labelled 45
            // and 195. They are drawn only when there is data.
            int starY = yStart + 5;
            int endY = yEnd - 5;

            float pi0 = mPaddingLeft;
            float pi1 = (mHeight - textHeight) * (1f - (float) ((starY - yStart) * 1.0 / (yEnd - yStart)));
            float pi2 = (mHeight - textHeight) * (1f - (float) ((endY - yStart) * 1.0 / (yEnd - yStart)));
            canvas.drawLine(pi0, pi1, pi0 - lineSpace, pi1, mPaint);
            canvas.drawLine(pi0, pi2, pi0 - lineSpace, pi2, mPaint);

            mPaint.setColor(color4);
            // The upper label's baseline is moved down by half the label strip so the text stays
            // inside the view near the top.
            canvas.drawText(endY + "", labelX, pi2 + textHeight / 2, mPaint);
            canvas.drawText(starY + "", labelX, pi1, mPaint);
        }
    }

    private Rect getTextBounds(String text, Paint paint) {
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound;
    }

    private long[] drawPosituon(Canvas canvas, int t) {
        long[] x_y_s = {-1, -1, -1};//不在合法坐起标内的点标记为-1,-1
        // Any index outside the list returns the all -1 marker, which onDraw checks before joining
        // points.
        if (t < 0 || t > rateOneDayInfos.size() - 1) return x_y_s;//剔除掉不合格的点

        RateBean rateBean = rateOneDayInfos.get(t);

        // timeLong is taken as seconds of an 86400-second day spread across the plot width. For
        // example, 43200 lands at the middle of the plot.
        float pi = (float) ((double) ((mWidth - mPaddingLeft - mPaddingRight) * rateBean.timeLong) * 1.0 / (60 * 60 * 24)) + mPaddingLeft;
        // Same rate-to-height mapping as the warning line, measured within the area above the
        // label strip.
        float pi2 = (float) (mHeight - textHeight) * (1f - (float) ((rateBean.rate - yStart) * 1.0 / (yEnd - yStart)));

        canvas.drawPoint(pi, pi2, mPaint);

        // Truncated to whole pixels for the segment ends; the dot itself was drawn at the
        // unrounded position.
        x_y_s[0] = (long) pi;
        x_y_s[1] = (long) pi2;
        x_y_s[2] = rateBean.timeLong;

        return x_y_s;
    }
}

/*
 * Draws a sleep timeline as one row of colored segments, with a corner bitmap capping each end.
 * Each SleepUnit gets a width proportional to its duration. addOneUnit and setDatas change the
 * list, calculate sums the durations into timeTotal, and invalidate triggers onDraw. onDraw also
 * writes each unit's share back into its percentage field. onSizeChanged supplies the size and the
 * bitmap rectangles.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepQuality;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;
import com.peldadex.btcomlib.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

public class LineBar extends View {
    private static final String TAG = "LineBar";
    private Paint paint;
    private int width, height;
    private List<SleepUnit> datas;
    public long timeTotal;

    public LineBar(Context context) {
        this(context, null);
    }

    public LineBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 浅睡眠颜色
     */
    private int qianColor;
    /**
     * 深睡眠颜色
     */
    private int shenColor;
    /**
     * 失眠颜色
     */
    private int shiColor;
    /**
     * 左侧角bitmap
     */
    private Bitmap leftBitmap, rightBitmap;
    /**
     * 左侧角Rect
     */
    private Rect leftRect, rightRect;
    /**
     * 左侧角RectF
     */
    private RectF leftRectF, rightRectF;

    /**
     * Segments are inset by half of this on each side, so the row spans dp6/2 to width - dp6/2;
     * dp6/2 uses integer division.
     */
    int dp6 = DipUtil.dip2px(getContext(), 6);

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datas = new ArrayList<>();

        shenColor = Color.parseColor("#25d775");
        qianColor = Color.parseColor("#fbc53f");
        shiColor = Color.parseColor("#ff5593");

        leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linebar_left);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linebar_right);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The source rectangles cover each whole bitmap. The destinations are 10 dp wide strips at
        // the left and right edges, stretched to the full view height.
        leftRect = new Rect(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
        rightRect = new Rect(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());

        leftRectF = new RectF(0, 0, DipUtil.dip2px(getContext(), 10), height);
        rightRectF = new RectF(width - DipUtil.dip2px(getContext(), 10), 0, width, height);
    }

    /**
     * 添加一段
     *
     * @param unit
     */
    public void addOneUnit(SleepUnit unit) {
        if (null == unit) {
            return;
        }
        datas.add(unit);
        calculate();
        invalidate();
    }

    public void setDatas(List<SleepUnit> datas) {
        // The caller's list is stored directly, so a later addOneUnit appends to that same list.
        // The list must be non-null because calculate iterates it.
        this.datas = datas;
        calculate();
        invalidate();
    }

    /**
     * 计算
     */
    private void calculate() {
        // timeTotal is the plain sum of durations. When it is 0 or less, onDraw draws nothing, not
        // even the corners.
        long timeAllTemp = 0;
        for (SleepUnit data : datas) {
            timeAllTemp += data.duration;
        }
        timeTotal = timeAllTemp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timeTotal > 0) {
            // 先画正常比例

            float currentLenth = dp6/2;// 上一个id的右边
            for (SleepUnit data : datas) {
                // For example, with width 212, dp6 12 and a unit holding 25% of timeTotal, the
                // segment is 0.25 * 200 = 50 px wide. It starts where the previous segment ended,
                // and the first one starts at x 6.
                data.percentage = (data.duration * 1.0d) / timeTotal;
                float dis = (float) (currentLenth + data.percentage * (width-dp6));
                // A quality matched by none of these branches keeps the previous segment's paint
                // color.
                if (data.sleepQuality == SleepQuality.DeepSleep) {
                    paint.setColor(shenColor);
                } else if (data.sleepQuality == SleepQuality.ShallowSleep) {
                    paint.setColor(qianColor);
                } else if (data.sleepQuality == SleepQuality.Sleeplessness) {
                    paint.setColor(shiColor);
                }
                canvas.drawRect(currentLenth, 0, dis, height, paint);
                currentLenth = dis;
            }
            // 左角
            if (null != leftBitmap) {
                // The corners are drawn after the segments so that they cover the segment ends.
                canvas.drawBitmap(leftBitmap, leftRect, leftRectF, paint);
            }
            // 右角
            if (null != rightBitmap) {
                canvas.drawBitmap(rightBitmap, rightRect, rightRectF, paint);
            }
        }
    }
}

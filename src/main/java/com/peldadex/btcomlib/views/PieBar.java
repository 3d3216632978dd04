/*
 * Draws a sleep timeline as a stepped bar chart. Each segment's width is its unit's share of total
 * duration across the full view width, and its height shows the sleep quality. Data changes go
 * through calculate and invalidate, and onDraw writes each unit's percentage back into the unit.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.models.bluetooth.bean.SleepQuality;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;

import java.util.ArrayList;
import java.util.List;

public class PieBar extends View {
    private Paint paint;
    private int width, height;
    private List<SleepUnit> datas;
    public long timeTotal;

    public PieBar(Context context) {
        this(context, null);
    }

    public PieBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieBar(Context context, AttributeSet attrs, int defStyleAttr) {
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

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datas = new ArrayList<>();
        shenColor = Color.parseColor("#25d875");
        qianColor = Color.parseColor("#fbc63f");
        shiColor = Color.parseColor("#ff5692");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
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
        // The caller's list is stored directly and must be non-null, because calculate iterates it
        // and addOneUnit later appends to it.
        this.datas = datas;
        calculate();
        invalidate();
    }

    /**
     * 计算
     */
    private void calculate() {
        long timeAllTemp = 0;
        for (SleepUnit data : datas) {
            timeAllTemp += data.duration;
        }
        timeTotal = timeAllTemp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the summed duration is positive.
        if (timeTotal > 0) {
            // 先画正常比例

            float currentLenth = 0f;// 上一个id的右边
            for (SleepUnit data : datas) {
                float top = 0f;
                data.percentage = (data.duration * 1d) / timeTotal;
                // Segments start at x 0 and fill the whole width, with no inset; a unit holding
                // 40% of timeTotal in a 300 px view spans 120 px.
                float dis = (float) (currentLenth + data.percentage * width);
                // All bars share the bottom edge. With height 100, sleeplessness fills y 0..100,
                // shallow sleep y 30..100 and deep sleep y 45..100. Any other quality keeps top 0,
                // giving a full-height bar in the previous segment's color.
                if (data.sleepQuality == SleepQuality.DeepSleep) {
                    paint.setColor(shenColor);
                    top = height * 0.45f;
                } else if (data.sleepQuality == SleepQuality.ShallowSleep) {
                    paint.setColor(qianColor);
                    top = height * 0.3f;
                } else if (data.sleepQuality == SleepQuality.Sleeplessness) {
                    paint.setColor(shiColor);
                    top = 0f;
                }
                canvas.drawRect(currentLenth, top, dis, height, paint);
                currentLenth = dis;
            }
        }
    }
}

/*
 * Reads bar colors, axis colors, an x spacing and a y range from XML attributes, logs the resolved
 * values, and records the measured size whenever it changes. The dp and sp helpers convert to
 * pixels using the display's density and scaledDensity, rounding to the nearest whole pixel.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class MyChartView extends View {
    public static final String TAG = "MyChartView";
    /**
     * 第一个柱状的颜色
     */
    private int color1 = -1;
    /**
     * 第二个柱状的颜色
     */
    private int color2 = -1;
    /**
     * 第三个柱状的颜色
     */
    private int color3 = -1;
    /**
     * 第四个柱状的颜色
     */
    private int color4 = -1;
    /**
     * x轴的颜色
     */
    private int xAxleColor = -1;
    /**
     * x轴文字的颜色
     */
    private int xTextColor = -1;
    /**
     * x轴间隔 单位px
     */
    private int xInterval = -1;

    /**
     * y轴起始点位置
     */
    private float yStartValue = 0;
    /**
     * y轴终点位置
     */
    private float yEndValue = 100;

    private Paint mPaint;
    private int mWidth, mHeight;

    public MyChartView(Context context) {
        this(context, null);
    }

    public MyChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyChartView, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // Each color read passes the field's current value as its default, so an attribute
            // with no usable value leaves the field at -1, the value that marks an unset color.
            if (attr == R.styleable.MyChartView_color1) {
                color1 = a.getColor(attr, color1);
            } else if (attr == R.styleable.MyChartView_color2) {
                color2 = a.getColor(attr, color2);
            } else if (attr == R.styleable.MyChartView_color3) {
                color3 = a.getColor(attr, color3);
            } else if (attr == R.styleable.MyChartView_color4) {
                color4 = a.getColor(attr, color4);
            } else if (attr == R.styleable.MyChartView_xAxleColor) {
                xAxleColor = a.getColor(attr, xAxleColor);
            } else if (attr == R.styleable.MyChartView_xTextColor) {
                xTextColor = a.getColor(attr, xTextColor);
            } else if (attr == R.styleable.MyChartView_xInterval) {
                // getDimension returns pixels, and the cast truncates them, so 50.7 px becomes 50.
                // Without this attribute, xInterval stays -1; the 50 applies only when the entry
                // is present but has no value.
                xInterval = (int) a.getDimension(attr, 50);
            } else if (attr == R.styleable.MyChartView_yStartValue) {
                // When these attributes are absent, the range stays at its defaults of 0 to 100.
                yStartValue = a.getFloat(attr, 0);
            } else if (attr == R.styleable.MyChartView_yEndValue) {
                yEndValue = a.getFloat(attr, 100);
            }
        }
        a.recycle();
        // All fields are final by this point, so the log shows the resolved values; the paint is
        // created only after logging.
        LogUtils.i(TAG, "----------color1 = " + NumUtils.toHexString(color1)
                + "\n" + "-----------color2 = " + NumUtils.toHexString(color2)
                + "\n" + "-----------color3 = " + NumUtils.toHexString(color3)
                + "\n" + "-----------color4 = " + NumUtils.toHexString(color4)
                + "\n" + "-----------xAxleColor = " + NumUtils.toHexString(xAxleColor)
                + "\n" + "-----------xTextColor = " + NumUtils.toHexString(xTextColor)
                + "\n" + "-----------xInterval = " + xInterval
                + "\n" + "-----------yStartValue = " + yStartValue
                + "\n" + "-----------yEndValue = " + yEndValue);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mWidth and mHeight stay 0 until the first size change.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    private int dpToPx(int dp) {
        //px = dp * (dpi / 160)  =  dp * density
        float density = getContext().getResources().getDisplayMetrics().density;
          // Rounds half away from zero. For example, 10 dp at density 2.75 is 27.5, which gives
          // 28; -3 dp at density 1.5 is -4.5, which gives -5.
          return (int)(dp * density + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * sp转px
     *
     * @param sp
     * @return
     */
    private int spToPx(int sp) {
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Uses the same rounding with scaledDensity, which also follows the user's font size
        // setting; 14 sp at 2.0 gives 28.
        return (int)(sp * scaledDensity + (sp >= 0 ? 1 : -1) * 0.5f);
    }


}

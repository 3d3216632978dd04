/*
 * Draws one straight line across the view, with its ends given in attributes as fractions of the
 * view's size. init reads the line text, color and stroke width from the xieLineView attributes
 * once. onSizeChanged records the view's size. onDraw passes the stored text and color to
 * drawLine, which parses the text and scales each coordinate by the width or height.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class XieLine extends View {
    private static final String TAG = "XieLine";
    private String xieLine1;//斜线描述
    private int xieLine1Color;
    private int xieLine1Width;
    private Paint paint;

    public XieLine(Context context) {
        this(context, null);
    }

    public XieLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XieLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The index loop visits only attributes that are set in XML. An unset color stays 0, which is
     * fully transparent, and an unset width stays 0.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.xieLineView, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.xieLineView_xieLine1) {
                xieLine1 = typedArray.getString(index);
            } else if (index == R.styleable.xieLineView_xieLineColor1) {
                xieLine1Color = typedArray.getColor(index, 0);
            } else if (index == R.styleable.xieLineView_xieLine1Width) {
                float width = typedArray.getDimension(index, 0);
                LogUtils.i(TAG, "xieLine1Width2=" + width);
                // getDimension already returns pixels, and the cast drops the fraction, so 2.5px
                // becomes 2.
                xieLine1Width = (int) width;
            }
        }
        typedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private int width;
    private int height;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change, width and height are 0, so every point scales to the
        // top-left corner.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas, xieLine1, xieLine1Color);
    }

    /**
     * 画线
     *
     * @param xieStr    8-0#2-6
     * @param linecolor 颜色
     */
    private void drawLine(Canvas canvas, String xieStr, int linecolor) {
        // The text must look like "x1-y1#x2-y2". Nothing is drawn if the text does not have
        // exactly one '#', or if either half does not split into exactly two parts on '-'. Because
        // '-' is the separator, a negative number such as "-0.5-1" splits into three parts and is
        // rejected.
        if (TextUtils.isEmpty(xieStr)) {
            return;
        }
        String[] str = xieStr.split("#");
        if (str.length != 2) return;
        String point1str = str[0];
        String point2str = str[1];
        String[] point1 = point1str.split("-");
        String[] point2 = point2str.split("-");
        if (point1.length != 2 || point2.length != 2) return;
        float p1x = NumUtils.string2Float(point1[0]);
        float p1y = NumUtils.string2Float(point1[1]);
        float p2x = NumUtils.string2Float(point2[0]);
        float p2y = NumUtils.string2Float(point2[1]);
        paint.setColor(linecolor);
        paint.setStrokeWidth(xieLine1Width);
        // Each number is a multiple of the view size: on a 200x100 view, "0-0#0.5-1" draws from
        // (0,0) to (100,100).
        canvas.drawLine(width * p1x, height * p1y, width * p2x, height * p2y, paint);
    }

}

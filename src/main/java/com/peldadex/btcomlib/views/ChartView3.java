/*
 * Draws a horizontally scrollable line chart. Each key in xValue becomes a point spaced interval
 * pixels apart, raised by its number in the value map on a scale from yOriStart up to the last
 * entry of yValue. Segments are shaded by a gradient between per-point colors, with a dashed
 * warning line at warringTem and labels from displayXValue under the axis. initBase turns the view
 * size and label sizes into the axis row yOri and the scroll limits minXInit and maxXInit. Every
 * draw, touch and hit test then places points from the shared xInit offset, which finger moves
 * shift and, when isScroll is on, a decelerating animator keeps moving after release. Data arrives
 * whole through setValue or one point at a time through addXValue, both of which re-run initBase,
 * while nullData supplies placeholders before any data.
 */
package com.peldadex.btcomlib.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartView3 extends View {

    public static final String TAG = "ChartView3";

    /**
     * Bounds of the widest label measured by initBase, starting from the bounds of "000"; the
     * tallest label height is tracked separately there.
     */
    private Rect xValueRect;

    private Paint xyPaint;// 线的画笔
    private int xylinecolor = 0xffe2e2e2;// 线的颜色
    private int xylinewidth = dpToPx(1);// 线的粗细

    private Paint xyTextPaint;// 文本的画笔
    private int xytextcolor = 0xff7e7e7e;// 字体的颜色
    private int xytextsize = spToPx(10);// 字体大小

    private Paint linePaint;// 折线画笔
    private Paint linePaint2;
    private Paint warringPaint;

    private int linecolor = 0xff02bbb7;// 折线颜色
    private int linecolor2 = 0xff02bbb7;

    /**
     * Pixel distance between neighbouring points, and also the offset of point 0 from xOri before
     * any scrolling; the interval attribute can override it.
     */
    private int interval = dpToPx(300);// 每条线的间距

    private int width, height;// 控件的宽高
    /**
     * yOri is the pixel row of the x axis, set by initBase; xOri is fixed at 0 there.
     */
    private int xOri, yOri;// 原点坐标
    /**
     * -1 is 0xFFFFFFFF, opaque white; it fills the canvas before each draw unless the bgcolor
     * attribute sets another color.
     */
    private int bgcolor = -1;

    /**
     * Enables velocity tracking and the fling animation after release; dragging during ACTION_MOVE
     * does not check it.
     */
    private boolean isScroll = false;

    /**
     * xInit is the x pixel of point 0 and moves with scrolling; it is kept between minXInit, where
     * the last point sits at 90% of the width, and maxXInit, its starting place.
     */
    private float xInit, startX, maxXInit, minXInit;// 第一个x轴点坐标，手指点击坐标，x轴滑动的限制
    private VelocityTracker velocityTracker;// 速度追踪

    /**
     * One color per point, indexed like xValue; drawing reads index i for every point, so the list
     * needs at least as many entries as xValue or the frame stops at the thrown exception, which
     * onDraw catches.
     */
    private List<Integer> xPointColor = new ArrayList<>();
    private List<String> xValue = new ArrayList<>();// x轴的点的值
    private List<String> displayXValue = new ArrayList<>();// x轴显示值
    private List<Float> yValue = new ArrayList<>();// y轴的点的值
    /**
     * Maps each xValue key to its plotted number; every key in xValue must be present, since
     * drawing and hit testing unbox value.get(key) directly.
     */
    private Map<String, Float> value = new HashMap<>();// 点的实际值

    /**
     * Value that lands on the axis row yOri; the last entry of yValue lands at 10% of yOri from
     * the top, with values between placed linearly.
     */
    public float yOriStart = 25;
    /**
     * Value at which drawXY draws the dashed warning line, on the same scale as the points.
     */
    public float warringTem = 37;

    public int productType;

    public boolean isDisplayXDateFlag = false;


    public void setxPointColor(List<Integer> xPointColor) {
        this.xPointColor = xPointColor;
    }

    /**
     * 1-based index of the selected point; clickAction stores i + 1 when point i or its label is
     * hit.
     */
    private int selectIndex = 1;//默认选中第一个

    public ChartView3(Context context) {
        this(context, null);
    }

    public ChartView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read first so initPaint builds the paints with them, then nullData gives the
     * first draw placeholder data.
     */
    public ChartView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
        initPaint();
        nullData();
    }


    /**
     * The ten empty-string keys collapse into one map entry of 50, which every placeholder point
     * reads; isFirstData tells the first addXValue call to discard these placeholders.
     */
    private void nullData() {

        // Fresh collections, so the caller's lists and map given to setValue are left as they are.
        value = new HashMap<>();
        xValue = new ArrayList<>();
        displayXValue = new ArrayList<>();
        isFirstData = true;
        for (int i = 0; i < 10; i++) {
            xValue.add("");
            displayXValue.add("");
            value.put("", 50f);
        }

        // Two entries, 0 and 35; only the last one, 35, is used as the top of the scale.
        yValue = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            yValue.add(i * 35f);
        }


    }


    private void initPaint() {

        xyPaint = new Paint();
        xyPaint.setAntiAlias(true);
        xyPaint.setStrokeWidth(xylinewidth);
        xyPaint.setStrokeCap(Paint.Cap.ROUND);
        xyPaint.setColor(xylinecolor);

        xyTextPaint = new Paint();
        xyTextPaint.setAntiAlias(true);
        xyTextPaint.setTextSize(xytextsize);
        xyTextPaint.setColor(xytextcolor);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(xylinewidth);
        linePaint.setColor(linecolor);

        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStrokeWidth(xylinewidth);
        linePaint2.setColor(linecolor);

        // Dashed stroke of 5 on and 5 off with phase 1, used only for the warning line.
        warringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        warringPaint.setStyle(Paint.Style.STROKE);
        warringPaint.setColor(Color.parseColor("#fec724"));
        warringPaint.setStrokeWidth(1f);
        warringPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        warringPaint.setTextSize(DipUtil.sp2px(getContext(), 6));
    }

    /**
     * getIndexCount visits only attributes actually set, so unset ones keep the field defaults;
     * the applyDimension fallbacks with COMPLEX_UNIT_PX return the existing pixel value unchanged.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.chartView, defStyle, 0);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            if (index == R.styleable.chartView_xylinecolor) {
                xylinecolor = array.getColor(index, xylinecolor);
            } else if (index == R.styleable.chartView_xylinewidth) {
                xylinewidth = (int) array.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xylinewidth, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.chartView_xytextcolor) {
                xytextcolor = array.getColor(index, xytextcolor);
            } else if (index == R.styleable.chartView_xytextsize) {
                xytextsize = (int) array.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xytextsize, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.chartView_linecolor) {
                linecolor = array.getColor(index, linecolor);
            } else if (index == R.styleable.chartView_linecolor2) {
                linecolor2 = array.getColor(index, linecolor2);
            } else if (index == R.styleable.chartView_interval) {
                interval = (int) array.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, interval, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.chartView_bgcolor) {
                bgcolor = array.getColor(index, bgcolor);
            } else if (index == R.styleable.chartView_isScroll) {
                isScroll = array.getBoolean(index, isScroll);
            }
        }
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions and scroll limits depend on the view size, so they are rebuilt only when the
        // bounds change.
        if (changed) {
            initBase();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "---onDraw2--");
        // Any exception while drawing, such as a missing map key or too few colors, is logged and
        // the rest of the frame is skipped.
        try {
            canvas.drawColor(bgcolor);
            drawXY(canvas);
            drawBrokenLineAndPoint(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "onDraw---异常被捕获 e.getMessage()=" + e.getMessage());
        }

    }

    private Rect getTextBounds(String s, Paint paint) {
        Rect reustl = new Rect();
        paint.getTextBounds(s, 0, s.length(), reustl);
        return reustl;
    }

    /**
     * yOri leaves room below the axis for two label rows: with height 400, tallest label 20,
     * density 2 and line width 2, it is 400 - 8 - 40 - 12 - 4 = 336.
     */
    private void initBase() {
        width = getWidth();
        height = getHeight();

        int paddingTop = dpToPx(4);
        int paddingMiddle = dpToPx(6);

        xOri = 0;

        int h = 0;// 只取文本框高度

        // Starting from three digits makes even short labels reserve at least that width and
        // height.
        xValueRect = getTextBounds("000", xyTextPaint);

        h = xValueRect.height();
        for (int i = 0; i < xValue.size(); i++) {

            Rect textBounds = getTextBounds("" + xValue.get(i), xyTextPaint);
            if (textBounds.height() > h) {
                h = textBounds.height();
            }
            if (textBounds.width() > xValueRect.width()) {
                xValueRect = textBounds;
            }

        }
        yOri = (int) (height - paddingTop - h * 2 - paddingMiddle - xylinewidth * 2);// Y轴原点的位置是固定的


        // Scroll position resets here: point 0 goes back to one interval right of xOri.
        xInit = xOri + interval;

        //x轴可滑动的位置 左右 限制
        minXInit = width - (width - xOri) * 0.10f - interval * (xValue.size() - 1);
        // With width 1000, interval 300 and 5 points, minXInit = 1000 - 100 - 1200 = -300, putting
        // the last point at -300 + 4 * 300 = 900, 90% across; maxXInit keeps point 0 at its
        // starting x of 300.
        maxXInit = xInit;

    }

    /**
     * Drawing into an offscreen layer lets the CLEAR rectangle afterwards erase only line and
     * point pixels in the band left of xOri, not the axis and labels already on the canvas.
     */
    private void drawBrokenLineAndPoint(Canvas canvas) {//画折线和点
        if (value == null || xValue == null || xValue.size() == 0 || yValue == null || yValue.size() == 0) {
            return;
        }

        //覆盖部分层--线与点外 白边
        int layerId = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        drawBrokenLine(canvas);

        drawBrokenPoint(canvas);


        // drawBrokenLine sets STROKE style, color and shader again before stroking, so this fill
        // state does not carry into the next frame's segments.
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bgcolor);
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(new RectF(0, 0, xOri, height), linePaint);
        // The xfermode is removed right after the rectangle so later strokes with linePaint paint
        // normally.
        linePaint.setXfermode(null);

        canvas.restoreToCount(layerId);
    }

    private void drawBrokenPoint(Canvas canvas) {
        if (value == null || xValue == null || xValue.size() == 0 || yValue == null || yValue.size() == 0 || displayXValue == null || displayXValue.size() == 0) {
            return;
        }
        // Radius 2dp for the inner dot; the outer disc uses twice that, and the value text sits
        // 7dp above the point centre.
        float r = dpToPx(2);// 点的半径
        float dis = dpToPx(7);
        float x = 0;// 点的X轴坐标
        float y = 0;// 点的Y轴坐标


        for (int i = 0; i < xValue.size(); i++) {//画每个点及其上方的数值
            x = xInit + interval * i;  // 固定x坐标的间距

            // With yOri 300, yOriStart 25, a top of 45 and a value of 35, the fraction is 0.5 and
            // y = 300 - 300 * 0.9 * 0.5 = 165.
            y = yOri - yOri * 0.9f * ((value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart));

            linePaint2.setStyle(Paint.Style.FILL);

            // The point's own color also colors its value text, since drawFloatTextBox draws with
            // linePaint2.
            linePaint2.setColor(xPointColor.get(i));

            drawFloatTextBox(canvas, x, y - dis, value.get(xValue.get(i)));//画点上面的文本框
            linePaint2.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, r * 2, linePaint2);
            canvas.drawCircle(x, y, r, linePaint2);
        }

    }

    public boolean displayInt;

    /**
     * Draws only the value text, centred on x: with density 2 the padding is 12px and the box
     * 36px, so for text 20px tall the baseline is y - 12 - 8 = y - 20.
     */
    private void drawFloatTextBox(Canvas canvas, float x, float y, float val) {
        int paddingTop = dpToPx(6);//文本框距离点的空间
        int boxHeight = dpToPx(18);//文本框的高度

        linePaint2.setTextSize(spToPx(10));
        // With displayInt the cast truncates, so 36.8 is shown as 36.
        String valString = displayInt ? ("" + (int) val) : ("" + val);
        Rect rect = getTextBounds(valString, linePaint2);
        float top = y - paddingTop - (boxHeight - rect.height()) / 2;

        canvas.drawText(valString, x - rect.width() / 2, top, linePaint2);
    }


    /**
     * Each segment from point j-1 to point j gets its own LinearGradient from the color of j-1 to
     * the color of j, so colors blend along the line; nothing is stroked with a single point or an
     * empty xPointColor.
     */
    private void drawBrokenLine(Canvas canvas) {

        if (xPointColor == null || value == null || xValue == null || xValue.size() == 0 || yValue == null || yValue.size() == 0 || displayXValue == null || displayXValue.size() == 0) {
            return;
        }

        float x1 = 0, y1 = 0, x2 = 0, y2 = 0;// 两点的X轴坐标， 两点的Y轴坐标
        float wid = 0;// 下一个点的X轴坐标
        float hei = 0;// 下一个点的Y轴坐标

        linePaint.setStyle(Paint.Style.STROKE);
        // 第一个点的坐标
        x1 = xInit;
        y1 = yOri - yOri * 0.9f * ((value.get(xValue.get(0)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart));

        LogUtils.i(TAG, "-A--xPointColor.size = " + xPointColor.size());
        if (xPointColor.size() > 0) {
            int colorOld = xPointColor.get(0);
            LogUtils.i(TAG, "-B--xPointColor.size = " + xPointColor.size());
            linePaint.setColor(colorOld);
            for (int j = 1; j < xValue.size(); j++) {
                wid = xInit + interval * j;
                hei = yOri - yOri * 0.9f * ((value.get(xValue.get(j)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart));
                x2 = wid;
                y2 = hei;

                int colorNew = xPointColor.get(j);
                Shader mShader = new LinearGradient(x1, y1, x2, y2,
                        new int[]{colorOld, colorNew},
                        null,
                        Shader.TileMode.CLAMP);
                linePaint.setShader(mShader);
                canvas.drawLine(x1, y1, x2, y2, linePaint);


                // The end of this segment becomes the start of the next one.
                x1 = xInit + interval * j;
                x2 = wid;
                y1 = y2;
                y2 = hei;
                colorOld = colorNew;


            }
        }

    }

    private void drawXY(Canvas canvas) {

        if (value == null || xValue == null || xValue.size() == 0 || yValue == null || yValue.size() == 0 || displayXValue == null || displayXValue.size() == 0) {
            return;
        }
        int length = dpToPx(4);// 刻度线长度

        xyPaint.setStyle(Paint.Style.STROKE);
        // Drawn half a line width below yOri, so the stroke's top edge sits on yOri where the tick
        // marks start.
        canvas.drawLine(xOri, yOri + xylinewidth / 2, width, yOri + xylinewidth / 2, xyPaint);

        //画警报线

        float y = yOri - yOri * 0.9f * ((warringTem - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart));

        // On the same scale as the points, so a point equal to warringTem sits exactly on this
        // line, which spans from xOri to the right edge.
        canvas.drawLine(xOri, y, width, y, warringPaint);

        //画文字

        float x = xInit + interval * (xValue.size() - 1) +(width-xOri)*0.1f ;
        boolean xCoordinateEnough = x >= width;// 判断x方向坐标是否够，即所有点的和大于控件的宽度
        for (int i = 0; i < displayXValue.size(); i++) {
            x = xInit + interval * i;
            // Labels scrolled left of xOri are skipped; those past the right edge are still drawn
            // and fall off the canvas.
            if (x >= xOri) {

                xyTextPaint.setColor(xytextcolor);

                canvas.drawLine(x, yOri, x, yOri - length, xyPaint);

                String text = displayXValue.get(i);
                Rect textBound = getTextBounds(text, xyTextPaint);


                //计算文本的宽和高

                Rect textBound2 = getTextBounds(text, xyTextPaint);

                // In date mode the label is drawn in a first row 2dp below the axis and again in a
                // second row 4dp further down plus one more text height; otherwise only the first
                // row is drawn.
                if (isDisplayXDateFlag) {
                    canvas.drawText(text, 0, text.length(), x - textBound.width() / 2, yOri + xylinewidth + dpToPx(2) + textBound.height(), xyTextPaint);
                    canvas.drawText(text, 0, text.length(), x - textBound2.width() / 2, yOri + xylinewidth + dpToPx(6) + textBound2.height() * 2, xyTextPaint);
                } else {
                    canvas.drawText(text, 0, text.length(), x - textBound2.width() / 2, yOri + xylinewidth + dpToPx(2) + textBound2.height(), xyTextPaint);
                }
            }
        }

    }

    /**
     * While the fling animation runs, touches go to the default View handling, so a drag cannot
     * contend with the animator over xInit.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScrolling) {
            return super.onTouchEvent(event);
        }
        obtainVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                LogUtils.i(TAG, "---ACTION_MOVE");
                // mPosX,mPosY为move事件记录的上次位置
                mCurrentPosX = (int) event.getX() - mPosX;
                mCurrentPosY = (int) event.getY() - mPosY;
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();


                // Dragging is allowed only when the points span more than the view width; the
                // finger's step since the last event moves xInit, clamped to the scroll limits.
                if (interval * xValue.size() > width - xOri) {
                    float move = event.getX() - startX;
                    startX = event.getX();
                    if (xInit + move < minXInit) {
                        xInit = minXInit;
                    } else if (xInit + move > maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit += move;
                    }
                    invalidate();// 重新绘制
                }
                break;
            // startX and mPosX/mPosY are seeded here so the first move measures from the touch
            // point.
            case MotionEvent.ACTION_DOWN:
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();
                LogUtils.i(TAG, "---onTouchEvent");
                startX = event.getX();// 记录手指点击的位置
                break;

            case MotionEvent.ACTION_UP:
                LogUtils.i(TAG, "---ACTION_UP");
                // The tap test runs on every release, including the end of a drag; it changes
                // selectIndex only when the release lands on a point or label.
                clickAction(event);

                scrollAfterActionUp();


                // 将自己拉回不拦截的默认状态
                this.getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.i(TAG, "---ACTION_CANCEL");
                this.getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();

                break;
        }
        // 根据移动的距离判断滑动方向，偏移量大于2个像素才处理
        if (Math.abs(mCurrentPosX) > 2 && Math.abs(mCurrentPosX) > Math.abs(mCurrentPosY)) {
            LogUtils.i(TAG, "--------左右滑动");
            // 左右滑动，请求父View不要拦截
            this.getParent().requestDisallowInterceptTouchEvent(true);
        } else if ((Math.abs(mCurrentPosY) > 2 && Math.abs(mCurrentPosX) < Math.abs(mCurrentPosY))) {
            // 上下滑动，动画还是要让父View去做
            LogUtils.i(TAG, "-------------------上下滑动");
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    /**
     * True while the post-release animator runs; set in its start listener and cleared on end or
     * cancel.
     */
    private boolean isScrolling = false;

    /**
     * Jumps to the newest point without animation: xInit = minXInit puts the last point at 90% of
     * the width, while a single point is placed at 90% minus half the width plus 30dp, so with
     * width 1000 and density 2 it lands at 900 - 500 + 60 = 460.
     */
    public void src2end() {
        if (value != null && value.size() == 1) {
            xInit = minXInit - width / 2 + dpToPx(30);
        } else {
            xInit = minXInit;
        }
        invalidate();
    }

    /**
     * Speeds of 10000 px/s or more travel the whole scroll range, slower ones a proportional
     * share, and the duration is that share of one second: with a range of 1500 and a velocity of
     * -5000, dis is 750 and the animation lasts 500 ms.
     */
    private void scrollAfterActionUp() {
        if (!isScroll) {// 若不可以滑动，不处理
            return;
        }
        final float velocity = getVelocity();
        float dis = maxXInit - minXInit;

        if (Math.abs(velocity) < 10000) {
            dis = (maxXInit - minXInit) * Math.abs(velocity) / 10000;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, dis);
        animator.setDuration((long) (dis / (maxXInit - minXInit) * 1000));// 时间默认单位是毫秒


        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float last;
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Only this frame's step of the growing animated value moves xInit.
                float now = (float) valueAnimator.getAnimatedValue();
                float dis = now - last;
                last = now;

                // A negative velocity means a leftward fling and lowers xInit toward minXInit, a
                // positive one raises it toward maxXInit; each side stops at its limit while the
                // animator runs on.
                if (velocity < 0 && xInit > minXInit) {
                    if (xInit - dis <= minXInit) {
                        xInit = minXInit;
                    } else {
                        xInit -= dis;
                    }

                } else if (velocity > 0 && xInit < maxXInit) {
                    if (xInit + dis >= maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit += dis;
                    }
                }
                LogUtils.i(TAG, "--------onAnimationUpdate---invalidate");

                invalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isScrolling = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isScrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isScrolling = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.start();
    }

    int mPosX, mPosY, mCurrentPosX, mCurrentPosY;

    /**
     * Units of 1000 give pixels per second, negative for a leftward move; returns 0 when no
     * tracker exists.
     */
    private float getVelocity() {
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity(); // 获取x方向每秒的移动速度
        }
        return 0;
    }

    /**
     * Each point has a square hit area 8dp each side of its centre, and its label a box of its
     * measured size widened by 8dp; the loop stops at the first hit that changes selectIndex,
     * while a hit on the already selected point keeps checking later points.
     */
    private void clickAction(MotionEvent event) {

        int range = dpToPx(8);// 可点击范围

        float clickX, clickY;
        clickX = event.getX();
        clickY = event.getY();
        // After clear() there is no y scale and nothing is drawn, so there is nothing to hit.
        if (yValue.size() == 0) {
            return;
        }

        for (int i = 0; i < xValue.size(); i++) {// 判断并切换点击事件

            //小点的点击事件 范围扩大。
            float x, y;// 点的坐标
            x = xInit + interval * i;

            y = yOri - yOri * 0.9f * ((value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart));
            if (clickX >= x - range && clickX <= x + range && clickY >= y - range && clickY <= y + range) {
                if (selectIndex != i + 1) {
                    selectIndex = i + 1;

                    LogUtils.i(TAG, "--------clickAction--A");
                    invalidate();
                    break;
                }
            }


            //文本框的点击范围
            Rect textBound = getTextBounds(xValue.get(i), xyTextPaint);
            // The label box is measured from the xValue key text, which can differ from the
            // displayXValue text that drawXY draws.
            x = xInit + interval * i;
            // Top of the label area, just below the axis line plus 2dp, matching the first label
            // row in drawXY.
            y = yOri + xylinewidth + dpToPx(2);

            if (clickX >= x - textBound.width() / 2 - range
                    && clickX <= x + textBound.width() / 2 + range
                    && clickY >= y - range
                    && clickY <= y + textBound.height() + range) {
                if (selectIndex != i + 1) {
                    selectIndex = i + 1;

                    LogUtils.i(TAG, "---------clickAction--B");
                    invalidate();
                    break;
                }

            }

        }
    }

    /**
     * Runs for every event while isScroll is on; the tracker is taken from the platform pool on
     * first use and returned by recycleVelocityTracker on up or cancel.
     */
    private void obtainVelocityTracker(MotionEvent event) {// 传入触摸事件
        if (!isScroll) {// 若不可以滑动，不处理
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }

    /**
     * Rounds half away from zero: with density 2.625, 1dp gives 2.625 + 0.5 = 3.125, truncated to
     * 3px; negative inputs subtract 0.5 instead.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * Same rounding as dpToPx, but scaledDensity also applies the user's font scale.
     */
    private int spToPx(int sp) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + (sp >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * Layout and scroll limits keep the old point count until initBase runs, through a size
     * change, setValue, addXValue or clear.
     */
    public void setxValue(List<String> xValue) {
        this.xValue = xValue;
    }

    /**
     * Redraws without re-running initBase; only the last entry sets the top of the scale.
     */
    public void setyValue(List<Float> yValue) {
        this.yValue = yValue;
        invalidate();
    }

    //display text 显示的名称与key不同的情况
    public void setdisXValue(List<String> xValue) {
        this.displayXValue = xValue;
    }

    /**
     * Keeps references to the caller's collections, so later addXValue and clear change them in
     * place; clearing isFirstData makes addXValue append to this data, while a null or empty map
     * or key list swaps in nullData placeholders, which sets it again.
     */
    public void setValue(Map<String, Float> value, List<String> xValue, List<Float> yValue) {
        this.value = value;
        this.xValue = xValue;
        this.yValue = yValue;
        isFirstData = false;

        if (value == null || value.size() == 0 || xValue == null || xValue.size() == 0) {
            nullData();
        }
        initBase();

        LogUtils.i(TAG, "---------setValue");
        invalidate();
    }

    /**
     * Unlike setyValue, this does not redraw.
     */
    public void setYValue(List<Float> yValue) {
        this.yValue = yValue;
    }

    /**
     * True while placeholder data from nullData is shown; the first addXValue discards that data.
     */
    boolean isFirstData = true;

    /**
     * A key already in value is ignored; once the list holds more than 1400 keys the oldest is
     * removed before adding, so it tops out at 1401 entries, and that removal happens only if the
     * oldest key is also in value.
     */
    public void addXValue(String x, Float y) {
        synchronized (this) {
            if (xValue == null) {
                xValue = new ArrayList<>();
            }
            if (value == null) {
                this.value = new HashMap<>();
            }
            //避免xValue中包含相同时间点的数据
            if (value.containsKey(x)) {
                LogUtils.i(TAG, x + "value集合里面已经有这个key了,不能继续添加 reture");
                return;
            }

            if (isFirstData) {
                xValue.clear();
                value.clear();
                isFirstData = false;
            }

            int xValueSize = xValue.size();

            if (xValueSize > 1400) {
                //数据超出上限时把第一个数据去掉
                String s = xValue.get(0);
                //判断value中是否包含需要删除的数据 目的为了避免空指针异常
                if (value.containsKey(s)) {
                    LogUtils.i(TAG, "charView2集合数据超过14个 删除了第一个数据 删除的数据是 index0Time=" + s + "---val=" + value.get(s).floatValue());
                    xValue.remove(0);
                    value.remove(s);
                }
            }

            xValue.add(x);
            this.value.put(x, y);
            // Scroll limits depend on the point count, so they are rebuilt before src2end jumps to
            // the new last point.
            initBase();
            src2end();
        }
    }

    /**
     * Empties the collections in place, including any handed to setValue; with yValue empty the
     * draw methods return early and only the background is painted.
     */
    public void clear() {
        this.value.clear();
        this.xValue.clear();
        this.yValue.clear();

        this.initBase();
        invalidate();
    }


    /**
     * Returns the live list, so changes made through it reach the chart.
     */
    public List<String> getxValue() {
        return xValue;
    }

    public List<Float> getyValue() {
        return yValue;
    }

    public Map<String, Float> getValue() {
        return value;
    }
}

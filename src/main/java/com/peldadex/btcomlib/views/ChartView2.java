/*
 * Draws a line chart that scrolls sideways. Each entry of the xValue list is a label that looks up
 * its value in the value map. Point i sits at xInit + interval * i, and its height is scaled
 * between yOriStart and the last yValue entry. initBase measures the labels and sets the baseline
 * yOri and the scroll range minXInit..maxXInit; it runs from onLayout, setValue, addXValue and
 * clear. onDraw then draws the axis, the dashed warning line, the labels, the segments and the
 * points. Touch drags move xInit within that range, a release may select a point and start a
 * decelerating fling, and addXValue appends one point at a time and jumps to the newest.
 */
package com.peldadex.btcomlib.views;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartView2 extends View {
    public static final String TAG = "ChartView2";

    /**
     * Field initializers run after super(), so dpToPx and spToPx can already reach the context
     * here; init() then overrides these defaults from XML attributes.
     */
    private int xylinecolor  = 0xffe2e2e2;
    private int xylinewidth = dpToPx(1);
    private int xytextcolor = 0xff7e7e7e;
    private int xytextsize = spToPx(10);
    private int linecolor = 0xff02bbb7;
    private int linecolor2 = 0xff02bbb7;

    /**
     * Spacing in pixels between neighbouring points; initBase also uses it as the first point's
     * offset from xOri.
     */
    private int interval = dpToPx(300); //默认每个数据之间的间隔px
    private int bgcolor = 0xffffffff;
    /**
     * Enables only velocity tracking and the fling after release; dragging works whether or not
     * this is set.
     */
    private boolean isScroll = false;

    private Paint xyPaint;
    private Paint xyTextPaint;
    private Paint linePaint;
    private Paint warringPaint;

    private int width,height; // 自定义view 的宽高

    /**
     * initBase sets this to 0. drawXY skips ticks left of it, and drawBrokenLineAndPoint clears
     * the strip from 0 to it.
     */
    private int xOri; //x轴坐标初始点
    /**
     * Baseline pixel row: a value equal to yOriStart maps here.
     */
    private int yOri; //y轴坐标初始点 已经包含x轴的宽度了
    /**
     * Set in drawXY and used by the line and point drawing to keep points from going below the
     * axis, so drawXY must run first in onDraw.
     */
    private float yZhouHeight; //x轴线所在的纵坐标

    // 改变的初始坐标点
    private float xInit; //x轴改变时0点改变的坐标点
    /**
     * Bounds for xInit: maxXInit puts the first point at its default spot, and minXInit puts the
     * last point 10% of the width in from the right edge.
     */
    private float minXInit,maxXInit; //最小最大的xInit


    //手指点击滑动相关
    private VelocityTracker velocityTracker;
    /**
     * Last x seen during a drag; each move shifts by the distance since the previous event, not
     * since the touch began.
     */
    private float startX;

    // 方便测量x轴所占范围
    private Rect xValueRect;

    /**
     * List order sets the point order. Several equal labels all read one map entry.
     */
    private List<String> xValue = new ArrayList<>();
    /**
     * Only the last element is read, as the value that maps to 90% of yOri above the baseline; an
     * empty list stops all drawing.
     */
    private List<Float> yValue = new ArrayList<>();
    private Map<String,Float> value = new HashMap<>();
    private float yOriStart = 25;//y轴数据开始
    /**
     * Values at or above this get a red dot, and the dashed line is drawn at this height.
     */
    public float warringTem = 37f; //y轴预警温度
    /**
     * One-based: clickAction stores i + 1 for the tapped point i.
     */
    private int selectIndex = 1;//选中第几组数据



    private int blueColor = Color.parseColor("#37e181");
    private int redColor = Color.parseColor("#fe0000");
    private int grayColor = Color.parseColor("#858be1");


    public ChartView2(Context context) {
        this(context, null);
    }

    public ChartView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before initPaint, because the paints copy the attribute-based colors and
     * sizes. The placeholders are ten "" labels sharing one map entry of 50, with a scale of 0 and
     * 35; the first addXValue call removes them.
     */
    public ChartView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        initPaint();
        for (int i = 0; i < 10; i++) {
            xValue.add( "");
            value.put("",50f);
        }
        for (int i = 0; i < 2; i++) {
            yValue.add(35*i*1f);
        }
    }
    /**
     * linePaint is shared by every data drawing step, which is why each step sets its own style,
     * color and text size before use.
     */
    private void initPaint() {
        xyPaint = new Paint( );
        xyPaint.setAntiAlias(true); //抗锯齿
        xyPaint.setStrokeWidth(xylinewidth); //画笔线的宽度
        xyPaint.setStrokeCap(Paint.Cap.ROUND);//让画出的线条两头圆滑
        xyPaint.setColor(xylinecolor);

        xyTextPaint = new Paint( );
        xyTextPaint.setAntiAlias(true);
        xyTextPaint.setTextSize(xytextsize); //sp 单位 ，直接使用px无法缩放
        xyTextPaint.setColor(xytextcolor);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(xylinewidth);
        linePaint.setColor(linecolor);


        warringPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        warringPaint.setStyle(Paint.Style.STROKE);
        warringPaint.setColor(Color.parseColor("#fec724"));
        warringPaint.setStrokeWidth(1);
        // Dash of 5 px on and 5 px off, in pixels rather than dp.
        warringPaint.setPathEffect(new DashPathEffect(new float[]{5,5,5,5},1));
        warringPaint.setTextSize(DipUtil.sp2px(getContext(), 6f));
    }

    /**
     * 获取自定义样式上设置的属性
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only attributes actually set in XML are visited; applyDimension with COMPLEX_UNIT_PX
        // returns its input, so each dimension fallback is the current pixel default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.chartView, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.chartView_xylinecolor) {
                xylinecolor = typedArray.getColor(index, xylinecolor);
            } else if (index == R.styleable.chartView_xylinewidth) {
                xylinewidth = (int) typedArray.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xylinewidth, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.chartView_xytextcolor) {
                xytextcolor = typedArray.getColor(index, xytextcolor);
            } else if (index == R.styleable.chartView_xytextsize) {
                xytextsize = (int) typedArray.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xytextsize, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.chartView_linecolor) {
                linecolor = typedArray.getColor(index, linecolor);
            } else if (index == R.styleable.chartView_linecolor2) {
                linecolor2 = typedArray.getColor(index, linecolor2);
            } else if (index == R.styleable.chartView_interval) {
                interval = (int) typedArray.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, interval, getResources().getDisplayMetrics()));
            }else if (index == R.styleable.chartView_bgcolor) {
                bgcolor = typedArray.getColor(index, bgcolor);
            }else if (index == R.styleable.chartView_isScroll) {
                isScroll = typedArray.getBoolean(index,isScroll);
            }
        }
        typedArray.recycle();
    }

    /**
     * Layout values are recomputed only when the bounds change, so a view with a stable size keeps
     * its scroll offset across layout passes.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            initBase();
        }
    }
    /**
     * Any exception stops drawing for this frame at that point and is only logged. One example is
     * unboxing null when a label has no map entry.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "---onDraw2--");
        try {
            canvas.drawColor(bgcolor); //画背景

            drawXY(canvas);

            drawBrokenLineAndPoint(canvas);

        }catch (Exception e){
            e.printStackTrace();
            LogUtils.i(TAG,"onDraw---异常被捕获");
        }
    }

    private int dpToPx(int dpValue ) {
        // Rounds half away from zero: 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0, so 2.
        return (int) (dpValue * getContext().getResources().getDisplayMetrics().density + (dpValue>=0 ? 1 : -1) * 0.5f);
    }

    private int spToPx( int spValue) {
        return (int) (getContext().getResources().getDisplayMetrics().scaledDensity * spValue + (spValue>=0 ? 1 : -1) * 0.5f);
    }

    /**
     * 对图表部分内容进行初始化
     */
    private void initBase() {
        // yOri leaves room below the axis for two label rows. For example, height 600, density 1,
        // text height 10 and line width 1 give 600 - 4 - 20 - 6 - 2 = 568. xInit is reset to the
        // left end. With width 1000, interval 300 and 10 labels, minXInit = 1000 - 100 - 2700 =
        // -1800, which puts the last point at 900.
        width = getWidth();
        height = getHeight();

        int xValueLeftMarginPx = dpToPx(4);
        int yValueLeftMarginPx = dpToPx(6);
        xOri = 0;

        xValueRect = getTextBounds("000",xyTextPaint); //  保证有一个x 轴
        float maxHeight = xValueRect.height();
        for (int i = 0; i < xValue.size(); i++) {
            Rect rect = getTextBounds(xValue.get(i)  +"", xyTextPaint);
            maxHeight = (rect.height() > maxHeight) ? rect.height() : maxHeight;
            xValueRect = (rect.width() > xValueRect.width()) ? rect : xValueRect; //找出宽度最长的x轴数字
        }
        yOri = (int) (height - xValueLeftMarginPx - maxHeight*2 -  yValueLeftMarginPx - xylinewidth*2 );
        xInit = interval + xOri;  // x轴默认初始距离
        minXInit = width - (width-xOri)*0.1f - interval * (xValue.size()-1);
        maxXInit = xInit;
    }

    private void drawBrokenLineAndPoint(Canvas mCanvas) {
        if (value == null || xValue == null||xValue.size()==0) {
            return;
        }
        if (yValue == null || yValue.size() == 0) {
            return;
        }
        // Drawing into an offscreen layer lets the CLEAR rectangle erase points and segments left
        // of xOri; restoreToCount then composites the layer back.
        int sc = mCanvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        drawBrokenLine(mCanvas);
        drawBrokenPoint(mCanvas);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bgcolor); // 设置填充区域颜色
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCanvas.drawRect(new RectF(0, 0, xOri, height), linePaint);
        // Without this step the shared paint would keep clearing pixels in every later draw.
        linePaint.setXfermode(null); // 用完及时清除Xfermode
        mCanvas.restoreToCount(sc);
    }

    private void drawBrokenPoint(Canvas mCanvas) {
        if (value == null || xValue == null||xValue.size()==0) {
            return;
        }
        if (yValue == null || yValue.size() == 0) {
            return;
        }

        int radius = dpToPx(2);
        int distancePoint = dpToPx(7);
        for ( int i = 0; i < xValue.size(); i++) {
            float x = xInit + interval * i;

            // The value's fraction of the range from yOriStart to the top is scaled to 90% of
            // yOri. For example, yOri 568, start 25, top 45 and value 35 give 568 * 0.9 * 10 / 20
            // = 255.6 above the baseline, which is y = 312.4.
            float y = (float) yOri*0.9f*(value.get(xValue.get(i)) - yOriStart)/( yValue.get(yValue.size()-1)-yOriStart);


            y = yOri - y;

            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(linecolor);
            // Values below yOriStart would land under the baseline, so they are pinned to the axis
            // line; values above the top are not limited.
            y =(y>yZhouHeight)?yZhouHeight:y;
            drawFloatTextBox(mCanvas,x,y-distancePoint,value.get(xValue.get(i)));

            // 折点
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(grayColor);
            // A gray ring three times the dot radius, with a smaller dot on top; a value exactly
            // at warringTem counts as red.
            mCanvas.drawCircle(x,y,radius*3,linePaint);

            if(value.get(xValue.get(i))>=warringTem){
                linePaint.setColor(redColor);
            }else {
                linePaint.setColor(blueColor);
            }
            mCanvas.drawCircle(x,y,radius,linePaint);
        }
    }

    /**
     * The text is the Float's string form, centred on x. Its baseline is raised by 6 dp plus half
     * of the 18 dp box minus the text height, using integer division. At density 1 with a text
     * height of 10, that is 6 + 4 = 10 px above the passed y.
     */
    private void drawFloatTextBox(Canvas mCanvas, float x, float y,float value) {
        int distancePoint = dpToPx(6); //文字－点 的几何距离

        int boxHeight = dpToPx(18);
        linePaint.setColor(linecolor);
        linePaint.setTextSize(spToPx(10)); //sp 单位 ，直接使用px无法缩放
        Rect rect = getTextBounds(value+"", linePaint);
        y = y - distancePoint  -(boxHeight-rect.height())/2;
        mCanvas.drawText(value+"",x-rect.width()/2,y,linePaint);

    }

    private void drawBrokenLine(Canvas mCanvas) {
        if (value == null || xValue == null||xValue.size()==0) {
            return;
        }
        if (yValue == null || yValue.size() == 0) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(linecolor);

        float x = xInit;

        // Uses the same scaling and clamp as drawBrokenPoint, so segments meet the dots; a single
        // label draws no segment.
        float y = (float) yOri*0.9f*(value.get( xValue.get(0)) - yOriStart) /(yValue.get(yValue.size()-1) - yOriStart);


        y = yOri - y;
        y =(y>yZhouHeight)?yZhouHeight:y;
        float xOld = x;
        float yOld = y;
        float xNew, yNew;
        for (int i = 1; i < xValue.size(); i++) {
            x = xInit + interval * i;

            y = yOri*0.9f*(value.get(xValue.get(i)) - yOriStart)/( yValue.get(yValue.size()-1) - yOriStart);

            y = yOri -y;
            y =(y>yZhouHeight)?yZhouHeight:y;
            xNew = x;
            yNew = y;

            // Each segment runs from the previous point to this one, and then the new end becomes
            // the next start.
            mCanvas.drawLine(xOld, yOld, xNew, yNew, linePaint);
            xOld = xNew;
            yOld = yNew;
        }
    }

    private void drawXY(Canvas mCanvas) {
        if (value == null || xValue == null||xValue.size()==0) {
            return;
        }
        if (yValue == null || yValue.size() == 0) {
            return;
        }

        int mXTickLength = dpToPx(4);
        xyPaint.setStyle(Paint.Style.STROKE);

        //x轴
        yZhouHeight = yOri +xylinewidth /2;
        // The axis sits xylinewidth / 2 below yOri, with integer division, so a thick stroke's top
        // edge lines up with the baseline.
        mCanvas.drawLine(xOri, yZhouHeight , width, yZhouHeight, xyPaint);

        //高温提示线
        float y = (float) yOri*0.9f*(warringTem - yOriStart)/( yValue.get(yValue.size()-1)-yOriStart);
        // The warning line uses the point scaling but no clamp, so it can sit anywhere, even off
        // the view.
        y = yOri - y;
        mCanvas.drawLine(xOri, y , width, y, warringPaint);

        float mXValueMaxInWidthX = xInit + interval *(xValue.size()-1);
        float right = mXValueMaxInWidthX + (width-xOri)*0.1f;
        int compareFlag = right < width ? -1 : (right == width ? 0 : 1);
        for (int i = 0; i < xValue.size(); i++) {
            float x = xInit + interval *i;

            if( x<xOri){ //当x轴移动的时候，刻度线不能进入y轴
                continue;
            }

            xyTextPaint.setColor(xytextcolor);
            // Ticks rise 4 dp upward from the baseline, into the plot area.
            mCanvas.drawLine(x, yOri, x, yOri - mXTickLength, xyPaint);

            String xTime = xValue.get(i);
            // A label splits at spaces: the first part becomes strTime and the second becomes
            // strDate. A label of only spaces splits to an empty array, which the length check
            // handles.
            String[] str = xTime.split(" ");
            String strTime="";
            String strDate ="";
            if(str.length>0){
                strTime = str[0];
                if(!StringUtils.isEmpty(strTime)){

                    // yyyy-MM-dd 格式的日期转换成展示用的日期
                    if(strTime.length() == "yyyy-MM-dd".length()){
                        // Only a first part with the length of "yyyy-MM-dd" (10 characters) is
                        // parsed and reformatted; any other first part is shown as it is.
                        strTime = TimeUtils.formatDateStampString1(getContext(),TimeUtils
                                .parseFormatter3Time(strTime).getTime());
                    }

                }
            }
            if (str.length > 1){
                strDate = str[1];
            }

            Rect rectTime = getTextBounds(strTime, xyTextPaint);
            Rect rectDate = getTextBounds(strDate, xyTextPaint);

            // When true, two rows are drawn: strTime, then strDate 4 dp lower. When false, only
            // strDate is drawn, so a label without a space shows no text.
            if (isDisplayXDateFlag == true) {

                mCanvas.drawText(strTime, 0, strTime.length(), x - rectTime.width() / 2, yOri + xylinewidth + dpToPx(6) + rectTime.height(), xyTextPaint);

                mCanvas.drawText(strDate, 0, strDate.length(), x - rectDate.width() / 2, yOri + xylinewidth + dpToPx(10) + rectDate.height() * 2, xyTextPaint);
            }else {
                mCanvas.drawText(strDate, 0, strDate.length(), x - rectDate.width() / 2, yOri + xylinewidth + dpToPx(6) + rectDate.height(), xyTextPaint);
            }

        }
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a fling runs, touches go to the default handler, so drags and taps do nothing
        // until it ends or is cancelled.
        if (isScrolling){
            return super.onTouchEvent(event);
        }
        //获取VelocityTracker实例，并将触摸事件加入到VelocityTracker当中，供水平速度检测使用
        obtainVelocityTracker(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mPos keeps the previous event position for direction detection, and startX
                // anchors the drag.
                mPosX = (int)event.getX();
                mPosY = (int)event.getY();
                LogUtils.i(TAG,"---onTouchEvent");
                startX = event.getX();

                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.i(TAG,"---ACTION_MOVE");
                // Per-event deltas; they stay in the fields after the move, so the direction check
                // below reuses them on later events.
                mCurrentPosX = (int)event.getX() - mPosX;
                mCurrentPosY = (int)event.getY() - mPosY;
                mPosX = (int)event.getX();
                mPosY = (int)event.getY();

                // 只有数据总宽度超出可视宽度时才滑动
                if (interval * xValue.size() > (width-xOri)) {
                    // 这里是当前x移动的距离
                    float xDistance = event.getX() - startX;
                    // A drag moves the chart only when all points span more than the visible
                    // width; for example, 10 * 300 = 3000 exceeds 1000.
                    startX = event.getX();
                    // 判断是否左右移动到极限
                    if (xInit + xDistance < minXInit) {
                        xInit = minXInit;
                    } else if (xInit + xDistance > maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit = xInit + xDistance;

                    }
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                LogUtils.i(TAG,"---ACTION_UP");
                //点击任务事件处理
                clickAction(event);

                // The fling reads the velocity tracker, so it must run before
                // recycleVelocityTracker, which would otherwise leave a velocity of 0.
                scrollAfterActionUp();
                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.i(TAG,"---ACTION_CANCEL");
                //在父布局消费了点击事件，就不会再调用action_up，手指松开时会执行action_cancel
                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;
        }

        // A mostly horizontal move of more than 2 px asks the parent not to intercept, so the drag
        // keeps coming here; a mostly vertical one returns control to the parent.
        if (Math.abs(mCurrentPosX) > 2 && Math.abs(mCurrentPosX) > Math.abs(mCurrentPosY)) {
            LogUtils.i(TAG,"--------左右滑动");
            //左右滑动时请求父布局不要拦截点击事件
            getParent().requestDisallowInterceptTouchEvent(true);

        } else if (Math.abs(mCurrentPosY) > 2 && Math.abs(mCurrentPosX) < Math.abs(mCurrentPosY)) {
            LogUtils.i(TAG,"-------------------上下滑动");
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Always consuming the event keeps the later MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }
    int mPosX;
    int mPosY;
    int mCurrentPosX;
    int mCurrentPosY;

    /**
     * minXInit places the newest point 10% of the width from the right edge.
     */
    public void src2end() {
        xInit = minXInit;
        invalidate();
    }


    /**
     * Set only by the fling animator's listener, and checked at the top of onTouchEvent.
     */
    private boolean isScrolling = false;
    /**
     * 手指抬起时按当前速度做惯性滑动
     */
    private void scrollAfterActionUp() {
        if (!isScroll){
            return;
        }
        // In pixels per second, and 0 when isScroll is false.
        final float velocity = getVelocity();
        // At 10000 px/s or faster the fling covers the whole range; slower flings cover a
        // proportional share. For example, a range of 2100 at -5000 px/s gives 1050 px over 1050 /
        // 2100 * 1000 = 500 ms.
        float dest = (maxXInit - minXInit);
        if(Math.abs(velocity)<10000){
            dest = (maxXInit - minXInit)*Math.abs(velocity)/10000;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f,dest);
        valueAnimator.setDuration((long) (dest/(maxXInit - minXInit)*1000f));
        valueAnimator.setInterpolator(new DecelerateInterpolator());//默认的是加减速的方法，这里更改为减速的方法
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float last;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame applies only its own step of the growing value to xInit. The clamps
                // stop xInit at minXInit or maxXInit.
                float now = (float) animation.getAnimatedValue();
                float value = now - last;
                last = now;
                // 判断是否左右移动到极限
                if (velocity<0&&xInit>minXInit){
                    if(xInit-value<=minXInit){
                        xInit = minXInit;
                    }else{
                        xInit = xInit-value;
                    }
                }else if(velocity>0&&xInit<maxXInit) {
                    if(xInit+value>=maxXInit){
                        xInit = maxXInit;
                    }else {
                        xInit = xInit+value;
                    }
                }

                LogUtils.i(TAG, "--------onAnimationUpdate---invalidate");
                invalidate();
            }
        });
        // Keeps isScrolling true for the whole animation, so touches are ignored until it ends or
        // is cancelled.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isScrolling = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isScrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isScrolling = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * 获取当前滑动速度
     */
    private float getVelocity() {
        // computeCurrentVelocity(1000) reports pixels per second, which the 10000 threshold in
        // scrollAfterActionUp is measured in.
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity();
        }
        return 0;
    }

    /**
     * 判断是否点击到了折点或x轴文字
     */
    private void clickAction(MotionEvent event) {
        // Hit boxes reach 8 dp on every side of a point and of its label.
        int range = dpToPx(8);
        float x = event.getX();
        float y = event.getY();
        // After clear() there is no y scale and nothing is drawn, so there is nothing to hit.
        if (yValue.size() == 0) {
            return;
        }

        for (int i = 0; i < xValue.size(); i++) {
            float pointX = xInit + interval * i;
            float pointY = yOri - (yOri * 0.9f*(value.get(xValue.get(i)) - yOriStart)  / (yValue.get(yValue.size()-1) - yOriStart));

            // Only a tap on an index other than the selected one selects it and returns; a tap on
            // the current selection keeps searching later points.
            if (x >= (pointX - range) && x <= (pointX + range) && y >= (pointY - range)  && y <= (pointY + range) ) {
                if (selectIndex != i + 1){
                    selectIndex = i + 1;
                    LogUtils.i(TAG,"--------clickAction--A");
                    invalidate();
                    return;
                }
            }

            // The label box is measured on the whole label string and starts 2 dp below the axis
            // line.
            Rect rect = getTextBounds(xValue.get(i), xyTextPaint);
            float txtX = xInit + interval *i;
            float txtY = yOri + xylinewidth + dpToPx(2);

            if (x >= (txtX - rect.width()/2 - range) && x <= (txtX + rect.width()/2 + range) && y >= (txtY - range)  && y <= (txtY + rect.height() + range)) {
                if (  selectIndex != i + 1){
                    selectIndex = i + 1;
                    LogUtils.i(TAG,"---------clickAction--B");
                    invalidate();
                    return;
                }
            }
        }

    }


    /**
     * 获取VelocityTracker实例，并将触摸事件加入到VelocityTracker当中
     */
    private void obtainVelocityTracker(MotionEvent event) {
        if (!isScroll){
            return;
        }
        // One tracker is obtained lazily per gesture and fed every event until release or cancel
        // recycles it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 重置VelocityTracker
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // Nulling the field makes the next gesture obtain a new tracker and makes getVelocity
            // return 0.
            velocityTracker = null;
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        this.invalidate();
    }

    /**
     * Only swaps the list: the scroll range and baseline stay as they were until initBase runs
     * again, and nothing is redrawn.
     */
    public void setxValue(List<String>  xValue){
        this.xValue = xValue;
    }
    /**
     * The list is kept by reference, so later changes by the caller appear on the next draw.
     */
    public void setyValue(List<Float> yValue){
        this.yValue = yValue;
        this.invalidate();
    }

    /**
     * All three collections are kept by reference, and initBase recomputes layout and resets the
     * scroll to the left end.
     */
    public void setValue(final Map<String, Float> value, final List<String>  xValue, final List<Float> yValue) {

        this.value = value;
        this.xValue = xValue;
        this.yValue = yValue;
        // Real data: the first addXValue appends to it instead of clearing placeholders.
        isFirstData = false;

        //  配置数轴 x 轴 y 宽度等
        initBase();
        LogUtils.i(TAG,"---------setValue");
        invalidate();
    }

    public void setYValue(List<Float> yValue) {
        this.yValue = yValue;
    }

    /**
     * True only until the first setValue or addXValue call, so placeholders are dropped just once.
     */
    boolean isFirstData = true;


    /**
     * Locks on the view itself while changing the collections. A key already in the map is
     * ignored, even if its label is no longer in the list.
     */
    public  void addXValue(String key,Float val){
        synchronized (this) {
            if (xValue == null) {
                xValue = new ArrayList<>();
            }
            if (value == null){
                value = new HashMap<>();
            }

            if (value.containsKey(key)){
                LogUtils.i(TAG,key+"value集合里面已经有这个key了,不能继续添加 reture");
                return;
            }

            //第一次添加时清掉占位数据
            if (isFirstData){
                // Removes the constructor's placeholders so that they don't mix with real points.
                xValue.clear();
                value.clear();
                isFirstData = false;
             }

            //数据超过阈值时先移除最老的数据
            if(xValue.size()> 1400){
                // The list reaches 1401 entries before trimming starts, after which each add
                // removes the oldest label first. The oldest is removed only if it has a map
                // entry.
                String index0Time = xValue.get(0);
                if (value.containsKey(index0Time)){
                    LogUtils.i(TAG,"charView2集合数据超过14个 删除了第一个数据 删除的数据是 index0Time="+index0Time+"---val="+value.get(index0Time));
                    xValue.remove(0);
                    value.remove(index0Time);
                }
            }
            xValue.add(key);
            value.put(key,val);

            // The new point changes minXInit, so the range is recomputed before jumping to the
            // newest point.
            initBase();//x轴y轴数据变化了
            src2end(); //滚动到最后一个数据
        }
    }



    /**
     * 清空数据
     */
    public void clear() {
        // Empties the collections in place, so lists passed to setValue are emptied too; with
        // yValue empty, every draw step returns early.
        value.clear();
        xValue.clear();
        yValue.clear();
        initBase();
        invalidate();
    }

    public List<String> getxValue(){
        return xValue;
    }
    public List<Float> getyValue(){
        return yValue;
    }
    public Map<String,Float> getValue(){
        return value;
    }

    /**
     * 获取文字高度和宽度
     */
    private Rect getTextBounds(String text, Paint paint){
        // These are the tight ink bounds, so the height depends on the characters; that is why
        // initBase compares every label against "000".
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect ;
    }

    /**
     * 是不是x下面的日期展示2行
     */
    public boolean isDisplayXDateFlag = false;

}

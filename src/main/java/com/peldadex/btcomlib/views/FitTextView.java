/*
 * Keeps its single line of text within the view's width by shrinking the font. Whenever the text
 * or the width changes, refitText steps the size down one pixel at a time, starting from the size
 * set at construction. It stops when the measured text fits inside the padding or the 3 px floor
 * is reached, then applies that size.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class FitTextView extends TextView {

    private Paint mTextPaint;
    private float mMaxTextSize;
    private float mMinTextSize = 3;

    public FitTextView(Context context) {
        this(context, null);
    }

    public FitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(this.getGravity() | Gravity.CENTER_VERTICAL);
        setLines(1);
        initialise();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        refitText(text.toString(), this.getWidth());
        super.onTextChanged(text, start, before, after);
    }

    private void initialise() {
        mTextPaint = new TextPaint();
        mTextPaint.set(this.getPaint());
        // Recorded once, so every refit starts from this size and shorter text can grow back to
        // it.
        mMaxTextSize = this.getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }

    private void refitText(String text, int textWidth) {
        // Before the first layout the width is 0, so no fitting happens until onSizeChanged
        // reports a real width.
        if (textWidth > 0) {
            int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            float trySize = mMaxTextSize;

            mTextPaint.setTextSize(trySize);
            while (mTextPaint.measureText(text) > availableWidth) {
                trySize--;
                if (trySize <= mMinTextSize) {
                    trySize = mMinTextSize;
                    break;
                }
                mTextPaint.setTextSize(trySize);
            }

            // setTextSize(float) takes sp, so the pixel size is divided by scaledDensity: 42 px at
            // a scaledDensity of 3 becomes 14 sp.
            this.setTextSize(FitTextView.px2sp(this.getContext(), trySize));
        }
    }

    /**
     * 像素单位转换成sp
     */
    public static float px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale);
    }
}

/*
 * Fills the view with water up to a level whose surface is one sine period across the width. Each
 * setter stores its value and requests a redraw. onDraw recomputes the shape from the current size
 * every time, and draws nothing until setShowWave(true).
 */
package com.peldadex.btcomlib.views.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filling the view up to a level, its surface one sine wave across the width. WaveHelper
 * animates the level, the wave's height and its sideways shift (all ratios of the view size).
 */
public class WaveView extends View {
    private boolean mShowWave;
    /**
     * Fraction of one wavelength. Because the width holds exactly one period, 0 and 1 draw the
     * same shape.
     */
    private float mWaveShiftRatio;
    private float mWaterLevelRatio = 0.5f;
    /**
     * Fraction of the height: 0.05 on a 200 px view puts crests 10 px above and below the level.
     */
    private float mAmplitudeRatio = 0.05f;
    private Paint mWavePaint;
    private Path mPath = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(Color.parseColor("#4fc3f7"));
    }

    public void setShowWave(boolean showWave) {
        mShowWave = showWave;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    /**
     * 0 is empty, 1 full.
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        mAmplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (!mShowWave || w == 0 || h == 0) return;
        // Screen y grows downward, so with h = 200, ratio 0.5 puts the surface at y = 100 and
        // ratio 1 at y = 0.
        float level = h * (1 - mWaterLevelRatio);
        float amplitude = h * mAmplitudeRatio;
        mPath.reset();
        mPath.moveTo(0, h);
        // 41 sample points give 40 straight segments approximating the sine.
        for (int i = 0; i <= 40; i++) {
            float x = w * i / 40f;
            mPath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x / w + mWaveShiftRatio)));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mWavePaint);
    }
}

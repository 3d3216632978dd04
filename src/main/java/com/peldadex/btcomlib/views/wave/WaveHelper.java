package com.peldadex.btcomlib.views.wave;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WaveHelper {

    private static final String TAG = "WaveHelper";
    private WaveView mWaveView;

    private static final long TOTAL_TIME = 5000;
    ObjectAnimator waterLevelAnim;
    ObjectAnimator amplitudeAnim;
    ObjectAnimator waveShiftAnim;
    private float progress;
    private float oldProgress;

    private AnimatorSet mAnimatorSet;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
        mWaveView.setShowWave(true);
        // Starts from 0 to 0, so the first start() shows a moving wave at an empty level.
        initAnimation(0, 0);
    }

    private long startTime;

    public void start() {
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
            // progress() measures elapsed time from this moment.
            startTime = System.currentTimeMillis();
        }
    }

    List<Animator> animators;

    /**
     * progress() relies on this recording oldValue and targetValue for its next estimate.
     */
    private void initAnimation(float oldValue, float targetValue) {
        animators = new ArrayList<>();
        progress = targetValue;
        oldProgress = oldValue;
        LogUtils.i(TAG, "---progress=" + progress + "---oldProgress=" + oldProgress);
        // horizontal animation.
        // wave waves infinitely.
        waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);
        // vertical animation.
        // water level moves from the old value to the target value
        waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", oldValue, targetValue);
        waterLevelAnim.setDuration(TOTAL_TIME);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        // amplitude animation.
        // wave grows big then grows small, repeatedly
        amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.000001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(TOTAL_TIME);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
    }

    public void progress(float targetValue) {
        // Ending the old set stops its animators before new ones drive the same WaveView
        // properties.
        mAnimatorSet.end();
        mAnimatorSet = null;
        mAnimatorSet = new AnimatorSet();
        long millis = System.currentTimeMillis() - startTime;
        // fraction of the water level animation that had elapsed
        float start1 = (float) (millis * 1.0 / TOTAL_TIME);
        // After TOTAL_TIME the level has reached progress, so the fraction is capped at 1.
        if (start1 > 1.0f) start1 = 1.0f;
        // the level follows the animation's decelerate curve, not the elapsed time
        start1 = waterLevelAnim.getInterpolator().getInterpolation(start1);
        LogUtils.i(TAG, "--------start1=" + start1);
        // Estimates the current water level from the interpolated fraction. For example,
        // oldProgress 0.2, progress 0.6 and 2500 ms elapsed give start1 0.75 and start2 0.5, so
        // the new animation continues from there.
        float start2 = (progress - oldProgress) * start1 + oldProgress;
        LogUtils.i(TAG, "---------------------start2=" + start2);
        initAnimation(start2, targetValue);
        start();
    }


}

// Stand-in for Lottie's LottieAnimationView: a framework android.widget.ImageView that plays its frame range on a ValueAnimator.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private static final int FRAMES_PER_SECOND = 60;

    private final ValueAnimator animator = new ValueAnimator();
    private int minFrame = 0;
    private int maxFrame = 60;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /** Plays from the min frame to the max frame, repeating as set by setRepeatCount. */
    public void playAnimation() {
        animator.setIntValues(minFrame, maxFrame);
        animator.setDuration(Math.max(0, maxFrame - minFrame) * 1000L / FRAMES_PER_SECOND);
        animator.start();
    }

    public void setMaxFrame(int frame) {
        maxFrame = frame;
    }

    public void setMinFrame(int frame) {
        minFrame = frame;
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }
}

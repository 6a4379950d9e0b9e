/*
 * Chains two Lottie animations: when the first ends, the view passed in is made visible and
 * started. The start, repeat and cancel callbacks are left empty, and the activity reference is
 * only stored.
 */
package com.zalrotix.english_training;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Listens to the opening fireworks: when they end, the looping fireworks view shows and plays.
 */
class StartFireworksListener implements Animator.AnimatorListener {
    final OneSentenceActivity activity;
    final LottieAnimationView view;

    StartFireworksListener(OneSentenceActivity activity, LottieAnimationView lotView) {
        super();
        this.activity = activity;
        this.view = lotView;
    }

    public void onAnimationEnd(Animator animator) {
        // Made visible before playing so the second animation is on screen from its first frame.
        view.setVisibility(View.VISIBLE);
        view.playAnimation();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }
}

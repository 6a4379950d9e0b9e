/*
 * Listens to a Lottie animation but reacts only to repeats. On each repeat the minimum frame is
 * set to 28, so every loop after the first pass starts at frame 28 and skips the frames before it.
 */
package com.zalrotix.english_training;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

class LottieRepeatListener implements Animator.AnimatorListener {
    final OneSentenceActivity activity;
    final LottieAnimationView view;

    LottieRepeatListener(OneSentenceActivity activity, LottieAnimationView lotView) {
        super();
        this.activity = activity;
        this.view = lotView;
    }

    public void onAnimationEnd(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
        view.setMinFrame(28);
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationCancel(Animator animator) {
    }
}

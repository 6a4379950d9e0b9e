/*
 * Describes one animation keyframe: a value pair over a frame span, with an optional interpolator
 * and control points. It turns that span into progress fractions of the composition's duration.
 * getStartProgress and getEndProgress work out their fractions on the first call and cache them,
 * and containsProgress tests a progress against the range they give. The typed getters unbox
 * startValue or endValue once and cache the result. A keyframe built from a single value has no
 * composition and covers the whole progress range from 0 to 1.
 */
package com.airbnb.lottie.value;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe {
    private final LottieComposition composition;
    public final Object startValue;
    public Object endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;
    public PointF cp1 = null;
    public PointF cp2 = null;
    /**
     * Float.MIN_VALUE marks a progress that has not been worked out yet; it is the smallest
     * positive float, not a negative number.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;
    /**
     * The four cached unboxed values start at marker values, and each getter compares against its
     * marker to decide whether to unbox.
     */
    private int startValueInt = 784923401;
    private int endValueInt = 784923401;
    private float startValueFloat = -3987645.8f;
    private float endValueFloat = -3987645.8f;

    public Keyframe(
            LottieComposition composition,
            Object startValue,
            Object endValue,
            Interpolator interpolator,
            float startFrame,
            Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a constant keyframe with no composition and no interpolator, so isHold is true and
     * the progress range runs from 0 to 1.
     */
    public Keyframe(final Object value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * The range is half-open: with a range of 0.1 to 0.3, 0.1 is inside and 0.3 is outside, so a
     * boundary progress belongs to the following keyframe.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // Without an end frame the keyframe lasts to the end.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Example: startFrame 10, endFrame 30, composition.getStartFrame() 0 and composition.getDurationFrames() 100
                // give 0.1 + 0.2 = 0.3.
                float startProgress = getStartProgress();
                float endValue = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = startProgress + endValue;
            }
        }
        return endProgress;
    }

    /**
     * A null interpolator marks a hold keyframe, and the single-value constructor always makes
     * one.
     */
    public boolean isHold() {
        return interpolator == null;
    }

    @Override
    public String toString() {

        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }

    /**
     * Unboxes startValue on the first call and caches it, so startValue must hold a Float or the
     * cast throws ClassCastException; a real value equal to the marker is unboxed again on each
     * call but still comes back right.
     */
    public float getStartValueFloat() {
        if (startValueFloat == -3987645.8f) {
            startValueFloat = (float) startValue;
        }
        return startValueFloat;
    }

    public float getEndValueFloat() {
        if (endValueFloat == -3987645.8f) {
            endValueFloat = (float) endValue;
        }
        return endValueFloat;
    }

    /**
     * Same caching as the float getters, but startValue must hold an Integer here.
     */
    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            startValueInt = (int) startValue;
        }
        return startValueInt;
    }

    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (int) endValue;
        }
        return endValueInt;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // The composition's first frame is subtracted, so a keyframe at that frame gets 0
            // whatever the frame number is.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

}

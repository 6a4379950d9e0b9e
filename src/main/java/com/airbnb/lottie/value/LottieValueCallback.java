package com.airbnb.lottie.value;

public class LottieValueCallback {
    private final LottieFrameInfo frameInfo = new LottieFrameInfo();
    protected Object value = null;

    public LottieValueCallback(Object staticValue) {
        value = staticValue;
    }

    /**
     * The arguments go only to frameInfo.set; the result is the field value, not derived from them.
     */
    public final Object getValueInternal(float startFrame, float endFrame, Object startValue, Object endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        frameInfo.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);
        return value;
    }
}

package com.airbnb.lottie.r0;

public class c_2 {
    private final b a = new b();
    protected Object b = null;

    public c_2(Object staticValue) {
        b = staticValue;
    }

    /**
     * The arguments go only to a.a; the result is the field b, not derived from them.
     */
    public final Object a(float startFrame, float endFrame, Object startValue, Object endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        a.a(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);
        return b;
    }
}

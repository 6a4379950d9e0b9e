// Stand-in for Firebase JobDispatcher's Trigger: makes JobTriggers.
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    public static JobTrigger executionWindow(int windowStartSeconds, int windowEndSeconds) {
        if (windowStartSeconds < 0 || windowEndSeconds < windowStartSeconds) {
            throw new IllegalArgumentException("Bad execution window: " + windowStartSeconds + " to " + windowEndSeconds);
        }
        return new JobTrigger(windowStartSeconds, windowEndSeconds);
    }
}

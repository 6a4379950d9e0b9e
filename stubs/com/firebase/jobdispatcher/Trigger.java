// Stand-in for Firebase JobDispatcher's Trigger: makes JobTriggers.
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    public static JobTrigger executionWindow(int windowStartSeconds, int windowEndSeconds) {
        return new JobTrigger(windowStartSeconds);
    }
}

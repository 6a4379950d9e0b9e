// Stand-in for Firebase JobDispatcher's JobTrigger: an execution window in seconds from scheduling.
package com.firebase.jobdispatcher;

public class JobTrigger {
    final int windowStartSeconds;
    final int windowEndSeconds;

    JobTrigger(int windowStartSeconds, int windowEndSeconds) {
        this.windowStartSeconds = windowStartSeconds;
        this.windowEndSeconds = windowEndSeconds;
    }
}

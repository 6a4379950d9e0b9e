// Stand-in for Firebase JobDispatcher's JobTrigger: when the execution window opens, in seconds from scheduling.
package com.firebase.jobdispatcher;

public class JobTrigger {
    final int windowStartSeconds;

    JobTrigger(int windowStartSeconds) {
        this.windowStartSeconds = windowStartSeconds;
    }
}

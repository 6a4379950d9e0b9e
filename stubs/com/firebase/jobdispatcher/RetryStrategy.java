// Stand-in for Firebase JobDispatcher's RetryStrategy: d is the default strategy.
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy d = new RetryStrategy();

    private RetryStrategy() {
    }
}

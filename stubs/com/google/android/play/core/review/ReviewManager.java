// Stand-in for the Play in-app review manager (plain: the request succeeds, the flow shows nothing).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    /** Test hook: how many review flows were launched. */
    public static int launchedFlows;

    ReviewManager() {
    }

    /** Requests the review flow: the task succeeds with a ReviewInfo. */
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(true, new ReviewInfo());
    }

    /** Launches the review flow: the task completes, nothing is shown. */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchedFlows++;
        return new Task<>(true, null);
    }
}

/*
 * Holds the topics activity as an exit-dialog callback; it implements no methods itself.
 */
package com.zalrotix.english_training;

class TopicsCallbackHolder implements ExitDialogCallback {

    final TopicsActivity activity;

    TopicsCallbackHolder(TopicsActivity mainactivity) {
        activity = mainactivity;
    }
}

// Stand-in for the Play Core task (plain: already finished; listeners hear it later on the main looper).
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final boolean successful;
    private final T result;

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    /** Adds a listener: later, on the main looper, it hears that the task completed. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }
}

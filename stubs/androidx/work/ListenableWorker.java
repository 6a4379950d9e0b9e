// Stand-in for AndroidX WorkManager's ListenableWorker: the context and input data of a unit of work, and its Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public Data getInputData() {
        return params.inputData;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    /** Called when the work is stopped; subclasses may override it. */
    public void onStopped() {
    }

    /** What a worker's doWork returns: here only success, carrying output data. */
    public static class Result {
        final Data outputData;

        private Result(Data outputData) {
            this.outputData = outputData;
        }

        public static Result success(Data outputData) {
            return new Result(outputData);
        }
    }
}

// Stand-in for AndroidX WorkManager's WorkerParameters: holds the input data given to a worker.
package androidx.work;

public class WorkerParameters {
    final j inputData;

    public WorkerParameters(j inputData) {
        this.inputData = inputData;
    }
}

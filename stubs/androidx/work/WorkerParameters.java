// Stand-in for AndroidX WorkManager's WorkerParameters: holds the input data given to a worker.
package androidx.work;

public class WorkerParameters {
    final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}

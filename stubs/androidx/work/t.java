// Stand-in for AndroidX WorkManager's ListenableWorker.Result (t): what a worker's doWork returns.
package androidx.work;

public abstract class t {
}

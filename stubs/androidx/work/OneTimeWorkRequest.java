// Stand-in for AndroidX WorkManager's OneTimeWorkRequest: a worker class, its input data and a start delay.
package androidx.work;

import java.util.concurrent.TimeUnit;

public class OneTimeWorkRequest {
    private final Class<? extends Worker> workerClass;
    private final Data inputData;
    private final long initialDelayMillis;

    private OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        inputData = builder.inputData;
        initialDelayMillis = builder.initialDelayMillis;
    }

    public Class<? extends Worker> getWorkerClass() {
        return workerClass;
    }

    public Data getInputData() {
        return inputData;
    }

    public long getInitialDelayMillis() {
        return initialDelayMillis;
    }

    public static class Builder {
        private final Class<? extends Worker> workerClass;
        private Data inputData = new Data.Builder().build();
        private long initialDelayMillis = 0;

        /**
         * Only Worker subclasses are accepted here; WorkManager's builder takes any
         * ListenableWorker subclass.
         */
        public Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public Builder setInitialDelay(long delay, TimeUnit unit) {
            initialDelayMillis = unit.toMillis(delay);
            return this;
        }

        /** Accepted for the caller; a backoff only follows a retry, and work here always runs once. */
        public Builder setBackoffCriteria(BackoffPolicy policy, long delay, TimeUnit unit) {
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}

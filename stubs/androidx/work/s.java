// Stand-in for AndroidX WorkManager's Result.Success (s): a successful result carrying output data.
package androidx.work;

public class s extends t {
    final j outputData;

    public s(j outputData) {
        this.outputData = outputData;
    }
}

/*
 * Continuation frame for FileDataStore.readFromFile that keeps the label, the latest result, an
 * input stream and a saved value across suspensions. invokeSuspend sets the label's sign bit to
 * mark the frame as resumed and re-enters readFromFile with it.
 */
package unnamed;

import java.io.FileInputStream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileReadContinuation<T> extends ContinuationImpl {
    public Object savedValue;
    public FileInputStream inputStream;
    public Object result;
    public int label;
    public final FileDataStore<T> dataStore;

    public FileReadContinuation(FileDataStore dataStore, ContinuationImpl continuation) {
        super(continuation);
        this.dataStore = dataStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.dataStore.readFromFile(this);
    }
}

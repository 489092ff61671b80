package calladapter;

import java.io.IOException;

/**
 * A single request. copy() gives a fresh instance, and ExecutorCall.clone delegates to it.
 */
public interface Call<T> extends Cloneable {

    /**
     * Returns a new call of the same kind as this one.
     */
    Call<T> copy();

    HttpResponse<T> execute() throws IOException;

    void cancel();

    boolean isCanceled();
}

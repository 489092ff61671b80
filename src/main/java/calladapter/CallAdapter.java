package calladapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Adapts a {@link Call} with response type R into a T.
 */
public interface CallAdapter<R, T> {

    Type responseType();

    T adapt(Call<R> call);

    /**
     * Creates adapters for the return types it can handle; returns null for the others.
     */
    abstract class Factory {
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, RestClient client);
    }
}

/*
 * Plugs into Retrofit as a call-adapter factory that claims only methods returning Call<T> and
 * wraps each created call in ExecutorCall. The factory passes the executor it was given to every
 * wrapper. ExecutorCall hands each operation, including enqueue and its callback, straight to the
 * wrapped call.
 */
package calladapter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    public final Executor callbackExecutor;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Return a call adapter ONLY FOR "Call" type, otherwise return null immediately to skip.
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        // A raw Call has no type argument to read the body type from, so it is rejected instead of
        // adapted.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException(
                    "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>"
            );
        }
        // Uses the upper bound of the first type argument, so Call<User> and Call<? extends User>
        // both yield User as the body type.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call call) {
                // Every adapted call shares the factory's single executor.
                return new ExecutorCall<>(callbackExecutor, call);
            }
        };
    }

    /**
     * Call that forwards every operation to the wrapped call.
     */
    public static final class ExecutorCall<T> implements Call<T> {
        public final Executor callbackExecutor;
        public final Call<T> delegate;

        public ExecutorCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public Call<T> clone() {
            // Clones the delegate as well, giving a fresh unexecuted call with the same executor,
            // because a Retrofit Call can run only once.
            return new ExecutorCall<T>(callbackExecutor, delegate.clone());
        }

        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // The callback reaches the delegate unchanged, so it runs on whatever thread the
            // delegate delivers results on.
            delegate.enqueue(callback);
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }
    }
}

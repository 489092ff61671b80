/*
 * Checks ExecutorCallAdapterFactory against return types taken by reflection from the Api
 * interface. For Call<Foo> the factory's adapter wraps a RecordingCall in an ExecutorCall that
 * passes execute, enqueue, timeout, cancel and clone through to it. A raw Call is refused with
 * IllegalArgumentException and a non-Call type gets null. The executor is Runnable::run, so
 * nothing runs on another thread.
 */
package calladapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Request;
import okio.Timeout;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExecutorCallAdapterFactoryTest {

    static class Foo {
    }

    /** Records what is asked of it. */
    static class RecordingCall implements Call<Foo> {
        /**
         * Names of the forwarded operations in the order they came; isExecuted is derived from it.
         */
        final List<String> asked = new ArrayList<>();
        /**
         * One fixed instance so the test can check by identity that execute passed it through
         * unchanged.
         */
        final Response<Foo> response = Response.success(new Foo());
        boolean canceled;

        @Override
        public Call<Foo> clone() {
            asked.add("clone");
            // A fresh recording call, so a cloned wrapper must hold a different delegate.
            return new RecordingCall();
        }

        @Override
        public Response<Foo> execute() {
            asked.add("execute");
            return response;
        }

        @Override
        public void enqueue(Callback<Foo> callback) {
            // Only records the request and never calls back, which lets the test pass a null
            // callback.
            asked.add("enqueue");
        }

        @Override
        public boolean isExecuted() {
            return asked.contains("execute");
        }

        @Override
        public Request request() {
            return null;
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }

    /**
     * Exists only for its declared return types: a parameterized Call, a raw Call and a type the
     * factory does not handle.
     */
    interface Api {
        Call<Foo> typed();

        @SuppressWarnings("rawtypes")
        Call raw();

        String other();
    }

    private static Type returnType(String method) throws Exception {
        return Api.class.getMethod(method).getGenericReturnType();
    }

    /**
     * Runs each submitted task at once on the calling thread.
     */
    private final ExecutorCallAdapterFactory factory = new ExecutorCallAdapterFactory(Runnable::run);
    /**
     * Needed only as an argument to get; the builder requires a base URL.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").build();

    @SuppressWarnings("unchecked")
    @Test
    public void typedCallIsWrappedAndForwardsEveryOperation() throws Exception {
        // The cast is unchecked because get returns a wildcard CallAdapter.
        CallAdapter<Foo, Call<Foo>> adapter = (CallAdapter<Foo, Call<Foo>>)
                factory.get(returnType("typed"), new Annotation[0], retrofit);
        assertEquals(Foo.class, adapter.responseType());

        RecordingCall delegate = new RecordingCall();
        Call<Foo> call = adapter.adapt(delegate);
        assertTrue(call instanceof ExecutorCallAdapterFactory.ExecutorCall);
        assertSame(delegate.response, call.execute());
        call.enqueue(null);
        // True only because the wrapper forwarded execute to the delegate, which recorded it.
        assertTrue(call.isExecuted());
        assertSame(Timeout.NONE, call.timeout());
        call.cancel();
        assertTrue(call.isCanceled());
        Call<Foo> copy = call.clone();
        assertTrue(copy instanceof ExecutorCallAdapterFactory.ExecutorCall);
        assertTrue(((ExecutorCallAdapterFactory.ExecutorCall<Foo>) copy).delegate != delegate);
        // cancel, timeout and isCanceled record nothing, so this list shows that exactly execute,
        // enqueue and clone were forwarded, in that order.
        assertEquals(List.of("execute", "enqueue", "clone"), delegate.asked);
    }

    @Test
    public void rawCallIsRefusedAndOtherTypesAreSkipped() throws Exception {
        assertThrows(IllegalArgumentException.class,
                () -> factory.get(returnType("raw"), new Annotation[0], retrofit));
        assertNull(factory.get(returnType("other"), new Annotation[0], retrofit));
    }
}

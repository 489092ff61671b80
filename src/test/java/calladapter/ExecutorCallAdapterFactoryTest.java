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
import org.junit.Test;

public class ExecutorCallAdapterFactoryTest {

    static class Foo {
    }

    /** Records what is asked of it. */
    static class RecordingCall implements Call<Foo> {
        final List<String> asked = new ArrayList<>();
        final HttpResponse<Foo> response = new HttpResponse<>(200, new Foo());
        boolean canceled;

        @Override
        public Call<Foo> copy() {
            asked.add("copy");
            return new RecordingCall();
        }

        @Override
        public HttpResponse<Foo> execute() {
            asked.add("execute");
            return response;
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

    interface Api {
        Call<Foo> typed();

        @SuppressWarnings("rawtypes")
        Call raw();

        String other();
    }

    private static Type returnType(String method) throws Exception {
        return Api.class.getMethod(method).getGenericReturnType();
    }

    private final ExecutorCallAdapterFactory factory = new ExecutorCallAdapterFactory(Runnable::run);

    @SuppressWarnings("unchecked")
    @Test
    public void typedCallIsWrappedAndForwardsEveryOperation() throws Exception {
        CallAdapter<Foo, Call<Foo>> adapter = (CallAdapter<Foo, Call<Foo>>)
                factory.get(returnType("typed"), new Annotation[0], new RestClient());
        assertEquals(Foo.class, adapter.responseType());

        RecordingCall delegate = new RecordingCall();
        Call<Foo> call = adapter.adapt(delegate);
        assertTrue(call instanceof ExecutorCallAdapterFactory.ExecutorCall);
        assertSame(delegate.response, call.execute());
        call.cancel();
        assertTrue(call.isCanceled());
        Call<Foo> copy = call.copy();
        assertTrue(copy instanceof ExecutorCallAdapterFactory.ExecutorCall);
        assertTrue(((ExecutorCallAdapterFactory.ExecutorCall<Foo>) copy).delegate != delegate);
        assertEquals(List.of("execute", "copy"), delegate.asked);
    }

    @Test
    public void rawCallIsRefusedAndOtherTypesAreSkipped() throws Exception {
        assertThrows(IllegalArgumentException.class,
                () -> factory.get(returnType("raw"), new Annotation[0], new RestClient()));
        assertNull(factory.get(returnType("other"), new Annotation[0], new RestClient()));
    }
}

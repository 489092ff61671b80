package calladapter;

/**
 * The result of {@link Call#execute()}: the HTTP code and the converted body.
 */
public final class HttpResponse<T> {
    public final int code;
    public final T body;

    public HttpResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }
}

package app.network;

/**
 * An API call that failed: the server's code and message, or code 1 for a network failure.
 */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}

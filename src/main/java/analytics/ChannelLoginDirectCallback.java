package analytics;

/**
 * The answer to the login of a switch to another account (the request carries the old session's token).
 */
public class ChannelLoginDirectCallback extends ChannelLoginCallback {
    public ChannelLoginDirectCallback() {
        super("");
    }
}

package app.tracking;

/**
 * @Describe 深度链接处理状态
 */
public final class DeepLinkState {
    /**
     * Set once a deep link has been read, so that the deferred delivery of the same link is skipped.
     */
    public static boolean processed = false;

    private DeepLinkState() {
    }
}

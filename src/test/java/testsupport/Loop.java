package testsupport;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the main looper of a Robolectric test while the SDK's background threads and the stand-in server answer.
 */
public final class Loop {
    private Loop() {
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            pause(10);
        }
    }

    /** Runs the main looper for the given real time, so that answers that should not come have had their chance. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            pause(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Moves the main looper's clock on, running what was posted with a delay. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

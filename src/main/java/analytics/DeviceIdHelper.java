package analytics;

/**
 * The lock under which the device id (Constants.OAID) is read and, when missing, made.
 */
public final class DeviceIdHelper {
    private DeviceIdHelper() {
    }
}

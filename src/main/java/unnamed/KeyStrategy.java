package unnamed;

/**
 * The device-bound key a password blob is tied to; DeviceKeyBackend is the one there is.
 */
public interface KeyStrategy {
}

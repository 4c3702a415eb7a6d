package unnamed;

/**
 * Thrown when deriving a passphrase key at a given work factor needs more memory than is free on the device.
 */
public final class WorkFactorMemoryException extends Exception {

    /**
     * Exponent of the work factor; the message shows it as 2^workFactor.
     */
    public final int workFactor;
    /**
     * requiredBytes and availableBytes are kept in bytes; only the message converts them to MB.
     */
    public final long requiredBytes;
    public final long availableBytes;
    /**
     * Whether the work factor is the one recorded in a file being opened (true) or this device's own configured
     * default (false). This selects the message and the remedy it suggests.
     */
    public final boolean fromFile;

    public WorkFactorMemoryException(int workFactor, long requiredBytes, long availableBytes, boolean fromFile) {
        // Sizes are shown in MB by shifting right 20 bits, which rounds down; 1.5 MiB shows as 1
        // MB.
        super(
                fromFile
                        ? "Opening this file needs about " + (requiredBytes >> 20) + " MB to derive its passphrase key, and only about " + (availableBytes >> 20) + " MB is free on this device. " +
                        "The work factor was set when the file was made (some tools raise it on fast machines), so if you control the original, re-encrypt it at a lower work factor."
                        : "Deriving a key at work factor 2^" + workFactor + " needs about " + (requiredBytes >> 20) + " MB, and only about " + (availableBytes >> 20) + " MB is free on this device. " +
                        "Lower the passphrase work factor in Settings, or encrypt to a recipient key instead."
        );
        this.workFactor = workFactor;
        this.requiredBytes = requiredBytes;
        this.availableBytes = availableBytes;
        this.fromFile = fromFile;
    }

}

package unnamed;

/**
 * What AppPasswordKeys.parseKeyBlob found in a password blob: the unwrapped plaintext (null when
 * the password did not open it), the scrypt KEK with its salt and log2 work factor, the blob
 * version, and whether the blob should be rewrapped or its device key is missing.
 */
public final class KeyBlobResult {
    public final byte[] plaintext;
    public final byte[] kek;
    public final byte[] salt;
    /**
     * A log2 value: 15 means an scrypt cost of 2^15 = 32768.
     */
    public final int workFactor;
    public final int version;
    public final boolean needsRewrap;
    public final boolean deviceKeyMissing;

    /**
     * The arrays are stored as passed, without a copy, so later changes to them show through.
     */
    public KeyBlobResult(byte[] plaintext, byte[] kek, byte[] salt, int workFactor, int version, boolean needsRewrap, boolean deviceKeyMissing) {
        this.plaintext = plaintext;
        this.kek = kek;
        this.salt = salt;
        this.workFactor = workFactor;
        this.version = version;
        this.needsRewrap = needsRewrap;
        this.deviceKeyMissing = deviceKeyMissing;
    }
}

package unnamed;

/**
 * Raw key bytes together with their {@link ro3}.
 */
public final class KeyMaterial {
    public final byte[] bytes;
    public final ro3 keyType;

    public KeyMaterial(byte[] bytes, ro3 keyType) {
        this.bytes = bytes;
        this.keyType = keyType;
    }
}

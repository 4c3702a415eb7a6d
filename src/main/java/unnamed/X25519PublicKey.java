package unnamed;

public final class X25519PublicKey extends KeyParameters {
    public final byte[] firstPart;
    public final byte[] secondPart;
    public final byte[] thirdPart;
    public final byte[] fourthPart;
    public final byte[] fifthPart;

    public X25519PublicKey(byte[] first, byte[] second, byte[] third, byte[] fourth, byte[] fifth, byte[] sixth) {
        super(true);
        // Each part is copied, so later changes to the caller's arrays do not reach this key.
        this.firstPart = ObjectsUtil.copyBytes(first);
        this.secondPart = ObjectsUtil.copyBytes(second);
        this.thirdPart = ObjectsUtil.copyBytes(third);
        this.fourthPart = ObjectsUtil.copyBytes(fourth);
        this.fifthPart = ObjectsUtil.copyBytes(fifth);
        // The sixth value is copied but not kept.
        ObjectsUtil.copyBytes(sixth);
    }
}

package unnamed;

public final class TaggedPayload extends Section {
    public final byte[] body;
    public final byte[] tag;

    /**
     * data must hold at least 32 bytes. A 40-byte input gives an 8-byte body and a 32-byte tag.
     */
    public TaggedPayload(byte[] data) {
        super(false);
        // The last 32 bytes are the tag, everything before them the body.
        this.body = ObjectsUtil.copyRange(data, 0, data.length - 32);
        this.tag = ObjectsUtil.copyRange(data, data.length - 32, data.length);
    }
}

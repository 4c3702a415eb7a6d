/*
 * Holder whose constructor creates its own CryptoObjectHolder node, points the node back at this
 * holder and starts it with kind MapKind.Unknown.
 */
package unnamed;

public final class MapViewHolder implements ViewListener {
    public TouchHandler touchHandler;
    public final CryptoObjectHolder mapNode;
    public MapTargetInfo targetInfo;
    public boolean touchEnabled;

    public MapViewHolder() {
        CryptoObjectHolder node = new CryptoObjectHolder();
        node.owner = this;
        node.kind = MapKind.Unknown;
        mapNode = node;
    }

    /**
     * Calls throwUninitialized when touchHandler was never set.
     */
    public final RowLayout getTouchHandler$zygote_release() {
        TouchHandler handler = this.touchHandler;
        if (handler != null) {
            return handler;
        }
        ObjectsUtil.throwUninitialized("onTouchEvent");
        throw null;
    }
}

// Holds DispatchTask's library members (kinds 0-6: snapshot read observer, prefs encode, drawable draw,
// row callback, text context menu traverse, slider clamp; the Marker constructor), kept out of the build.
package unnamed;

/**
 * Runs one of several unrelated actions chosen by mode, casting payload to the type that mode
 * expects. Most modes return Unit.
 */
public final class DispatchTask implements RowLayout {
    /**
     * Builds a mode 5 task whose payload is the given task.
     */
    public DispatchTask(DispatchTask task, Marker marker) {
        this.mode = 5;
        this.payload = task;
    }

    public final Object invoke(Object obj) {
        Object objWithTarget;
        switch (this.mode) {
            case 0:
                AppRecord ownerToken = (AppRecord) this.payload;
                // Values that implement Traceable get trace(4) before they are appended to the
                // payload record.
                if (obj instanceof Traceable) {
                    ((Traceable) obj).trace(4);
                }
                ownerToken.append(obj);
                return UnitValue.INSTANCE;
            case 1:
                Registry registry = (Registry) this.payload;
                // This runs under the registry lock. The read set is created on first use and
                // stored both on the scope map and in readsByScope under the current scope, so
                // later reads for that scope reuse it.
                synchronized (registry.lock) {
                    ScopeMap scopeMap = registry.slot;
                    Object scope = scopeMap.scope;
                    int scopeToken = scopeMap.token;
                    ReadSet reads = scopeMap.reads;
                    if (reads == null) {
                        reads = new ReadSet();
                        scopeMap.reads = reads;
                        scopeMap.readsByScope.set(scope, reads);
                    }
                    scopeMap.record(obj, scopeToken, scope, reads);
                }
                return UnitValue.INSTANCE;
            case 2:
                BiCallback handler = (BiCallback) this.payload;
                Entry entry = (Entry) obj;
                handler.invoke(entry.key.getValue(), CollectionOps.CODEC.encoder.encode(entry.value));
                return UnitValue.INSTANCE;
            case 3:
                Drawable drawable = (Drawable) this.payload;
                SizedNode drawScope = (SizedNode) obj;
                DrawSurface surface = drawScope.drawContext().canvas();
                // The size packs width and height as float bits in the high and low 32 bits.
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (drawScope.size() >> 32)), (int) Float.intBitsToFloat((int) (drawScope.size() & 4294967295L)));
                drawable.draw(PaintAdapter.wrap(surface));
                return UnitValue.INSTANCE;
            case 4:
                Token token = (Token) this.payload;
                ((RowLayout) obj).invoke(token);
                return UnitValue.INSTANCE;
            case 5:
                DispatchTask task = (DispatchTask) this.payload;
                ChangeEvent event = (ChangeEvent) obj;
                // Only CloseHandler events are handled: the wrapped task runs with the event's
                // launcher and the result is true. Any other event goes to failState and the
                // result is null.
                if (event instanceof CloseHandler) {
                    task.invoke(((CloseHandler) event).launcher);
                    objWithTarget = true;
                } else {
                    GraphicsUtils.failState("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
                    objWithTarget = null;
                }
                return objWithTarget;
            case 6:
                Bounds bounds = (Bounds) this.payload;
                // Clamps a drag delta so that min plus delta stays within 0 to max. With min 30,
                // max 100 and delta 80, newMin is 110, which exceeds 100, so the delta becomes 70
                // and min ends at 100. The delta actually applied is returned.
                float adjusted = ((Float) obj).floatValue();
                MutableFloat anchorX = bounds.min;
                float newMin = anchorX.get() + adjusted;
                MutableFloat trackWidth = bounds.max;
                if (newMin > trackWidth.get()) {
                    adjusted = trackWidth.get() - anchorX.get();
                } else if (newMin < 0.0f) {
                    adjusted = -anchorX.get();
                }
                anchorX.set(anchorX.get() + adjusted);
                return Float.valueOf(adjusted);
        }
        // Any mode outside 0 to 6 returns null.
        return null;
    }
}

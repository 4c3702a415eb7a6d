/*
 * Focus callback that acts only when the focus in obj differs from the flag returned by state.b.
 * In that case it stores the new flag in state.f, then calls lo1.C0 if state.b is now true and the
 * callback is enabled, and lo1.i0 otherwise. On gaining focus, when state.d returns non-null, it
 * hands a va task to z8.p0 on scope. On losing focus, it calls callback with null.
 */
package unnamed;

public final class StateSyncCallback implements qv0 {
    public final dj1 state;
    public final boolean enabled;
    public final d93 input;
    public final y83 value;
    public final n51 options;
    public final fx1 mapping;
    public final q83 callback;
    public final p70 scope;
    public final bq requester;

    public StateSyncCallback(dj1 state, boolean enabled, d93 input, y83 value, n51 options, fx1 mapping, q83 callback, p70 scope, bq requester) {
        this.state = state;
        this.enabled = enabled;
        this.input = input;
        this.value = value;
        this.options = options;
        this.mapping = mapping;
        this.callback = callback;
        this.scope = scope;
        this.requester = requester;
    }

    @Override
    public final Object g(Object obj) {
        es0 focus = (es0) obj;
        dj1 fieldState = this.state;
        // When the flag already matches, nothing is updated and no call is made.
        if (fieldState.b() != focus.a()) {
            boolean focused = focus.a();
            fieldState.f.setValue(Boolean.valueOf(focused));
            // state.b is read again after setValue, so this choice is based on the flag just
            // stored.
            if (fieldState.b() && this.enabled) {
                lo1.C0(this.input, fieldState, this.value, this.options, this.mapping);
            } else {
                lo1.i0(fieldState);
            }
            if (focus.a()) {
                n93 current = fieldState.d();
                if (current != null) {
                    // No task is handed to z8.p0 when fieldState.d() returns null.
                    z8.p0(this.scope, null, new va(this.requester, this.value, fieldState, current, this.mapping, null, 2), 3);
                }
            }
            if (!focus.a()) {
                this.callback.g(null);
            }
        }
        return vf3.a;
    }
}

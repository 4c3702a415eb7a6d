// KeyAgreementAdapter's library members (snapshot observer callbacks, CameraX ZSL image reader),
// kept out of the build.
package unnamed;

import java.util.ArrayList;

/**
 * One adapter object serves several callback interfaces. variant picks the behaviour where a
 * method has more than one, and target is the object every call is forwarded to, cast to the type
 * that call needs.
 */
public final class KeyAgreementAdapter implements f4, ax1, t12, d41, d51, yi, mw0 {
    public final int variant;
    public final Object target;

    public KeyAgreementAdapter(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void c(qt2 value) {
        ((nh) this.target).c(value);
    }

    // Applies the wrapped function and casts its result to qb2
    public Object applyResult(Object input) {
        // applyResult and apply both run target's g on input; they differ only in the cast applied
        // to its result.
        return (qb2) ((w6) this.target).g(input);
    }

    @Override
    public ll1 apply(Object input) {
        return (ll1) ((w6) this.target).g(input);
    }

    @Override
    public void a(Object value) {
        ((qv0) ((kt1) this.target).getValue()).g(value);
    }

    @Override
    public void E(Object value) {
        ((et) this.target).j(value);
    }

    /**
     * Builds a new observer list without the first element for which ma1.m(item, observer) is
     * true, and publishes it by replacing xx2.h under the xx2.c lock rather than editing the old
     * list.
     */
    public void removeListener() {
        ew0 observer = (ew0) this.target;
        synchronized (xx2.c) {
            Iterable observers = xx2.h;
            ArrayList remaining = new ArrayList<>(e00.y0(observers, 10));
            // The removed flag drops only the first match, so [a, o, o] becomes [a, o].
            boolean removed = false;
            for (Object item : observers) {
                boolean keep = true;
                if (!removed && ma1.m(item, observer)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    remaining.add(item);
                }
            }
            xx2.h = remaining;
        }
    }

    @Override
    public void d(e51 reader) {
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            // Variant 5 increments receiver.Z inside receiver.X's lock before passing the reader
            // to receiver.i; every other variant takes the latest image instead.
            case 5: {
                eq1 receiver = (eq1) target;
                synchronized (receiver.X) {
                    receiver.Z++;
                }
                receiver.i(reader);
                return;
            }
            default: {
                bp3 control = (bp3) target;
                try {
                    // A null image is skipped. An IllegalStateException while acquiring the image
                    // is logged and swallowed, so the callback still returns normally.
                    c51 image = reader.d();
                    if (image != null) {
                        control.b.b(image);
                    }
                } catch (IllegalStateException e) {
                    zx0.w("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                }
                return;
            }
        }
    }

}

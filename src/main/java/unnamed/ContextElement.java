/*
 * A coroutine context element that also serves as its own key and acts as a one-element context.
 * Combining, lookup and key removal are delegated to CollectionOps, and fold applies the function
 * once to this element. The index field changes only what getKey reports. ONE is a shared instance
 * with index 1.
 */
package unnamed;

public final class ContextElement implements Element, Key {
    public static final Sentinel KEY = new Sentinel(11);
    public static final ContextElement ONE = new ContextElement(1);
    public final int index;

    /**
     * With index 0, every instance reports the shared KEY sentinel. Any other index makes the
     * element its own key, so new ContextElement(0).getKey() is KEY while ONE.getKey() is ONE.
     */
    @Override
    public final Key getKey() {
        Key output;

        switch (this.index) {
            case 0:
                output = KEY;
                break;
            default:
                output = this;
                break;
        }
        return output;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext f) {
        CoroutineContext output;

        switch (this.index) {
            case 0:
                output = CollectionOps.plusImpl(this, f);
                break;
            default:
                output = CollectionOps.plusImpl(this, f);
                break;
        }
        return output;
    }

    @Override
    public final Element get(Key key) {
        Element output;

        switch (this.index) {
            case 0:
                output = CollectionOps.getImpl(this, key);
                break;
            default:
                output = CollectionOps.getImpl(this, key);
                break;
        }
        return output;
    }

    /**
     * A single element folds by calling f once with the initial value and this element. Both
     * switch branches do the same thing.
     */
    @Override
    public final Object fold(Function2 f, Object obj) {
        Object output;

        switch (this.index) {
            case 0:
                output = f.invoke(obj, this);
                break;
            default:
                output = f.invoke(obj, this);
                break;
        }
        return output;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        CoroutineContext output;

        switch (this.index) {
            case 0:
                output = CollectionOps.minusKeyImpl(this, key);
                break;
            default:
                output = CollectionOps.minusKeyImpl(this, key);
                break;
        }
        return output;
    }

    public ContextElement(int index) {
        super();

        this.index = index;
    }
}

/*
 * Computes a value on the first getValue call and caches it, taking the lock only while the value
 * is still unset.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements Lazy, Serializable {
    public volatile Object _value;
    public Action initializer;
    public final Object lock;

    public SynchronizedLazy(Action initializer) {
        initializer.getClass();
        this.initializer = initializer;
        this._value = UninitializedValue.VALUE;
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        // The fast path reads the volatile field without locking. Inside the lock the field is
        // read again, so a thread that waited does not run the initializer a second time.
        Object _KeyTuple = this._value;
        UninitializedValue uninitializedValue = UninitializedValue.VALUE;
        if (_KeyTuple != uninitializedValue) {
            return _KeyTuple;
        }
        synchronized (this.lock) {
            _KeyTuple = this._value;
            if (_KeyTuple == uninitializedValue) {
                Action action = this.initializer;
                action.getClass();
                _KeyTuple = action.invoke();
                this._value = _KeyTuple;
                // Dropping the initializer releases the action and whatever it captured once the
                // value is stored.
                this.initializer = null;
            }
        }
        return _KeyTuple;
    }

    @Override
    public final String toString() {
        return this._value != UninitializedValue.VALUE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}

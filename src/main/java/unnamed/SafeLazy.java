/*
 * A lazy value that may run its initializer on several threads at once but publishes only one
 * result. The first compareAndSet away from the UNINITIALIZED marker wins and clears the
 * initializer, and later calls return the stored value.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeLazy implements Lazy, Serializable {
    // The value field is looked up by its name "Y".
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "Y");

    public volatile Action initializer;

    public volatile Object Y;

    @Override
    public final Object getValue() {
        Object v = this.Y;
        Uninitialized uninitialized = Uninitialized.UNINITIALIZED;

        // Fast path: once any value other than UNINITIALIZED is stored, it is returned without
        // touching the initializer.
        if (v != uninitialized) {
            return v;
        } else {
            Action i = this.initializer;
            // When the initializer is already null, nothing runs and the current field value is
            // returned.
            if (i != null) {
                // Runs without any lock, so concurrent first calls may each invoke the
                // initializer; only one result is kept.
                Object newValue = i.invoke();
                AtomicReferenceFieldUpdater updater = VALUE_UPDATER;

                // Retries only while the field is still UNINITIALIZED. Once another thread has set
                // it, the loop ends and that thread's value is returned instead of newValue.
                do {
                    if (updater.compareAndSet(this, uninitialized, newValue)) {
                        this.initializer = null;
                        return newValue;
                    }
                } while (updater.get(this) == uninitialized);
            }

            return this.Y;
        }
    }

    @Override
    public final String toString() {
        // Does not force initialization; it prints the value only once one has been stored.
        return this.Y != Uninitialized.UNINITIALIZED ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}

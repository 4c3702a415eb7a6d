/*
 * Returns the Random held by an ObjectStore created with 2. getRandom throws NullPointerException
 * if the store yields null.
 */
package unnamed;

import java.util.Random;

public final class RandomSource extends RandomBase {
    public final ObjectStore randomStore = new ObjectStore(2);

    @Override
    public final Random getRandom() {
        Object obj = this.randomStore.get();
        obj.getClass();
        return (Random) obj;
    }
}

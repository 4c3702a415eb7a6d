/*
 * Holds an int key; every instance shares one static LockToken built around a fresh Object.
 */
package unnamed;

public final class LockHolder {
    public static final LockToken lock;
    public final int key;

    static {
        Object obj = new Object();
        lock = new LockToken(obj);
    }

    public LockHolder(int i) {
        this.key = i;
    }
}

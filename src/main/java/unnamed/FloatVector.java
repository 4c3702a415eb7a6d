/*
 * Abstract indexed float storage with size, get/set, clearing and copying.
 */
package unnamed;

public abstract class FloatVector {
    public abstract float get(int i);

    public abstract int getSize();

    public abstract void clear();

    public abstract FloatVector copy();

    public abstract void set(int i, float f);
}

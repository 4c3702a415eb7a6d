/*
 * Extends zx0 with two ValueBuffer fields, each created for every instance.
 */
package unnamed;

public final class PairedStateHolder extends zx0 {
    public final ValueBuffer firstBuffer = new ValueBuffer();
    public final ValueBuffer secondBuffer = new ValueBuffer();
}

/*
 * A single-method function from one float to another float.
 */
package unnamed;

public interface FloatFunction {
    float apply(float x);
}

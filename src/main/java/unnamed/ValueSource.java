/*
 * Single-method source that returns an OptionsBundle on each get call.
 */
package unnamed;

public interface ValueSource {
    OptionsBundle get();
}

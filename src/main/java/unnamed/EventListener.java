/*
 * BaseListener subtype with one callback, onEvent, which takes a KeyParams.
 */
package unnamed;

public interface EventListener extends BaseListener {
    void onEvent(KeyParams keyParams);
}

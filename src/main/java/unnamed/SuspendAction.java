package unnamed;

/**
 * Suspending operation on {@link KeyParams} with a {@link CryptoCallback}.
 */
public interface SuspendAction extends je0 {
    /**
     * The continuation comes last; the call may suspend and return a marker.
     */
    Object execute(KeyParams keyParams, CryptoCallback callback, f60 cont);
}

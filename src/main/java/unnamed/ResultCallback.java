/*
 * Callback interface whose single method receives one ResultData per call.
 */
package unnamed;

public interface ResultCallback {
    void accept(ResultData result);
}

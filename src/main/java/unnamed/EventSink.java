/*
 * Callback interface whose single method receives one ImageReaderProxy per call.
 */
package unnamed;

public interface EventSink {
    void accept(ImageReaderProxy image);
}

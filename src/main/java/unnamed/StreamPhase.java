package unnamed;

/**
 * Phases of a stream being read.
 */
public enum StreamPhase {
    /**
     * First phase, before the stream layout is known.
     */
    SNIFF,
    HEADER,
    DATA,
    PAD,
    TRAILING,
    PASSTHROUGH;

    StreamPhase() {}
}

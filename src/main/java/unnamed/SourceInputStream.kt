package unnamed

/** The (possibly armored) age file being decrypted. */
typealias SourceInputStream = java.io.InputStream

/** Where a decrypt writes the plaintext, chunk by chunk. */
typealias PlaintextOutputStream = java.io.OutputStream

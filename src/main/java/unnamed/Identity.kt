package unnamed

/** An age identity: unwraps the file key from a stanza it can open, else null. */
interface Identity {
    /**
     * Null means the stanza is not one this identity opens, so callers can try the next identity.
     */
    fun unwrap(stanza: Stanza): ByteArray?
}

package unnamed

/** The password opened no blob. */
object NoKeyUnlock : UnlockStrategy {
    /**
     * Nothing to wipe, because this object holds no state.
     */
    override fun clear() {}
}

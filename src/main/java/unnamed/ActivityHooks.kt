package unnamed

/** Called from each activity's onStart: a screen is in front again, so no lock is pending. */
object ActivityHooks {
    @JvmStatic
    fun onStarted(activity: ActivityContext) {
        // Any started activity cancels a lock that was scheduled when the last one stopped.
        AutoLockTimer.cancelPending()
    }
}

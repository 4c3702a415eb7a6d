package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.text.format.DateUtils
import com.velnovia.app.R

/**
 * Failed unlock attempts, kept in the vault's prefs so they survive a restart. From the fifth
 * failure on, each failure locks the form for 30 s, doubling with every further failure up to 16 min.
 */
class AttemptLimiter(private val prefs: SharedPreferences) {
    fun count(): Int = prefs.getInt("failedAttempts", 0)

    /** Counts an attempt; it stays counted unless [reset] follows a success. */
    fun recordAttempt() {
        val failures = count() + 1
        // The lockout counts from now on elapsedRealtime, which restarts at boot.
        prefs.edit().putInt("failedAttempts", failures)
            .putLong("lockoutUntil", SystemClock.elapsedRealtime() + lockoutMillis(failures)).apply()
    }

    fun reset() = prefs.edit().remove("failedAttempts").remove("lockoutUntil").apply()

    /**
     * Time left of the running lockout. The clock restarts at boot, so what is left is never
     * more than the lockout of the current count.
     */
    fun remainingMillis(): Long =
        (prefs.getLong("lockoutUntil", 0) - SystemClock.elapsedRealtime()).coerceIn(0, lockoutMillis(count()))

    companion object {
        @JvmStatic
        fun lockoutMillis(failures: Int): Long = if (failures < 5) 0 else 30_000L shl minOf(failures - 5, 5)

        /** "Too many attempts. Try again in 0:30." */
        @JvmStatic
        fun format(context: Context, millis: Long): String =
            context.getString(R.string.app_lockout_wait, DateUtils.formatElapsedTime((millis + 999) / 1000))
    }
}

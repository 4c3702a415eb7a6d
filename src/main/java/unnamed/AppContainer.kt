/*
 * Keeps one Entry per application context, held weakly, so an entry lives only as long as its
 * context.
 */
package unnamed

import android.content.Context
import java.util.WeakHashMap

/** Per-context settings, held for the application context. */
object AppContainer {
    class Entry {
        @JvmField var retryPolicy: RetryPolicy? = null
    }

    private val entries = WeakHashMap<Context, Entry>()

    /**
     * Synchronized because WeakHashMap is not thread-safe.
     */
    @Synchronized
    fun forContext(context: Context): Entry = entries.getOrPut(context.applicationContext) { Entry() }
}

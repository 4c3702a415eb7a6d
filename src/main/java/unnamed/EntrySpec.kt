package unnamed

import com.velnovia.app.ui.files.PreparedSource

/** One file of a tar bundle: its entry name ([offset], as the enumeration calls it), size and opener. */
class EntrySpec(@JvmField val offset: String, @JvmField val size: Long, @JvmField val opener: PreparedSource)

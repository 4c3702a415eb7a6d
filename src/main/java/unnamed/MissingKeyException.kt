package unnamed

/** The Kotlin callers' name for [AuthException]. */
typealias MissingKeyException = AuthException

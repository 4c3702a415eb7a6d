package unnamed

/** The proxy settings of Settings, as ProxyCredentials builds a client for them. */
class ProxySettings(
    @JvmField val type: ProxyKind,
    @JvmField val host: String,
    @JvmField val port: Int,
    @JvmField val username: String,
    @JvmField val password: String,
) {
    /** Differs whenever any part differs, so a changed setting gets a new client. */
    fun cacheKey(): String = listOf(type.name, host, port.toString(), username, password).joinToString("\u0000")
}

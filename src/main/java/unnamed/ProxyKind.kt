package unnamed

/** The proxy the app's network requests take. ProxyCredentials maps the ordinals: keep the order. */
enum class ProxyKind { NONE, HTTP, SOCKS }

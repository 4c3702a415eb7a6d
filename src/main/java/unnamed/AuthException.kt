package unnamed

/** The keystore holds no key under [alias]. */
class AuthException(val alias: String) : RuntimeException("No keystore key $alias")

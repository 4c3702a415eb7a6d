package unnamed

import java.security.GeneralSecurityException

/** A ChaCha20-Poly1305 seal or open that failed, authentication included. */
class CipherException(message: String, cause: Throwable) : GeneralSecurityException(message, cause)

package unnamed

import android.content.Context
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider

/** Makes sure BouncyCastle's JCA provider is installed; installing it twice is a no-op. */
object InitProvider {
    @JvmStatic
    fun ensureInitialised(context: Context) {
        // A different provider registered under this name is removed first, because addProvider
        // does not replace an existing name.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) !is BouncyCastleProvider) {
            Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME)
            Security.addProvider(BouncyCastleProvider())
        }
    }
}

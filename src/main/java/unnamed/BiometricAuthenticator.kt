package unnamed

import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.crypto.Cipher
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Shows the biometric prompt bound to a cipher and returns the cipher once the user is confirmed. */
object BiometricAuthenticator {
    suspend fun authenticate(
        activity: FragmentActivity,
        title: String,
        subtitle: String?,
        crypto: BiometricPrompt.CryptoObject,
        allowDeviceCredential: Boolean = false,
    ): Cipher = suspendCancellableCoroutine { continuation ->
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                continuation.resume(result.cryptoObject!!.cipher!!)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                continuation.resumeWithException(LockException(errString.toString()))
            }
        }
        val builder = BiometricPrompt.PromptInfo.Builder().setTitle(title).setSubtitle(subtitle)
        if (allowDeviceCredential) {
            builder.setAllowedAuthenticators(Authenticators.BIOMETRIC_STRONG or Authenticators.DEVICE_CREDENTIAL)
        } else {
            builder.setAllowedAuthenticators(Authenticators.BIOMETRIC_STRONG)
                .setNegativeButtonText(activity.getString(android.R.string.cancel))
        }
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(builder.build(), crypto)
    }
}

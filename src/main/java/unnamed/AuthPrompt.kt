package unnamed

import android.os.Build
import android.widget.Toast
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.velnovia.app.R

/**
 * Asks the user to confirm it is them (biometrics or the screen lock) before a setting is
 * loosened (VaultSettingToggle). [request] runs the action only after a confirmation; a cancelled
 * prompt changes nothing, other failures are shown as a toast.
 */
open class AuthPrompt(private val activity: FragmentActivity) {
    open fun request(reason: String, onConfirmed: Action) {
        // Strong biometrics together with the screen lock are accepted from API 30 on; before
        // that the pair must be weak biometrics and the screen lock.
        val biometrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Authenticators.BIOMETRIC_STRONG else Authenticators.BIOMETRIC_WEAK
        // No negative button is set, because the builder refuses one while DEVICE_CREDENTIAL is
        // allowed.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.security_confirm_subtitle))
            .setSubtitle(reason)
            .setAllowedAuthenticators(biometrics or Authenticators.DEVICE_CREDENTIAL)
            .build()
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // Only a successful authentication runs the action, on the main executor.
                onConfirmed.getValue2()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // A cancel by the user or by the system stays silent.
                if (errorCode != BiometricPrompt.ERROR_USER_CANCELED && errorCode != BiometricPrompt.ERROR_CANCELED) {
                    Toast.makeText(activity, errString, Toast.LENGTH_LONG).show()
                }
            }
        }
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(info)
    }
}

// STAND-IN (test only): the device's biometric sensor and its system prompt, which Robolectric
// lacks. The app never uses it.
package com.velnovia.stubs

import android.hardware.biometrics.BiometricManager as FrameworkBiometricManager
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * Answers the biometric prompt an activity shows as the device would: through androidx.biometric's
 * own callback provider of the activity's BiometricViewModel, so the prompt fragment and the app's
 * AuthenticationCallback run as on a phone. A success hands back the CryptoObject the app passed.
 */
object BiometricStub {
    /** Makes the device report an enrolled strong biometric and a screen lock. */
    fun enroll(context: Context) {
        val manager: ShadowBiometricManager = Shadow.extract(context.getSystemService(FrameworkBiometricManager::class.java))
        manager.setCanAuthenticate(true)
        manager.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        shadowOf(context.getSystemService(android.app.KeyguardManager::class.java)).setIsDeviceSecure(true)
    }

    /** True while the app waits on a prompt's answer. */
    fun isShowing(activity: FragmentActivity): Boolean = call(model(activity), "isPromptShowing") as Boolean

    /** The user's finger matches: success, with the CryptoObject the app passed to the prompt. */
    fun succeed(activity: FragmentActivity) {
        val model = model(activity)
        val crypto = call(model, "getCryptoObject") as BiometricPrompt.CryptoObject?
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .newInstance(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        // The result always says biometric, though a real prompt that allows the screen lock
        // reports device credential when the user enters it.
        listenerCall(model, "onSuccess", arrayOf(BiometricPrompt.AuthenticationResult::class.java), result)
    }

    /** A finger that does not match; the prompt stays up. */
    fun fail(activity: FragmentActivity) = listenerCall(model(activity), "onFailure", emptyArray())

    /** The user cancels the prompt. */
    fun cancel(activity: FragmentActivity) = listenerCall(
        model(activity), "onError", arrayOf(Int::class.javaPrimitiveType!!, CharSequence::class.java),
        BiometricPrompt.ERROR_USER_CANCELED, "Cancelled",
    )

    private fun model(activity: FragmentActivity): Any =
        ViewModelProvider(activity)[Class.forName("androidx.biometric.BiometricViewModel") as Class<androidx.lifecycle.ViewModel>]

    private fun call(target: Any, name: String): Any? =
        target.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(target)

    private fun listenerCall(model: Any, name: String, types: Array<Class<*>>, vararg args: Any?) {
        val provider = call(model, "getAuthenticationCallbackProvider")!!
        val listener = provider.javaClass.getDeclaredField("mListener").apply { isAccessible = true }.get(provider)!!
        Class.forName("androidx.biometric.AuthenticationCallbackProvider\$Listener").getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(listener, *args)
    }
}

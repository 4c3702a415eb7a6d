/*
 * Static helper that returns the authentication type reported by an Android BiometricPrompt
 * authentication result.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricResults
{
    public static int authenticationType( BiometricPrompt.AuthenticationResult authenticationResult )
    {
        return authenticationResult.getAuthenticationType();
    }

}

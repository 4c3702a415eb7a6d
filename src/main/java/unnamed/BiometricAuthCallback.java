/*
 * Bridges a BiometricPrompt result into a suspended coroutine by resuming the continuation passed
 * in, but only while it is still active. The mode chosen at construction decides the success
 * value: 0 yields the Cipher, 1 yields the Signature, and any other value yields plain true.
 * Errors are reported the same way in every mode, as a BiometricException carrying the prompt's
 * message and code.
 */
package unnamed;

import java.security.Signature;

import javax.crypto.Cipher;

import androidx.biometric.BiometricPrompt;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final CancellableContinuation sink;
    public final int mode;

    /**
     * The mode is not validated, so every value other than 0 and 1 selects the boolean success
     * path.
     */
    public BiometricAuthCallback(CancellableContinuation cancellableContinuation, int mode) {
        this.mode = mode;
        this.sink = cancellableContinuation;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        Object cryptoObject = null;
        switch (this.mode) {
            case 0: {
                // getClass() throws NullPointerException when the result is null, before any
                // crypto object is read.
                authenticationResult.getClass();
                var cryptoObjectHolder = authenticationResult.getCryptoObject();
                if (cryptoObjectHolder != null) {
                    cryptoObject = (Cipher) cryptoObjectHolder.getCipher();
                }
                // The isActive check skips a continuation that was already cancelled or resumed,
                // so a late callback is dropped instead of resuming it a second time.
                if (this.sink.isActive()) {
                    if (cryptoObject != null) {
                        this.sink.resumeWith(cryptoObject);
                    } else {
                        // A prompt that succeeds without a cipher still fails the caller, with
                        // code -1 in place of a prompt error code.
                        var biometricException = new BiometricException("Authentication returned no cipher", -1);
                        this.sink.resumeWith(ResultKt.createFailure(biometricException));
                    }
                }
                break;
            }
            case 1: {
                authenticationResult.getClass();
                var cryptoObjectHolder = authenticationResult.getCryptoObject();
                if (cryptoObjectHolder != null) {
                    cryptoObject = (Signature) cryptoObjectHolder.getSignature();
                }
                if (this.sink.isActive()) {
                    if (cryptoObject != null) {
                        this.sink.resumeWith(cryptoObject);
                    } else {
                        var biometricException = new BiometricException("Authentication returned no signature", -1);
                        this.sink.resumeWith(ResultKt.createFailure(biometricException));
                    }
                }
                break;
            }
            // Modes other than 0 and 1 read no crypto object, so success resumes with Boolean.TRUE
            // even if the prompt supplied one.
            default: {
                authenticationResult.getClass();
                if (this.sink.isActive()) {
                    this.sink.resumeWith(Boolean.TRUE);
                }
            }
        }
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence string) {
        // All three branches do the same work: the message is copied with toString() and the raw
        // errorCode is kept, so a caller can branch on the code after catching the exception.
        switch (this.mode) {
            case 0: {
                string.getClass();
                if (this.sink.isActive()) {
                    var biometricException = new BiometricException(string.toString(), errorCode);
                    this.sink.resumeWith(ResultKt.createFailure(biometricException));
                }
                break;
            }
            case 1: {
                string.getClass();
                if (this.sink.isActive()) {
                    var biometricException = new BiometricException(string.toString(), errorCode);
                    this.sink.resumeWith(ResultKt.createFailure(biometricException));
                }
                break;
            }
            default: {
                string.getClass();
                if (this.sink.isActive()) {
                    var biometricException = new BiometricException(string.toString(), errorCode);
                    this.sink.resumeWith(ResultKt.createFailure(biometricException));
                }
                break;
            }
        }
    }
}

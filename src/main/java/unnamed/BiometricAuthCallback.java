package unnamed;

import java.security.Signature;

import javax.crypto.Cipher;

/**
 * Resumes a continuation with the outcome of a biometric prompt; mode 0 expects a Cipher, mode 1 a
 * Signature, and any other mode just a success flag.
 */
public final class BiometricAuthCallback extends IdentityCardKt {
    public final CancellableContinuation sink;
    public final int mode;

    public BiometricAuthCallback(CancellableContinuation cancellableContinuation, int mode) {
        this.mode = mode;
        this.sink = cancellableContinuation;
    }

    @Override
    public final void onAuthSucceeded(AuthenticationResult authenticationResult) {
        // Remains null when the result has no crypto object, which leads to an error result
        // instead of a value.
        Object cryptoObject = null;
        switch (this.mode) {
            case 0: {
                authenticationResult.getClass();
                var cryptoObjectHolder = authenticationResult.cryptoObject;
                if (cryptoObjectHolder != null) {
                    cryptoObject = (Cipher) cryptoObjectHolder.cipher;
                }
                // Resumes only while the continuation is still pending, so a late or repeated
                // callback never resumes it twice.
                if (this.sink.getState() instanceof PendingState) {
                    if (cryptoObject != null) {
                        this.sink.resumeWith(cryptoObject);
                    } else {
                        // Code -1 marks a missing crypto object, as opposed to a platform error
                        // code.
                        var biometricException = new BiometricException("Authentication returned no cipher", -1);
                        this.sink.resumeWith(new ErrorResult(biometricException));
                    }
                }
                break;
            }
            case 1: {
                authenticationResult.getClass();
                var cryptoObjectHolder = authenticationResult.cryptoObject;
                if (cryptoObjectHolder != null) {
                    cryptoObject = (Signature) cryptoObjectHolder.signature;
                }
                if (this.sink.getState() instanceof PendingState) {
                    if (cryptoObject != null) {
                        this.sink.resumeWith(cryptoObject);
                    } else {
                        var biometricException = new BiometricException("Authentication returned no signature", -1);
                        this.sink.resumeWith(new ErrorResult(biometricException));
                    }
                }
                break;
            }
            default: {
                authenticationResult.getClass();
                if (this.sink.getState() instanceof PendingState) {
                    // In plain mode success carries no crypto object, only TRUE.
                    this.sink.resumeWith(Boolean.TRUE);
                }
            }
        }
    }

    @Override
    public final void onErrorHelp(int errorCode, CharSequence string) {
        switch (this.mode) {
            case 0: {
                string.getClass();
                if (this.sink.getState() instanceof PendingState) {
                    var biometricException = new BiometricException(string.toString(), errorCode);
                    this.sink.resumeWith(new ErrorResult(biometricException));
                }
                break;
            }
            case 1: {
                string.getClass();
                if (this.sink.getState() instanceof PendingState) {
                    var biometricException = new BiometricException(string.toString(), errorCode);
                    this.sink.resumeWith(new ErrorResult(biometricException));
                }
                break;
            }
            default: {
                string.getClass();
                if (this.sink.getState() instanceof PendingState) {
                    var biometricException = new BiometricException(string.toString(), errorCode);
                    this.sink.resumeWith(new ErrorResult(biometricException));
                }
                break;
            }
        }
    }
}

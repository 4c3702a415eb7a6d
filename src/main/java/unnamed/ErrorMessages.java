/*
 * Turns throwables into resource-backed messages (DeferredText values made from a string resource
 * id and a list of format arguments) and applies screen-capture protection to activity windows.
 * describeError tests one throwable against a long, fixed sequence of types and returns the first
 * matching message, or null when nothing matches. describeCauseChain, describeErrorText and
 * describeErrorTextUnlessCancelled apply it to a throwable and up to five of its causes, fall back
 * to a resource the caller supplies, and resolve the result against a Context.
 * smartCardStatusError, toHexCode16 and getKeyStoreErrorCode turn numeric codes into message text.
 * setSecureWindow and applyWindowPolicy set FLAG_SECURE from the vault's screenshot setting.
 */
package unnamed;

import android.content.Context;
import android.nfc.TagLostException;
import android.os.Build;
import android.view.WindowManager;
import android.security.KeyStoreException;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;
import android.system.ErrnoException;

import androidx.lifecycle.LifecycleOwnerKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.Vault;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import javax.crypto.AEADBadTagException;
import javax.net.ssl.SSLException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.bouncycastle.crypto.CryptoException;

/**
 * Holds only static helpers and is never meant to be instantiated. The error helpers keep no
 * state, so they can be called from any thread. The window helpers touch the activity window and
 * must run where the caller may change it.
 */
public abstract class ErrorMessages {
    /**
     * With z true, FLAG_SECURE is added so the window content is kept out of screenshots and
     * non-secure displays. With z false the flag is cleared, so calling again with the opposite
     * value undoes the change.
     */
    public static final void setSecureWindow(ActivityContext identityReference, boolean z) {
        if (z) {
            identityReference.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            identityReference.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Activity.setRecentsScreenshotEnabled exists from API 33. There it gets the inverse of z,
        // so a secure window also shows no snapshot in the recents list. Older releases rely on
        // FLAG_SECURE alone.
        if (Build.VERSION.SDK_INT >= 33) {
            identityReference.setRecentsScreenshotEnabled(!z);
        }
    }

    /**
     * Maps a security-key status code to a message by exact match on a fixed set of values. Codes
     * -1, 39, 46, 47, 49, 50, 52, 53 and 54 each get their own resource with no arguments. Every
     * other value falls to the generic error_sk_code message, which carries the code as a hex
     * byte.
     */
    public static DeferredText smartCardStatusError(int i) {
        if (i == -1) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_sk_bad_answer, ByteArrayUtils.toList(args), null);
        }
        if (i == 39) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_sk_denied, ByteArrayUtils.toList(args), null);
        }
        if (i == 46) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_sk_no_credential, ByteArrayUtils.toList(args), null);
        }
        if (i == 47) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_sk_touch_timeout, ByteArrayUtils.toList(args), null);
        }
        if (i == 49) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_sk_wrong_pin, ByteArrayUtils.toList(args), null);
        }
        if (i == 50) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_sk_pin_blocked, ByteArrayUtils.toList(args), null);
        }
        if (i == 52) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_sk_pin_auth_blocked, ByteArrayUtils.toList(args), null);
        }
        if (i == 53) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_sk_no_pin_set, ByteArrayUtils.toList(args), null);
        }
        // This negated test sends every code not matched above, and not 54, to the generic
        // message. Code 54 skips this branch and reaches the pin-required return at the end of the
        // method.
        if (i != 54) {
            PolicyErrorFactory factory = DeferredText.Companion;
            // Only the low eight bits are printed, as two upper-case hex digits after 0x, using
            // the root locale so the digits do not change with the device language. For example, i
            // = 511 gives 511 & 255 = 255 and the argument "0xFF". i = -2 gives 254, which prints
            // as "0xFE".
            Object[] args = {String.format(Locale.ROOT, "0x%02X", Arrays.copyOf(new Object[]{Integer.valueOf(i & 255)}, 1))};
            factory.getClass();
            return new DeferredText(R.string.error_sk_code, ByteArrayUtils.toList(args), null);
        }
        // Reached only when i is 54, because every other code has already returned.
        PolicyErrorFactory factory = DeferredText.Companion;
        Object[] args = new Object[0];
        factory.getClass();
        return new DeferredText(R.string.error_sk_pin_required, ByteArrayUtils.toList(args), null);
    }

    /**
     * Returns the message for one throwable, or null when its type is not recognised. The
     * instanceof tests run in this exact order, and the first match wins. A type that extends two
     * of the listed types therefore gets the message of whichever test comes first, and reordering
     * the tests can change messages. Several branches look at the cause. Enum-backed kinds are
     * switched by ordinal, so reordering those enums changes which message is shown.
     */
    public static DeferredText describeError(Throwable throwable) {
        // The exception's own message is passed on as the only format argument of
        // error_passthrough. The text the exception carries reaches the user as it is.
        if (throwable instanceof UserMessageException) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object message = ((UserMessageException) throwable).message;
            Object[] args = Arrays.copyOf(new Object[]{message}, 1);
            factory.getClass();
            return new DeferredText(R.string.error_passthrough, ByteArrayUtils.toList(args), null);
        }
        if (throwable instanceof OwnerCheckRequiredException) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.core_owner_check_needed, ByteArrayUtils.toList(args), null);
        }
        // CryptoOperationException chooses by the ordinal of its kind. Ordinals 0, 1 and 4 map
        // straight to a resource. Ordinals 2 and 3 first try to describe the cause chain. Any
        // other ordinal goes to CoroutineError.unreachable.
        if (throwable instanceof CryptoOperationException) {
            CryptoOperationException operationException = (CryptoOperationException) throwable;
            int ordinal = operationException.kind.ordinal();
            if (ordinal == 0) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_no_recipients, ByteArrayUtils.toList(args), null);
            }
            if (ordinal == 1) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_passphrase_with_recipients, ByteArrayUtils.toList(args), null);
            }
            // For ordinal 2, a more specific message found anywhere in the first six levels of the
            // cause chain takes priority. Only when none is found does the generic
            // error_encrypt_failed apply.
            if (ordinal == 2) {
                Throwable cause = operationException.getCause();
                if (cause != null) {
                    DeferredText causeText = describeCauseChain(cause);
                    if (causeText != null) {
                        return causeText;
                    }
                }
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_encrypt_failed, ByteArrayUtils.toList(args), null);
            }
            // Ordinal 3 is handled after this block, by the decrypt-failure code below. Inside the
            // block only ordinal 4 gets a message.
            if (ordinal != 3) {
                if (ordinal == 4) {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_armor_damaged, ByteArrayUtils.toList(args), null);
                }
                // Any ordinal outside 0 to 4 ends here. The null return only matters if
                // CoroutineError.unreachable returns normally.
                CoroutineError.unreachable();
                return null;
            }
            // Ordinal 3 works like ordinal 2. A described cause wins, otherwise
            // error_decrypt_failed is used.
            Throwable cause = operationException.getCause();
            if (cause != null) {
                DeferredText causeText = describeCauseChain(cause);
                if (causeText != null) {
                    return causeText;
                }
            }
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_decrypt_failed, ByteArrayUtils.toList(args), null);
        }
        if (throwable instanceof NoMatchingIdentityException) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_no_matching_identity, ByteArrayUtils.toList(args), null);
        }
        if (throwable instanceof DecryptionException) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_wrong_passphrase, ByteArrayUtils.toList(args), null);
        }
        // Builds one of two memory messages from the exception's byte counts. Both sizes are
        // converted to whole mebibytes before formatting.
        if (throwable instanceof WorkFactorMemoryException) {
            WorkFactorMemoryException workFactorMemoryException = (WorkFactorMemoryException) throwable;
            long availableBytes = workFactorMemoryException.availableBytes;
            long requiredBytes = workFactorMemoryException.requiredBytes;
            // When fromFile is set, the decrypt variant gets exactly two arguments: required size,
            // then available size. Otherwise the encrypt variant also puts the work factor first.
            // Because the argument order differs between the two resources, their format strings
            // must match these positions.
            if (workFactorMemoryException.fromFile) {
                PolicyErrorFactory factory = DeferredText.Companion;
                // Shifting right by 20 divides by 1,048,576 and truncates. For example,
                // 268,435,456 required bytes become 256, and 1,500,000 available bytes become 1,
                // because 1,048,576 ≤ 1,500,000 < 2,097,152.
                Object[] args = {Long.valueOf(requiredBytes >> 20), Long.valueOf(availableBytes >> 20)};
                factory.getClass();
                return new DeferredText(R.string.error_scrypt_memory_decrypt, ByteArrayUtils.toList(args), null);
            }
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = {workFactorMemoryException.workFactor, Long.valueOf(requiredBytes >> 20), Long.valueOf(availableBytes >> 20)};
            factory.getClass();
            return new DeferredText(R.string.error_scrypt_memory_encrypt, ByteArrayUtils.toList(args), null);
        }
        if (throwable instanceof AuthException) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_vault_key_missing, ByteArrayUtils.toList(args), null);
        }
        // The deviceKeyMissing flag chooses between two messages. When it is true the message
        // reports a missing device key. Otherwise the stored password data is reported as damaged.
        if (throwable instanceof KeyBlobException) {
            if (((KeyBlobException) throwable).deviceKeyMissing) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_password_device_key_missing, ByteArrayUtils.toList(args), null);
            }
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_password_data_damaged, ByteArrayUtils.toList(args), null);
        }
        if (throwable instanceof SigningOnlyKeyException) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_signing_only_key, ByteArrayUtils.toList(args), null);
        }
        if (throwable instanceof StoredKeyException) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_stored_key_damaged, ByteArrayUtils.toList(args), null);
        }
        // KeyImportException maps ordinals 0, 1 and 2 directly. Ordinal 3 reaches the
        // malformed-key message after the unreachable guard. Any other ordinal goes to
        // CoroutineError.unreachable.
        if (throwable instanceof KeyImportException) {
            int ordinal = ((KeyImportException) throwable).kind.ordinal();
            if (ordinal == 0) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_import_passphrase_required, ByteArrayUtils.toList(args), null);
            }
            if (ordinal == 1) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_import_wrong_passphrase, ByteArrayUtils.toList(args), null);
            }
            if (ordinal == 2) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_import_unsupported, ByteArrayUtils.toList(args), null);
            }
            if (ordinal != 3) {
                CoroutineError.unreachable();
                return null;
            }
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_import_malformed, ByteArrayUtils.toList(args), null);
        }
        // RecipientException carries a reason, an optional user name and an HTTP status. Only
        // cases 9, 10 and 11 read the name, and only case 11 reads the status.
        if (throwable instanceof RecipientException) {
            RecipientException recipientException = (RecipientException) throwable;
            RecipientProblem reason = recipientException.reason;
            String str = recipientException.user;
            // The reason's ordinal chooses the message. Cases 0 to 7 cover problems with the
            // recipient text. Cases 8 to 14 use resources in the error_github group.
            switch (reason.ordinal()) {
                case 0: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_recipient_empty, ByteArrayUtils.toList(args), null);
                }
                case 1: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_recipient_bad_quantum_safe, ByteArrayUtils.toList(args), null);
                }
                case 2: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_recipient_bad_tag, ByteArrayUtils.toList(args), null);
                }
                case 3: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_recipient_bad_yubikey, ByteArrayUtils.toList(args), null);
                }
                case 4: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_recipient_bad_age, ByteArrayUtils.toList(args), null);
                }
                case 5: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_recipient_bad_ssh, ByteArrayUtils.toList(args), null);
                }
                case 6: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_recipient_bad_ssh_ed25519, ByteArrayUtils.toList(args), null);
                }
                case 7: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_recipient_unrecognized, ByteArrayUtils.toList(args), null);
                }
                case 8: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_github_username, ByteArrayUtils.toList(args), null);
                }
                case 9: {
                    // A null user name becomes an empty string, so the format argument is never
                    // null. For example, a missing name produces the no-keys message with "" in
                    // its slot.
                    if (str == null) {
                        str = "";
                    }
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = {str};
                    factory.getClass();
                    return new DeferredText(R.string.error_github_no_keys, ByteArrayUtils.toList(args), null);
                }
                case 10: {
                    if (str == null) {
                        str = "";
                    }
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = {str};
                    factory.getClass();
                    return new DeferredText(R.string.error_github_no_usable_keys, ByteArrayUtils.toList(args), null);
                }
                case 11: {
                    // The no-such-user message is used only when the status is 404 and a user name
                    // exists. Any other status, or a 404 without a name, gives the generic HTTP
                    // message with the numeric status. For example, 404 with a name picks
                    // error_github_no_user, 404 without one picks error_github_http with 404, and
                    // 500 picks error_github_http with 500.
                    int status = recipientException.status;
                    if (status == 404 && str != null) {
                        PolicyErrorFactory factory = DeferredText.Companion;
                        Object[] args = {str};
                        factory.getClass();
                        return new DeferredText(R.string.error_github_no_user, ByteArrayUtils.toList(args), null);
                    }
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = {Integer.valueOf(status)};
                    factory.getClass();
                    return new DeferredText(R.string.error_github_http, ByteArrayUtils.toList(args), null);
                }
                case 12: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_github_empty, ByteArrayUtils.toList(args), null);
                }
                // Only the direct cause is inspected, not deeper levels. An UnknownHostException
                // wrapped one more time therefore falls through to the generic
                // error_github_network message.
                case 13: {
                    Throwable cause = recipientException.getCause();
                    if (cause instanceof UnknownHostException) {
                        PolicyErrorFactory factory = DeferredText.Companion;
                        Object[] args = new Object[0];
                        factory.getClass();
                        return new DeferredText(R.string.error_network_offline, ByteArrayUtils.toList(args), null);
                    }
                    if (cause instanceof SocketTimeoutException) {
                        PolicyErrorFactory factory = DeferredText.Companion;
                        Object[] args = new Object[0];
                        factory.getClass();
                        return new DeferredText(R.string.error_network_timeout, ByteArrayUtils.toList(args), null);
                    }
                    if (cause instanceof SSLException) {
                        PolicyErrorFactory factory = DeferredText.Companion;
                        Object[] args = new Object[0];
                        factory.getClass();
                        return new DeferredText(R.string.error_network_tls, ByteArrayUtils.toList(args), null);
                    }
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_github_network, ByteArrayUtils.toList(args), null);
                }
                case 14: {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_github_too_large, ByteArrayUtils.toList(args), null);
                }
                // Ordinals above 14 end here.
                default:
                    CoroutineError.unreachable();
                    return null;
            }
        }
        // SigningException maps ordinals 0 to 3 directly, and ordinal 4 reaches
        // error_sign_key_damaged after the guard. Any other ordinal goes to
        // CoroutineError.unreachable.
        if (throwable instanceof SigningException) {
            int ordinal = ((SigningException) throwable).kind.ordinal();
            if (ordinal == 0) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_sign_x25519, ByteArrayUtils.toList(args), null);
            }
            if (ordinal == 1) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_sign_quantum_safe, ByteArrayUtils.toList(args), null);
            }
            if (ordinal == 2) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_sign_decrypt_only, ByteArrayUtils.toList(args), null);
            }
            if (ordinal == 3) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_sign_security_key_here, ByteArrayUtils.toList(args), null);
            }
            if (ordinal != 4) {
                CoroutineError.unreachable();
                return null;
            }
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_sign_key_damaged, ByteArrayUtils.toList(args), null);
        }
        // The numeric bioCode chooses the message. Negative codes -10, -11 and -1 are tested
        // first. The cancel codes 10, 13 and 5 share the error_cancelled message returned at the
        // end of this block.
        if (throwable instanceof BiometricException) {
            int bioCode = ((BiometricException) throwable).bioCode;
            // These negative codes are checked before the cancel test, so they never share the
            // cancelled message.
            if (bioCode == -10) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.security_biometric_changed, ByteArrayUtils.toList(args), null);
            }
            if (bioCode == -11) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.security_biometric_unavailable, ByteArrayUtils.toList(args), null);
            }
            if (bioCode == -1) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_auth_no_result, ByteArrayUtils.toList(args), null);
            }
            // 10, 13 and 5 are the biometric prompt's cancel codes
            if (bioCode != 10 && bioCode != 13 && bioCode != 5) {
                // Inside this branch the code is known not to be a cancel code. Codes 7, 9 and 11
                // each have a dedicated message.
                if (bioCode == 7) {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_biometric_lockout, ByteArrayUtils.toList(args), null);
                }
                if (bioCode == 9) {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_biometric_lockout_permanent, ByteArrayUtils.toList(args), null);
                }
                if (bioCode == 11) {
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = new Object[0];
                    factory.getClass();
                    return new DeferredText(R.string.error_biometric_none_enrolled, ByteArrayUtils.toList(args), null);
                }
                // Codes 1 and 12 skip this block and share error_biometric_hardware, returned just
                // after it.
                if (bioCode != 1 && bioCode != 12) {
                    if (bioCode == 14) {
                        PolicyErrorFactory factory = DeferredText.Companion;
                        Object[] args = new Object[0];
                        factory.getClass();
                        return new DeferredText(R.string.error_no_screen_lock, ByteArrayUtils.toList(args), null);
                    }
                    if (bioCode == 3) {
                        PolicyErrorFactory factory = DeferredText.Companion;
                        Object[] args = new Object[0];
                        factory.getClass();
                        return new DeferredText(R.string.error_auth_timed_out, ByteArrayUtils.toList(args), null);
                    }
                    if (bioCode == 15) {
                        PolicyErrorFactory factory = DeferredText.Companion;
                        Object[] args = new Object[0];
                        factory.getClass();
                        return new DeferredText(R.string.error_security_update, ByteArrayUtils.toList(args), null);
                    }
                    // Any code not listed above is shown as a number. For example, bioCode 8
                    // produces error_auth_failed_code with the argument 8.
                    PolicyErrorFactory factory = DeferredText.Companion;
                    Object[] args = {Integer.valueOf(bioCode)};
                    factory.getClass();
                    return new DeferredText(R.string.error_auth_failed_code, ByteArrayUtils.toList(args), null);
                }
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_biometric_hardware, ByteArrayUtils.toList(args), null);
            }
            // Reached only for codes 10, 13 and 5.
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_cancelled, ByteArrayUtils.toList(args), null);
        }
        // HardwareKeyException maps ordinals 0 to 2 directly. Ordinal 1 shares error_cancelled
        // with the biometric cancel codes. Ordinal 3 describes the cause and falls back to
        // error_auth_failed.
        if (throwable instanceof HardwareKeyException) {
            int ordinal = ((HardwareKeyException) throwable).kind.ordinal();
            if (ordinal == 0) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_hardware_app_not_open, ByteArrayUtils.toList(args), null);
            }
            if (ordinal == 1) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_cancelled, ByteArrayUtils.toList(args), null);
            }
            if (ordinal == 2) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_auth_timed_out, ByteArrayUtils.toList(args), null);
            }
            if (ordinal != 3) {
                CoroutineError.unreachable();
                return null;
            }
            // Unlike the CryptoOperationException branches, this calls describeError on the direct
            // cause only, so only that one level is examined here. If the cause is not recognised,
            // the generic auth-failed message is used.
            Throwable cause = throwable.getCause();
            if (cause != null) {
                DeferredText causeText = describeError(cause);
                if (causeText != null) {
                    return causeText;
                }
            }
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_auth_failed, ByteArrayUtils.toList(args), null);
        }
        if (throwable instanceof KeyPermanentlyInvalidatedException) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_key_invalidated, ByteArrayUtils.toList(args), null);
        }
        if (throwable instanceof UserNotAuthenticatedException) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_not_authenticated, ByteArrayUtils.toList(args), null);
        }
        // A keystore error code found within six levels of the chain, on API 33 or later, is
        // preferred and shown as a number. Otherwise the hardware-sign message is used.
        if (throwable instanceof HardwareSignException) {
            Integer keyStoreErrorCode = getKeyStoreErrorCode(throwable);
            if (keyStoreErrorCode != null) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = {Integer.valueOf(keyStoreErrorCode.intValue())};
                factory.getClass();
                return new DeferredText(R.string.error_keystore_code, ByteArrayUtils.toList(args), null);
            }
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_hardware_sign_failed, ByteArrayUtils.toList(args), null);
        }
        // A retryable failure is reported as the hardware key being gone, before any keystore code
        // is looked for. Only non-retryable failures go through the keystore code lookup and then
        // fall back to error_hardware_decrypt_failed.
        if (throwable instanceof RecoverableException) {
            if (((RecoverableException) throwable).retryable) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = new Object[0];
                factory.getClass();
                return new DeferredText(R.string.error_hardware_key_gone, ByteArrayUtils.toList(args), null);
            }
            Integer keyStoreErrorCode = getKeyStoreErrorCode(throwable);
            if (keyStoreErrorCode != null) {
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = {Integer.valueOf(keyStoreErrorCode.intValue())};
                factory.getClass();
                return new DeferredText(R.string.error_keystore_code, ByteArrayUtils.toList(args), null);
            }
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_hardware_decrypt_failed, ByteArrayUtils.toList(args), null);
        }
        if (throwable instanceof SecurityKeyPinRequiredException) {
            PolicyErrorFactory factory = DeferredText.Companion;
            Object[] args = new Object[0];
            factory.getClass();
            return new DeferredText(R.string.error_sk_pin_required, ByteArrayUtils.toList(args), null);
        }
        if (throwable instanceof SecurityKeyWrongPinException) {
            // DeferredTextSupport.create takes the argument array, its length, the companion and
            // the resource id. Every call here passes a count equal to the array length.
            return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_sk_wrong_pin);
        }
        // This negated test holds almost every remaining check. KeyFormatException itself skips
        // the whole block and is handled at the end of the method.
        if (!(throwable instanceof KeyFormatException)) {
            if (throwable instanceof SecurityKeyStatusException) {
                // Status codes from the security key reuse the same code-to-message table as the
                // key-format path below.
                return smartCardStatusError(((SecurityKeyStatusException) throwable).code);
            }
            if (throwable instanceof SecurityKeyResponseException) {
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_sk_bad_answer);
            }
            // UnsupportedKeyException chooses by the ordinal of its NfcProblem reason. Cases 5 and
            // 9 read the numeric code as well.
            if (throwable instanceof UnsupportedKeyException) {
                UnsupportedKeyException unsupportedKeyException = (UnsupportedKeyException) throwable;
                NfcProblem reason = unsupportedKeyException.reason;
                int code = unsupportedKeyException.code;
                switch (reason.ordinal()) {
                    case 0:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_missing);
                    case 1:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_off);
                    case 2:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_not_security_key);
                    case 3:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_reader);
                    case 4:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_lost);
                    case 5:
                        // The code is shown as four hex digits through toHexCode16. For example,
                        // 0x6A82 appears as "6A82".
                        return DeferredTextSupport.create(new Object[]{toHexCode16(code)}, 1, DeferredText.Companion, R.string.error_nfc_no_fido);
                    case 6:
                    // Reasons 6 and 8 produce the same bad-answer message.
                    case 8:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_bad_answer);
                    case 7:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_timeout);
                    case 9:
                        // A non-zero code is shown as a status. A zero code falls back to the
                        // bad-answer message with no arguments.
                        if (code != 0) {
                            return DeferredTextSupport.create(new Object[]{toHexCode16(code)}, 1, DeferredText.Companion, R.string.error_nfc_status);
                        }
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_bad_answer);
                    case 10:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.core_nfc_hold_key_again);
                    default:
                        CoroutineError.unreachable();
                        return null;
                }
            }
            if (throwable instanceof TagLostException) {
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_lost);
            }
            if (throwable instanceof UserCancelledException) {
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_cancelled);
            }
            if (throwable instanceof PivPinRequiredException) {
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_piv_pin_required);
            }
            // The tries-left count decides between two outcomes. Zero or a negative count means
            // the PIN is blocked. A positive count gets a plural message.
            if (throwable instanceof YubiKeyPinException) {
                int triesLeft = ((YubiKeyPinException) throwable).triesLeft;
                if (triesLeft <= 0) {
                    return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_piv_pin_blocked);
                }
                PolicyErrorFactory factory = DeferredText.Companion;
                Object[] args = {Integer.valueOf(triesLeft)};
                factory.getClass();
                // The count both selects the plural form and fills the format argument. For
                // example, triesLeft 1 uses the quantity-one form with the argument 1, and
                // triesLeft 3 uses the form for three with the argument 3.
                return PolicyErrorFactory.plural(R.plurals.error_piv_wrong_pin, triesLeft, args);
            }
            // PivException chooses by the ordinal of its PivProblem reason. Several cases add the
            // status code as four hex digits. Case 7 compares the expected and actual serial
            // numbers.
            if (throwable instanceof PivException) {
                PivException pivException = (PivException) throwable;
                PivProblem reason = pivException.reason;
                int code = pivException.code;
                switch (reason.ordinal()) {
                    case 0:
                        return DeferredTextSupport.create(new Object[]{toHexCode16(code)}, 1, DeferredText.Companion, R.string.error_piv_not_piv);
                    case 1:
                        return DeferredTextSupport.create(new Object[]{toHexCode16(code)}, 1, DeferredText.Companion, R.string.error_piv_pin_check);
                    case 2:
                        // A zero code means there is no status to show, so the message without a
                        // code is used.
                        if (code != 0) {
                            return DeferredTextSupport.create(new Object[]{toHexCode16(code)}, 1, DeferredText.Companion, R.string.error_piv_no_key_code);
                        }
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_piv_no_key);
                    case 3:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_piv_not_p256);
                    case 4:
                        return DeferredTextSupport.create(new Object[]{toHexCode16(code)}, 1, DeferredText.Companion, R.string.error_piv_refused);
                    case 5:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_piv_bad_answer);
                    case 6:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_piv_key_mismatch);
                    case 7: {
                        // Each serial that is null becomes an empty string. Both format slots are
                        // always filled: a missing expected serial and an actual serial of 1234
                        // give the arguments "" and "1234".
                        Long expected = pivException.expectedSerial;
                        String string = expected != null ? expected.toString() : null;
                        if (string == null) {
                            string = "";
                        }
                        Long actual = pivException.actualSerial;
                        String string2 = actual != null ? actual.toString() : null;
                        return DeferredTextSupport.create(new Object[]{string, string2 != null ? string2 : ""}, 2, DeferredText.Companion,
                                R.string.error_piv_wrong_yubikey);
                    }
                    case 8:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_piv_app_not_open);
                    case 9:
                        // Cases 9, 10 and 11 reuse the NFC messages from the unsupported-key
                        // branch.
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_missing);
                    case 10:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_off);
                    case 11:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_nfc_reader);
                    case 12:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_piv_not_smart_card);
                    case 13:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_piv_moved_away);
                    case 14:
                        return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.core_yubikey_hold_again);
                    default:
                        CoroutineError.unreachable();
                        return null;
                }
            }
            // A DecodeException is shown with the same no-matching-identity message as
            // NoMatchingIdentityException.
            if (throwable instanceof DecodeException) {
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_no_matching_identity);
            }
            if (throwable instanceof InvalidInputException) {
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_mismatched_labels);
            }
            // HeaderException maps ordinals 0 to 4 directly. Ordinal 5 reaches
            // error_file_truncated after the guard. Any other ordinal goes to
            // CoroutineError.unreachable.
            if (throwable instanceof HeaderException) {
                int ordinal = ((HeaderException) throwable).kind.ordinal();
                if (ordinal == 0) {
                    return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_header_damaged);
                }
                if (ordinal == 1) {
                    return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_not_age_file);
                }
                if (ordinal == 2) {
                    return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_header_too_large);
                }
                if (ordinal == 3) {
                    return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_header_mac);
                }
                if (ordinal == 4) {
                    return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_header_scrypt_not_alone);
                }
                if (ordinal != 5) {
                    CoroutineError.unreachable();
                    return null;
                }
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_file_truncated);
            }
            // StreamException has two handled kinds: ordinal 0 for a damaged payload and ordinal 1
            // for a failed authentication check.
            if (throwable instanceof StreamException) {
                int ordinal = ((StreamException) throwable).kind.ordinal();
                if (ordinal == 0) {
                    return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_payload_damaged);
                }
                if (ordinal != 1) {
                    CoroutineError.unreachable();
                    return null;
                }
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_payload_auth);
            }
            if (throwable instanceof ArmorException) {
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_armor_damaged);
            }
            if (throwable instanceof HeaderFormatException) {
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_header_damaged);
            }
            if (throwable instanceof Bech32Exception) {
                return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_bech32);
            }
            // HpkeDecryptException and AEADBadTagException skip this block and share
            // error_integrity, returned at its end.
            if (!(throwable instanceof HpkeDecryptException) && !(throwable instanceof AEADBadTagException)) {
                // HpkeDecryptException is tested before this line, so it never reaches this
                // message even if it extends HpkeException.
                if (throwable instanceof HpkeException) {
                    return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_low_order);
                }
                if (throwable instanceof RsaUnwrapException) {
                    return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_rsa_unwrap);
                }
                if (throwable instanceof DicewareException) {
                    // createErrorResult is called here with no format arguments, which gives an
                    // empty argument list.
                    return createErrorResult(R.string.error_diceware);
                }
                // The five SSH key and CryptoException types skip this block and share
                // error_ssh_key_damaged, returned at its end.
                if (!(throwable instanceof MalformedSshKeyException) && !(throwable instanceof InvalidSshKeyException) && !(throwable instanceof UnsupportedSshKeyException) && !(throwable instanceof CryptoException) && !(throwable instanceof SshKeyDataException)) {
                    if ((throwable instanceof SshKeyDecryptException) || (throwable instanceof SshKeyPassphraseException)) {
                        return createErrorResult(R.string.error_ssh_key_decrypt);
                    }
                    if (throwable instanceof SshKdfException) {
                        return createErrorResult(R.string.error_ssh_kdf);
                    }
                    if (throwable instanceof ProtocolException) {
                        return createErrorResult(R.string.sign_reason_malformed);
                    }
                    if (throwable instanceof SignFailedException) {
                        return createErrorResult(R.string.error_sign_failed);
                    }
                    if (throwable instanceof BundleException) {
                        return createErrorResult(R.string.error_bundle_damaged);
                    }
                    if (throwable instanceof TarException) {
                        return createErrorResult(R.string.error_tar_damaged);
                    }
                    if (throwable instanceof TransferBundleException) {
                        // TransferBundleException maps ordinals 0 to 4. Any other ordinal goes to
                        // CoroutineError.unreachable.
                        int ordinal = ((TransferBundleException) throwable).kind.ordinal();
                        if (ordinal == 0) {
                            return createErrorResult(R.string.error_transfer_not_transfer);
                        }
                        if (ordinal == 1) {
                            return createErrorResult(R.string.error_transfer_too_many);
                        }
                        if (ordinal == 2) {
                            return createErrorResult(R.string.error_transfer_newer);
                        }
                        if (ordinal == 3) {
                            return createErrorResult(R.string.error_transfer_wrong_session);
                        }
                        if (ordinal == 4) {
                            return createErrorResult(R.string.error_transfer_not_recipient);
                        }
                        CoroutineError.unreachable();
                        return null;
                    }
                    // TransferException skips this block and is handled by the switch after it.
                    if (!(throwable instanceof TransferException)) {
                        if (throwable instanceof SealException) {
                            // SealException maps reason ordinals 0 to 2 to paper messages. Any
                            // other ordinal goes to CoroutineError.unreachable.
                            int ordinal = ((SealException) throwable).reason.ordinal();
                            if (ordinal == 0) {
                                return createErrorResult(R.string.error_paper_not_sealed);
                            }
                            if (ordinal == 1) {
                                return createErrorResult(R.string.error_paper_damaged);
                            }
                            if (ordinal == 2) {
                                return createErrorResult(R.string.error_paper_wrong_passphrase);
                            }
                            CoroutineError.unreachable();
                            return null;
                        }
                        // The parameter is a Throwable, so errors such as OutOfMemoryError also
                        // get a message here instead of passing through.
                        if (throwable instanceof OutOfMemoryError) {
                            return createErrorResult(R.string.error_out_of_memory);
                        }
                        // This is java.util.concurrent.CancellationException. Kotlin coroutine
                        // cancellation uses that same type on the JVM, so a cancelled coroutine is
                        // shown as cancelled here.
                        if (throwable instanceof CancellationException) {
                            return createErrorResult(R.string.error_cancelled);
                        }
                        if (throwable instanceof FileNotFoundException) {
                            return createErrorResult(R.string.error_file_missing);
                        }
                        if (throwable instanceof SecurityException) {
                            return createErrorResult(R.string.error_file_permission);
                        }
                        // Network failures are matched by exact type in this order: unknown host,
                        // socket timeout, refused connection, then TLS. Only the throwable itself
                        // is tested here. Its causes are reached through describeCauseChain.
                        if (throwable instanceof UnknownHostException) {
                            return createErrorResult(R.string.error_network_offline);
                        }
                        if (throwable instanceof SocketTimeoutException) {
                            return createErrorResult(R.string.error_network_timeout);
                        }
                        if (throwable instanceof ConnectException) {
                            return createErrorResult(R.string.error_network_connect);
                        }
                        if (throwable instanceof SSLException) {
                            return createErrorResult(R.string.error_network_tls);
                        }
                        // For an ErrnoException, only errno 28 gets a message. Any other errno
                        // returns null, and the keystore lookup in the else branch is skipped for
                        // this type.
                        if (throwable instanceof ErrnoException) {
                            // 28 is ENOSPC
                            if (((ErrnoException) throwable).errno == 28) {
                                return createErrorResult(R.string.error_no_space);
                            }
                        } else {
                            // Any other throwable is described by a keystore error code found
                            // within six levels of its chain. This means a generic wrapper can be
                            // described here before describeCauseChain reaches its inner causes.
                            Integer keyStoreErrorCode = getKeyStoreErrorCode(throwable);
                            if (keyStoreErrorCode != null) {
                                return createErrorResult(R.string.error_keystore_code, Integer.valueOf(keyStoreErrorCode.intValue()));
                            }
                        }
                        // Null means the throwable was not recognised. Callers such as
                        // describeCauseChain then move on to the next cause.
                        return null;
                    }
                    // TransferException maps kind ordinals 0 to 7 to LAN transfer messages. Any
                    // other ordinal goes to CoroutineError.unreachable.
                    switch (((TransferException) throwable).kind.ordinal()) {
                        case 0:
                            return createErrorResult(R.string.error_lan_not_invite);
                        case 1:
                            return createErrorResult(R.string.error_lan_damaged_invite);
                        case 2:
                            return createErrorResult(R.string.error_lan_protocol);
                        case 3:
                            return createErrorResult(R.string.error_lan_wrong_token);
                        case 4:
                            return createErrorResult(R.string.error_lan_too_large);
                        case 5:
                            return createErrorResult(R.string.error_lan_closed);
                        case 6:
                            return createErrorResult(R.string.error_lan_refused);
                        case 7:
                            return createErrorResult(R.string.error_lan_unreachable);
                        default:
                            CoroutineError.unreachable();
                            return null;
                    }
                }
                return createErrorResult(R.string.error_ssh_key_damaged);
            }
            return createErrorResult(R.string.error_integrity);
        }
        // Reached only for KeyFormatException. Its kind ordinal chooses between bad answer, no PIN
        // set, and a status-code message.
        KeyFormatException keyFormatException = (KeyFormatException) throwable;
        int ordinal = keyFormatException.kind.ordinal();
        if (ordinal == 0) {
            return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_sk_bad_answer);
        }
        if (ordinal == 1) {
            return DeferredTextSupport.create(new Object[0], 0, DeferredText.Companion, R.string.error_sk_no_pin_set);
        }
        if (ordinal == 2) {
            // A null code becomes -1, which smartCardStatusError maps to error_sk_bad_answer. For
            // example, a missing code gives the bad-answer text, and a code of 49 gives the
            // wrong-PIN text.
            Integer num = keyFormatException.code;
            int statusCode = num != null ? num.intValue() : -1;
            return smartCardStatusError(statusCode);
        }
        CoroutineError.unreachable();
        return null;
    }

    /**
     * Formats the low 16 bits as four upper-case hex digits, using the root locale. For example, 5
     * becomes "0005", 0x6A82 becomes "6A82", and -1 becomes 65535, which prints as "FFFF".
     */
    public static String toHexCode16(int i) {
        Object[] args = {Integer.valueOf(i & 65535)};
        Object[] argsCopy = Arrays.copyOf(args, 1);
        Locale locale = Locale.ROOT;
        return String.format(locale, "%04X", argsCopy);
    }

    /**
     * Applies the window rules for one activity: it hides overlay windows where the platform
     * allows it, sets FLAG_SECURE from the vault's current screenshot setting, and then starts a
     * coroutine tied to the activity's lifecycle.
     */
    public static final void applyWindowPolicy(ActivityContext activity, Vault vault) {
        // Window.setHideOverlayWindows exists from API 31. The catch makes sure a
        // SecurityException from this call does not stop the FLAG_SECURE step below.
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                activity.getWindow().setHideOverlayWindows(true);
            } catch (SecurityException ignored) {
                // hiding overlay windows is best effort
            }
        }
        // One BooleanRef is used both for the first setting below and by the launched block, so
        // both read and write the same mutable flag.
        Ref.BooleanRef allowed = new Ref.BooleanRef();
        // The assignment stores the vault's answer in the ref, and the negation turns it into the
        // secure flag. For example, screenshots not allowed means element is false, and
        // setSecureWindow receives true, which adds FLAG_SECURE.
        setSecureWindow(activity, !(allowed.element = vault.isScreenshotAllowed()));
        // The block runs in the activity's lifecycleScope, so it is cancelled when that lifecycle
        // is destroyed. It receives the vault, the shared ref and the activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchedBlock(vault, allowed, activity));
    }

    // Looks at most six levels down the cause chain
    public static Integer getKeyStoreErrorCode(Throwable throwable) {
        // Returns the numeric code of the first android.security.KeyStoreException found in the
        // throwable or its causes, or null when there is none.
        try {
            // KeyStoreException and getNumericErrorCode exist from API 33, so earlier releases
            // always get null.
            if (Build.VERSION.SDK_INT < 33) {
                return null;
            }
            Throwable current = throwable;
            int depth = 0;
            // The throwable itself counts as depth 0, so it and at most five causes are checked.
            // For example, a KeyStoreException that is the third cause (depth 3) is found. One at
            // depth 6 is never reached, and the result is null.
            while (current != null && depth < 6) {
                if (current instanceof KeyStoreException) {
                    return Integer.valueOf(((KeyStoreException) current).getNumericErrorCode());
                }
                current = current.getCause();
                depth++;
            }
            return null;
        } catch (Throwable ignored) {
            // Anything thrown while walking the chain or reading the code becomes null, so a
            // caller that asks for the code never gets an exception from it.
            return null;
        }
    }

    // Looks at most six levels down the cause chain
    public static DeferredText describeCauseChain(Throwable throwable) {
        // Returns the first non-null description from describeError for the throwable and its
        // causes, checking the throwable itself and up to five causes.
        int depth = 0;
        Throwable current = throwable;
        while (current != null && depth < 6) {
            // Outer levels are tried first. For example, a RuntimeException wrapping a
            // FileNotFoundException gives null at depth 0, as long as no keystore error is in the
            // chain, and error_file_missing at depth 1.
            DeferredText text = describeError(current);
            if (text != null) {
                return text;
            }
            current = current.getCause();
            depth++;
        }
        return null;
    }

    /**
     * Builds a DeferredText from a resource id and any number of format arguments. The arguments
     * are copied into a new array before being turned into a list.
     */
    public static DeferredText createErrorResult(int i, Object... objArr) {
        PolicyErrorFactory policyErrorFactory = DeferredText.Companion;
        Object[] objArrCopyOf = Arrays.copyOf(objArr, objArr.length);
        policyErrorFactory.getClass();
        return new DeferredText(i, ByteArrayUtils.toList(objArrCopyOf), null);
    }

    /**
     * Always returns text. The described message from the cause chain is used when there is one.
     * Otherwise the fallback resource, with no arguments, is used.
     */
    public static String describeErrorText(Context context, Throwable throwable, int fallbackResId) {
        PolicyErrorFactory factory = DeferredText.Companion;
        Object[] args = new Object[0];
        factory.getClass();
        // The fallback is built before the chain is examined, even when it ends up unused.
        DeferredText fallback = new DeferredText(fallbackResId, ByteArrayUtils.toList(args), null);
        DeferredText described = describeCauseChain(throwable);
        // resolve turns the chosen DeferredText into a String, using this context's resources.
        return (described != null ? described : fallback).resolve(context);
    }

    // Returns null when the failure was a cancellation, so nothing needs to be shown
    public static String describeErrorTextUnlessCancelled(Context context, Exception exception, int fallbackResId) {
        // Scans the exception and up to five causes for signs of a cancellation before describing
        // anything.
        int depth = 0;
        for (Throwable current = exception; current != null && depth < 6; current = current.getCause(), depth++) {
            // Either cancellation type, at any checked depth, means nothing should be shown, even
            // if an outer level would otherwise get a message.
            if (current instanceof CancellationException || current instanceof UserCancelledException) {
                return null;
            }
            if (current instanceof BiometricException) {
                int bioCode = ((BiometricException) current).bioCode;
                // A biometric failure that is not one of the cancel codes 10, 13 or 5 ends the
                // scan at once. Causes below it are not checked for cancellation.
                if (bioCode != 10 && bioCode != 13 && bioCode != 5) {
                    // For example, a wrapper around BiometricException code 7 breaks here and ends
                    // up as error_biometric_lockout. With code 10 it returns null instead.
                    break;
                }
                return null;
            }
            // Only the CANCELLED kind counts as a cancellation. Other hardware-key kinds let the
            // scan continue to the next cause.
            if (current instanceof HardwareKeyException && ((HardwareKeyException) current).kind == HardwareKeyError.CANCELLED) {
                return null;
            }
        }
        // Reached when no cancellation was found within six levels, or when the scan stopped at a
        // non-cancel biometric code. The whole chain is then described from the top, with the
        // fallback resource.
        return describeErrorText(context, exception, fallbackResId);
    }
}

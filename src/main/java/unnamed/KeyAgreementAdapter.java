/*
 * ByteTransform that derives a shared secret from a peer key, using the stored key whose alias is
 * held in target, through VaultKeys.deriveSharedSecret. It refuses to run on the main looper. If
 * the key first needs the user to authenticate, it posts a MainThreadTask for the current activity
 * to the main looper. It then blocks this thread on a latch for up to three minutes, and
 * afterwards either throws the error that was recorded or retries the derivation once. Every
 * throwable leaves through rethrow unchanged.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.security.keystore.UserNotAuthenticatedException;

import com.velnovia.app.R;

import kotlin.jvm.internal.Ref;

import java.lang.ref.Reference;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class KeyAgreementAdapter implements ByteTransform {
    public final int variant;
    public final Object target;

    public KeyAgreementAdapter(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public byte[] transform(byte[] peerKey) {
        try {
            // target must be a String alias; any other object fails this cast, and the outer catch
            // throws that failure on.
            String alias = (String) this.target;
            // The latch wait further down would block the calling thread, so calls made on the
            // main looper are stopped here.
            if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
                StateErrors.fail("hardware ECDH must run off the main thread");
                return null;
            }
            try {
                return VaultKeys.deriveSharedSecret(alias, peerKey);
            } catch (UserNotAuthenticatedException e) {
                if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
                    StateErrors.fail("awaitAuthentication must not run on the main thread");
                    return null;
                }
                // Authentication needs a live activity. A missing weak reference and a reference
                // that has been cleared both end in APP_NOT_OPEN.
                Reference reference = ErrorFactory.currentActivity;
                if (reference == null) {
                    throw new HardwareKeyException(HardwareKeyError.APP_NOT_OPEN);
                }
                ActivityContext identityReference = (ActivityContext) reference.get();
                if (identityReference == null) {
                    throw new HardwareKeyException(HardwareKeyError.APP_NOT_OPEN);
                }
                // Ask for authentication on the main thread, wait for it, then retry
                CountDownLatch countDownLatch = new CountDownLatch(1);
                // errorHolder carries any failure from the main-thread task back to this thread,
                // and it is read only after the latch has opened.
                Ref.ObjectRef errorHolder = new Ref.ObjectRef();
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(identityReference, errorHolder, countDownLatch, Integer.valueOf(R.string.core_prompt_hw_decrypt_subtitle), 3));
                // await returns false when three minutes pass without the latch being counted
                // down, and that case becomes TIMED_OUT.
                if (!countDownLatch.await(3L, TimeUnit.MINUTES)) {
                    throw new HardwareKeyException(HardwareKeyError.TIMED_OUT);
                }
                Throwable error = (Throwable) errorHolder.element;
                // A HardwareKeyException is thrown again as it is; any other error is wrapped as
                // FAILED with the original kept as the cause.
                if (error != null) {
                    if (error instanceof HardwareKeyException) {
                        throw error;
                    }
                    throw new HardwareKeyException(HardwareKeyError.FAILED, error);
                }
                // This retry happens only once. A second UserNotAuthenticatedException is not
                // caught by the inner handler and leaves through the outer catch.
                return VaultKeys.deriveSharedSecret(alias, peerKey);
            }
        } catch (Throwable thrown) {
            // rethrow lets any Throwable, checked or not, leave transform unchanged even though
            // transform declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Throws checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable itself is thrown and this
        // method never returns normally.
        throw (T) thrown;
    }
}

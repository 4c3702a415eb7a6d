package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.security.keystore.UserNotAuthenticatedException;

import com.velnovia.app.R;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One adapter for many callback interfaces; target is cast to whatever type the invoked method
 * expects, so a wrong target only fails at call time.
 */
public final class KeyAgreementAdapter implements f4, ax1, t12, d41, d51, yi, mw0 {
    public final int variant;
    public final Object target;

    public KeyAgreementAdapter(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void c(qt2 value) {
        ((nh) this.target).c(value);
    }

    // Applies the wrapped function and casts its result to qb2
    public Object applyResult(Object input) {
        return (qb2) ((w6) this.target).g(input);
    }

    @Override
    public ll1 apply(Object input) {
        return (ll1) ((w6) this.target).g(input);
    }

    @Override
    public void a(Object value) {
        ((qv0) ((kt1) this.target).getValue()).g(value);
    }

    @Override
    public void E(Object value) {
        ((et) this.target).j(value);
    }

    /**
     * Removes only the first entry equal to the observer, and publishes a new list so readers
     * never see the old one change mid-walk.
     */
    public void removeListener() {
        ew0 observer = (ew0) this.target;
        synchronized (xx2.c) {
            Iterable observers = xx2.h;
            ArrayList remaining = new ArrayList<>(e00.y0(observers, 10));
            boolean removed = false;
            for (Object item : observers) {
                boolean keep = true;
                if (!removed && ma1.m(item, observer)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    remaining.add(item);
                }
            }
            xx2.h = remaining;
        }
    }

    @Override
    public byte[] b(byte[] peerKey) {
        try {
            String alias = (String) this.target;
            if (ma1.m(Looper.myLooper(), Looper.getMainLooper())) {
                o7.i("hardware ECDH must run off the main thread");
                return null;
            }
            try {
                return VaultKeys.deriveSharedSecret(alias, peerKey);
            } catch (UserNotAuthenticatedException e) {
                if (ma1.m(Looper.myLooper(), Looper.getMainLooper())) {
                    o7.i("awaitAuthentication must not run on the main thread");
                    return null;
                }
                Reference reference = ErrorFactory.activeReference;
                if (reference == null) {
                    // With no live app reference there is nothing to show the prompt on, so this
                    // fails fast instead of waiting.
                    throw new AuthPromptException(AuthPromptFailure.APP_NOT_OPEN);
                }
                IdentityReference identityReference = (IdentityReference) reference.get();
                if (identityReference == null) {
                    throw new AuthPromptException(AuthPromptFailure.APP_NOT_OPEN);
                }
                // Ask for authentication on the main thread, wait for it, then retry
                CountDownLatch countDownLatch = new CountDownLatch(1);
                xf2 errorHolder = new xf2();
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(identityReference, errorHolder, countDownLatch, Integer.valueOf(R.string.core_prompt_hw_decrypt_subtitle), 3));
                // The wait is capped at three minutes so a dismissed or lost prompt cannot block
                // the worker forever.
                if (!countDownLatch.await(3L, TimeUnit.MINUTES)) {
                    throw new AuthPromptException(AuthPromptFailure.TIMED_OUT);
                }
                Throwable error = (Throwable) errorHolder.Y;
                if (error != null) {
                    // Prompt failures keep their own reason; any other error is wrapped as FAILED.
                    if (error instanceof AuthPromptException) {
                        throw error;
                    }
                    throw new AuthPromptException(AuthPromptFailure.FAILED, error);
                }
                // Retries exactly once after authenticating; a second failure propagates.
                return VaultKeys.deriveSharedSecret(alias, peerKey);
            }
        } catch (Throwable thrown) {
            // Passes on checked exceptions such as UserNotAuthenticatedException unchanged,
            // without needing to declare them.
            throw rethrow(thrown);
        }
    }

    @Override
    public void d(e51 reader) {
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 5: {
                eq1 receiver = (eq1) target;
                synchronized (receiver.X) {
                    // The counter is raised under receiver.X before the reader is handed on.
                    receiver.Z++;
                }
                receiver.i(reader);
                return;
            }
            default: {
                bp3 control = (bp3) target;
                try {
                    c51 image = reader.d();
                    if (image != null) {
                        control.b.b(image);
                    }
                } catch (IllegalStateException e) {
                    zx0.w("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                }
                return;
            }
        }
    }

    // Throws checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

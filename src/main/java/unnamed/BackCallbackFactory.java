/*
 * Singleton factory that returns an OnBackInvokedCallback by passing its four handler arguments,
 * unchanged and in order, to an rx1 constructor.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    public final OnBackInvokedCallback createCallback(qv0 onBackStarted, qv0 onBackProgressed, ov0 onBackInvoked, ov0 onBackCancelled) {
        return new rx1(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
    }
}

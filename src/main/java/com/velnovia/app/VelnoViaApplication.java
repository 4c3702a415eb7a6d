/*
 * Runs once at process start. After the init provider is ensured, a guard on AppState.application
 * stops the rest from running twice. The rest stores the application, registers lifecycle
 * callbacks and a screen-off receiver, and gives the context's container a RetryPolicy(3).
 */
package com.velnovia.app;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Build;

import unnamed.AppContainer;
import unnamed.AppState;
import unnamed.InitProvider;
import unnamed.Permissions;
import unnamed.RetryPolicy;
import unnamed.ScreenOffReceiver;

public final class VelnoViaApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        InitProvider.ensureInitialised(this);
        // Process-wide state is only set up once
        if (AppState.application != null) {
            return;
        }
        AppState.application = this;
        registerActivityLifecycleCallbacks(AppState.lifecycleCallbacks);
        ScreenOffReceiver receiver = AppState.screenOffReceiver;
        IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_OFF");
        // On API 33 and later the flags overload marks the receiver as not exported. Older
        // versions instead pass a broadcaster permission from Permissions.receiverPermission.
        if (Build.VERSION.SDK_INT >= 33) {
            // 4 = RECEIVER_NOT_EXPORTED
            registerReceiver(receiver, filter, null, null, 4);
        } else {
            registerReceiver(receiver, filter, Permissions.receiverPermission(this), null);
        }
        AppContainer.INSTANCE.forContext(this).retryPolicy = new RetryPolicy(3);
    }
}

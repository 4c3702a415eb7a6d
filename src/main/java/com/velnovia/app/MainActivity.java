/*
 * Hosts the app's main screen. On a fresh start it adds one to a launch counter in the vault's
 * preferences. It then applies a window policy, turns on edge-to-edge drawing and installs Compose
 * content. While resumed it publishes itself in two static weak references. On pause it clears
 * each one only if that reference still points at this activity, so a registration by a newer
 * activity is left alone.
 */
package com.velnovia.app;

import android.os.Bundle;

import com.velnovia.app.vault.Vault;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import unnamed.ActivityContext;
import unnamed.ActivityHooks;
import unnamed.ActivityLambda;
import unnamed.ActivityTracker;
import unnamed.ComposeHost;
import com.velnovia.app.ui.ContentLambda;
import unnamed.DefaultConfig;
import unnamed.EdgeToEdgeHelper;
import unnamed.ErrorFactory;
import unnamed.ErrorMessages;
import unnamed.LockViewModel;
import kotlin.jvm.internal.Reflection;
import unnamed.ViewModelDelegate;

public final class MainActivity extends ActivityContext {
    public static final int $stable = 0;

    public final ViewModelDelegate viewModel = new ViewModelDelegate(Reflection.getOrCreateKotlinClass(LockViewModel.class), new ActivityLambda(this, 1), new ActivityLambda(this, 0), new ActivityLambda(this, 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null only on a first creation, not when the activity is rebuilt after
        // rotation or restore, so recreations are not counted. For example, a stored 4 becomes 5.
        if (savedInstanceState == null) {
            Vault vault = ((LockViewModel) viewModel.getValue()).vault;
            int launchCount = vault.prefs.getInt("launchCount", 0) + 1;
            // apply() writes the new value asynchronously, so onCreate does not block on disk.
            vault.prefs.edit().putInt("launchCount", launchCount).apply();
        }
        ErrorMessages.applyWindowPolicy(this, ((LockViewModel) viewModel.getValue()).vault);
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        ContentLambda content = new ContentLambda(this, 0);
        ComposeHost.setContent(this, new DefaultConfig(1811292521, content, true));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Weak references keep these static fields from holding a finished activity in memory.
        ErrorFactory.currentActivity = new WeakReference<>(this);
        ActivityTracker.resumedActivity = new WeakReference<>(this);
    }

    @Override
    public final void onPause() {
        Reference reference = ErrorFactory.currentActivity;
        // The identity check matters because another activity may have resumed before this pause
        // arrives and already replaced the reference.
        if ((reference != null ? (ActivityContext) reference.get() : null) == this) {
            ErrorFactory.currentActivity = null;
        }
        Reference resumed = ActivityTracker.resumedActivity;
        if ((resumed != null ? (ActivityContext) resumed.get() : null) == this) {
            ActivityTracker.resumedActivity = null;
        }
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ActivityHooks.onStarted(this);
    }
}

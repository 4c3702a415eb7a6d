/*
 * Turns an incoming share intent into a text or file share. It narrows file shares to content URIs
 * that other apps serve. If nothing usable remains, it finishes without showing anything. A
 * forwarded text share that has no calling activity is rebuilt with the forwarded flag cleared.
 * Window setup, Compose content and the resume/pause bookkeeping through the two static weak
 * references match the main activity.
 */
package com.velnovia.app.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.ActivityContext;
import unnamed.ActivityHooks;
import unnamed.ActivityTracker;
import unnamed.ComposeHost;
import unnamed.CoroutineError;
import unnamed.DefaultConfig;
import unnamed.EdgeToEdgeHelper;
import unnamed.ErrorFactory;
import unnamed.ErrorMessages;
import unnamed.FileShare;
import unnamed.LockViewModel;
import kotlin.jvm.internal.Reflection;
import unnamed.ShareActivityLambda;
import unnamed.ShareContent;
import unnamed.ShareTarget;
import unnamed.ShareTargetCompanion;
import unnamed.StringChecks;
import unnamed.StringSlices;
import unnamed.TextShare;
import unnamed.ViewModelDelegate;

public final class ShareActivity extends ActivityContext {
    public static final int $stable = 0;

    public final ViewModelDelegate viewModel = new ViewModelDelegate(Reflection.getOrCreateKotlinClass(LockViewModel.class), new ShareActivityLambda(this, 1), new ShareActivityLambda(this, 0), new ShareActivityLambda(this, 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A null here leaves result null, and the activity then finishes.
        ShareTarget raw = ShareTargetCompanion.fromIntent(intent);
        ShareTarget result = null;
        if (raw != null) {
            String pkg = getPackageName();
            // Text shares pass through unchanged. Any type other than TextShare or FileShare is
            // reported and returns early.
            if (!(raw instanceof TextShare)) {
                if (!(raw instanceof FileShare)) {
                    CoroutineError.report();
                    return;
                }
                Iterable uris = ((FileShare) raw).uris;
                ArrayList foreignUris = new ArrayList<>();
                // Keep only content URIs served by other apps, never by this package
                for (Object element : uris) {
                    Uri uri = (Uri) element;
                    // The scheme test ignores case, so "CONTENT" passes; file and other schemes
                    // are dropped.
                    if (!StringChecks.equalsIgnoreCase(uri.getScheme(), "content")) {
                        continue;
                    }
                    String authority = uri.getAuthority();
                    // A URI without an authority is skipped, because no owner can be checked.
                    if (authority != null) {
                        String host = StringSlices.substringAfterLast(authority, '@');
                        // Locale.ROOT makes the lowercasing independent of the device language, so
                        // letters like 'I' always map the same way.
                        Locale locale = Locale.ROOT;
                        String lowerHost = host.toLowerCase(locale);
                        // An authority such as "user@" leaves an empty host and is skipped.
                        if (lowerHost.length() == 0) {
                            continue;
                        }
                        String lowerPkg = pkg.toLowerCase(locale);
                        // Drops this package's own authority and its dotted sub-authorities; with
                        // package "com.velnovia.app", "com.velnovia.app.files" is dropped but
                        // "com.velnovia.apps" is kept.
                        if (!lowerHost.equals(lowerPkg) && !StringChecks.startsWith(lowerHost, lowerPkg.concat("."), false)) {
                            foreignUris.add(element);
                        }
                    }
                }
                // An empty list becomes null, so a share holding only this app's or non-content
                // URIs ends in finish().
                if (foreignUris.isEmpty()) {
                    foreignUris = null;
                }
                raw = foreignUris != null ? new FileShare(foreignUris) : null;
            }
            result = raw;
        }
        if (result == null) {
            finish();
            return;
        }
        if (result instanceof TextShare) {
            TextShare textShare = (TextShare) result;
            // getCallingActivity() is null when the activity was not started for a result. In that
            // case the text and preview flag are kept and only forwarded is set to false.
            if (textShare.forwarded && getCallingActivity() == null) {
                String str = textShare.text;
                boolean z = textShare.preview;
                result = new TextShare(str, z, false);
            }
        }
        // Content is set only after the share has been accepted, so a rejected intent never draws
        // UI.
        ErrorMessages.applyWindowPolicy(this, ((LockViewModel) viewModel.getValue()).vault);
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        ShareContent content = new ShareContent(this, result, 0);
        ComposeHost.setContent(this, new DefaultConfig(-1336744948, content, true));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The weak references are set here and cleared in onPause under the same identity check as
        // in the main activity.
        ErrorFactory.currentActivity = new WeakReference<>(this);
        ActivityTracker.resumedActivity = new WeakReference<>(this);
    }

    @Override
    public final void onPause() {
        Reference reference = ErrorFactory.currentActivity;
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

// StateUtils: the class's library members (BC Nat256, ZXing RSS, Compose focus/text/autofill, coroutines) and the app members whose helpers are missing (decompiled screens, decryptAndVerify, handleScannedText), kept out of the build; writeFileToTree stays in StateUtils.java.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.text.Layout;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.PaperKeys;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.app.vault.Vault;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Abstract state hooks for subclasses, plus static helpers for 256-bit word arithmetic, Compose
 * screens, 2-D focus search, text selection and decryption. The multi-word helpers store values
 * little-endian, with index 0 as the least significant word.
 */
public abstract class StateUtils {

    public static VectorIcon lockIcon;

    public abstract void onReset();

    public abstract void onDetach();

    public abstract void setSelectedFlag(boolean value);

    public abstract void setExpandedFlag(boolean value);

    public abstract void setTypeface(Typeface value);

    /**
     * Always posts, even when already on the main thread, so the runnable runs after the current
     * message completes. A new Handler is created on every call.
     */
    public void runOnMainThread(int i) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new MainThreadRunnable(this, i));
    }

    /**
     * Reads exactly 8 words, so n must hold at least 8.
     */
    public static boolean isZero(int[] n) {
        for (int i = 0; i < 8; i++) {
            if (n[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isZero256(long[] x) {
        for (int i = 0; i < 4; i++) {
            if (x[i] != 0L) {
                return false;
            }
        }
        return true;
    }

    public static void copyLongs(long[] source, long[] target) {
        target[0] = source[0];
        target[1] = source[1];
        target[2] = source[2];
        target[3] = source[3];
    }

    /**
     * Copies exactly four words, so target needs room for offset + 4.
     */
    public static void copyLongsTo(int offset, long[] source, long[] target) {
        target[offset] = source[0];
        target[offset + 1] = source[1];
        target[offset + 2] = source[2];
        target[offset + 3] = source[3];
    }

    /**
     * Copies exactly eight words, so target needs room for offset + 8.
     */
    public static void copyIntsTo(int offset, int[] source, int[] target) {
        target[offset] = source[0];
        target[offset + 1] = source[1];
        target[offset + 2] = source[2];
        target[offset + 3] = source[3];
        target[offset + 4] = source[4];
        target[offset + 5] = source[5];
        target[offset + 6] = source[6];
        target[offset + 7] = source[7];
    }

    /**
     * Each parameter owns a 3-bit field in dirty, starting at bit 1, where 4 means changed and 2
     * means unchanged. (dirty & 1171) != 1170 is true when any parameter lacks its unchanged bit
     * or bit 0 is set, and in that case the body runs.
     */
    public static final void HeaderBlock(final Action onBackPress, final UiModifier modifier, final ScanResultHandler onScanResult, final PaperTextHandler onPaperText, ComposeContext composer, final int changed) {
        composer.startRestartGroup(1055276397);
        final int dirty = (composer.changedInstance(onBackPress) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16) | (composer.changed(onScanResult) ? 256 : 128) | (composer.changed(onPaperText) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            final StateCell currentOnBackPress = ComposeState.rememberUpdatedState(onBackPress, composer);
            LayoutHelpers.host(ComposableLambdas.create(-933153643, new RowLayout(onScanResult, modifier, onPaperText, currentOnBackPress), composer), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block calls this function again with the same arguments when its scope is
        // invalidated.
        RestartScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new HeaderRestart(onBackPress, modifier, onScanResult, onPaperText, changed, 2);
        }
    }

    /**
     * Builds the 24x24 lock icon on the first call and caches it in lockIcon; later calls return
     * the same instance.
     */
    public static final VectorIcon getLockIcon() {
        VectorIcon icon = lockIcon;
        if (icon != null) {
            return icon;
        }
        IconBuilder iconBuilder = new IconBuilder("Filled.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        SolidColorBrush fill = new SolidColorBrush(ColorValues.BLACK);
        PathData pathBuilder = new PathData(1);
        pathBuilder.moveTo(18.0f, 8.0f);
        pathBuilder.horizontalLineToRelative(-1.0f);
        pathBuilder.lineTo(17.0f, 6.0f);
        pathBuilder.curveToRelative(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f);
        pathBuilder.reflectiveCurveTo(7.0f, 3.24f, 7.0f, 6.0f);
        pathBuilder.verticalLineToRelative(2.0f);
        pathBuilder.lineTo(6.0f, 8.0f);
        pathBuilder.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
        pathBuilder.verticalLineToRelative(10.0f);
        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
        pathBuilder.horizontalLineToRelative(12.0f);
        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
        pathBuilder.lineTo(20.0f, 10.0f);
        pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
        pathBuilder.close();
        pathBuilder.moveTo(12.0f, 17.0f);
        pathBuilder.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f);
        pathBuilder.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f);
        pathBuilder.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f);
        pathBuilder.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f);
        pathBuilder.close();
        pathBuilder.moveTo(15.1f, 8.0f);
        pathBuilder.lineTo(8.9f, 8.0f);
        pathBuilder.lineTo(8.9f, 6.0f);
        pathBuilder.curveToRelative(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f);
        pathBuilder.curveToRelative(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f);
        pathBuilder.verticalLineToRelative(2.0f);
        pathBuilder.close();
        IconBuilder.addPath(iconBuilder, pathBuilder.nodes, fill);
        return lockIcon = iconBuilder.build();
    }

    /**
     * rememberedValue slots are matched by position, so these remember blocks must keep their
     * order and must not become conditional. Each value is created only on the first composition.
     * The getClass calls throw NullPointerException for a null vault or action before any group is
     * started.
     */
    public static final void MigrateFilesScreen(int i, ComposeContext composer, Action action, UiModifier modifier, Vault vault) {
        vault.getClass();
        action.getClass();
        composer.startRestartGroup(-1767034151);
        int dirty;
        if ((i & 6) == 0) {
            dirty = (composer.changedInstance(vault) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            dirty |= composer.changedInstance(action) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
            Object objP = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (objP == empty) {
                objP = ComposeUi.rememberCoroutineScope(composer);
                composer.updateRememberedValue(objP);
            }
            TaskScope coroutineScope = (TaskScope) objP;
            Object objP2 = composer.rememberedValue();
            if (objP2 == empty) {
                objP2 = ComposeState.mutableStateOf(MigrateStep.SETUP);
                composer.updateRememberedValue(objP2);
            }
            StateCell step = (StateCell) objP2;
            Object objP3 = composer.rememberedValue();
            if (objP3 == empty) {
                objP3 = ComposeState.mutableStateOf(null);
                composer.updateRememberedValue(objP3);
            }
            StateCell summary = (StateCell) objP3;
            Object objP4 = composer.rememberedValue();
            if (objP4 == empty) {
                objP4 = ComposeState.mutableStateOf("");
                composer.updateRememberedValue(objP4);
            }
            StateCell passphrase = (StateCell) objP4;
            Object objP5 = composer.rememberedValue();
            EmptyListHolder emptyList = EmptyListHolder.INSTANCE;
            if (objP5 == empty) {
                objP5 = ComposeState.mutableStateOf(emptyList);
                composer.updateRememberedValue(objP5);
            }
            StateCell selectedFiles = (StateCell) objP5;
            Object objP6 = composer.rememberedValue();
            if (objP6 == empty) {
                objP6 = ComposeState.mutableStateOf(null);
                composer.updateRememberedValue(objP6);
            }
            StateCell targetFolder = (StateCell) objP6;
            Object objP7 = composer.rememberedValue();
            if (objP7 == empty) {
                objP7 = ComposeState.mutableStateOf(emptyList);
                composer.updateRememberedValue(objP7);
            }
            StateCell migratedFiles = (StateCell) objP7;
            Object objP8 = composer.rememberedValue();
            if (objP8 == empty) {
                objP8 = ComposeState.mutableStateOf(0);
                composer.updateRememberedValue(objP8);
            }
            StateCell progress = (StateCell) objP8;
            Object objP9 = composer.rememberedValue();
            if (objP9 == empty) {
                objP9 = ComposeState.mutableStateOf(null);
                composer.updateRememberedValue(objP9);
            }
            StateCell error = (StateCell) objP9;
            ArrayList identities = new ArrayList<>();
            // Only MLKEM768X25519 identities are offered, and the list is rebuilt on every
            // recomposition.
            ListIterator iterator = vault.identities.listIterator();
            while (true) {
                StateListIterator cursor = (StateListIterator) iterator;
                if (!cursor.hasNext()) {
                    break;
                }
                Object next = cursor.next();
                if (((StoredIdentity) next).getType() == StoredIdentityType.MLKEM768X25519) {
                    identities.add(next);
                }
            }
            DocumentContract filesContract = new DocumentContract(2);
            Object objP10 = composer.rememberedValue();
            if (objP10 == empty) {
                objP10 = new StateCallback(selectedFiles, error, 5);
                composer.updateRememberedValue(objP10);
            }
            ResultLauncher filesLauncher = ActivityResults.rememberLauncher(filesContract, (UnaryCallback) objP10, composer, 48);
            DocumentContract folderContract = new DocumentContract(1);
            Object objP11 = composer.rememberedValue();
            if (objP11 == empty) {
                objP11 = new StateCallback(targetFolder, error, 6);
                composer.updateRememberedValue(objP11);
            }
            ResultLauncher folderLauncher = ActivityResults.rememberLauncher(folderContract, (UnaryCallback) objP11, composer, 48);
            // Both branches open a replace group with a different key, so the slot table stays
            // aligned when the step moves in or out of WORKING.
            MigrateStep currentStep = (MigrateStep) step.getValue();
            MigrateStep working = MigrateStep.WORKING;
            if (currentStep == working) {
                composer.startReplaceGroup(-1607689369);
                Object objP12 = composer.rememberedValue();
                if (objP12 == empty) {
                    objP12 = new NoOpAction(13);
                    composer.updateRememberedValue(objP12);
                }
                BackHandlers.backHandler(false, (Action) objP12, composer, 48);
            } else {
                composer.startReplaceGroup(1696117961);
            }
            composer.endGroup(false);
            // No back action is passed while the step is WORKING.
            ComposeUi.screenScaffold(ComposeState.stringResource(R.string.files_migrate, composer), modifier,
                    (MigrateStep) step.getValue() == working ? null : action,
                    ComposableLambdas.create(1350418724, new NavigationContent(action, step, 3), composer), null, false,
                    ComposableLambdas.create(-1824926270,
                    new MigrateContent(step, identities, vault, filesLauncher, folderLauncher, coroutineScope, context, action,
                            summary, selectedFiles, targetFolder, passphrase, error, migratedFiles, progress), composer), composer,
                    dirty & 0x70 | 0x180c00, 48);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new VaultScreenRestart(vault, modifier, action, i, 1);
        }
    }

    public static final void IdentityPaperDialog(Vault vault, final StoredIdentity storedIdentity, Action onDismiss, UiModifier modifier, ComposeContext composer, int changed) {
        vault.getClass();
        onDismiss.getClass();
        composer.startRestartGroup(314060489);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(vault) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(storedIdentity) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onDismiss) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
            // The local context is cast to HostActivity, so this throws ClassCastException in any
            // other host.
            HostActivity activity = (HostActivity) context;
            Object objP = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (objP == empty) {
                objP = ComposeUi.rememberCoroutineScope(composer);
                composer.updateRememberedValue(objP);
            }
            TaskScope coroutineScope = (TaskScope) objP;
            VaultSnapshot vaultState = VaultStates.collect(vault, composer, dirty & 14, 2);
            Object objP2 = composer.rememberedValue();
            if (objP2 == empty) {
                // Created once; a later change of context does not rebuild the list.
                objP2 = SignatureState.listForContext(context);
                composer.updateRememberedValue(objP2);
            }
            List options = (List) objP2;
            Object objP3 = composer.rememberedValue();
            if (objP3 == empty) {
                objP3 = ComposeState.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(objP3);
            }
            StateCell showDialog = (StateCell) objP3;
            Object objP4 = composer.rememberedValue();
            if (objP4 == empty) {
                objP4 = ComposeState.mutableStateOf("");
                composer.updateRememberedValue(objP4);
            }
            StateCell expanded = (StateCell) objP4;
            Object objP5 = composer.rememberedValue();
            if (objP5 == empty) {
                objP5 = ComposeState.mutableStateOf("");
                composer.updateRememberedValue(objP5);
            }
            StateCell isExporting = (StateCell) objP5;
            Object objP6 = composer.rememberedValue();
            if (objP6 == empty) {
                objP6 = ComposeState.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(objP6);
            }
            StateCell showBackupScanner = (StateCell) objP6;
            Object objP7 = composer.rememberedValue();
            if (objP7 == empty) {
                objP7 = ComposeState.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(objP7);
            }
            StateCell showFileKeyScanner = (StateCell) objP7;
            Object objP8 = composer.rememberedValue();
            if (objP8 == empty) {
                objP8 = ComposeState.mutableStateOf(null);
                composer.updateRememberedValue(objP8);
            }
            StateCell passphraseError = (StateCell) objP8;
            Object objP9 = composer.rememberedValue();
            if (objP9 == empty) {
                objP9 = ComposeState.mutableStateOf(null);
                composer.updateRememberedValue(objP9);
            }
            StateCell error = (StateCell) objP9;
            Object objP10 = composer.rememberedValue();
            if (objP10 == empty) {
                objP10 = ComposeState.mutableStateOf(null);
                composer.updateRememberedValue(objP10);
            }
            StateCell exportError = (StateCell) objP10;
            Object objP11 = composer.rememberedValue();
            if (objP11 == empty) {
                objP11 = ComposeState.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(objP11);
            }
            StateCell isSaved = (StateCell) objP11;
            boolean effectKeysChanged = composer.changedInstance(activity) | composer.changedInstance(vault);
            Object objP12 = composer.rememberedValue();
            if (effectKeysChanged || objP12 == empty) {
                objP12 = new VaultEffect(0, activity, vault);
                composer.updateRememberedValue(objP12);
            }
            UnaryCallback effect = (UnaryCallback) objP12;
            ComposeUi.disposableEffect(UnitValue.INSTANCE, effect, composer);
            CreateDocumentContract pdfContract = new CreateDocumentContract("application/pdf");
            boolean exportKeysChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(context);
            Object objP13 = composer.rememberedValue();
            if (exportKeysChanged || objP13 == empty) {
                PaperExportCallback exportCallback = new PaperExportCallback(coroutineScope, error, showBackupScanner, context, showFileKeyScanner, passphraseError);
                composer.updateRememberedValue(exportCallback);
                objP13 = exportCallback;
            }
            ResultLauncher launchExport = ActivityResults.rememberLauncher(pdfContract, (UnaryCallback) objP13, composer, 0);
            ComposeUi.screenScaffold(ComposeState.stringResource(R.string.identities_paper_title, composer), modifier, onDismiss, null, null, false,
                    ComposableLambdas.create(764725810,
                    new PaperDialogContent(storedIdentity, onDismiss, options, context, vaultState, coroutineScope, vault, launchExport,
                            showFileKeyScanner, showDialog, expanded, exportError, passphraseError, isSaved, isExporting, showBackupScanner, error), composer),
                    composer, dirty >> 6 & 0x70 | 0x180000 | dirty & 0x380, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new PaperDialogRestart(vault, storedIdentity, onDismiss, modifier, changed);
        }
    }

    /**
     * Unsigned comparison of two 8-word little-endian values, starting from the most significant
     * word. Equal values return true. Flipping the sign bit maps unsigned order onto signed int
     * order: 0xFFFFFFFF becomes 0x7FFFFFFF and 1 becomes 0x80000001, so 0xFFFFFFFF still ranks
     * above 1.
     */
    public static boolean isGreaterOrEqual(int[] a, int[] b) {
        for (int i = 7; i >= 0; i--) {
            int ai = a[i] ^ 0x80000000;
            int bi = 0x80000000 ^ b[i];
            if (ai < bi) {
                return false;
            }
            if (ai > bi) {
                break;
            }
        }
        return true;
    }

    public static boolean equalsWords8(int[] a, int[] b) {
        for (int i = 7; i >= 0; i--) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsLongs4(long[] a, long[] b) {
        for (int i = 3; i >= 0; i--) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The error is cleared and the raw text stored before any branch, so every outcome starts with
     * no error and keeps the scanned text.
     */
    public static final void handleScannedText(HostActivity activity, StateCell error, StateCell mnemonicInput, StateCell step, StateCell versionChoice, String text) {
        error.setValue(null);
        mnemonicInput.setValue(text);
        // An armored age file still needs a passphrase before it can be read
        if (StringExt.contains(text, "-----BEGIN AGE ENCRYPTED FILE-----", false)) {
            step.setValue(RestoreStep.PASSPHRASE);
            return;
        }
        versionChoice.setValue(PaperKeys.parseIdentities(text, KeyDerivationCompanion.forContext(activity)));
        // An empty parse result returns to INPUT with an error; otherwise the step moves to
        // PREVIEW.
        if (((List) versionChoice.getValue()).isEmpty()) {
            error.setValue(activity.getString(R.string.identities_paper_error_no_key));
            step.setValue(RestoreStep.INPUT);
            return;
        }
        step.setValue(RestoreStep.PREVIEW);
    }

    /**
     * Moves focus to one of target's focusable children. With a single child the callback goes
     * there directly; with none the method returns false without calling the callback. Direction 7
     * is handled as 4, and any direction outside 3 to 6 fails as not 2-D.
     */
    public static final boolean searchFocusInDirection(FocusTarget target, int direction, UnaryCallback callback) {
        NodeVector availableChildren = new NodeVector(new FocusTarget[16]);
        collectFocusableChildren(target, availableChildren);
        int elementCount = availableChildren.size;
        if (elementCount <= 1) {
            FocusTarget only = (FocusTarget) (elementCount == 0 ? null : availableChildren.content[0]);
            if (only != null) {
                return (Boolean) callback.invoke(only);
            }
        } else {
            if (direction == 7) {
                direction = 4;
            }
            RectRequest startRect;
            // For directions 4 and 6 the search starts from a zero-size rect at target's top-left
            // corner; for 3 and 5 it starts at the bottom-right corner.
            if (direction == 4 || direction == 6) {
                RectRequest localRect = ComposeHelpers.getFocusRect(target);
                startRect = new RectRequest(localRect.left, localRect.top, localRect.left, localRect.top);
            } else {
                if (direction != 3 && direction != 5) {
                    GraphicsUtils.failState("This function should only be used for 2-D focus search");
                    return false;
                }
                RectRequest localRect2 = ComposeHelpers.getFocusRect(target);
                startRect = new RectRequest(localRect2.right, localRect2.bottom, localRect2.right, localRect2.bottom);
            }
            FocusTarget next = findNearestFocusCandidate(availableChildren, startRect, direction);
            if (next != null) {
                return (Boolean) callback.invoke(next);
            }
        }
        return false;
    }

    /**
     * JobSupport jobs take the internal path. Any other job gets the holder wrapped and registered
     * along with its onCancelling flag.
     */
    public static final CompletionHandle invokeOnCompletion(CoroutineJob coroutineJob, boolean z, JobHolder jobHolder) {
        if (coroutineJob instanceof JobSupport) {
            return ((JobSupport) coroutineJob).invokeOnCompletionInternal(z, jobHolder);
        }
        return coroutineJob.invokeOnCompletion(jobHolder.onCancelling(), z, new SuspendLambda2(1, jobHolder, JobHolder.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 0, 1));
    }

    /**
     * A context without a job never counts as cancelled here.
     */
    public static final void ensureActive(CoroutineCtx context) {
        CoroutineJob job = (CoroutineJob) context.get(CoreUtils.JOB_KEY);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    /**
     * Reports an illegal state when the context has no job; null is returned only if that report
     * returns.
     */
    public static final CoroutineJob getJob(CoroutineCtx context) {
        CoroutineJob job = (CoroutineJob) context.get(CoreUtils.JOB_KEY);
        if (job != null) {
            return job;
        }
        CoroutineError.illegalState(context, "Current context doesn't contain Job in it: ");
        return null;
    }

    /**
     * A context without a job counts as active.
     */
    public static final boolean isActive(CoroutineCtx context) {
        CoroutineJob job = (CoroutineJob) context.get(CoreUtils.JOB_KEY);
        if (job != null) {
            return job.isActive();
        }
        return true;
    }

    /**
     * Collects the nearest attached focus targets below start without descending into them, then
     * tries them nearest first. A focusable candidate gets the callback; otherwise its own
     * children are searched. A candidate that yields nothing is removed before the next round.
     * Each round either removes a candidate or returns, so the loop ends.
     */
    public static final boolean searchDescendantsForFocus(int direction, FocusSearchCallback callback, FocusTarget start, RectRequest targetBounds) {
        NodeVector found = new NodeVector(new FocusTarget[16]);
        if (!start.node.isAttached) {
            NodeAssertions.check("visitChildren called on an unattached node");
        }
        NodeVector stack = new NodeVector(new UiNode[16]);
        UiNode root = start.node;
        UiNode child = root.child;
        if (child == null) {
            ContentPainter.collectChildren(stack, root);
        } else {
            stack.add(child);
        }
        while (true) {
            int lastIndex = stack.size;
            if (lastIndex == 0) {
                break;
            }
            lastIndex--;
            UiNode next = (UiNode) stack.removeAt(lastIndex);
            // When no node from here down this modifier chain has kind bit 0x400, the search moves
            // on to the child layout nodes.
            if ((next.aggregateChildKindSet & 0x400) == 0) {
                ContentPainter.collectChildren(stack, next);
                continue;
            }
            // The first node with bit 0x400 in this chain ends the branch, so targets nested below
            // it are not collected here.
            for (; next != null; next = next.child) {
                if ((next.kindSet & 0x400) != 0) {
                    NodeVector pending = null;
                    while (next != null) {
                        if (next instanceof FocusTarget) {
                            FocusTarget focusTarget = (FocusTarget) next;
                            if (focusTarget.isAttached) {
                                found.add(focusTarget);
                            }
                        } else if ((next.kindSet & 0x400) != 0 && next instanceof DelegatingUiNode) {
                            // A delegating node with exactly one matching delegate continues with
                            // that delegate directly. With more than one, all of them go onto a
                            // pending stack that is allocated only when first needed.
                            UiNode delegate = ((DelegatingUiNode) next).firstDelegate;
                            int delegateCount = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 0x400) != 0) {
                                    if (++delegateCount == 1) {
                                        next = delegate;
                                    } else {
                                        if (pending == null) {
                                            pending = new NodeVector(new UiNode[16]);
                                        }
                                        if (next != null) {
                                            pending.add(next);
                                            next = null;
                                        }
                                        pending.add(delegate);
                                    }
                                }
                            }
                            if (delegateCount == 1) {
                                continue;
                            }
                        }
                        // Takes the next pending delegate, or null when none is left, which ends
                        // the loop.
                        next = ContentPainter.popFrom(pending);
                    }
                    break;
                }
            }
        }
        while (found.size != 0) {
            FocusTarget candidate = findNearestFocusCandidate(found, targetBounds, direction);
            if (candidate == null) {
                break;
            }
            // A candidate that cannot take focus itself may still contain children that can.
            if (candidate.fetchFocusProperties().canFocus) {
                return (Boolean) callback.invoke(candidate);
            }
            if (searchChildrenForFocus(direction, callback, candidate, targetBounds)) {
                return true;
            }
            found.remove(candidate);
        }
        return false;
    }

    /**
     * Adds every attached, active, focusable target below focusTarget to focusableChildren. A
     * target that cannot take focus is replaced by its own focusable descendants through
     * recursion, so the result is a flat list.
     */
    public static final void collectFocusableChildren(FocusTarget focusTarget, NodeVector focusableChildren) {
        if (!focusTarget.node.isAttached) {
            NodeAssertions.check("visitChildren called on an unattached node");
        }
        NodeVector stack = new NodeVector(new UiNode[16]);
        UiNode root = focusTarget.node;
        UiNode rSubtree = root.child;
        if (rSubtree == null) {
            ContentPainter.collectChildren(stack, root);
        } else {
            stack.add(rSubtree);
        }
        while (true) {
            int lastIndex = stack.size;
            if (lastIndex == 0) {
                return;
            }
            lastIndex--;
            UiNode next = (UiNode) stack.removeAt(lastIndex);
            if ((next.aggregateChildKindSet & 0x400) == 0) {
                ContentPainter.collectChildren(stack, next);
                continue;
            }
            for (; next != null; next = next.child) {
                if ((next.kindSet & 0x400) != 0) {
                    NodeVector pending = null;
                    while (next != null) {
                        if (next instanceof FocusTarget) {
                            FocusTarget it = (FocusTarget) next;
                            // A target whose layout node is deactivated is skipped along with its
                            // subtree.
                            if (it.isAttached && !ContentPainter.requireLayoutNode(it).isDeactivated) {
                                if (it.fetchFocusProperties().canFocus) {
                                    focusableChildren.add(it);
                                } else {
                                    collectFocusableChildren(it, focusableChildren);
                                }
                            }
                        } else if ((next.kindSet & 0x400) != 0 && next instanceof DelegatingUiNode) {
                            UiNode delegate = ((DelegatingUiNode) next).firstDelegate;
                            int delegatableNodes = 0;
                            for (; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindSet & 0x400) != 0) {
                                    if (++delegatableNodes == 1) {
                                        next = delegate;
                                    } else {
                                        if (pending == null) {
                                            pending = new NodeVector(new UiNode[16]);
                                        }
                                        if (next != null) {
                                            pending.add(next);
                                            next = null;
                                        }
                                        pending.add(delegate);
                                    }
                                }
                            }
                            if (delegatableNodes == 1) {
                                continue;
                            }
                        }
                        next = ContentPainter.popFrom(pending);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns a copy in which every unset field has a concrete value. direction decides how
     * textDirection 3 and 0 resolve; for an unexpected ordinal it reports a missing branch and
     * returns null.
     */
    public static final TextStyleSpec resolveTextStyle(TextStyleSpec spec, HandleConfig direction) {
        SpanSpec span = spec.spanStyle;

        ForegroundSpec foreground = span.foreground;
        ForegroundSpec resolvedForeground = foreground.equals(ForegroundUnspecified.INSTANCE) ? SpanDefaults.DEFAULT_FOREGROUND : foreground;

        long fontSize = span.fontSize;
        // Bits 32 to 39 hold the unit type, and zero there means unspecified, which is replaced by
        // the default. letterSpacing and lineHeight follow the same rule.
        long resolvedFontSize = (fontSize & 0xff00000000L) == 0L ? SpanDefaults.DEFAULT_FONT_SIZE : fontSize;

        FontWeightSpec fontWeight = span.fontWeight;
        FontWeightSpec resolvedFontWeight = fontWeight == null ? FontWeightSpec.NORMAL : fontWeight;

        FontStyleSpec fontStyle = span.fontStyle;
        int style = fontStyle != null ? fontStyle.value : 0;
        FontStyleSpec resolvedFontStyle = new FontStyleSpec(style);

        FontSynthesisSpec fontSynthesis = span.fontSynthesis;
        int synthesis = fontSynthesis != null ? fontSynthesis.value : 65535;
        FontSynthesisSpec resolvedFontSynthesis = new FontSynthesisSpec(synthesis);

        FontFamilySpec fontFamily = span.fontFamily;
        FontFamilySpec resolvedFontFamily = fontFamily == null ? FontFamilySpec.DEFAULT : fontFamily;

        String fontFeatureSettings = span.fontFeatureSettings;
        String resolvedFeatureSettings = fontFeatureSettings == null ? "" : fontFeatureSettings;

        long letterSpacing = span.letterSpacing;
        long resolvedLetterSpacing = (letterSpacing & 0xff00000000L) == 0L ? SpanDefaults.DEFAULT_LETTER_SPACING : letterSpacing;

        BaselineShiftSpec baselineShift = span.baselineShift;
        float shiftValue;
        if (baselineShift != null) {
            shiftValue = baselineShift.multiplier;
        } else {
            shiftValue = 0.0F;
        }
        // A null shift and a NaN multiplier both resolve to 0.
        float resolvedShift = !Float.isNaN(shiftValue) ? shiftValue : 0.0F;
        BaselineShiftSpec resolvedBaselineShift = new BaselineShiftSpec(resolvedShift);

        GeometricTransformSpec transform = span.geometricTransform;
        GeometricTransformSpec resolvedTransform = transform == null ? GeometricTransformSpec.NONE : transform;

        LocaleListSpec localeList = span.localeList;
        if (localeList == null) {
            localeList = LocaleProvider.INSTANCE.current();
        }

        long background = span.background;
        // For colours, 16 is the unset value; the vector tint check in rememberVectorPainter
        // compares against it too.
        long resolvedBackground = background == 16L ? SpanDefaults.DEFAULT_BACKGROUND : background;

        DecorationSpec decoration = span.decoration;
        DecorationSpec resolvedDecoration = decoration == null ? DecorationSpec.NONE : decoration;

        ShadowSpec shadow = span.shadow;
        ShadowSpec resolvedShadow = shadow == null ? ShadowSpec.NONE : shadow;

        PlatformSpanSpec platformSpan = span.platformStyle;

        DrawStyleSpec drawStyle = span.drawStyle;
        DrawStyleSpec resolvedDrawStyle = drawStyle == null ? FillStyle.INSTANCE : drawStyle;

        SpanSpec resolvedSpan = new SpanSpec(
                resolvedForeground, resolvedFontSize, resolvedFontWeight, resolvedFontStyle, resolvedFontSynthesis,
                resolvedFontFamily, resolvedFeatureSettings, resolvedLetterSpacing, resolvedBaselineShift,
                resolvedTransform, localeList, resolvedBackground, resolvedDecoration, resolvedShadow,
                platformSpan, resolvedDrawStyle
        );

        ParagraphConfig config = spec.paragraphStyle;

        int textAlign = config.textAlign;
        int fallbackDirection = 5;
        if (textAlign == 0) {
            // An unset alignment (0) resolves to 5.
            textAlign = 5;
        }

        // 3 and 0 depend on the layout direction
        int textDirection = config.textDirection;
        if (textDirection == 3) {
            // For textDirection 3, ordinal 0 gives 4 and ordinal 1 keeps 5. For textDirection 0,
            // ordinal 0 gives 1 and ordinal 1 gives 2.
            int ordinal = direction.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    CoroutineError.noWhenBranch();
                    return null;
                }
            } else {
                fallbackDirection = 4;
            }
            textDirection = fallbackDirection;
        } else if (textDirection == 0) {
            int ordinal = direction.ordinal();
            if (ordinal == 0) {
                textDirection = 1;
            } else {
                if (ordinal != 1) {
                    CoroutineError.noWhenBranch();
                    return null;
                }
                fallbackDirection = 2;
                textDirection = fallbackDirection;
            }
        }

        long lineHeight = config.lineHeight;
        long resolvedLineHeight = (lineHeight & 0xff00000000L) == 0L ? ParagraphDefaults.LINE_HEIGHT : lineHeight;

        TextIndentSpec textIndent = config.textIndent;
        TextIndentSpec resolvedTextIndent = textIndent == null ? TextIndentSpec.NONE : textIndent;

        PlatformParagraphSpec platformParagraph = config.platformStyle;
        LineHeightStyleSpec lineHeightStyle = config.lineHeightStyle;

        int lineBreak = config.lineBreak;
        int resolvedLineBreak = lineBreak == 0 ? LineBreakValues.SIMPLE : lineBreak;

        int hyphens = config.hyphens;
        // Unset hyphens (0) resolve to 1, and an unset line break (0) resolves to the simple
        // strategy.
        int resolvedHyphens = hyphens == 0 ? 1 : hyphens;

        MotionSpec textMotion = config.textMotion;
        MotionSpec resolvedTextMotion = textMotion == null ? MotionSpec.STATIC : textMotion;

        ParagraphConfig resolvedConfig = new ParagraphConfig(
                textAlign, textDirection, resolvedLineHeight, resolvedTextIndent,
                platformParagraph, lineHeightStyle, resolvedLineBreak, resolvedHyphens,
                resolvedTextMotion
        );

        return new TextStyleSpec(resolvedSpan, resolvedConfig, spec.platformStyle);
    }

    /**
     * Computes the full 256x256-bit product. Gu and Gv are 8 little-endian 32-bit words, with
     * index 0 least significant, and Gw receives 16 words. Gw must be a separate array from Gu and
     * Gv, because Gw[1..8] are overwritten before Gu[1..7] are read.
     */
    public static void multiply256(int[] Gu, int[] Gv, int[] Gw) {
        long b0 = Gv[0] & 0xFFFFFFFFL;
        long b1 = Gv[1] & 0xFFFFFFFFL;
        long b2 = Gv[2] & 0xFFFFFFFFL;
        long b3 = Gv[3] & 0xFFFFFFFFL;
        long b4 = Gv[4] & 0xFFFFFFFFL;
        long b5 = Gv[5] & 0xFFFFFFFFL;
        long b6 = Gv[6] & 0xFFFFFFFFL;
        long b7 = Gv[7] & 0xFFFFFFFFL;
        long ei = Gu[0] & 0xFFFFFFFFL;
        long r = ei * b0;
        Gw[0] = (int)r;
        r = ei * b1 + (r >>> 32);
        Gw[1] = (int)r;
        r = ei * b2 + (r >>> 32);
        Gw[2] = (int)r;
        r = ei * b3 + (r >>> 32);
        Gw[3] = (int)r;
        r = ei * b4 + (r >>> 32);
        Gw[4] = (int)r;
        r = ei * b5 + (r >>> 32);
        Gw[5] = (int)r;
        r = ei * b6 + (r >>> 32);
        Gw[6] = (int)r;
        r = ei * b7 + (r >>> 32);
        Gw[7] = (int)r;
        // This stores the top word of the first row. Each later row also assigns Gw[i+8] rather
        // than adding to it, so Gw[9..15] need no clearing before the call.
        Gw[8] = (int)(r >>> 32);
        for (int i = 1; i < 8; ++i) {
            ei = Gu[i] & 0xFFFFFFFFL;
            r = ei * b0 + (Gw[i] & 0xFFFFFFFFL);
            Gw[i] = (int)r;
            // Every step fits in 64 unsigned bits, since (2^32-1)^2 plus two 32-bit addends is at
            // most 2^64-1. That is why carries are taken with >>> and not >>.
            r = ei * b1 + (Gw[i + 1] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 1] = (int)r;
            r = ei * b2 + (Gw[i + 2] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 2] = (int)r;
            r = ei * b3 + (Gw[i + 3] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 3] = (int)r;
            r = ei * b4 + (Gw[i + 4] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 4] = (int)r;
            r = ei * b5 + (Gw[i + 5] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 5] = (int)r;
            r = ei * b6 + (Gw[i + 6] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 6] = (int)r;
            r = ei * b7 + (Gw[i + 7] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 7] = (int)r;
            Gw[i + 8] = (int)(r >>> 32);
        }
    }

    /**
     * Writes |a[8..15] - b| into out[0..7], treating both as 256-bit values. Returns true when a's
     * upper half was greater than or equal to b, so the caller learns the sign of the difference.
     * Example: with an upper half of 5 and b of 7, out is 2 and the result is false.
     */
    public static boolean conditionalSubtract(int[] a, int[] b, int[] out) {
        // compares the upper half of a with b as unsigned numbers
        int i = 7;
        boolean geq;
        while (true) {
            geq = true;
            if (i < 0) {
                break;
            }
            int ai = a[8 + i] ^ 0x80000000;
            int bi = 0x80000000 ^ b[i];
            if (ai < bi) {
                geq = false;
                break;
            }
            if (ai > bi) {
                break;
            }
            i--;
        }
        // The smaller value is always subtracted from the larger, so out never wraps. Equal halves
        // take this branch and give zero.
        if (geq) {
            subtractAtOffset(a, 8, b, 0, out);
            return geq;
        }
        subtractAtOffset(b, 0, a, 8, out);
        return geq;
    }

    /**
     * The same remember-order rule applies. In the SCAN step the scanner replaces the whole
     * screen, and the function sets its restart block and returns early, just as the normal path
     * does at the end.
     */
    public static final void FocusHeaderHelper(int i, ComposeContext composer, Action action, UiModifier modifier, Vault vault) {
        vault.getClass();
        action.getClass();
        composer.startRestartGroup(-922070088);
        int dirty;
        if ((i & 6) == 0) {
            dirty = (composer.changedInstance(vault) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 0x30) == 0) {
            dirty |= composer.changedInstance(action) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            dirty |= composer.changed(modifier) ? 256 : 128;
        }
        RestartScope scopeUpdateScope;
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            Object objP = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (objP == empty) {
                objP = ComposeUi.rememberCoroutineScope(composer);
                composer.updateRememberedValue(objP);
            }
            TaskScope coroutineScope = (TaskScope) objP;
            Object context = composer.consume(AndroidCompositionLocals_androidKt.b);
            context.getClass();
            // Throws ClassCastException unless the local context is a HostActivity.
            HostActivity activity = (HostActivity) context;
            boolean effectKeysChanged = composer.changedInstance(activity) | composer.changedInstance(vault);
            Object effectObj = composer.rememberedValue();
            if (effectKeysChanged || effectObj == empty) {
                effectObj = new VaultEffect(1, activity, vault);
                composer.updateRememberedValue(effectObj);
            }
            UnaryCallback effect = (UnaryCallback) effectObj;
            ComposeUi.disposableEffect(UnitValue.INSTANCE, effect, composer);
            Object objP2 = composer.rememberedValue();
            if (objP2 == empty) {
                objP2 = ComposeState.mutableStateOf(RestoreStep.INPUT);
                composer.updateRememberedValue(objP2);
            }
            StateCell step = (StateCell) objP2;
            Object objP3 = composer.rememberedValue();
            if (objP3 == empty) {
                objP3 = ComposeState.mutableStateOf("");
                composer.updateRememberedValue(objP3);
            }
            StateCell mnemonicInput = (StateCell) objP3;
            Object objP4 = composer.rememberedValue();
            if (objP4 == empty) {
                objP4 = ComposeState.mutableStateOf("");
                composer.updateRememberedValue(objP4);
            }
            StateCell passphraseInput = (StateCell) objP4;
            Object objP5 = composer.rememberedValue();
            if (objP5 == empty) {
                objP5 = ComposeState.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(objP5);
            }
            StateCell showPassphrase = (StateCell) objP5;
            Object objP6 = composer.rememberedValue();
            if (objP6 == empty) {
                objP6 = ComposeState.mutableStateOf(EmptyListHolder.INSTANCE);
                composer.updateRememberedValue(objP6);
            }
            StateCell versionChoice = (StateCell) objP6;
            Object objP7 = composer.rememberedValue();
            if (objP7 == empty) {
                objP7 = ComposeState.mutableStateOf(null);
                composer.updateRememberedValue(objP7);
            }
            StateCell error = (StateCell) objP7;
            Object objP8 = composer.rememberedValue();
            if (objP8 == empty) {
                objP8 = ComposeState.mutableStateOf(null);
                composer.updateRememberedValue(objP8);
            }
            StateCell restored = (StateCell) objP8;
            if ((RestoreStep) step.getValue() == RestoreStep.SCAN) {
                composer.startReplaceGroup(1222381161);
                boolean activityChanged = composer.changedInstance(activity);
                Object objP9 = composer.rememberedValue();
                if (activityChanged || objP9 == empty) {
                    ScanCallback scanCallback = new ScanCallback(activity, restored, mnemonicInput, step, versionChoice, 2);
                    composer.updateRememberedValue(scanCallback);
                    objP9 = scanCallback;
                }
                UnaryCallback onScanned = (UnaryCallback) objP9;
                Object objP10 = composer.rememberedValue();
                if (objP10 == empty) {
                    objP10 = new StateSetter(step, 22);
                    composer.updateRememberedValue(objP10);
                }
                ScanController.scanner(onScanned, (Action) objP10, modifier, composer, dirty & 0x380 | 0x30);
                composer.endGroup(false);
                scopeUpdateScope = composer.endRestartGroup();
                if (scopeUpdateScope != null) {
                    scopeUpdateScope.updateBlock = new VaultScreenRestart(vault, action, modifier, i, 2);
                }
                return;
            }
            // An empty replace group with its own key keeps the group structure parallel to the
            // SCAN branch.
            composer.startReplaceGroup(1205674858);
            composer.endGroup(false);
            ComposeUi.screenScaffold(ComposeState.stringResource(R.string.identities_paper_restore_title, composer), modifier, action, null, null, false,
                    ComposableLambdas.create(-2105070879, new RestoreContent(activity, coroutineScope, vault, action, step, mnemonicInput, restored, versionChoice, passphraseInput, showPassphrase, error), composer), composer,
                    dirty >> 3 & 0x70 | 0x180000 | dirty << 3 & 0x380, 56);
        } else {
            composer.skipToGroupEnd();
        }
        scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope == null) {
            return;
        }
        scopeUpdateScope.updateBlock = new VaultScreenRestart(vault, action, modifier, i, 3);
    }

    /**
     * Copies paths and groups property by property, inserting each at its index in group's child
     * list. Nested groups are filled recursively before they are inserted.
     */
    public static final void populateVectorGroup(GroupBuilder builder, VectorGroup group) {
        List children = group.children;
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            VectorNode node = (VectorNode) children.get(i);
            if (node instanceof VectorPath) {
                PathBuilder pathBuilder0 = new PathBuilder();
                VectorPath vectorPath = (VectorPath) node;
                pathBuilder0.pathData = vectorPath.pathData;
                pathBuilder0.isPathDirty = true;
                pathBuilder0.invalidate();
                int value = vectorPath.pathFillType;
                // pathFillType 1 maps to EVEN_ODD and any other value to WINDING.
                pathBuilder0.path.androidPath.setFillType(value == 1 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
                pathBuilder0.invalidate();
                pathBuilder0.invalidate();
                pathBuilder0.name = vectorPath.name;
                pathBuilder0.invalidate();
                pathBuilder0.fill = vectorPath.fill;
                pathBuilder0.invalidate();
                pathBuilder0.fillAlpha = vectorPath.fillAlpha;
                pathBuilder0.invalidate();
                pathBuilder0.stroke = vectorPath.stroke;
                pathBuilder0.invalidate();
                pathBuilder0.strokeAlpha = vectorPath.strokeAlpha;
                pathBuilder0.isStrokeDirty = true;
                pathBuilder0.invalidate();
                pathBuilder0.strokeLineWidth = vectorPath.strokeLineWidth;
                pathBuilder0.isStrokeDirty = true;
                pathBuilder0.invalidate();
                pathBuilder0.strokeLineCap = vectorPath.strokeLineCap;
                pathBuilder0.isStrokeDirty = true;
                pathBuilder0.invalidate();
                pathBuilder0.strokeLineJoin = vectorPath.strokeLineJoin;
                pathBuilder0.isStrokeDirty = true;
                pathBuilder0.invalidate();
                pathBuilder0.trimPathStart = vectorPath.trimPathStart;
                pathBuilder0.isTrimPathDirty = true;
                pathBuilder0.invalidate();
                pathBuilder0.trimPathEnd = vectorPath.trimPathEnd;
                pathBuilder0.isTrimPathDirty = true;
                pathBuilder0.invalidate();
                pathBuilder0.trimPathOffset = vectorPath.trimPathOffset;
                pathBuilder0.isTrimPathDirty = true;
                pathBuilder0.invalidate();
                builder.insertChild(i, pathBuilder0);
            } else if (node instanceof VectorGroup) {
                GroupBuilder vectorGroupBuilder = new GroupBuilder();
                VectorGroup childGroup = (VectorGroup) node;
                vectorGroupBuilder.name = childGroup.name;
                vectorGroupBuilder.invalidate();
                vectorGroupBuilder.rotation = childGroup.rotation;
                vectorGroupBuilder.isMatrixDirty = true;
                vectorGroupBuilder.invalidate();
                vectorGroupBuilder.scaleX = childGroup.scaleX;
                vectorGroupBuilder.isMatrixDirty = true;
                vectorGroupBuilder.invalidate();
                vectorGroupBuilder.scaleY = childGroup.scaleY;
                vectorGroupBuilder.isMatrixDirty = true;
                vectorGroupBuilder.invalidate();
                vectorGroupBuilder.translationX = childGroup.translationX;
                vectorGroupBuilder.isMatrixDirty = true;
                vectorGroupBuilder.invalidate();
                vectorGroupBuilder.translationY = childGroup.translationY;
                vectorGroupBuilder.isMatrixDirty = true;
                vectorGroupBuilder.invalidate();
                vectorGroupBuilder.pivotX = childGroup.pivotX;
                vectorGroupBuilder.isMatrixDirty = true;
                vectorGroupBuilder.invalidate();
                vectorGroupBuilder.pivotY = childGroup.pivotY;
                vectorGroupBuilder.isMatrixDirty = true;
                vectorGroupBuilder.invalidate();
                vectorGroupBuilder.clipPathData = childGroup.clipPathData;
                vectorGroupBuilder.isClipPathDirty = true;
                vectorGroupBuilder.invalidate();
                populateVectorGroup(vectorGroupBuilder, childGroup);
                builder.insertChild(i, vectorGroupBuilder);
            }
        }
    }

    /**
     * Decrypts data and classifies its signature. A non-null passphrase takes priority and
     * identities are then ignored; otherwise identities must be non-empty. Results are checked in
     * this order: a signed bundle, whose payload is extracted and verified; then an
     * embedded-bundle marker; then the plain plaintext with any stanza signature verified.
     * Verification is null for unsigned data.
     */
    public static DecryptResult decryptAndVerify(byte[] data, List identities, String passphrase, List trustedSigners, List knownContacts) throws NoIdentityException, CryptoException {
        byte[] plaintext;
        SignatureState signature;
        if (passphrase != null) {
            plaintext = CoreUtils.decryptWithPassphrase(passphrase, data);
            // Passphrase decryption yields no signer information, so the result is treated as
            // unsigned.
            signature = UnsignedState.INSTANCE;
        } else {
            // An empty identity list is rejected before any decryption is tried, with the same
            // exception used when no key matches.
            if (identities.isEmpty()) {
                throw new NoIdentityException();
            }
            ValuePair decrypted;
            try {
                if (false) {
                    throw (NoMatchingIdentityException) null;
                }
                decrypted = AgeDecryptor.decrypt(data, identities);
            } catch (NoMatchingIdentityException ex) {
                throw new NoIdentityException();
            } catch (Exception e) {
                throw new CryptoException(CryptoError.DECRYPT_FAILED, e);
            }
            plaintext = (byte[]) decrypted.first;
            signature = (SignatureState) decrypted.second;
        }
        SignatureFormat noFormat = null;
        DecryptVerification verification = null;
        boolean embeddedBundle = false;
        SignedBundleInfo bundle;
        l1: {
            l2: {
                ArrayList entries;
                try {
                    entries = ArchiveHandle.readEntries(plaintext);
                } catch (Exception e1) {
                    break l2;
                }
                // A signed bundle requires all of the following: the marker entry comes first, its
                // manifest starts with the expected prefix, and both a payload entry and a
                // payload.sig entry exist. If any is missing, bundle stays null and the code falls
                // through to the plain-file checks.
                if (!entries.isEmpty() && ((ArchiveEntry) entries.get(0)).name.equals(".velnovia-signed")) {
                    String manifest = new String(((ArchiveEntry) entries.get(0)).data, CharsetHolder.UTF_8);
                    if (StringMatch.startsWith(manifest, "velnovia-signed/", false)) {
                        int size = entries.size();
                        int i = 0;
                        Object o;
                        // If several entries share a name, the first one found wins.
                        do {
                            if (i >= size) {
                                o = null;
                                break;
                            }
                            o = entries.get(i);
                            i++;
                        } while (!((ArchiveEntry) o).name.equals("payload"));
                        ArchiveEntry payloadEntry = (ArchiveEntry) o;
                        if (payloadEntry != null) {
                            int size1 = entries.size();
                            int i1 = 0;
                            Object o1;
                            do {
                                if (i1 >= size1) {
                                    o1 = null;
                                    break;
                                }
                                o1 = entries.get(i1);
                                i1++;
                            } while (!((ArchiveEntry) o1).name.equals("payload.sig"));
                            ArchiveEntry signatureEntry = (ArchiveEntry) o1;
                            if (signatureEntry != null) {
                                LineIterator lines = new LineIterator(manifest);
                                Object o2;
                                do {
                                    if (!lines.hasNext()) {
                                        o2 = null;
                                        break;
                                    }
                                    o2 = lines.next();
                                } while (!StringMatch.startsWith((String) o2, "name=", false));
                                // The file name comes from the first manifest line starting with
                                // name=. A missing line or a blank value gives "file".
                                String nameLine = (String) o2;
                                String fileName = "file";
                                if (nameLine != null) {
                                    String value = StringExt.substringAfter(nameLine, "name=");
                                    if (!StringExt.isBlank(value)) {
                                        fileName = value;
                                    }
                                }
                                byte[] header = ((ArchiveEntry) entries.get(0)).data;
                                // The version is read from the marker entry's bytes. Those same
                                // bytes are kept, because version 2 signs over them.
                                bundle = new SignedBundleInfo(fileName, payloadEntry.data, new String(signatureEntry.data, CharsetHolder.UTF_8), SignedBundle.versionOf(header), header);
                                break l1;
                            }
                        }
                    }
                }
            }
            bundle = null;
        }
        String defaultContext = "velnovia";
        if (bundle != null) {
            byte[] payload = (byte[]) bundle.payload;
            int version = bundle.version;
            byte[] signatureBytes = ((String) bundle.signature).getBytes(CharsetHolder.UTF_8);
            byte[] signedBytes;
            // From version 2 on, the signed message is the marker header joined with the SHA-512
            // digest of the payload, under a separate context string. Older bundles sign the raw
            // payload under the default context. Changing either side stops existing files from
            // verifying.
            if (version >= 2) {
                byte[] header = (byte[]) bundle.header;
                signedBytes = SignedBundle.combine(header, Digests.hash("sha512", payload));
            } else {
                signedBytes = payload;
            }
            VerificationOutcome outcome = SignatureVerifier.verify(signatureBytes, trustedSigners, knownContacts, version >= 2 ? "velnovia-bundle-v2" : defaultContext, new ByteArrayLambda(1, signedBytes));
            // Returns the bundle's own payload, not the whole archive plaintext. The format tag is
            // set only for version 1.
            return new DecryptResult(payload, new VerifiedSignature(outcome, version < 2 ? SignatureFormat.BUNDLE_V1 : noFormat));
        }
        l6: {
            // Otherwise this looks for a 512-byte archive header whose name field equals the
            // marker name. That means the plaintext is still a bundle archive even though it could
            // not be unpacked as one above.
            if (plaintext.length >= 512) {
                byte[] header = ArrayUtils.copyOfRange(plaintext, 0, 512);
                if (header.length >= 512) {
                    try {
                        if (ArchiveHandle.readHeader(ArrayUtils.copyOfRange(header, 0, 512)) == null) {
                            break l6;
                        }
                    } catch (ArchiveFormatException ex) {
                        break l6;
                    }
                    int length = header.length;
                    int nul = 0;
                    while (true) {
                        if (nul >= length) {
                            nul = -1;
                            break;
                        }
                        if (header[nul] == 0) {
                            break;
                        }
                        nul++;
                    }
                    // The name field is the first 100 bytes and ends at the first NUL. For the
                    // 15-character marker name the NUL is at index 15. A header with no NUL in its
                    // first 100 bytes uses all 100.
                    int nameLength = nul < 0 || nul >= 100 ? 100 : nul;
                    embeddedBundle = new String(header, 0, nameLength, CharsetHolder.UTF_8).equals(".velnovia-signed");
                }
            }
        }
        // This check runs before signature handling, so a stanza signature on such data is not
        // verified here.
        if (embeddedBundle) {
            return new DecryptResult(plaintext, EmbeddedBundleMarker.INSTANCE);
        }
        // Unsigned data leaves verification null. An unknown signer produces an
        // UnverifiedSignature without running any verification.
        if (!(signature instanceof UnsignedState)) {
            if (signature instanceof UnknownSignerState) {
                verification = new UnverifiedSignature();
            } else {
                if (!(signature instanceof StanzaSignatureState)) {
                    CoroutineError.noWhenBranch();
                    return null;
                }
                StanzaSignatureState stanza = (StanzaSignatureState) signature;
                int version = stanza.version;
                byte[] signatureBytes = stanza.signerKey.getBytes(CharsetHolder.UTF_8);
                // Stanza signatures from version 2 on use their own context string, distinct from
                // the bundle one; version 1 uses the default context.
                VerificationOutcome outcome = SignatureVerifier.verify(signatureBytes, trustedSigners, knownContacts, version >= 2 ? "velnovia-sig-v2" : defaultContext, new TaggedLambda(stanza, 23, plaintext));
                verification = new VerifiedSignature(outcome, version < 2 ? SignatureFormat.STANZA_V1 : noFormat);
            }
        }
        return new DecryptResult(plaintext, verification);
    }

    /**
     * Float bits go in the high 32 bits, flag1 in bit 0 and flag2 in bit 1. Example: 1.0f with
     * both flags set gives 0x3F80000000000003.
     */
    public static final long packFloatAndFlags(float value, boolean flag1, boolean flag2) {
        return ((long)Float.floatToRawIntBits(value) << 32) | ((long)(flag1 ? 1 : 0) & 0xFFFFFFFFL) | ((long)(flag2 ? 2 : 0) & 0xFFFFFFFFL);
    }

    /**
     * Always formats with one decimal, since decimals is max(1, 0) = 1. It rounds half up by
     * adding one when the dropped fraction is at least 0.5: 2.25 becomes 22.5, then 23, then 2.3.
     * For negative values the fraction is negative, so the value is cut toward zero: -2.26 gives
     * -2.2.
     */
    public static final String formatFloat(float value) {
        if (Float.isNaN(value)) {
            return "NaN";
        }
        if (Float.isInfinite(value)) {
            return value < 0 ? "-Infinity" : "Infinity";
        }
        int decimals = Math.max(1, 0);
        float factor = (float) Math.pow(10.0, (double)decimals);
        float scaled = value * factor;
        int truncated = (int) scaled;
        float rounded = scaled - (float)truncated >= 0.5F ? (float)(truncated + 1) : (float)truncated;
        float roundedValue = rounded / factor;
        if (decimals > 0) {
            return String.valueOf(roundedValue);
        }
        return String.valueOf((int) roundedValue);
    }

    public static final void setFlag(StateCell mutableState, boolean flag) {
        mutableState.setValue(flag);
    }

    public static final void setBooleanState(StateCell mutableState, boolean flag) {
        mutableState.setValue(flag);
    }

    /**
     * The cache key packs the density bits into the low 32 bits and icon.genId into the high 32,
     * so a change in either rebuilds the painter.
     */
    public static final IconPainter rememberVectorPainter(VectorIcon icon, ComposeContext composer) {
        DensityInfo density = (DensityInfo) composer.consume(CompositionLocals.LOCAL_DENSITY);
        boolean changed = composer.changedLong((Float.floatToRawIntBits(density.getDensity()) & 0xffffffffL) | ((long)Float.floatToRawIntBits(icon.genId) << 32));
        Object remembered = composer.rememberedValue();
        if (changed || remembered == ComposerMarkers.EMPTY) {
            GroupBuilder gb = new GroupBuilder();
            populateVectorGroup(gb, icon.root);
            long defaultSize = (long)Float.floatToRawIntBits(density.toPx(icon.defaultWidth)) << 32 | (Float.floatToRawIntBits(density.toPx(icon.defaultHeight)) & 0xffffffffL);
            float viewportWidth = icon.viewportWidth;
            float viewportHeight = icon.viewportHeight;
            // A NaN viewport dimension falls back to the default size in pixels, read back from
            // the packed long: width from the high 32 bits, height from the low 32.
            float resolvedWidth = Float.isNaN(viewportWidth) ? Float.intBitsToFloat((int)(defaultSize >> 32)) : viewportWidth;
            float resolvedHeight = Float.isNaN(viewportHeight) ? Float.intBitsToFloat((int)(defaultSize & 0xFFFFFFFFL)) : viewportHeight;
            long viewport = (long)Float.floatToRawIntBits(resolvedWidth) << 32 | Float.floatToRawIntBits(resolvedHeight) & 0xFFFFFFFFL;

            IconPainter painter = new IconPainter(gb);
            String vectorKey = icon.name;
            TintFilter tint;
            // A tint colour of 16 is the unset value, so no filter is created.
            if (icon.tintColor != 16L) {
                tint = new TintFilter(icon.tintBlendMode, icon.tintColor);
            } else {
                tint = null;
            }
            boolean autoMirror = icon.autoMirror;

            SizeValue size = new SizeValue(defaultSize);
            painter.size.setValue(size);
            painter.autoMirror.setValue(autoMirror);

            VectorRenderer renderer = painter.renderer;
            renderer.tintFilter.setValue(tint);
            renderer.viewportSize.setValue(new SizeValue(viewport));
            renderer.name = vectorKey;

            composer.updateRememberedValue(painter);
            remembered = painter;
        }
        return (IconPainter) remembered;
    }

    /**
     * Subtracts x from z in place over 8 words. The borrow out of the top word is dropped, so the
     * result wraps modulo 2^256 when x is greater than z.
     */
    public static void subtractFromInts(int[] x, int[] z) {
        long c = (z[0] & 0xFFFFFFFFL) - (x[0] & 0xFFFFFFFFL);
        z[0] = (int)c;
        c = (z[1] & 0xFFFFFFFFL) - (x[1] & 0xFFFFFFFFL) + (c >> 32);
        z[1] = (int)c;
        c = (z[2] & 0xFFFFFFFFL) - (x[2] & 0xFFFFFFFFL) + (c >> 32);
        z[2] = (int)c;
        c = (z[3] & 0xFFFFFFFFL) - (x[3] & 0xFFFFFFFFL) + (c >> 32);
        z[3] = (int)c;
        c = (z[4] & 0xFFFFFFFFL) - (x[4] & 0xFFFFFFFFL) + (c >> 32);
        z[4] = (int)c;
        c = (z[5] & 0xFFFFFFFFL) - (x[5] & 0xFFFFFFFFL) + (c >> 32);
        z[5] = (int)c;
        c = (z[6] & 0xFFFFFFFFL) - (x[6] & 0xFFFFFFFFL) + (c >> 32);
        z[6] = (int)c;
        z[7] = (int)((z[7] & 0xFFFFFFFFL) - (0xFFFFFFFFL & x[7]) + (c >> 32));
    }

    /**
     * Computes z = x - y over 8 words. The signed shift >> carries a borrow of -1 into the next
     * word, and the return value is 0 or -1. For x = 0 and y = 1, every word of z becomes
     * 0xFFFFFFFF and -1 is returned. z may be the same array as x or y, because each word is read
     * before it is written.
     */
    public static int subtract256(int[] x, int[] y, int[] z) {
        long c = (x[0] & 0xffffffffL) - (y[0] & 0xffffffffL);
        z[0] = (int) c;
        c = (x[1] & 0xffffffffL) - (y[1] & 0xffffffffL) + (c >> 32);
        z[1] = (int) c;
        c = (x[2] & 0xffffffffL) - (y[2] & 0xffffffffL) + (c >> 32);
        z[2] = (int) c;
        c = (x[3] & 0xffffffffL) - (y[3] & 0xffffffffL) + (c >> 32);
        z[3] = (int) c;
        c = (x[4] & 0xffffffffL) - (y[4] & 0xffffffffL) + (c >> 32);
        z[4] = (int) c;
        c = (x[5] & 0xffffffffL) - (y[5] & 0xffffffffL) + (c >> 32);
        z[5] = (int) c;
        c = (x[6] & 0xffffffffL) - (y[6] & 0xffffffffL) + (c >> 32);
        z[6] = (int) c;
        c = (x[7] & 0xffffffffL) - (y[7] & 0xffffffffL) + (c >> 32);
        z[7] = (int) c;
        return (int) (c >> 32);
    }

    /**
     * Sets z[0..7] to the 8 words of x starting at xOff minus the 8 words of y starting at yOff.
     * Output always starts at z[0] whatever the offsets are, and the final borrow is dropped.
     */
    public static void subtractAtOffset(int[] x, int xOff, int[] y, int yOff, int[] z) {
        long c = (x[xOff] & 0xffffffffL) - (y[yOff] & 0xffffffffL);
        z[0] = (int) c;
        c = (x[xOff + 1] & 0xffffffffL) - (y[yOff + 1] & 0xffffffffL) + (c >> 32);
        z[1] = (int) c;
        c = (x[xOff + 2] & 0xffffffffL) - (y[yOff + 2] & 0xffffffffL) + (c >> 32);
        z[2] = (int) c;
        c = (x[xOff + 3] & 0xffffffffL) - (y[yOff + 3] & 0xffffffffL) + (c >> 32);
        z[3] = (int) c;
        c = (x[xOff + 4] & 0xffffffffL) - (y[yOff + 4] & 0xffffffffL) + (c >> 32);
        z[4] = (int) c;
        c = (x[xOff + 5] & 0xffffffffL) - (y[yOff + 5] & 0xffffffffL) + (c >> 32);
        z[5] = (int) c;
        c = (x[xOff + 6] & 0xffffffffL) - (y[yOff + 6] & 0xffffffffL) + (c >> 32);
        z[6] = (int) c;
        z[7] = (int) ((x[xOff + 7] & 0xffffffffL) - (y[yOff + 7] & 0xffffffffL) + (c >> 32));
    }

    /**
     * Computes z = x + y over 8 words and returns the carry out of the top word, 0 or 1. Using >>>
     * keeps every carry non-negative.
     */
    public static int add256(int[] x, int[] y, int[] z) {
        long c = (x[0] & 0xffffffffL) + (y[0] & 0xffffffffL);
        z[0] = (int) c;
        c = (x[1] & 0xffffffffL) + (y[1] & 0xffffffffL) + (c >>> 32);
        z[1] = (int) c;
        c = (x[2] & 0xffffffffL) + (y[2] & 0xffffffffL) + (c >>> 32);
        z[2] = (int) c;
        c = (x[3] & 0xffffffffL) + (y[3] & 0xffffffffL) + (c >>> 32);
        z[3] = (int) c;
        c = (x[4] & 0xffffffffL) + (y[4] & 0xffffffffL) + (c >>> 32);
        z[4] = (int) c;
        c = (x[5] & 0xffffffffL) + (y[5] & 0xffffffffL) + (c >>> 32);
        z[5] = (int) c;
        c = (x[6] & 0xffffffffL) + (y[6] & 0xffffffffL) + (c >>> 32);
        z[6] = (int) c;
        c = (x[7] & 0xffffffffL) + (y[7] & 0xffffffffL) + (c >>> 32);
        z[7] = (int) c;
        return (int) (c >>> 32);
    }

    /**
     * Computes z = x + y + z. Three 32-bit addends plus a carry can pass 2^33, so both the carries
     * between words and the returned carry range from 0 to 2. For example, 3*(2^32-1) + 2 is still
     * below 3*2^32.
     */
    public static int addBothTo(int[] x, int[] y, int[] z) {
        long c = (x[0] & 0xffffffffL) + (y[0] & 0xffffffffL) + (z[0] & 0xffffffffL);
        z[0] = (int) c;
        c = (x[1] & 0xffffffffL) + (y[1] & 0xffffffffL) + (z[1] & 0xffffffffL) + (c >>> 32);
        z[1] = (int) c;
        c = (x[2] & 0xffffffffL) + (y[2] & 0xffffffffL) + (z[2] & 0xffffffffL) + (c >>> 32);
        z[2] = (int) c;
        c = (x[3] & 0xffffffffL) + (y[3] & 0xffffffffL) + (z[3] & 0xffffffffL) + (c >>> 32);
        z[3] = (int) c;
        c = (x[4] & 0xffffffffL) + (y[4] & 0xffffffffL) + (z[4] & 0xffffffffL) + (c >>> 32);
        z[4] = (int) c;
        c = (x[5] & 0xffffffffL) + (y[5] & 0xffffffffL) + (z[5] & 0xffffffffL) + (c >>> 32);
        z[5] = (int) c;
        c = (x[6] & 0xffffffffL) + (y[6] & 0xffffffffL) + (z[6] & 0xffffffffL) + (c >>> 32);
        z[6] = (int) c;
        c = (x[7] & 0xffffffffL) + (y[7] & 0xffffffffL) + (z[7] & 0xffffffffL) + (c >>> 32);
        z[7] = (int) c;
        return (int) (c >>> 32);
    }

    /**
     * Adds the 8 words of x starting at xOff, plus carryIn, into the 8 words of z starting at
     * zOff. carryIn is masked to 32 bits, so a negative int counts as a large unsigned value
     * rather than a subtraction. With carryIn of 0 or 1 the returned carry is 0 or 1.
     */
    public static int addWithCarryAt(int xOff, int zOff, int carryIn, int[] x, int[] z) {
        long c = (x[xOff] & 0xffffffffL) + (z[zOff] & 0xffffffffL) + (carryIn & 0xffffffffL);
        z[zOff] = (int) c;
        c = (x[xOff + 1] & 0xffffffffL) + (z[zOff + 1] & 0xffffffffL) + (c >>> 32);
        z[zOff + 1] = (int) c;
        c = (x[xOff + 2] & 0xffffffffL) + (z[zOff + 2] & 0xffffffffL) + (c >>> 32);
        z[zOff + 2] = (int) c;
        c = (x[xOff + 3] & 0xffffffffL) + (z[zOff + 3] & 0xffffffffL) + (c >>> 32);
        z[zOff + 3] = (int) c;
        c = (x[xOff + 4] & 0xffffffffL) + (z[zOff + 4] & 0xffffffffL) + (c >>> 32);
        z[zOff + 4] = (int) c;
        c = (x[xOff + 5] & 0xffffffffL) + (z[zOff + 5] & 0xffffffffL) + (c >>> 32);
        z[zOff + 5] = (int) c;
        c = (x[xOff + 6] & 0xffffffffL) + (z[zOff + 6] & 0xffffffffL) + (c >>> 32);
        z[zOff + 6] = (int) c;
        c = (x[xOff + 7] & 0xffffffffL) + (0xffffffffL & z[zOff + 7]) + (c >>> 32);
        z[zOff + 7] = (int) c;
        return (int) (c >>> 32);
    }

    // adds x[8..15] and zz[16..23], storing the sum into both
    public static int addUpperHalves(int[] x, int[] zz) {
        long c = (x[8] & 0xffffffffL) + (zz[16] & 0xffffffffL);
        zz[16] = x[8] = (int) c;
        c = (x[9] & 0xffffffffL) + (zz[17] & 0xffffffffL) + (c >>> 32);
        zz[17] = x[9] = (int) c;
        c = (x[10] & 0xffffffffL) + (zz[18] & 0xffffffffL) + (c >>> 32);
        zz[18] = x[10] = (int) c;
        c = (x[11] & 0xffffffffL) + (zz[19] & 0xffffffffL) + (c >>> 32);
        zz[19] = x[11] = (int) c;
        c = (x[12] & 0xffffffffL) + (zz[20] & 0xffffffffL) + (c >>> 32);
        zz[20] = x[12] = (int) c;
        c = (x[13] & 0xffffffffL) + (zz[21] & 0xffffffffL) + (c >>> 32);
        zz[21] = x[13] = (int) c;
        c = (x[14] & 0xffffffffL) + (zz[22] & 0xffffffffL) + (c >>> 32);
        zz[22] = x[14] = (int) c;
        c = (x[15] & 0xffffffffL) + (0xffffffffL & zz[23]) + (c >>> 32);
        zz[23] = x[15] = (int) c;
        // This is the carry out of the top word, 0 or 1. It is not folded back into either array.
        return (int) (c >>> 32);
    }

    /**
     * Squares an 8-word value x into 16 words of zz. zz needs 16 words and must be a separate
     * array from x, because zz[14] and zz[15] are written before x[6] is read.
     */
    public static void square256(int[] x, int[] zz) {
        long x0 = x[0] & 0xffffffffL;
        int j = 16;
        int carryBit = 0;
        int i = 7;
        while (true) {
            int next = i - 1;
            long xi = x[i] & 0xffffffffL;
            long p = xi * xi;
            // The diagonal squares x[i]^2 for i = 7 down to 1 are stored halved. p >>> 1 fills
            // words 2i and 2i+1. The bit shifted out, the low bit of p, is placed in the top bit
            // of word 2i-1 on the next pass.
            zz[j - 1] = carryBit << 31 | (int) (p >>> 33);
            j -= 2;
            zz[j] = (int) (p >>> 1);
            carryBit = (int) p;
            if (next <= 0) {
                // On the last pass x[0]^2 is kept whole in word 0. The cross products x[i]*x[j]
                // with i > j are then added column by column on top of the halved squares.
                long sq0 = x0 * x0;
                zz[0] = (int) sq0;
                long x1 = x[1] & 0xffffffffL;
                long zz2 = zz[2] & 0xffffffffL;
                long t1 = x1 * x0 + (sq0 >>> 33 | carryBit << 31 & 0xffffffffL);
                int w1 = (int) t1;
                // Each output word is shifted left one bit and takes the top bit of the word below
                // it. This restores the halved squares and doubles the cross products, which
                // together give the full square. Word 1 takes its low bit directly from x[0]^2.
                zz[1] = (int) (sq0 >>> 32) & 1 | w1 << 1;
                long x2 = x[2] & 0xffffffffL;
                long zz3 = zz[3] & 0xffffffffL;
                int zz4 = zz[4];
                long t2 = x2 * x0 + (zz2 + (t1 >>> 32));
                int w2 = (int) t2;
                zz[2] = w2 << 1 | w1 >>> 31;
                long acc1 = MulAdd.mulAdd(x2, x1, t2 >>> 32, zz3);
                long zz4Sum = (zz4 & 0xffffffffL) + (acc1 >>> 32);
                long x3 = x[3] & 0xffffffffL;
                long zz5 = (zz[5] & 0xffffffffL) + (zz4Sum >>> 32);
                long zz6 = (zz[6] & 0xffffffffL) + (zz5 >>> 32);
                long t3 = x3 * x0 + (acc1 & 0xffffffffL);
                int w3 = (int) t3;
                zz[3] = w2 >>> 31 | w3 << 1;
                long acc2 = MulAdd.mulAdd(x3, x1, t3 >>> 32, zz4Sum & 0xffffffffL);
                long acc3 = MulAdd.mulAdd(x3, x2, acc2 >>> 32, zz5 & 0xffffffffL);
                long zz6Sum = zz6 + (acc3 >>> 32);
                long x4 = x[4] & 0xffffffffL;
                long zz7 = (zz[7] & 0xffffffffL) + (zz6Sum >>> 32);
                long zz8 = (zz[8] & 0xffffffffL) + (zz7 >>> 32);
                long t4 = x4 * x0 + (acc2 & 0xffffffffL);
                int w4 = (int) t4;
                zz[4] = w3 >>> 31 | w4 << 1;
                long acc4 = MulAdd.mulAdd(x4, x1, t4 >>> 32, acc3 & 0xffffffffL);
                long acc5 = MulAdd.mulAdd(x4, x2, acc4 >>> 32, zz6Sum & 0xffffffffL);
                long acc6 = MulAdd.mulAdd(x4, x3, acc5 >>> 32, zz7 & 0xffffffffL);
                long zz8Sum = zz8 + (acc6 >>> 32);
                long x5 = x[5] & 0xffffffffL;
                long zz9 = (zz[9] & 0xffffffffL) + (zz8Sum >>> 32);
                long zz10 = (zz[10] & 0xffffffffL) + (zz9 >>> 32);
                long t5 = x5 * x0 + (acc4 & 0xffffffffL);
                int w5 = (int) t5;
                zz[5] = w4 >>> 31 | w5 << 1;
                long acc7 = MulAdd.mulAdd(x5, x1, t5 >>> 32, acc5 & 0xffffffffL);
                long acc8 = MulAdd.mulAdd(x5, x2, acc7 >>> 32, acc6 & 0xffffffffL);
                long acc9 = MulAdd.mulAdd(x5, x3, acc8 >>> 32, zz8Sum & 0xffffffffL);
                long acc10 = MulAdd.mulAdd(x5, x4, acc9 >>> 32, zz9 & 0xffffffffL);
                long zz10Sum = zz10 + (acc10 >>> 32);
                long x6 = x[6] & 0xffffffffL;
                long zz11 = (zz[11] & 0xffffffffL) + (zz10Sum >>> 32);
                long zz12 = (zz[12] & 0xffffffffL) + (zz11 >>> 32);
                long t6 = x6 * x0 + (acc7 & 0xffffffffL);
                int w6 = (int) t6;
                zz[6] = w5 >>> 31 | w6 << 1;
                long acc11 = MulAdd.mulAdd(x6, x1, t6 >>> 32, acc8 & 0xffffffffL);
                long acc12 = MulAdd.mulAdd(x6, x2, acc11 >>> 32, acc9 & 0xffffffffL);
                long acc13 = MulAdd.mulAdd(x6, x3, acc12 >>> 32, acc10 & 0xffffffffL);
                long acc14 = MulAdd.mulAdd(x6, x4, acc13 >>> 32, zz10Sum & 0xffffffffL);
                long acc15 = MulAdd.mulAdd(x6, x5, acc14 >>> 32, zz11 & 0xffffffffL);
                long zz12Sum = zz12 + (acc15 >>> 32);
                long x7 = x[7] & 0xffffffffL;
                long zz13 = (zz[13] & 0xffffffffL) + (zz12Sum >>> 32);
                long zz14 = (zz[14] & 0xffffffffL) + (zz13 >>> 32);
                long t7 = x7 * x0 + (acc11 & 0xffffffffL);
                int w7 = (int) t7;
                zz[7] = w7 << 1 | w6 >>> 31;
                long acc16 = MulAdd.mulAdd(x7, x1, t7 >>> 32, acc12 & 0xffffffffL);
                long acc17 = MulAdd.mulAdd(x7, x2, acc16 >>> 32, acc13 & 0xffffffffL);
                long acc18 = MulAdd.mulAdd(x7, x3, acc17 >>> 32, acc14 & 0xffffffffL);
                long acc19 = MulAdd.mulAdd(x7, x4, acc18 >>> 32, acc15 & 0xffffffffL);
                long acc20 = MulAdd.mulAdd(x7, x5, acc19 >>> 32, zz12Sum & 0xffffffffL);
                long acc21 = MulAdd.mulAdd(x7, x6, acc20 >>> 32, zz13 & 0xffffffffL);
                long zz14Sum = zz14 + (acc21 >>> 32);
                int w8 = (int) acc16;
                zz[8] = w8 << 1 | w7 >>> 31;
                int w9 = (int) acc17;
                zz[9] = w8 >>> 31 | w9 << 1;
                int w10 = (int) acc18;
                zz[10] = w9 >>> 31 | w10 << 1;
                int w11 = (int) acc19;
                zz[11] = w10 >>> 31 | w11 << 1;
                int w12 = (int) acc20;
                zz[12] = w11 >>> 31 | w12 << 1;
                int w13 = (int) acc21;
                zz[13] = w12 >>> 31 | w13 << 1;
                int w14 = (int) zz14Sum;
                zz[14] = w13 >>> 31 | w14 << 1;
                // Before the final shift, the top word also absorbs the carry from the last
                // column.
                zz[15] = zz[15] + (int) (zz14Sum >>> 32) << 1 | w14 >>> 31;
                return;
            }
            i = next;
        }
    }

    /**
     * Fills an autofill ViewStructure from one semantics node. The node's own config sets most
     * flags. Text and the disabled state come from a merged config, which also folds in child
     * configs when the node merges its descendants.
     */
    public static final void populateAutofillStructure(ViewStructure viewStructure, TreeNode node, AutofillId autofillId, String packageName, AutofillDelegate autofillDelegate) {
        PropertyMap config = node.getCollapsedConfig();
        KeyValueTable table;
        boolean sensitiveData;
        DataTypeSpec dataType;
        int isEditable;
        AutofillHintSet hints;
        Boolean selected;
        int isPassword;
        Number maxTextLength;
        ToggleState toggleState;
        AnnotatedText editableText;
        FillableValue fillableValue;
        RoleSpec role;
        // Walks the open-addressing table in groups of 8 control bytes. Entries are read only for
        // bytes below 128; a control byte with its high bit set marks an unused slot.
        if (config != null && (table = config.entries) != null) {
            Object[] keys = table.keys;
            Object[] values = table.values;
            long[] metadata = table.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                // Data counts as sensitive unless the config sets isSensitiveData explicitly. All
                // three branches must start from these same defaults.
                sensitiveData = true;
                int group = 0;
                dataType = null;
                isEditable = 0;
                toggleState = null;
                editableText = null;
                fillableValue = null;
                hints = null;
                selected = null;
                role = null;
                isPassword = 0;
                maxTextLength = null;
                while (true) {
                    long slot = metadata[group];
                    // Skips a whole group when all 8 control bytes have the high bit set; the
                    // constant equals 0x8080808080808080.
                    if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                        // The last group covers 7 slots and earlier groups cover 8. For group ==
                        // lastGroup the expression gives 8 - 1; otherwise it gives 8 - 0.
                        int count = 8 - (~(group - lastGroup) >>> 31);
                        for (int k = 0; k < count; k++) {
                            if ((slot & 0xffL) < 128L) {
                                // The slot index is group * 8 plus the position within the group.
                                int index = (group << 3) + k;
                                Object value = values[index];
                                PropertyKey key = (PropertyKey) keys[index];
                                if (CompareUtils.areEqual(key, NodeProperties.contentDataType)) {
                                    dataType = (DataTypeSpec) value;
                                } else if (CompareUtils.areEqual(key, NodeProperties.contentDescription)) {
                                    String description = (String) CollectionUtils.firstOrNull((List) value);
                                    if (description != null) {
                                        viewStructure.setContentDescription(description);
                                    }
                                } else if (CompareUtils.areEqual(key, NodeProperties.contentType)) {
                                    hints = (AutofillHintSet) value;
                                } else if (CompareUtils.areEqual(key, NodeProperties.fillableData)) {
                                    fillableValue = (FillableValue) value;
                                } else if (CompareUtils.areEqual(key, NodeProperties.editableText)) {
                                    editableText = (AnnotatedText) value;
                                } else if (CompareUtils.areEqual(key, NodeProperties.focused)) {
                                    viewStructure.setFocused((Boolean) value);
                                } else if (CompareUtils.areEqual(key, NodeProperties.maxTextLength)) {
                                    maxTextLength = (Integer) value;
                                } else if (CompareUtils.areEqual(key, NodeProperties.password)) {
                                    isPassword = 1;
                                } else if (CompareUtils.areEqual(key, NodeProperties.isSensitiveData)) {
                                    sensitiveData = (Boolean) value;
                                } else if (CompareUtils.areEqual(key, NodeProperties.role)) {
                                    role = (RoleSpec) value;
                                } else if (CompareUtils.areEqual(key, NodeProperties.selected)) {
                                    selected = (Boolean) value;
                                } else if (CompareUtils.areEqual(key, NodeProperties.toggleableState)) {
                                    toggleState = (ToggleState) value;
                                } else if (CompareUtils.areEqual(key, NodeActions.onClick)) {
                                    viewStructure.setClickable(true);
                                } else if (CompareUtils.areEqual(key, NodeActions.onLongClick)) {
                                    viewStructure.setLongClickable(true);
                                } else if (CompareUtils.areEqual(key, NodeActions.requestFocus)) {
                                    viewStructure.setFocusable(true);
                                } else if (CompareUtils.areEqual(key, NodeActions.setText)) {
                                    isEditable = 1;
                                }
                            }
                            // Moves to the next control byte; bytes are consumed least significant
                            // first.
                            slot >>= 8;
                        }
                        // A count other than 8 means the last group has just been read.
                        if (count != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            } else {
                // These are the same defaults as in the scanning branch; keep all three sets in
                // step.
                sensitiveData = true;
                dataType = null;
                isEditable = 0;
                toggleState = null;
                editableText = null;
                fillableValue = null;
                hints = null;
                selected = null;
                role = null;
                isPassword = 0;
                maxTextLength = null;
            }
        } else {
            sensitiveData = true;
            toggleState = null;
            editableText = null;
            fillableValue = null;
            role = null;
            dataType = null;
            isEditable = 0;
            hints = null;
            selected = null;
            isPassword = 0;
            maxTextLength = null;
        }
        PropertyMap mergedConfig = node.getCollapsedConfig();
        // Merging stops at children that merge their own descendants. A child with clearing
        // semantics adds its own config but not its subtree. A child with no config is dropped
        // together with its subtree.
        if (mergedConfig != null && mergedConfig.isMergingDescendants && !mergedConfig.isClearingSemantics) {
            // Copies first so that merging children leaves the node's own config unchanged.
            mergedConfig = mergedConfig.copy();
            NodeStack childrenStack = new NodeStack(((NodeVector) ((NodeList) node.getChildren()).backing).size);
            childrenStack.addAll(node.getChildren());
            while (childrenStack.isNotEmpty()) {
                TreeNode childNodeToMerge = (TreeNode) childrenStack.removeAt(childrenStack.size - 1);
                PropertyMap childConfiguration = childNodeToMerge.getCollapsedConfig();
                if (childConfiguration != null && !childConfiguration.isMergingDescendants) {
                    mergedConfig.mergeChild(childConfiguration);
                    if (!childConfiguration.isClearingSemantics) {
                        childrenStack.addAll(childNodeToMerge.getChildren());
                    }
                }
            }
        }
        List textValues;
        l2: {
            if (mergedConfig != null) {
                KeyValueTable mergedTable = mergedConfig.entries;
                if (mergedTable != null) {
                    Object[] keys = mergedTable.keys;
                    Object[] values = mergedTable.values;
                    long[] metadata = mergedTable.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        textValues = null;
                        while (true) {
                            long slot = metadata[group];
                            if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                                int count = 8 - (~(group - lastGroup) >>> 31);
                                for (int k = 0; k < count; k++) {
                                    if ((slot & 0xffL) < 128L) {
                                        int index = (group << 3) + k;
                                        Object value = values[index];
                                        PropertyKey key = (PropertyKey) keys[index];
                                        if (CompareUtils.areEqual(key, NodeProperties.disabled)) {
                                            viewStructure.setEnabled(false);
                                        } else if (CompareUtils.areEqual(key, NodeProperties.text)) {
                                            textValues = (List) value;
                                        }
                                    }
                                    slot >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                        break l2;
                    }
                }
            }
            textValues = null;
        }
        Integer boxedId = node.semanticsId;
        // The root node reports id -1 instead of its semanticsId.
        if (node.getParent() == null) {
            boxedId = null;
        }
        int finalId;
        if (boxedId != null) {
            finalId = boxedId;
        } else {
            finalId = -1;
        }
        viewStructure.setAutofillId(autofillId, finalId);
        viewStructure.setId(finalId, packageName, null, null);
        Number autofillType;
        // An explicit data type wins. Otherwise an editable node gets type 1 and a toggleable node
        // type 2, the values of View.AUTOFILL_TYPE_TEXT and View.AUTOFILL_TYPE_TOGGLE.
        if (dataType != null) {
            autofillType = dataType.autofillType;
        } else if (isEditable != 0) {
            autofillType = 1;
        } else if (toggleState != null) {
            autofillType = 2;
        } else {
            autofillType = null;
        }
        if (autofillType != null) {
            viewStructure.setAutofillType(autofillType.intValue());
        }
        if (editableText != null) {
            viewStructure.setAutofillValue(AutofillValue.forText(editableText.text));
        }
        // A fillable value replaces any text value set from editableText just above.
        if (fillableValue != null) {
            viewStructure.setAutofillValue(fillableValue.value);
        }
        if (hints != null) {
            String[] hintArray = AutofillHints.hintsOf(hints);
            if (hintArray != null) {
                viewStructure.setAutofillHints(hintArray);
            }
        }
        // The callback is registered under semanticsId even for the root, whose structure id is
        // -1.
        autofillDelegate.callbacks.put(node.semanticsId, new StructureConsumer(viewStructure));
        if (selected != null) {
            viewStructure.setSelected(selected);
        }
        int invisible = 4;
        if (toggleState != null) {
            viewStructure.setCheckable(true);
            viewStructure.setChecked(toggleState == ToggleState.On);
        } else if (selected != null && (role == null || role.value != 4)) {
            viewStructure.setCheckable(true);
            viewStructure.setChecked(selected);
        }
        // The first password hint is compared with the node's own hints. An empty hint array here
        // raises NoSuchElementException.
        String[] passwordHints = AutofillHints.hintsOf(HintDefaults.PASSWORD);
        if (passwordHints.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        String passwordHint = passwordHints[0];
        String[] ownHints;
        int hasPasswordHint;
        if (hints != null && (ownHints = AutofillHints.hintsOf(hints)) != null && ArrayUtils.indexOf(ownHints, passwordHint) >= 0) {
            hasPasswordHint = 1;
        } else {
            hasPasswordHint = 0;
        }
        int isPasswordField;
        if (isPassword == 0 && hasPasswordHint == 0) {
            isPasswordField = 0;
        } else {
            isPasswordField = 1;
        }
        // The field is sensitive when it is a password field, by property or by hint, or when the
        // data flag is true, which is the default.
        viewStructure.setDataIsSensitive(isPasswordField != 0 || sensitiveData);
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; a transparent outer coordinator reports
        // invisible.
        viewStructure.setVisibility(!node.nodes.outerCoordinator.isTransparent() ? 0 : invisible);

        if (textValues != null) {
            int size = textValues.size();
            String builtText = "";
            // Every text entry is followed by a newline, including the last one: entries a and b
            // give a, newline, b, newline.
            for (int i = 0; i < size; i++) {
                AnnotatedText textValue = (AnnotatedText) textValues.get(i);
                StringBuilder sb = new StringBuilder();
                sb.append(builtText);
                sb.append(textValue.text);
                sb.append('\n');
                builtText = sb.toString();
            }
            viewStructure.setText(builtText);
            viewStructure.setClassName("android.widget.TextView");
        }
        // A role class name applies only to leaf nodes and replaces the TextView class set above.
        // An editable node then overrides both.
        if (((NodeList) node.getChildren()).isEmpty() && role != null) {
            String resolvedClassName = UiUtils.roleClassName(role.value);
            if (resolvedClassName != null) {
                viewStructure.setClassName(resolvedClassName);
            }
        }
        if (isEditable != 0) {
            viewStructure.setClassName("android.widget.EditText");
            // The maximum text length is passed on only on API 28 and newer.
            if (Build.VERSION.SDK_INT >= 28 && maxTextLength != null) {
                AutofillHelper.setMaxTextLength(viewStructure, maxTextLength.intValue());
            }
            if (isPasswordField != 0) {
                // 129 is InputType.TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD
                // (128).
                viewStructure.setInputType(129);
            }
        }
    }

    /**
     * Both handles are snapped with the same crossed flag so that they stay consistent with each
     * other.
     */
    public static final SelectionRange updateSelectionOffset(ContentsSource source, ArchiveHandle adjustment) {
        SelectionStyle crossStatus = source.getCrossStatus();
        TextLayoutState state = (TextLayoutState) source.layoutState;
        boolean crossed;
        if (crossStatus == SelectionStyle.CROSSED) {
            crossed = true;
        } else {
            crossed = false;
        }
        return new SelectionRange(
                computeOffset(state, crossed, true, adjustment),
                computeOffset(state, crossed, false, adjustment),
                crossed);
    }

    /**
     * Chooses the anchor for the moving handle. Lazy values put off the line lookup and the
     * snapped anchor until a branch needs them. A previous anchor from another selectable (any id
     * other than 1), or one on a different line, snaps to the boundary; an unchanged offset keeps
     * previous.
     */
    public static final FocusSearch updateSelectionAnchor(ContentsSource source, TextLayoutState state, FocusSearch previous) {
        int end = state.endOffset;
        int start = state.startOffset;
        boolean isStart = source.isStartHandle;
        int offset;
        if (isStart) {
            offset = start;
        } else {
            offset = end;
        }
        LayoutResult layout = (LayoutResult) state.layoutResult;
        int previousOffset = state.previousOffset;
        OffsetLambda lineLambda = new OffsetLambda(offset, 0, state);
        LazyMode mode = LazyMode.NONE;
        LazyValue currentLine = UiUtils.lazyOf(mode, lineLambda);
        int otherOffset = isStart ? end : start;
        LazyValue anchor = UiUtils.lazyOf(mode, new AnchorLambda(state, offset, otherOffset, source, currentLine));
        if (1L != previous.selectableId) {
            return (FocusSearch) anchor.getValue();
        }
        if (offset == previousOffset) {
            return previous;
        }
        int previousLine = layout.multiParagraph.getLineForOffset(previousOffset);
        if (((Number) currentLine.getValue()).intValue() != previousLine) {
            return (FocusSearch) anchor.getValue();
        }
        int anchorOffset = previous.offset;
        long wordBoundary = layout.getWordBoundary(anchorOffset);
        // A handle moving back into the selection, shrinking it, keeps the exact offset rather
        // than snapping. A crossed selection reverses which direction counts as shrinking.
        if (previousOffset != -1) {
            if (offset == previousOffset) {
                return state.anchorAt(offset);
            }
            SelectionStyle crossedStyle = SelectionStyle.CROSSED;
            if (isStart ^ ((start < end ? SelectionStyle.NOT_CROSSED : start > end ? crossedStyle : SelectionStyle.COLLAPSED) == crossedStyle) ? offset >= previousOffset : offset <= previousOffset) {
                return state.anchorAt(offset);
            }
        }
        // When the previous anchor was on neither edge of its word, the handle keeps character
        // precision; otherwise it snaps to the boundary.
        if (anchorOffset != (int) (wordBoundary >> 32) && anchorOffset != (int) (wordBoundary & 0xffffffffL)) {
            return state.anchorAt(offset);
        }
        return (FocusSearch) anchor.getValue();
    }


    /**
     * Accepts only values with 0 <= x < 2^256; anything else goes to failOverflow. Words come out
     * least significant first: x = 2^32 + 5 gives n[0] = 5, n[1] = 1 and all other words 0.
     */
    public static int[] toIntArray256(BigInteger x) {
        if (x.signum() >= 0 && x.bitLength() <= 256) {
            int[] n = new int[8];
            for (int i = 0; i < 8; i++) {
                // intValue keeps the low 32 bits, so a word of 2^31 or more becomes a negative
                // int. The arithmetic helpers read it back as unsigned by masking with 0xFFFFFFFF.
                n[i] = x.intValue();
                x = x.shiftRight(32);
            }
            return n;
        }
        IndexCheckUtil.failOverflow();
        return null;
    }

    /**
     * Inverse of toIntArray256. Word i is written at byte offset (7 - i) * 4 of a big-endian
     * buffer, so n[0] fills bytes 28..31 and n[7] fills bytes 0..3. Zero words are skipped because
     * the buffer starts zeroed. A signum of 1 keeps the result non-negative even when the top bit
     * is set.
     */
    public static BigInteger toBigInteger(int[] n) {
        byte[] bs = new byte[32];
        for (int i = 0; i < 8; i++) {
            int word = n[i];
            if (word != 0) {
                ByteOrderUtils.intToBigEndian(bs, word, 7 - i << 2);
            }
        }
        return new BigInteger(1, bs);
    }

    /**
     * Works the same way for four 64-bit words: word i goes to byte offset (3 - i) * 8.
     */
    public static BigInteger toBigInteger256(long[] x) {
        byte[] bs = new byte[32];
        for (int i = 0; i < 4; i++) {
            long word = x[i];
            if (word != 0L) {
                ByteOrderUtils.longToBigEndian(3 - i << 3, word, bs);
            }
        }
        return new BigInteger(1, bs);
    }

    /**
     * Returns the low bit of the least significant word, which is 1 exactly when the 256-bit value
     * is odd.
     */
    public static int isOddValue(int[] n) {
        return n[0] & 1;
    }

    /**
     * True only for the value 1: the lowest word is 1 and all seven higher words are 0.
     */
    public static boolean isOne(int[] n) {
        if (n[0] != 1) {
            return false;
        }
        for (int i = 1; i < 8; ++i) {
            if (n[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOne256(long[] x) {
        if (x[0] != 1L) {
            return false;
        }
        for (int i = 1; i < 4; ++i) {
            if (x[i] != 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the full product Gu*Gv into the 16 words already in Gw; multiply256 overwrites Gw
     * instead. The result is the carry out of Gw[15], which is 0 or 1 because both the old Gw and
     * the product are below 2^512.
     */
    public static int multiplyAddLow(int[] Gu, int[] Gv, int[] Gw) {
        long b0 = Gv[0] & 0xFFFFFFFFL;
        long b1 = Gv[1] & 0xFFFFFFFFL;
        long b2 = Gv[2] & 0xFFFFFFFFL;
        long b3 = Gv[3] & 0xFFFFFFFFL;
        long b4 = Gv[4] & 0xFFFFFFFFL;
        long b5 = Gv[5] & 0xFFFFFFFFL;
        long b6 = Gv[6] & 0xFFFFFFFFL;
        long b7 = Gv[7] & 0xFFFFFFFFL;
        long c = 0L;
        for (int i = 0; i < 8; ++i) {
            long ei = Gu[i] & 0xFFFFFFFFL;
            long r = ei * b0 + (Gw[i] & 0xFFFFFFFFL);
            Gw[i] = (int)r;
            r = ei * b1 + (Gw[i + 1] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 1] = (int)r;
            r = ei * b2 + (Gw[i + 2] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 2] = (int)r;
            r = ei * b3 + (Gw[i + 3] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 3] = (int)r;
            r = ei * b4 + (Gw[i + 4] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 4] = (int)r;
            r = ei * b5 + (Gw[i + 5] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 5] = (int)r;
            r = ei * b6 + (Gw[i + 6] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 6] = (int)r;
            r = ei * b7 + (Gw[i + 7] & 0xFFFFFFFFL) + (r >>> 32);
            Gw[i + 7] = (int)r;
            // The top word of row i is the sum of the row's final carry, the existing Gw[i+8] and
            // the carry c left by the previous row's top word.
            r = (r >>> 32) + (Gw[i + 8] & 0xFFFFFFFFL) + c;
            Gw[i + 8] = (int)r;
            c = r >>> 32;
        }
        return (int)c;
    }

    public static final FocusSearch copyWithOffset(FocusSearch anchor, TextLayoutState state, int value) {
        TextDirectionValue direction = ((LayoutResult) state.layoutResult).getBidiRunDirection(value);
        long selectableId = anchor.selectableId;
        return new FocusSearch(direction, value, selectableId);
    }

    /**
     * Searches descendants first. If none accepts focus, it asks for content beyond the visible
     * bounds and searches that. A null result from the request counts as false.
     */
    public static final boolean searchChildrenForFocus(int direction, FocusSearchCallback callback, FocusTarget target, RectRequest focusRect) {
        if (searchDescendantsForFocus(direction, callback, target, focusRect)) {
            return true;
        }
        FocusTarget activeTarget = ((FocusController) ((ComposeOwner) ContentPainter.getOwnerOf(target)).getFocusOwner()).getActiveTarget();
        Boolean bool = (Boolean) CompareUtils.searchBeyondBounds(target, direction, new FocusSearchBlock(activeTarget, target, focusRect, direction, callback, 1));
        if (bool != null) {
            return bool;
        }
        return false;
    }

    /**
     * Returns the index of the next '\n' at or after offset, or the text length. In "ab\ncd",
     * offset 0 gives 2 and offset 3 gives 5.
     */
    public static final int indexOfLineEnd(int offset, CharSequence charSequence) {
        int length = charSequence.length();
        for (int i = offset; i < length; i++) {
            if (charSequence.charAt(i) == '\n') {
                return i;
            }
        }
        return charSequence.length();
    }

    /**
     * Returns the index just after the previous '\n' before offset, or 0. In "ab\ncd", offset 4
     * gives 3, and so does offset 3, because the scan looks at offset - 1 first.
     */
    public static final int indexOfLineStart(int offset, CharSequence charSequence) {
        for (int i = offset; i > 0; i--) {
            if (charSequence.charAt(i - 1) == '\n') {
                return i;
            }
        }
        return 0;
    }

    /**
     * Branches on target's focus state ordinal. Ordinal 1 first recurses into the child from
     * getParentFocusTarget. Ordinal 3 gives focus to target itself or searches inside it. Ordinals
     * 0 and 2 search target's children from its corner. After reporting an inconsistent hierarchy
     * the method returns null.
     */
    public static final Boolean searchFocusNode(int direction, FocusSearchCallback callback, FocusTarget target, RectRequest previousRect) {
        int ordinal = target.getFocusState().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                FocusTarget activeChild = ComposeHelpers.getParentFocusTarget(target);
                if (activeChild != null) {
                    int childOrdinal = activeChild.getFocusState().ordinal();
                    if (childOrdinal != 0) {
                        if (childOrdinal == 1) {
                            Boolean result = searchFocusNode(direction, callback, activeChild, previousRect);
                            // A result of true or null is final; only an explicit false falls back
                            // to searching target's children.
                            if (!CompareUtils.areEqual(result, Boolean.FALSE)) {
                                return result;
                            }
                            // With no previous rect, the search starts again from the rect of the
                            // child that holds focus below activeChild.
                            if (previousRect == null) {
                                if (activeChild.getFocusState() != FocusStatus.ActiveParent) {
                                    GraphicsUtils.failState("Searching for active node in inactive hierarchy");
                                    return null;
                                }
                                FocusTarget childToRestoreFocus = ComposeHelpers.getFocusedChild(activeChild);
                                if (childToRestoreFocus == null) {
                                    GraphicsUtils.failState("ActiveParent must have a focusedChild");
                                    return null;
                                }
                                previousRect = ComposeHelpers.getFocusRect(childToRestoreFocus);
                            }
                            return searchChildrenForFocus(direction, callback, target, previousRect);
                        }
                        if (childOrdinal != 2) {
                            if (childOrdinal != 3) {
                                CoroutineError.noWhenBranch();
                                return null;
                            }
                            GraphicsUtils.failState("ActiveParent must have a focusedChild");
                            return null;
                        }
                    }
                    return searchChildrenForFocus(direction, callback, target, previousRect == null ? ComposeHelpers.getFocusRect(activeChild) : previousRect);
                }
                GraphicsUtils.failState("ActiveParent must have a focusedChild");
                return null;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    if (target.fetchFocusProperties().canFocus) {
                        return (Boolean) callback.invoke(target);
                    }
                    if (previousRect == null) {
                        return searchFocusInDirection(target, direction, callback);
                    }
                    return searchDescendantsForFocus(direction, callback, target, previousRect);
                }
                CoroutineError.noWhenBranch();
                return null;
            }
        }
        return searchFocusInDirection(target, direction, callback);
    }

    /**
     * Returns the line for offset and picks between two lines when offset sits on a boundary:
     * lower picks the line before, otherwise the line after. Text "ab\ncd" has lines [0,3) and
     * [3,5), so offset 3 gives 0 with lower and 1 without. Offsets of 0 or less give 0, and
     * offsets at or past the end give the last line. These early returns keep line - 1 and line +
     * 1 in range.
     */
    public static final int getLineForOffsetAdjusted(Layout layout, int offset, boolean lower) {
        if (offset <= 0) {
            return 0;
        }
        if (offset >= layout.getText().length()) {
            return layout.getLineCount() - 1;
        }
        int line = layout.getLineForOffset(offset);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        if (lineStart != offset && lineEnd != offset) {
            return line;
        }
        if (lineStart == offset) {
            if (lower) {
                return line - 1;
            }
            return line;
        }
        if (lower) {
            return line;
        }
        return line + 1;
    }

    /**
     * Computes C(n, r) for 0 <= r <= n in int arithmetic. It multiplies descending factors of n
     * and divides by 1, 2 and so on along the way; after t steps the value is C(n, t), so every
     * division is exact. Example: binomial(5, 2) goes 5 / 1 = 5, then 5 * 4 / 2 = 10. Large
     * arguments overflow int.
     */
    public static int binomial(int n, int r) {
        int minDenominator = n - r;
        if (minDenominator > r) {
            int swap = minDenominator;
            minDenominator = r;
            r = swap;
        }
        int value = 1;
        int divisor = 1;
        for (; n > r; n--) {
            value *= n;
            if (divisor <= minDenominator) {
                value /= divisor;
                divisor++;
            }
        }
        for (; divisor <= minDenominator; divisor++) {
            value /= divisor;
        }
        return value;
    }

    /**
     * Ranks a width sequence among all sequences with the same element count and total width. For
     * each position it counts the sequences that would take a smaller width there, from 1 up to
     * widths[bar] - 1, with the remaining positions filled freely. It then removes those
     * containing an element wider than maxWidth.
     */
    public static int countCompositions(int[] widths, int maxWidth, boolean noNarrow) {
        int n = 0;
        for (int width : widths) {
            n += width;
        }
        int elements = widths.length;
        int bar = 0;
        int value = 0;
        int narrowMask = 0;
        while (true) {
            int lastBar = elements - 1;
            if (bar >= lastBar) {
                return value;
            }
            int barBit = 1 << bar;
            narrowMask |= barBit;
            int elementWidth = 1;
            while (elementWidth < widths[bar]) {
                int remaining = n - elementWidth;
                int left = elements - bar;
                int k = left - 2;
                int subValue = binomial(remaining - 1, k);
                // narrowMask is zero only while no earlier position has width 1 and the candidate
                // width here is above 1; in that case noNarrow also removes the binomial(remaining
                // - left, k) sequences.
                if (noNarrow && narrowMask == 0) {
                    int leftMinusOne = left - 1;
                    if (remaining - leftMinusOne >= leftMinusOne) {
                        subValue -= binomial(remaining - left, k);
                    }
                }
                if (left - 1 > 1) {
                    int lessValue = 0;
                    for (int width = remaining - k; width > maxWidth; width--) {
                        lessValue += binomial(remaining - width - 1, left - 3);
                    }
                    subValue -= (lastBar - bar) * lessValue;
                } else if (remaining > maxWidth) {
                    subValue--;
                }
                value += subValue;
                elementWidth++;
                narrowMask &= ~barBit;
            }
            // elementWidth equals widths[bar] at this point, so n becomes the width left for the
            // later positions.
            n -= elementWidth;
            bar++;
        }
    }

    /**
     * Starts from a placeholder best rect: the focused rect shifted by its width or height plus 1,
     * away from the search direction. That rect is never a valid candidate, so the first valid
     * item replaces it. Items that are not focus targets are skipped, and the result is null when
     * nothing is valid.
     */
    public static final FocusTarget findNearestFocusCandidate(NodeVector candidates, RectRequest focusedRect, int direction) {
        FocusTarget nearest = null;
        RectRequest bestRect;
        if (direction == 3) {
            bestRect = focusedRect.translate(focusedRect.right - focusedRect.left + 1.0f, 0.0f);
        } else if (direction == 4) {
            bestRect = focusedRect.translate(-(focusedRect.right - focusedRect.left + 1.0f), 0.0f);
        } else if (direction == 5) {
            bestRect = focusedRect.translate(0.0f, focusedRect.bottom - focusedRect.top + 1.0f);
        } else {
            if (direction != 6) {
                GraphicsUtils.failState("This function should only be used for 2-D focus search");
                return null;
            }
            bestRect = focusedRect.translate(0.0f, -(focusedRect.bottom - focusedRect.top + 1.0f));
        }
        Object[] elements = candidates.content;
        int size = candidates.size;
        for (int j = 0; j < size; j++) {
            FocusTarget item = (FocusTarget) elements[j];
            if (ComposeHelpers.isFocusTarget(item)) {
                RectRequest nextRect = ComposeHelpers.getFocusRect(item);
                if (isBetterCandidate(nextRect, bestRect, focusedRect, direction)) {
                    nearest = item;
                    bestRect = nextRect;
                }
            }
        }
        return nearest;
    }

    /**
     * proposed must lie in the search direction. It then beats current in three cases: current is
     * invalid, isWithinDistance favours proposed, or isWithinDistance favours neither and proposed
     * has the lower distance score.
     */
    public static final boolean isBetterCandidate(RectRequest proposed, RectRequest current, RectRequest focused, int direction) {
        return isValidCandidate(direction, proposed, focused)
                && (!isValidCandidate(direction, current, focused) || isWithinDistance(focused, proposed, current, direction)
                || !isWithinDistance(focused, current, proposed, direction) && focusDistanceScore(direction, focused, proposed) < focusDistanceScore(direction, focused, current));
    }

    /**
     * Snaps a handle to a boundary. Adjustment kind 11 uses the newline-delimited line around the
     * offset; any other kind uses the word boundary. The range is read back with >> 32 for the
     * start and the low 32 bits for the end. In an uncrossed selection the start handle takes the
     * start and the end handle the end; a crossed selection swaps them.
     */
    public static final FocusSearch computeOffset(TextLayoutState textLayoutState, boolean selectionCrossed, boolean isStart, ArchiveHandle adjustment) {
        int offset;
        if (isStart) {
            offset = textLayoutState.startOffset;
        } else {
            offset = textLayoutState.endOffset;
        }
        long range;
        switch (adjustment.kind) {
            case 11:
                {
                    String text = ((LayoutResult) textLayoutState.layoutResult).layoutInput.text.text;
                    range = TextRanges.pack(indexOfLineStart(offset, text), indexOfLineEnd(offset, text));
                    break;
                }
            default:
                range = ((LayoutResult) textLayoutState.layoutResult).getWordBoundary(offset);
                break;
        }
        long boundary;
        if (selectionCrossed ^ isStart) {
            boundary = range >> 32;
        } else {
            boundary = 0xffffffffL & range;
        }
        return textLayoutState.anchorAt((int) boundary);
    }

    /**
     * Direction 3 accepts rects toward smaller x, 4 toward larger x, 5 toward smaller y and 6
     * toward larger y. A candidate may overlap the source, but its far edge must lie strictly
     * beyond the source's. Example for 3 with a source spanning x 10..20: a candidate spanning
     * 5..15 is valid, but one spanning 5..20 is not.
     */
    public static final boolean isValidCandidate(int direction, RectRequest candidateRect, RectRequest sourceRect) {
        if (direction == 3) {
            float sourceRight = sourceRect.right;
            float sourceLeft = sourceRect.left;
            float candidateRight = candidateRect.right;
            return (sourceRight > candidateRight || sourceLeft >= candidateRight) && sourceLeft > candidateRect.left;
        }
        if (direction == 4) {
            float sourceLeft = sourceRect.left;
            float sourceRight = sourceRect.right;
            float candidateLeft = candidateRect.left;
            return (sourceLeft < candidateLeft || sourceRight <= candidateLeft) && sourceRight < candidateRect.right;
        }
        if (direction == 5) {
            float sourceBottom = sourceRect.bottom;
            float sourceTop = sourceRect.top;
            float candidateBottom = candidateRect.bottom;
            return (sourceBottom > candidateBottom || sourceTop >= candidateBottom) && sourceTop > candidateRect.top;
        }
        if (direction == 6) {
            float sourceTop = sourceRect.top;
            float sourceBottom = sourceRect.bottom;
            float candidateTop = candidateRect.top;
            return (sourceTop < candidateTop || sourceBottom <= candidateTop) && sourceBottom < candidateRect.bottom;
        }
        GraphicsUtils.failState("This function should only be used for 2-D focus search");
        return false;
    }

    /**
     * Score = minor^2 + 13 * major^2. Major is the gap along the search direction, clamped at 0;
     * minor is the offset between the centres across it. Example: a gap of 10 and a centre offset
     * of 5 give 25 + 1300 = 1325, so the gap weighs far more than sideways offset. Both parts are
     * truncated to long before squaring.
     */
    public static final long focusDistanceScore(int direction, RectRequest sourceRect, RectRequest candidateRect) {
        float near;
        float far;
        if (direction == 3) {
            near = sourceRect.left;
            far = candidateRect.right;
        } else if (direction == 4) {
            near = candidateRect.left;
            far = sourceRect.right;
        } else if (direction == 5) {
            near = sourceRect.top;
            far = candidateRect.bottom;
        } else {
            if (direction != 6) {
                GraphicsUtils.failState("This function should only be used for 2-D focus search");
                return 0L;
            }
            near = candidateRect.top;
            far = sourceRect.bottom;
        }
        float majorDistance = near - far;
        long major = (long) (majorDistance < 0.0F ? 0.0F : majorDistance);
        float sourceCenter;
        float candidateStart;
        float candidateEnd;
        if (direction == 3 || direction == 4) {
            float top = sourceRect.top;
            sourceCenter = (sourceRect.bottom - top) / 2.0F + top;
            candidateStart = candidateRect.top;
            candidateEnd = candidateRect.bottom;
        } else {
            if (direction != 5 && direction != 6) {
                GraphicsUtils.failState("This function should only be used for 2-D focus search");
                return 0L;
            }
            float left = sourceRect.left;
            sourceCenter = (sourceRect.right - left) / 2.0F + left;
            candidateStart = candidateRect.left;
            candidateEnd = candidateRect.right;
        }
        long minor = (long) (sourceCenter - ((candidateEnd - candidateStart) / 2.0F + candidateStart));
        return minor * minor + 13L * major * major;
    }

    /**
     * True only when rect1 overlaps the source's beam and rect2 does not. For directions 3 and 4
     * that alone favours rect1. For 5 and 6, rect1 also wins when rect2 is not entirely past the
     * source edge. Otherwise rect1 wins only if its gap is smaller than the distance to rect2's
     * far edge, which is floored at 1.
     */
    public static final boolean isWithinDistance(RectRequest source, RectRequest rect1, RectRequest rect2, int direction) {
        boolean rect2InBeam = isInSourceBeam(direction, rect2, source);
        float top2 = rect2.top;
        float bottom2 = rect2.bottom;
        float left2 = rect2.left;
        float right2 = rect2.right;
        float sourceBottom = source.bottom;
        float sourceTop = source.top;
        float sourceRight = source.right;
        float sourceLeft = source.left;
        if (!rect2InBeam && isInSourceBeam(direction, rect1, source)) {
            if (direction == 3) {
                if (!(sourceLeft >= right2)) {
                    return true;
                }
            } else if (direction == 4) {
                if (!(sourceRight <= left2)) {
                    return true;
                }
            } else if (direction == 5) {
                if (!(sourceTop >= bottom2)) {
                    return true;
                }
            } else {
                if (direction != 6) {
                    GraphicsUtils.failState("This function should only be used for 2-D focus search");
                    return false;
                }
                if (!(sourceBottom <= top2)) {
                    return true;
                }
            }
            if (direction == 3 || direction == 4) {
                return true;
            }
            float distance1;
            if (direction == 3) {
                distance1 = sourceLeft - rect1.right;
            } else if (direction == 4) {
                distance1 = rect1.left - sourceRight;
            } else if (direction == 5) {
                distance1 = sourceTop - rect1.bottom;
            } else {
                if (direction != 6) {
                    GraphicsUtils.failState("This function should only be used for 2-D focus search");
                    return false;
                }
                distance1 = rect1.top - sourceBottom;
            }
            if (distance1 < 0.0F) {
                distance1 = 0.0F;
            }
            float farEdge2;
            if (direction == 3) {
                farEdge2 = sourceLeft - left2;
            } else if (direction == 4) {
                farEdge2 = right2 - sourceRight;
            } else if (direction == 5) {
                farEdge2 = sourceTop - top2;
            } else {
                if (direction != 6) {
                    GraphicsUtils.failState("This function should only be used for 2-D focus search");
                    return false;
                }
                farEdge2 = bottom2 - sourceBottom;
            }
            return distance1 < (farEdge2 < 1.0F ? 1.0F : farEdge2);
        }
        return false;
    }

    /**
     * Measures overlap across the search axis: vertical overlap for directions 3 and 4, horizontal
     * for 5 and 6. The inequalities are strict, so a rect that only touches the source's edge is
     * outside the beam.
     */
    public static final boolean isInSourceBeam(int direction, RectRequest rect, RectRequest source) {
        if (direction == 3 || direction == 4) {
            return rect.bottom > source.top && rect.top < source.bottom;
        }
        if (direction == 5 || direction == 6) {
            return rect.right > source.left && rect.left < source.right;
        }
        GraphicsUtils.failState("This function should only be used for 2-D focus search");
        return false;
    }

    /**
     * A missing key, a null value and a value that is not a Bundle all fail with the same message.
     */
    public static final Bundle requireBundle(String key, Bundle bundle) {
        Bundle nested = bundle.getBundle(key);
        if (nested != null) {
            return nested;
        }
        GraphicsUtils.failArgument(StringConcat.concat("No valid saved state was found for the key '", key,
                "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
        return null;
    }

    /**
     * index is relative to the current frame, whose base is slotsEnd minus the top frame's
     * slotCount. With slotsEnd 20 and slotCount 5, index 2 writes slots[17]. At least one frame
     * must be open.
     */
    public static final void setSlot(SlotWriter writer, int index, Object value) {
        writer.slots[writer.slotsEnd - writer.frames[writer.frameCount - 1].slotCount + index] = value;
    }

    public static final void setSlots(SlotWriter writer, int index, Object value, int otherIndex, Object otherValue) {
        int base = writer.slotsEnd - writer.frames[writer.frameCount - 1].slotCount;
        Object[] slots = writer.slots;
        slots[index + base] = value;
        slots[base + otherIndex] = otherValue;
    }

    public static Set singletonSetOf(Object element) {
        Set set = Collections.singleton(element);
        return set;
    }

    /**
     * Zero elements give the shared empty set and one element gives an immutable singleton. More
     * elements give a LinkedHashSet in first-seen order with duplicates collapsed, and only that
     * case is mutable.
     */
    public static Set setOfItems(Object... elements) {
        int length = elements.length;
        if (length != 0) {
            int i = 0;
            if (length != 1) {
                LinkedHashSet set = new LinkedHashSet<>(LayoutHelpers.mapCapacity(elements.length));
                int count = elements.length;
                for (; i < count; i++) {
                    set.add(elements[i]);
                }
                return set;
            }
            return singletonSetOf(elements[0]);
        }
        return EmptySetHolder.INSTANCE;
    }

    /**
     * Uses three remembered slots in fixed order: state, updater and disposer. The state is
     * created once, and the disposable effect is keyed on it.
     */
    public static final AnimatedFloatState animateFloatValue(InfiniteAnimator animator, float initialValue, float targetValue, AnimationSpecHolder spec, ComposeContext composer) {
        Float initial = initialValue;
        Float target = targetValue;
        Object remembered = composer.rememberedValue();
        EmptyMarker empty = ComposerMarkers.EMPTY;
        if (remembered == empty) {
            remembered = new AnimatedFloatState(animator, initial, target, spec);
            composer.updateRememberedValue(remembered);
        }
        AnimatedFloatState state = (AnimatedFloatState) remembered;
        boolean specChanged = composer.changedInstance(spec);
        Object updater = composer.rememberedValue();
        if (specChanged || updater == empty) {
            updater = new AnimationUpdater(initial, state, target, spec, 1);
            composer.updateRememberedValue(updater);
        }
        ComposeUi.sideEffect((Action) updater, composer);
        boolean animatorChanged = composer.changedInstance(animator);
        Object disposer = composer.rememberedValue();
        if (animatorChanged || disposer == empty) {
            disposer = new TaggedLambda(animator, 10, state);
            composer.updateRememberedValue(disposer);
        }
        ComposeUi.disposableEffect(state, (UnaryCallback) disposer, composer);
        return state;
    }

    /**
     * Draws at x = 48 with y as the baseline, then moves y down by lineHeight so that successive
     * calls stack lines.
     */
    public static final void drawTextLine(Canvas canvas, MutableFloat y, String text, Paint paint, float lineHeight) {
        canvas.drawText(text, 48.0F, y.value, paint);
        y.value += lineHeight;
    }
}

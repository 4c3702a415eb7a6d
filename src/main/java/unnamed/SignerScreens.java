/*
 * Compose screens for managing a vault's signers and recipients. SignersScreen remembers its
 * dialog state and two activity-result launchers. While an import review is pending, it shows only
 * the review dialog; otherwise it shows the signers dialog, plus the recipient editor, a list of
 * SSH recipients and a signer detail dialog as their flags and the selection allow.
 * ImportSignersDialog precomputes which review items start out accepted, and countEntries counts
 * the meaningful lines of a text. Each composable opens a restart group, may skip its body, and
 * leaves an update block for rerunning.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.SignerCheckResult;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.StoredRecipientType;
import com.velnovia.app.vault.StoredSigner;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public abstract class SignerScreens {

    /**
     * Each parameter has a three-bit slot in changed. Here 4 or 32 mark items or onSignerClick as
     * changed, and 2 or 16 as unchanged. The onDismiss slot is kept as the caller passed it.
     */
    public static final void SignerList(ArrayList items, RowLayout onSignerClick, Action onDismiss, Composer $composer, int changed) {

        int $dirty1;

                $composer.startRestartGroup(-81656701);
                $dirty1 = changed | ($composer.changedInstance(items) ? 4 : 2) | ($composer.changedInstance(onSignerClick) ? 32 : 16);

                // The masked value equals 146 only when bit 0 is clear and slots 0 to 2 all carry
                // their unchanged bit. Any other value lets shouldExecute run the body.
                if ($composer.shouldExecute($dirty1 & 1, ($dirty1 & 0x93) != 146)) {

                    AlertDialogs.SecureScaffold(onDismiss, Buttons.signerListConfirmButton, null,
                            Dialogs.rememberComposableLambda(811767161, new p81(onDismiss, 4), $composer),
                            Buttons.signerListTitle,
                            Dialogs.rememberComposableLambda(-116362538, new sp(items, 22, onSignerClick), $composer),
                            null, 0L, 0L, 0L, 0L, null, $composer, 1772598, 16276);

                } else {
                    $composer.skipToGroupEnd();
                }

                // A non-null restart scope gets a block holding the same arguments and the
                // original changed value, which Compose uses to run this function again.
                ScopeUpdateScope endRestartGroupResult = $composer.endRestartGroup();

                if (endRestartGroupResult != null) {
                    endRestartGroupResult.updateBlock = new ad(items, onSignerClick, onDismiss, changed, 5);
                }
    }

    /**
     * Slot bits are computed only for parameters whose caller slot in changed is zero. A slot the
     * caller already filled is passed through as given.
     */
    public static final void ImportSignersDialog(SignerReview reviews, Modifier modifier, RowLayout importSigners, Action onDismiss, Composer $composer, int changed) {
        int $dirty1;

                $composer.startRestartGroup(54747215);

                if ((changed & 6) == 0) {
                    $dirty1 = ($composer.changedInstance(reviews) ? 4 : 2) | changed;
                } else {
                    $dirty1 = changed;
                }

                if ((changed & 0x30) == 0) {
                    $dirty1 |= $composer.changed(modifier) ? 32 : 16;
                }

                if ((changed & 0x180) == 0) {
                    $dirty1 |= $composer.changedInstance(importSigners) ? 256 : 128;
                }

                int $dirty2 = (changed & 0xc00) == 0 ? $dirty1 | ($composer.changedInstance(onDismiss) ? 2048 : 1024) : $dirty1;

                int index = 0;

                if ($composer.shouldExecute($dirty2 & 1, ($dirty2 & 0x493) != 1170)) {

                    // The accepted set is rebuilt when reviews differs from the last composition
                    // or nothing is remembered yet. Otherwise the same set object is reused.
                    boolean attempt2 = $composer.changed(reviews);
                    Object obj1 = $composer.rememberedValue();

                    if (attempt2 || obj1 == ComposerEmpty.EMPTY) {
                        IndexSet acceptedIndices = new IndexSet();
                        obj1 = acceptedIndices;

                        ArrayList m = reviews.items;
                        int size = m.size();
                        int position = 0;

                        // An item starts out accepted when isAccepted holds and timestampLabel is
                        // null. For example, items [accepted, rejected, accepted with a label]
                        // give the set {0}.
                        while (position < size) {
                            Object item = m.get(position);
                            position++;
                            int nextIndex = index + 1;

                            // index counts the items read. The negative check catches int overflow
                            // before an index is stored.
                            if (index < 0) {
                                CollectionOps.throwIndexOverflow();
                                throw null;
                            }

                            SignerCheckResult result2 = (SignerCheckResult) item;
                            boolean attempt = result2.isAccepted() && result2.timestampLabel == null;

                            if (attempt) {
                                acceptedIndices.add(Integer.valueOf(index));
                            }
                            index = nextIndex;
                        }

                        $composer.updateRememberedValue(obj1);
                    }

                    IndexSet accepted = (IndexSet) obj1;
                    Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.b);
                    Resources resources = context.getResources();
                    String title = AppText.stringResource(R.string.sign_signers_import_title, $composer);

                    f31 finalObj = new f31(reviews, resources, accepted, importSigners, onDismiss);

                    // 0x70 keeps the modifier slot in place. $dirty2 >> 3 & 0x380 moves the
                    // onDismiss slot from bits 10 to 12 down to bits 7 to 9, which is slot 2,
                    // matching its third position in ScreenDialog.
                    Buttons.ScreenDialog(title, modifier, onDismiss, null, null, false,
                            Dialogs.rememberComposableLambda(51087174, finalObj, $composer), $composer,
                            $dirty2 & 0x70 | 0x180000 | $dirty2 >> 3 & 0x380, 56);

                } else {
                    $composer.skipToGroupEnd();
                }

                ScopeUpdateScope endRestartGroupResult = $composer.endRestartGroup();

                if (endRestartGroupResult != null) {
                    endRestartGroupResult.updateBlock = new h6(reviews, modifier, importSigners, onDismiss, changed);
                }
    }

    /**
     * label and value are remembered string states that start empty and are shared by the form
     * body and by the lambda built with onAdd. Only onAdd is checked for change; the onDismiss
     * slot comes from changed, and the call in SignersScreen passes 48 to mark it unchanged.
     */
    public static final void RecipientEditor(Function2 onAdd, Action onDismiss, Composer $composer, int changed) {

        $composer.startRestartGroup(-323764412);
        int dirty = changed | ($composer.changedInstance(onAdd) ? 4 : 2);

        if ($composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {

            // These remembered reads happen in a fixed order on every run. Compose matches
            // remembered values by position, so reordering them would swap label and value.
            Object obj0 = $composer.rememberedValue();

            Sentinel sentinel = ComposerEmpty.EMPTY;

            if (obj0 == sentinel) {
                obj0 = AppText.mutableStateOf("");
                $composer.updateRememberedValue(obj0);
            }

            MutableState label = (MutableState) obj0;

            Object obj1 = $composer.rememberedValue();

            if (obj1 == sentinel) {
                obj1 = AppText.mutableStateOf("");
                $composer.updateRememberedValue(obj1);
            }

            MutableState value = (MutableState) obj1;

            AlertDialogs.SecureScaffold(onDismiss,
                    Dialogs.rememberComposableLambda(527666060, new ad(onAdd, label, value, 6), $composer), null,
                    Dialogs.rememberComposableLambda(-1838369010, new p81(onDismiss, 5), $composer),
                    Buttons.recipientEditorTitle,
                    Dialogs.rememberComposableLambda(-1092454319, new v42(label, value, 1), $composer),
                    null, 0L, 0L, 0L, 0L, null, $composer, 1772598, 16276);

        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope endRestartGroupResult = $composer.endRestartGroup();

        if (endRestartGroupResult != null) {
            endRestartGroupResult.updateBlock = new kw2(onAdd, onDismiss, changed, 0);
        }
    }

    /**
     * Slot 0 tracks vault, slot 1 modifier and slot 2 onDismiss, whatever the order of the
     * arguments here.
     */
    public static final void SignersScreen(int changed, Composer $composer, Action onDismiss, Modifier modifier, Vault vault) {

        // Dereferencing both makes a null vault or onDismiss throw before the restart group opens.
        vault.getClass();
        onDismiss.getClass();

        $composer.startRestartGroup(383903195);

        int dirty;

        if ((changed & 6) == 0) {
            dirty = ($composer.changedInstance(vault) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }

        if ((changed & 0x30) == 0) {
            dirty |= $composer.changed(modifier) ? 32 : 16;
        }

        if ((changed & 0x180) == 0) {
            dirty |= $composer.changedInstance(onDismiss) ? 256 : 128;
        }

        ScopeUpdateScope endRestartGroupResult;

        if ($composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {

            // The remembered values below are created only when a read returns the EMPTY sentinel.
            // They are read back in this order on later runs: scope, error, add-recipient flag,
            // import-signer flag, selected signer, pending review.
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.b);

            Object obj1 = $composer.rememberedValue();

            Sentinel sentinel = ComposerEmpty.EMPTY;

            if (obj1 == sentinel) {
                obj1 = Buttons.rememberCoroutineScope($composer);
                $composer.updateRememberedValue(obj1);
            }

            CoroutineScope p0 = (CoroutineScope) obj1;

            Object obj2 = $composer.rememberedValue();

            if (obj2 == sentinel) {
                obj2 = AppText.mutableStateOf(null);
                $composer.updateRememberedValue(obj2);
            }

            MutableState errorState = (MutableState) obj2;

            obj2 = $composer.rememberedValue();

            if (obj2 == sentinel) {
                obj2 = AppText.mutableStateOf(Boolean.FALSE);
                $composer.updateRememberedValue(obj2);
            }

            MutableState showAddRecipientState = (MutableState) obj2;

            obj2 = $composer.rememberedValue();

            if (obj2 == sentinel) {
                obj2 = AppText.mutableStateOf(Boolean.FALSE);
                $composer.updateRememberedValue(obj2);
            }

            MutableState showImportSignerState = (MutableState) obj2;

            obj2 = $composer.rememberedValue();

            if (obj2 == sentinel) {
                obj2 = AppText.mutableStateOf(null);
                $composer.updateRememberedValue(obj2);
            }

            MutableState selectedSignerState = (MutableState) obj2;

            obj2 = $composer.rememberedValue();

            if (obj2 == sentinel) {
                obj2 = AppText.mutableStateOf(null);
                $composer.updateRememberedValue(obj2);
            }

            MutableState importReviewState = (MutableState) obj2;

            // The picker's result handler is rebuilt when the scope, context or vault instance
            // changes, and it is handed errorState and importReviewState.
            FilePickContract h1 = new FilePickContract(0);

            boolean attempt15 = $composer.changedInstance(p0) | $composer.changedInstance(context) | $composer.changedInstance(vault);

            Object b = $composer.rememberedValue();

            if (attempt15 || b == sentinel) {
                b = new sa(p0, context, vault, errorState, importReviewState, 4);

                $composer.updateRememberedValue(b);
            }

            RowLayout result9 = (RowLayout) b;

            ResultLauncher signerFileLauncher = IdentityCardKt.rememberActivityResultLauncher(h1, result9, $composer, 0);

            // A second launcher for text/plain documents. Its handler is built from vault, scope,
            // context and errorState and is rebuilt when any of those instances change.
            MimeTypeContract h2 = new MimeTypeContract("text/plain");

            attempt15 = $composer.changedInstance(vault) | $composer.changedInstance(p0) | $composer.changedInstance(context);

            Object b2 = $composer.rememberedValue();

            if (attempt15 || b2 == sentinel) {
                b2 = new be(vault, p0, context, errorState, 9);

                $composer.updateRememberedValue(b2);
            }

            RowLayout result10 = (RowLayout) b2;

            ResultLauncher textFileLauncher = IdentityCardKt.rememberActivityResultLauncher(h2, result10, $composer, 0);

            // A pending review replaces the whole screen: only ImportSignersDialog is composed,
            // then the function returns early, so the signers dialog and the other dialogs are not
            // composed.
            SignerReview review = (SignerReview) importReviewState.getValue();

            if (review != null) {
                $composer.startReplaceGroup(-635295045);

                attempt15 = $composer.changedInstance(vault) | $composer.changedInstance(review) | $composer.changedInstance(context);

                Object b3 = $composer.rememberedValue();

                // The import action depends on the exact review object, so a new review rebuilds
                // it. The dismiss action tracks only context.
                if (attempt15 || b3 == sentinel) {
                    b3 = new sa(review, context, vault, errorState, importReviewState, 5);

                    $composer.updateRememberedValue(b3);
                }

                RowLayout result11 = (RowLayout) b3;

                attempt15 = $composer.changedInstance(context);

                Object b4 = $composer.rememberedValue();

                if (attempt15 || b4 == sentinel) {
                    b4 = new w42(context, importReviewState, errorState, 1);

                    $composer.updateRememberedValue(b4);
                }

                Action result12 = (Action) b4;

                ImportSignersDialog(review, modifier, result11, result12, $composer, dirty & 0x70);

                $composer.endGroup(false);

                // This early path must close the restart group and set its own update block
                // itself, because the shared ending at the bottom is never reached.
                endRestartGroupResult = $composer.endRestartGroup();

                if (endRestartGroupResult != null) {
                    h81 finalObj = new h81(vault, modifier, onDismiss, changed, 7);

                    endRestartGroupResult.updateBlock = finalObj;
                }

                return;
            }

            // An empty replace group stands in for the review branch's group when no review is
            // pending.
            $composer.startReplaceGroup(-640794073);
            $composer.endGroup(false);

            String title = AppText.stringResource(R.string.files_signers, $composer);

            jw2 finalObj2 = new jw2(vault, signerFileLauncher, textFileLauncher, errorState, selectedSignerState, showAddRecipientState, showImportSignerState);

            // Here onDismiss already sits in slot 2, so dirty & 0x380 passes it without shifting.
            Buttons.ScreenDialog(title, modifier, onDismiss, null, null, false,
                    Dialogs.rememberComposableLambda(-1998328238, finalObj2, $composer), $composer,
                    dirty & 0x70 | 0x180000 | dirty & 0x380, 56);

            // Each optional dialog opens a replace group with its own key when shown, and an empty
            // group with the shared key -640794073 otherwise. Every path closes with exactly one
            // endGroup.
            if ((Boolean) showAddRecipientState.getValue()) {
                $composer.startReplaceGroup(-630684074);

                attempt15 = $composer.changedInstance(context) | $composer.changedInstance(vault);

                Object b5 = $composer.rememberedValue();

                if (attempt15 || b5 == sentinel) {
                    b5 = new mm(context, vault, errorState, showAddRecipientState, 8);
                    $composer.updateRememberedValue(b5);
                }

                // The dismiss lambda captures only the flag state, so it is remembered once and
                // never rebuilt.
                Object b6 = $composer.rememberedValue();

                if (b6 == sentinel) {
                    b6 = new eu2(showAddRecipientState, 10);
                    $composer.updateRememberedValue(b6);
                }

                RecipientEditor((Function2) b5, (Action) b6, $composer, 48);

            } else {
                $composer.startReplaceGroup(-640794073);
            }

            $composer.endGroup(false);

            // The list receives only recipients whose type is SSH_ED25519 or SSH_RSA, since
            // attempt23 is false exactly for those. It is rebuilt on every composition that shows
            // the dialog.
            if ((Boolean) showImportSignerState.getValue()) {
                $composer.startReplaceGroup(-629969462);

                IndexSet f = vault.recipients;

                ArrayList img0_1 = new ArrayList();

                ListIterator listCursor = f.listIterator();

                while (true) {
                    boolean attempt23 = listCursor.hasNext();

                    if (!attempt23) {
                        break;
                    }

                    Object next = listCursor.next();
                    StoredRecipient value2 = (StoredRecipient) next;

                    attempt23 = value2.getType() != StoredRecipientType.SSH_ED25519 && value2.getType() != StoredRecipientType.SSH_RSA;

                    if (!attempt23) {
                        img0_1.add(next);
                    }
                }

                attempt15 = $composer.changedInstance(context) | $composer.changedInstance(vault);

                Object b7 = $composer.rememberedValue();

                if (attempt15 || b7 == sentinel) {
                    b7 = new be(context, vault, errorState, showImportSignerState, 8);

                    $composer.updateRememberedValue(b7);
                }

                RowLayout result13 = (RowLayout) b7;

                Object b7v = $composer.rememberedValue();

                if (b7v == sentinel) {
                    b7v = new eu2(showImportSignerState, 11);
                    $composer.updateRememberedValue(b7v);
                }

                Action result14 = (Action) b7v;

                // 384 sets both bits of slot 2, so the remembered onDismiss counts as unchanged.
                SignerList(img0_1, result13, result14, $composer, 384);

            } else {
                $composer.startReplaceGroup(-640794073);
            }

            $composer.endGroup(false);

            // A selected signer opens a detail scaffold whose lambdas receive the vault, the
            // signer and selectedSignerState. With no selection, only an empty group with its own
            // key is emitted.
            StoredSigner value3 = (StoredSigner) selectedSignerState.getValue();

            if (value3 == null) {
                $composer.startReplaceGroup(-629192386);

            } else {
                $composer.startReplaceGroup(-629192385);
                Object obj7 = $composer.rememberedValue();

                if (obj7 == sentinel) {
                    obj7 = new eu2(selectedSignerState, 12);
                    $composer.updateRememberedValue(obj7);
                }

                Action result = (Action) obj7;

                AlertDialogs.SecureScaffold(result,
                        Dialogs.rememberComposableLambda(1361355649, new ad(vault, value3, selectedSignerState), $composer), null,
                        Dialogs.rememberComposableLambda(1380896771, new q5(selectedSignerState, 18), $composer),
                        Dialogs.rememberComposableLambda(1400437893, new so3(15, value3), $composer),
                        Buttons.signerDetailText, null, 0L, 0L, 0L, 0L, null, $composer, 1772598, 16276);
            }

            $composer.endGroup(false);

        } else {
            $composer.skipToGroupEnd();
        }

        endRestartGroupResult = $composer.endRestartGroup();

        if (endRestartGroupResult == null) {
            return;
        }

        h81 finalObj = new h81(vault, modifier, onDismiss, changed, 6);

        endRestartGroupResult.updateBlock = finalObj;
    }

    /**
     * Turns \r\n and any remaining lone \r into \n, splits into lines, trims each line, then
     * counts. For example, "a\r\n# note\r\n\r\n b " gives the lines a, # note, an empty line and
     * b, so the count is 2. A line like "  # x" is skipped as well, because trimming happens
     * before the # test.
     */
    public static final int countEntries(String raw) {
        String normalizedRaw = StringSearch.replace(raw, "\r\n", "\n");
        normalizedRaw = normalizedRaw.replace('\r', '\n');

        char[] arr = new char[1];
        arr[0] = 0xA;

        Iterable collection = StringUtils.split(normalizedRaw, arr);

        ArrayList collection_transformed = new ArrayList(Iterables.collectionSizeOrDefault(collection, 10));

        Iterator iterator = collection.iterator();

        while (iterator.hasNext()) {
            Object it = iterator.next();
            CharSequence trimmedWhitespace = StringUtils.trim((String) it);
            String s = trimmedWhitespace.toString();

            collection_transformed.add(s);
        }

        Iterable $this$countTarget = collection_transformed;

        boolean isEmpty = collection_transformed.isEmpty();

        if (isEmpty) {
            return 0;
        }

        Iterator iterator2 = $this$countTarget.iterator();

        int count = 0;

        // Counts non-blank lines that are not "#" comments
        while (iterator2.hasNext()) {
            Object element = iterator2.next();

            String line = (String) element;
            boolean attempt = line.length() > 0;

            if (attempt && !StringSearch.startsWith(line, "#", false)) {
                count = count + 1;

                // count only grows, so a negative value means int overflow, which throws instead
                // of wrapping.
                if (count < 0) {
                    CollectionOps.throwCountOverflow();
                    throw null;
                }
            }
        }

        return count;
    }
}

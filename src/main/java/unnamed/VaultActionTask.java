/*
 * Bundles many unrelated small actions into one Action. run() switches on kind and casts the
 * untyped slots first, second and third to whatever that branch needs, so each kind must be paired
 * with objects of the matching types or the cast fails. Kinds 0 to 19 each have their own branch,
 * and every other value takes the default device-credential branch. Most branches change state
 * cells, the vault or view models and return UnitValue.INSTANCE. Kinds 1, 10 and 11 return
 * computed values, and kind 2 never returns normally.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velnovia.app.R;
import com.velnovia.app.vault.SignerCheckResult;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.StoredSigner;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class VaultActionTask implements Action {
    /**
     * Branch selector for run(). It is fixed at construction, and values outside 0 to 19 fall to
     * the default branch.
     */
    public final int kind;
    /**
     * Untyped payload whose meaning depends on kind. For example, kind 7 reads a Vault, a
     * StoredIdentity and a StateCell from first, second and third.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public VaultActionTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Fixes kind to 2 and stores the driver, buffer and table in the slot order that case 2 casts
     * them.
     */
    public VaultActionTask(CompositionDriver driver, ChangeBuffer changeBuffer, GroupTable groupTable, ContentBlock content) {
        this.kind = 2;
        this.first = driver;
        this.second = changeBuffer;
        this.third = groupTable;
    }

    @Override
    public final Object run() {
        Object objA;
        switch (this.kind) {
            case 0:
                // Finishes the handle. It then decrements the owner's packed counter only when the
                // counter's 4-bit field at bits 27 to 30 equals the target value.
                TaskHandle handle = (TaskHandle) this.first;
                CounterOwner counterOwner = (CounterOwner) this.second;
                MutableInt vf = (MutableInt) this.third;
                handle.finish();
                PackedCounter counter = (PackedCounter) counterOwner.counter;
                int i = vf.value;
                // Compare-and-set retry loop. If another thread changed the counter between get
                // and compareAndSet, the loop rereads and retries. When the field does not match,
                // it writes the same value back just to end the loop.
                while (true) {
                    int i2 = counter.get();
                    // Example: with i = 3 and counter (3 << 27) + 5 the field reads 3, so the
                    // counter becomes (3 << 27) + 4. A field of 2 leaves it unchanged.
                    int i3 = (i2 >>> 27) & 15;
                    if (counter.compareAndSet(i2, i3 == i ? i2 - 1 : i2)) {
                        break;
                    }
                }
                objA = UnitValue.INSTANCE;
                break;
            case 1:
                ViewModelScope viewModelScope = (ViewModelScope) this.first;
                objA = ViewModelScope.computeRequestBounds(viewModelScope, (KeyParams) this.second, (CryptoCallback) this.third);
                // A null result from computeRequestBounds is returned as is. Otherwise the bounds
                // are shifted by an offset computed against the queue's layout size.
                if (objA != null) {
                    TaskQueue taskQueue = viewModelScope.queue;
                    // A zero layout size means the queue has not been placed yet; this is reported
                    // as a failure before the offset is computed.
                    if (PackedSize.isEqual(taskQueue.layoutSize, 0L)) {
                        Checks.fail("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    // The XOR flips the top bit of each 32-bit half of the packed offset from
                    // computeOffset before it is applied to the bounds.
                    objA = ((Bounds) objA).translate(taskQueue.computeOffset((Bounds) objA, taskQueue.layoutSize, 0L) ^ 0x8000000080000000L);
                }
                break;
            case 2:
                CompositionDriver driver = (CompositionDriver) this.first;
                ChangeBuffer changeBuffer = (ChangeBuffer) this.second;
                GroupTable groupTable = (GroupTable) this.third;
                ChangeWriter writer = driver.changeWriter;
                ChangeBuffer previousBuffer = writer.buffer;
                try {
                    // Temporarily installs the given buffer and table, a cleared startPending
                    // flag, and null groupCounts and scopes. The nested finally blocks put every
                    // saved value back in reverse order, so the driver and writer end as they
                    // began even though the body throws.
                    writer.buffer = changeBuffer;
                    GroupTable previousTable = driver.table;
                    int[] iArr = driver.groupCounts;
                    ScopeMap v = driver.scopes;
                    driver.groupCounts = null;
                    driver.scopes = null;
                    try {
                        driver.table = groupTable;
                        boolean z = writer.startPending;
                        try {
                            writer.startPending = false;
                            // always ends in a NullPointerException; the saved state is restored on the way out
                            throw null;
                        } finally {
                            writer.startPending = z;
                        }
                    } finally {
                        driver.table = previousTable;
                        driver.groupCounts = iArr;
                        driver.scopes = v;
                    }
                } finally {
                    writer.buffer = previousBuffer;
                }
            case 3:
                TaskQueue taskQueue2 = (TaskQueue) this.first;
                ScrollTarget scrollTarget = (ScrollTarget) this.second;
                ViewportInfo viewportInfo = (ViewportInfo) this.third;
                RequesterNode requesterNode = taskQueue2.requests;
                // Resumes pending requests from the end of the list while each one's bounds are
                // null or visible. The first request still off-screen stops the loop, and it and
                // all earlier ones stay pending.
                while (true) {
                    ItemList taskList = requesterNode.pending;
                    int size = taskList.size;
                    if (size == 0) {
                        break;
                    }
                    if (size == 0) {
                        throw new NoSuchElementException("MutableVector is empty.");
                    }
                    // Only the newest request is examined each round; removing it below lets the
                    // next round look at the one before it.
                    Bounds bounds = (Bounds) ((PendingRequest) taskList.items[size - 1]).bounds.run();
                    boolean visible;
                    if (bounds == null) {
                        visible = true;
                    } else {
                        visible = TaskQueue.isVisible(taskQueue2, bounds, 0L, 0L, 3);
                    }
                    if (!visible) {
                        break;
                    }
                    ItemList taskList2 = requesterNode.pending;
                    ((PendingRequest) taskList2.removeAt(taskList2.size - 1)).continuation.resume(UnitValue.INSTANCE);
                }
                // The pending focus flag is cleared only once the focused bounds exist and are
                // visible; otherwise it stays set.
                if (taskQueue2.pendingFocus) {
                    Bounds focused = (Bounds) taskQueue2.focusedBounds.run();
                    if (focused != null && TaskQueue.isVisible(taskQueue2, focused, 0L, 0L, 3)) {
                        taskQueue2.pendingFocus = false;
                    }
                }
                // The scroll offset is recomputed after the pending requests have been settled.
                scrollTarget.offset = TaskQueue.computeScroll(taskQueue2, viewportInfo, 0L);
                objA = UnitValue.INSTANCE;
                break;
            case 4:
                Context context = (Context) this.first;
                android.net.Uri uri = (android.net.Uri) this.second;
                String str = (String) ((StateCell) this.third).getValue();
                // Falls back to the file name encrypted.age when the cell holds no name.
                String str2 = str == null ? "encrypted.age" : str;
                String string = context.getString(R.string.core_share_chooser_file);
                // These getClass() calls serve as null checks, throwing NullPointerException if a
                // lookup yields null.
                string.getClass();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("application/octet-stream");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // The URI is also set as ClipData so the read grant reaches the app picked in the
                // chooser, not only the chooser itself.
                intent.setClipData(ClipData.newUri(context.getContentResolver(), str2, uri));
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the receiver read the
                // shared URI.
                intent.addFlags(1);
                context.startActivity(Intent.createChooser(intent, string));
                objA = UnitValue.INSTANCE;
                break;
            // Clears the selection in both the state cell and the vault, then blanks the
            // recipient's name and description fields.
            case 5:
                ((StateCell) this.third).setValue(null);
                ((Vault) this.first).setSelection(null);
                RecipientSelection recipientSelection = (RecipientSelection) this.second;
                recipientSelection.getClass();
                recipientSelection.name.setValue("");
                recipientSelection.description.setValue("");
                objA = UnitValue.INSTANCE;
                break;
            // Shows the identities_reveal_private text through the host, with a DeleteAction of
            // kind 5 bound to the state cell as its action.
            case 6:
                MessageHost messageHost = (MessageHost) this.first;
                IdentityReference identityReference = (IdentityReference) this.second;
                StateCell stateCell = (StateCell) this.third;
                String string2 = identityReference.getString(R.string.identities_reveal_private);
                string2.getClass();
                messageHost.show(string2, new DeleteAction(stateCell, 5));
                objA = UnitValue.INSTANCE;
                break;
            // Marks the identity active in the vault and mirrors the same id into the state cell.
            case 7:
                Vault vault = (Vault) this.first;
                StoredIdentity storedIdentity = (StoredIdentity) this.second;
                StateCell stateCell2 = (StateCell) this.third;
                vault.setActiveIdentity(storedIdentity.getId());
                stateCell2.setValue(storedIdentity.getId());
                objA = UnitValue.INSTANCE;
                break;
            // Copies the identity's name into one cell and sets the other cell to true. Case 12
            // does the same for a recipient.
            case 8:
                StoredIdentity storedIdentity2 = (StoredIdentity) this.first;
                StateCell stateCell3 = (StateCell) this.second;
                StateCell stateCell4 = (StateCell) this.third;
                stateCell3.setValue(storedIdentity2.getName());
                stateCell4.setValue(Boolean.TRUE);
                objA = UnitValue.INSTANCE;
                break;
            // Clears the boolean cell before handing second to rowLayout, so the flag is already
            // false when that callback runs.
            case 9:
                RowLayout rowLayout = (RowLayout) this.first;
                ((StateCell) this.third).setValue(Boolean.FALSE);
                rowLayout.invoke(this.second);
                objA = UnitValue.INSTANCE;
                break;
            // Builds a parser from the holder's current options and the current input, and returns
            // a new ParserSession around them. Nothing is cached, so each run reads fresh values.
            case 10:
                ValueSource valueSource = (ValueSource) this.first;
                ObjectParserHolder parserHolder = (ObjectParserHolder) this.second;
                ItemScope itemScope = (ItemScope) this.third;
                ParserInput input = (ParserInput) valueSource.getValue();
                ObjectParser objectParser = new ObjectParser((ParserOptions) ((ReadableState) parserHolder.config.source).getValue(), input);
                objA = new ParserSession(parserHolder, input, itemScope, objectParser);
                break;
            case 11:
                Anchor anchor = (Anchor) this.first;
                OperationState appLogic = (OperationState) this.second;
                OperationListener listener = (OperationListener) this.third;
                // With an anchor, position is advanced by its distance to the anchor's offset and
                // so ends on the anchor. For example, position 10 and anchor offset 25 advance by
                // 15.
                if (anchor != null) {
                    appLogic.advance(appLogic.offsetOf(anchor) - appLogic.position);
                }
                List listV = FileSelectors.select(appLogic, null, appLogic.position, null);
                Section lastSection = (Section) ListUtils.lastOrNull(listV);
                // The index of the last locally selected section is passed to the listener query,
                // or null when there is no such section.
                Integer numValueOf = lastSection != null ? lastSection.index : null;
                List listB = listener.query(numValueOf);
                // When an index exists and the query returned sections, the first returned section
                // is replaced by one that keeps its start but carries that index and a null middle
                // value. For example, index 4 and results [s(start 100), t] become [Section(100,
                // null, 4), t].
                if (numValueOf != null && !listB.isEmpty()) {
                    Section firstSection = (Section) ListUtils.first(listB);
                    List rest = ListUtils.tail(listB);
                    listB = ListUtils.concat(CollectionOps.listOf(new Section(firstSection.start, null, numValueOf)), rest);
                }
                // The result lists the local sections first, followed by the adjusted query
                // results.
                objA = new SectionList(ListUtils.concat(listV, listB));
                break;
            case 12:
                StateCell stateCell5 = (StateCell) this.first;
                StoredRecipient storedRecipient = (StoredRecipient) this.second;
                StateCell stateCell6 = (StateCell) this.third;
                stateCell5.setValue(storedRecipient.getName());
                stateCell6.setValue(Boolean.TRUE);
                objA = UnitValue.INSTANCE;
                break;
            case 13:
                IndexSet indexSet = (IndexSet) this.first;
                Action action = (Action) this.second;
                StateCell stateCell7 = (StateCell) this.third;
                // An empty set runs the action at once. Otherwise the action runs only if no
                // selected candidate has a blank name. The first such candidate sets the flag cell
                // to true instead and stops the scan, and the action does not run.
                if (indexSet != null && indexSet.isEmpty()) {
                    action.run();
                } else {
                    ListIterator it = indexSet.listIterator();
                    while (true) {
                        ListCursor listCursor = (ListCursor) it;
                        if (!listCursor.hasNext()) {
                            action.run();
                            break;
                        }
                        ImportCandidate candidate = (ImportCandidate) listCursor.next();
                        if (candidate.isSelected() && TextUtil.isBlank((String) candidate.nameState.getValue())) {
                            stateCell7.setValue(Boolean.TRUE);
                            break;
                        }
                    }
                }
                objA = UnitValue.INSTANCE;
                break;
            case 14:
                IndexSet indexSet2 = (IndexSet) this.first;
                Action action2 = (Action) this.second;
                Vault vault2 = (Vault) this.third;
                // Collects the selected candidates first, then stores each one as a new recipient
                // with a fresh id and the current time in milliseconds.
                ArrayList arrayList2 = new ArrayList();
                ListIterator it2 = indexSet2.listIterator();
                while (true) {
                    ListCursor listCursor2 = (ListCursor) it2;
                    if (!listCursor2.hasNext()) {
                        break;
                    }
                    Object next = listCursor2.next();
                    if (((ImportCandidate) next).isSelected()) {
                        arrayList2.add(next);
                    }
                }
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    ImportCandidate candidate2 = (ImportCandidate) it3.next();
                    ParsedRecipient parsed = candidate2.entry;
                    String recipientId = ComposerGroups.newId();
                    // A trimmed name that is still blank falls back to the parsed entry's default
                    // name.
                    String recipientName = TextUtil.trim((String) candidate2.nameState.getValue()).toString();
                    if (TextUtil.isBlank(recipientName)) {
                        recipientName = parsed.defaultName;
                    }
                    vault2.recipients.add(new StoredRecipient(recipientId, recipientName, parsed.type, parsed.key, parsed.detail, parsed.source, parsed.extra, System.currentTimeMillis()));
                    // The vault is saved after every added recipient, so N selected candidates
                    // cause N saves.
                    vault2.save();
                }
                // The callback runs after all recipients are stored, and also when none were
                // selected.
                action2.run();
                objA = UnitValue.INSTANCE;
                break;
            case 15:
                ((LockViewModel) this.first).changeUnlockMode((IdentityReference) this.second, (AuthMode) this.third);
                objA = UnitValue.INSTANCE;
                break;
            // Shows the given message with an UnlockCallback of kind 0 on the view model as its
            // action.
            case 16:
                MessageHost messageHost2 = (MessageHost) this.first;
                String str4 = (String) this.second;
                LockViewModel lockViewModel = (LockViewModel) this.third;
                messageHost2.show(str4, new UnlockCallback(lockViewModel, 0));
                objA = UnitValue.INSTANCE;
                break;
            case 17:
                LockViewModel lockViewModel2 = (LockViewModel) this.first;
                StateCell stateCell8 = (StateCell) this.second;
                StateCell stateCell9 = (StateCell) this.third;
                Vault vault3 = lockViewModel2.vault;
                // A protected vault or a BIOMETRIC_ONLY mode fills the message cell with the
                // password-only text. Any other state sets the second cell to true instead.
                if (vault3.isProtected() || vault3.getAuthMode() == AuthMode.BIOMETRIC_ONLY) {
                    stateCell8.setValue(lockViewModel2.getPasswordOnlyMessage());
                } else {
                    stateCell9.setValue(Boolean.TRUE);
                }
                objA = UnitValue.INSTANCE;
                break;
            case 18:
                Vault vault4 = (Vault) this.first;
                StoredSigner storedSigner = (StoredSigner) this.second;
                StateCell stateCell10 = (StateCell) this.third;
                String id = storedSigner.getId();
                id.getClass();
                // Removes every stored signer matched by a TextPredicate built from this signer's
                // id, then saves and clears the cell.
                ListOps.removeMatching(vault4.signers, new TextPredicate(id, 6));
                vault4.save();
                stateCell10.setValue(null);
                objA = UnitValue.INSTANCE;
                break;
            case 19:
                RowLayout rowLayout2 = (RowLayout) this.first;
                SignerReview signerReview = (SignerReview) this.second;
                IndexSet indexSet3 = (IndexSet) this.third;
                ArrayList arrayList3 = signerReview.results;
                ArrayList arrayList4 = new ArrayList();
                int size3 = arrayList3.size();
                int i4 = 0;
                // Keeps results whose position is in the index set and that are valid, then passes
                // their signers to rowLayout. For example, results [valid a, invalid b, valid c]
                // with indexes {0, 1} yield just a's signer.
                for (int k = 0; k < size3; k++) {
                    Object next2 = arrayList3.get(k);
                    int i5 = i4 + 1;
                    // The counter only goes negative after int overflow, which is reported through
                    // throwIndexOverflow.
                    if (i4 < 0) {
                        CollectionOps.throwIndexOverflow();
                        throw null;
                    }
                    SignerCheckResult vaultSignerCheck = (SignerCheckResult) next2;
                    if (indexSet3.contains(i4) && vaultSignerCheck.isValid()) {
                        arrayList4.add(next2);
                    }
                    i4 = i5;
                }
                ArrayList arrayList5 = new ArrayList();
                Iterator it4 = arrayList4.iterator();
                while (it4.hasNext()) {
                    StoredSigner storedSigner2 = ((SignerCheckResult) it4.next()).signer;
                    // Valid results that carry no signer are dropped here.
                    if (storedSigner2 != null) {
                        arrayList5.add(storedSigner2);
                    }
                }
                rowLayout2.invoke(arrayList5);
                objA = UnitValue.INSTANCE;
                break;
            default:
                LockViewModel lockViewModel3 = (LockViewModel) this.first;
                IdentityReference identityReference2 = (IdentityReference) this.second;
                FileSource launcher = (FileSource) this.third;
                // On API 30 and above the view model switches to biometric mode directly. Older
                // versions first confirm the device credential through KeyguardManager.
                if (Build.VERSION.SDK_INT >= 30) {
                    lockViewModel3.enableBiometricMode(identityReference2);
                } else {
                    String string3 = identityReference2.getString(R.string.security_prompt_unlock_title);
                    string3.getClass();
                    String string4 = identityReference2.getString(R.string.security_device_credential_subtitle);
                    Object systemService = identityReference2.getSystemService("keyguard");
                    systemService.getClass();
                    Intent intentCreateConfirmDeviceCredentialIntent = ((KeyguardManager) systemService).createConfirmDeviceCredentialIntent(string3, string4);
                    // createConfirmDeviceCredentialIntent returns null when the device has no
                    // secure lock screen; that case sets an error message instead of launching.
                    if (intentCreateConfirmDeviceCredentialIntent != null) {
                        launcher.launch(intentCreateConfirmDeviceCredentialIntent);
                    } else {
                        String string5 = identityReference2.getString(R.string.app_no_device_credential);
                        string5.getClass();
                        lockViewModel3.setErrorMessage(string5);
                    }
                }
                objA = UnitValue.INSTANCE;
                break;
        }
        return objA;
    }
}

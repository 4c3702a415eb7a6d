/*
 * Runs one of many small deferred actions chosen by kind. Each action reads its two captured
 * objects, first and second, with casts fixed by that kind. Most kinds perform a side effect and
 * return Unit.INSTANCE, such as setting a state value, sending to a channel, restoring trashed
 * vault entries, sharing text or firing a classification intent. Other kinds build and return a
 * value. Any kind not listed falls to the default branch, which treats the pair as a Context and a
 * TextClassification. Every Throwable passes through rethrowUnchecked, so checked exceptions
 * escape invoke without being declared.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.textclassifier.TextClassification;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.StoredSigner;
import com.velnovia.app.vault.TrashedIdentity;
import com.velnovia.app.vault.TrashedRecipient;
import com.velnovia.app.vault.Vault;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class SwitchTask implements Action {

    /**
     * Selects the branch in invoke. The creator must pair it with first and second of the matching
     * types, or a cast throws ClassCastException when invoke runs.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        try {
            // Shared scratch values. Cases 18 and 20 use foundIndex and position for their trash
            // scans, and the default branch uses position's 0 as the request code when the text is
            // null.
            int foundIndex = -1;
            ObjectLocation objectLocation = null;
            int position = 0;
            switch (this.kind) {
                case 0: {
                    ScopeState scopeState = (ScopeState) this.first;
                    ((MutableState) this.second).setValue(scopeState);
                    return Unit.INSTANCE;
                }
                // Runs the second action now and keeps its result in the ref's value field.
                case 1:
                    ((ObjectRef) this.first).value = ((Action) this.second).invoke();
                    return Unit.INSTANCE;
                // Sends the second object through the channel sender; any failure escapes via
                // rethrowUnchecked.
                case 2: {
                    ((ChannelSender) this.first).send(this.second);
                    return Unit.INSTANCE;
                }
                case 3: {
                    MeasureNode measureNode = (MeasureNode) this.first;
                    MeasuredScope measuredScope = (MeasuredScope) this.second;
                    // Measures with the child's constraints and the scope's layout direction, and
                    // keeps the result on the node so later reads see it.
                    measureNode.measured = measureNode.measurePolicy.measure(
                            measuredScope.measuredChild.getConstraints(), measuredScope.getLayoutDirection(),
                            measuredScope);
                    return Unit.INSTANCE;
                }
                case 4: {
                    StateUpdate stateUpdate = (StateUpdate) this.first;
                    MutableState state = (MutableState) this.second;
                    // Writes only when the selection range or the composition differs from the
                    // current value. An update that matches both is dropped, even if its other
                    // fields differ.
                    if (!TextRangeUtil.equalRanges(stateUpdate.selection, ((StateUpdate) state.getValue()).selection)
                            || !ObjectsUtil.areEqual(stateUpdate.composition,
                            ((StateUpdate) state.getValue()).composition)) {
                        state.setValue(stateUpdate);
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    ScopeFinder scopeFinder = (ScopeFinder) this.first;
                    Object target = this.second;
                    CompositionHost composer = scopeFinder.composer;
                    SlotStore slotTable = composer.slotTable;
                    // Each reader opened here is closed in a finally block, so an exception thrown
                    // during the scan still releases it.
                    SlotCursor cursor = slotTable.openReader();
                    int group = 0;
                    // Find the first group whose node or one of whose slots holds the target
                    try {
                        int nextGroup;
                        search: for (; group < slotTable.groupsSize; group = nextGroup) {
                            nodeCheck: {
                                // A node group matches, with no slot offset, when its node is the
                                // target itself or is a ScopeHolder whose scope is the target.
                                if (cursor.isNode(group)) {
                                    Object node = cursor.node(group);
                                    if (node != target) {
                                        ScopeHolder holder;
                                        if (node instanceof ScopeHolder) {
                                            holder = (ScopeHolder) node;
                                        } else {
                                            holder = null;
                                        }
                                        if ((holder != null ? holder.scope : null) != target) {
                                            break nodeCheck;
                                        }
                                    }
                                    objectLocation = new ObjectLocation(group, null);
                                    break;
                                }
                            }
                            int[] groups = cursor.groups;
                            int slotStart = GroupArrays.dataAnchor(groups, group);
                            nextGroup = group + 1;
                            // The slot count is the next group's value at index 4 of its five-int
                            // record, or the table's slot total for the last group, minus
                            // slotStart. For example, if that value is 14 and slotStart is 10,
                            // slots 0 to 3 are checked.
                            int slotsInGroup = (nextGroup < cursor.groupsSize ? groups[nextGroup * 5 + 4]
                                    : cursor.slotsSize) - slotStart;
                            int slot = 0;
                            while (slot < slotsInGroup) {
                                Object slotValue = cursor.slotAt(group, slot);
                                // A slot matches by the same rule as a node: it is the target
                                // itself, or it is a ScopeHolder whose scope is the target.
                                if (slotValue != target) {
                                    ScopeHolder holder;
                                    if (slotValue instanceof ScopeHolder) {
                                        holder = (ScopeHolder) slotValue;
                                    } else {
                                        holder = null;
                                    }
                                    if ((holder != null ? holder.scope : null) != target) {
                                        slot++;
                                        continue;
                                    }
                                }
                                // Records the group and slot index, and the labeled break ends
                                // both loops at the first match.
                                objectLocation = new ObjectLocation(group, slot);
                                break search;
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                    List list;
                    // On a match, a second reader collects the slots for that location and the
                    // composer's recompose scope is attached. With no match, NoElements.INSTANCE
                    // is returned inside the ScopeResult.
                    if (objectLocation != null) {
                        int locationGroup = objectLocation.group;
                        Integer dataOffset = objectLocation.dataOffset;
                        SlotCursor reader = slotTable.openReader();
                        ArrayList groupSlots;
                        try {
                            groupSlots = SlotLists.groupSlots(reader, locationGroup, dataOffset);
                        } finally {
                            reader.close();
                        }
                        list = ListUtils.attachScope(groupSlots, composer.getRecomposeScope());
                    } else {
                        list = NoElements.INSTANCE;
                    }
                    return new ScopeResult(list);
                }
                case 6: {
                    // Invokes the second action to get a key, resolves it, rounds the packed
                    // floats into a long and boxes that long as the result.
                    long l = ResultCard.roundPackedFloats(
                            ((ValueResolver) this.first).resolve((ValueKey) ((Action) this.second).invoke()));
                    LongBox longBox = new LongBox(l);
                    return longBox;
                }
                case 7: {
                    ((ContextMenuItem) this.first).action.accept(
                            (MenuEvent) this.second);
                    return Unit.INSTANCE;
                }
                case 8: {
                    StreamSource streamSource = (StreamSource) this.first;
                    RowLayout callback = (RowLayout) this.second;
                    // Opens the source stream immediately and wraps it with the callback in a
                    // ReadTask. An exception from opening propagates through rethrowUnchecked.
                    ReadTask readTask = new ReadTask((InputStream) streamSource.opener.open(), callback);
                    return readTask;
                }
                case 9: {
                    EnumDescriptor enumDescriptor = (EnumDescriptor) this.first;
                    String str = (String) this.second;
                    // A cached descriptor is returned as is. Otherwise a new EnumBuilder named str
                    // is filled with each constant's name, in declaration order, passed with
                    // false.
                    ElementDescriptor descriptor = enumDescriptor.cachedDescriptor;
                    if (descriptor == null) {
                        Enum[] constants;
                        descriptor = new EnumBuilder(str, (constants = enumDescriptor.constants).length);
                        for (Enum enum_ : constants) {
                            descriptor.addElement(enum_.name(), false);
                        }
                    }
                    return descriptor;
                }
                // Stores, in the ref, the result of CollectionOps.orderedBy for the item source
                // and Comparators.INSTANCE.
                case 10:
                    ((ObjectRef) this.first).value = CollectionOps.orderedBy((ItemSource) this.second,
                            Comparators.INSTANCE);
                    return Unit.INSTANCE;
                case 11: {
                    ((RowLayout) this.first).accept(
                            (PassphraseChoice) this.second);
                    return Unit.INSTANCE;
                }
                case 12: {
                    Reader reader = (Reader) this.first;
                    JsonCodec jsonCodec = (JsonCodec) this.second;
                    // The LinkedHashMap keeps names in insertion order and maps each alternative
                    // name to the index of the element that declares it.
                    Map map = new LinkedHashMap<>();
                    JsonConfig configuration = jsonCodec.configuration;
                    NamingChecks.verify(jsonCodec, reader);
                    int count = reader.elementCount();
                    for (int i = 0; i < count; i++) {
                        Iterable iterable = reader.getElementAnnotations(i);
                        ArrayList arrayList = new ArrayList<>();
                        for (Object annotation : iterable) {
                            if (annotation instanceof NamesAnnotation) {
                                arrayList.add(annotation);
                            }
                        }
                        // A NamesAnnotation counts only when exactly one is present on the
                        // element; zero or several are treated as none.
                        NamesAnnotation namesAnnotation =
                                (NamesAnnotation) (arrayList.size() == 1 ? arrayList.get(0) : null);
                        if (namesAnnotation != null) {
                            String[] names = namesAnnotation.names();
                            if (names != null) {
                                for (String str : names) {
                                    String str1;
                                    // The message uses the word "enum value" for enum descriptors
                                    // and "property" otherwise.
                                    if (ObjectsUtil.areEqual(reader.getKind(), ElementKind.ENUM)) {
                                        str1 = "enum value";
                                    } else {
                                        str1 = "property";
                                    }
                                    // A name already claimed by any element, including an earlier
                                    // name on the same element, throws UnknownFieldException
                                    // naming both elements. For example, names a and b on element
                                    // 0 plus name b on element 2 fail at element 2's b.
                                    if (map.containsKey(str)) {
                                        throw new UnknownFieldException("The suggested name '" + str + "' for " + str1
                                                + ' ' + reader.getElementName(i) + " is already one of the names for "
                                                + str1 + ' '
                                                + reader.getElementName(((Number) MapLookup.getValue(str, map)).intValue())
                                                + " in " + reader);
                                    }
                                    map.put(str, i);
                                }
                            }
                        }
                    }
                    // An empty map is replaced by NoEntries.INSTANCE.
                    return map.isEmpty() ? NoEntries.INSTANCE : map;
                }
                // Marks the flag expired and moves the stream's deadline to 120000 ms past the
                // current time.
                case 13: {
                    ((TimeoutFlag) this.first).expired = true;
                    ((DeadlineSocketInputStream) this.second).deadline = System.currentTimeMillis() + 120000L;
                    return Unit.INSTANCE;
                }
                case 14: {
                    StateHolder stateHolder = (StateHolder) this.first;
                    ScopeBinding scopeBinding = (ScopeBinding) this.second;
                    // Reads the slot content from the holder and the parser input from the binding
                    // owner's state source. It builds an ObjectParser from both and wraps all
                    // three in a SlotScopeState.
                    SlotContent slotContent = (SlotContent) stateHolder.getValue();
                    ObjectParser objectParser = new ObjectParser(
                            (ParserInput) ((StateRef) scopeBinding.owner.stateSource).getValue(), slotContent);
                    SlotScopeState slotScopeState = new SlotScopeState(scopeBinding, slotContent, objectParser);
                    return slotScopeState;
                }
                case 15: {
                    TypeRegistry typeRegistry = (TypeRegistry) this.first;
                    TypeKey typeKey = (TypeKey) this.second;
                    // Creates a new TypeEntry with NoEntries.INSTANCE passed between the registry
                    // and the key.
                    TypeEntry typeEntry = new TypeEntry(typeRegistry, NoEntries.INSTANCE, typeKey);
                    return typeEntry;
                }
                case 16: {
                    HpkeRecipient hpkeRecipient = (HpkeRecipient) this.first;
                    CompletionCallback completionCallback = (CompletionCallback) this.second;
                    // The completion callback runs only when the recipient's pending count reads 0
                    // at this moment; otherwise nothing happens.
                    if (((Counter) hpkeRecipient.pendingCount).get() == 0) {
                        completionCallback.run();
                    }
                    return Unit.INSTANCE;
                }
                case 17: {
                    Context context = (Context) this.first;
                    String str1 = (String) ((MutableState) this.second).getValue();
                    // Shares the state's current text as a plain-text ACTION_SEND through a
                    // chooser, titled by the app_passphrase_share_chooser string.
                    String str2 = context.getString(R.string.app_passphrase_share_chooser);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", str1);
                    context.startActivity(Intent.createChooser(intent, str2));
                    return Unit.INSTANCE;
                }
                case 18: {
                    Vault vault = (Vault) this.first;
                    String str1 = ((TrashedIdentity) this.second).getIdentity().getId();
                    // Linear scan for the first trashed identity with the same id. position counts
                    // the entries visited, and foundIndex stays -1 when nothing matches. In that
                    // case no list changes and no save happens.
                    IndexSet trashedIdentities = vault.trashedIdentities;
                    ListIterator iterator = trashedIdentities.listIterator();
                    while (true) {
                        IndexSetIterator setIterator = (IndexSetIterator) iterator;
                        if (!setIterator.hasNext()) {
                            break;
                        }
                        if (ObjectsUtil.areEqual(((TrashedIdentity) setIterator.next()).getIdentity().getId(), str1)) {
                            foundIndex = position;
                            break;
                        }
                        position++;
                    }
                    if (foundIndex >= 0) {
                        // Moves the identity from the trash into identities, selects it only if no
                        // identity is selected yet, then saves the vault once.
                        StoredIdentity storedIdentity =
                                ((TrashedIdentity) trashedIdentities.remove(foundIndex)).getIdentity();
                        vault.identities.add(storedIdentity);
                        if (vault.getSelectedIdentityId() == null) {
                            vault.setSelectedIdentityId(storedIdentity.getId());
                        }
                        vault.save();
                    }
                    return Unit.INSTANCE;
                }
                case 19: {
                    // Publishes an ("identity", id, name) triple to the state, the same shape that
                    // case 21 uses for recipients.
                    TrashedIdentity trashedIdentity = (TrashedIdentity) this.first;
                    ((MutableState) this.second).setValue(new Triple("identity",
                            trashedIdentity.getIdentity().getId(), trashedIdentity.getIdentity().getName()));
                    return Unit.INSTANCE;
                }
                case 20: {
                    Vault vault = (Vault) this.first;
                    // Runs the same id scan as case 18 over the trashed recipients. A match moves
                    // the recipient back and saves, with no selection step.
                    String str2 = ((TrashedRecipient) this.second).getRecipient().getId();
                    IndexSet trashedRecipients = vault.trashedRecipients;
                    ListIterator iterator = trashedRecipients.listIterator();
                    while (true) {
                        IndexSetIterator setIterator = (IndexSetIterator) iterator;
                        if (!setIterator.hasNext()) {
                            break;
                        }
                        if (ObjectsUtil.areEqual(((TrashedRecipient) setIterator.next()).getRecipient().getId(), str2)) {
                            foundIndex = position;
                            break;
                        }
                        position++;
                    }
                    if (foundIndex >= 0) {
                        vault.recipients.add(((TrashedRecipient) trashedRecipients.remove(foundIndex)).getRecipient());
                        vault.save();
                    }
                    return Unit.INSTANCE;
                }
                case 21: {
                    TrashedRecipient trashedRecipient = (TrashedRecipient) this.first;
                    ((MutableState) this.second).setValue(new Triple("recipient",
                            trashedRecipient.getRecipient().getId(), trashedRecipient.getRecipient().getName()));
                    return Unit.INSTANCE;
                }
                case 22: {
                    RecipientSelection recipientSelection = (RecipientSelection) this.first;
                    MutableState pending = (MutableState) this.second;
                    // Copies the pending value into both name and description, reading it again
                    // for the second copy. It then clears pending to null.
                    String str2 = (String) pending.getValue();
                    recipientSelection.name.setValue(str2);
                    String str3 = (String) pending.getValue();
                    recipientSelection.description.setValue(str3);
                    pending.setValue(null);
                    return Unit.INSTANCE;
                }
                case 23: {
                    RecipientSelection recipientSelection = (RecipientSelection) this.first;
                    Token token = (Token) this.second;
                    // Passes the extra-recipient list and a TokenMatcher built from the token and
                    // 0 to ListMutations.removeIf.
                    ListMutations.removeIf(recipientSelection.extraRecipients, new TokenMatcher(token, 0));
                    return Unit.INSTANCE;
                }
                case 24: {
                    IndexSet indexSet = (IndexSet) this.first;
                    Candidate candidate = (Candidate) this.second;
                    // Passes the index set and a CandidateMatcher built from the candidate and 0
                    // to ListMutations.removeIf.
                    ListMutations.removeIf(indexSet, new CandidateMatcher(candidate, 0));
                    return Unit.INSTANCE;
                }
                case 25: {
                    AppRecord appRecord = (AppRecord) this.first;
                    ElementConsumer elementConsumer = (ElementConsumer) this.second;
                    Object[] arrayOfObject = appRecord.keys;
                    long[] arrayOfLong = appRecord.metadata;
                    // The last word index walked is length minus 2. With fewer than two metadata
                    // words the walk is skipped entirely.
                    int lastIndex = arrayOfLong.length - 2;
                    // Walk the metadata words and hand every occupied slot's key to the consumer
                    if (lastIndex >= 0) {
                        int i = 0;
                        while (true) {
                            long l1 = arrayOfLong[i];
                            // A word whose masked test equals the constant is skipped whole,
                            // without reading its eight bytes.
                            if ((~l1 << 7 & l1 & 0x8080808080808080L) != -9187201950435737472L) {
                                // slotCount is 8 while i is below lastIndex and 7 at lastIndex.
                                // For example, with lastIndex 5, i = 3 gives ~(-2) = 1, so 1 >>>
                                // 31 = 0 and there are 8 slots. i = 5 gives ~0 = -1, so -1 >>> 31
                                // = 1 and there are 7 slots.
                                int slotCount = 8 - (~(i - lastIndex) >>> 31);
                                for (int k = 0; k < slotCount; k++) {
                                    // Bytes are read from the low end. A byte value under 128
                                    // marks slot i*8+k as occupied, and the following shift by 8
                                    // brings the next byte down.
                                    if ((0xffL & l1) < 128L) {
                                        elementConsumer.accept(arrayOfObject[(i << 3) + k]);
                                    }
                                    l1 >>= 8;
                                }
                                // A 7-slot pass happens only at lastIndex, so it ends the walk.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (i == lastIndex) {
                                break;
                            }
                            i++;
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 26: {
                    VaultSettingsViewModel vaultSettingsViewModel = (VaultSettingsViewModel) this.first;
                    Context context = (Context) this.second;
                    // Casts the Context to IdentityReference, so the context given must implement
                    // it or a ClassCastException is thrown. Then it switches the unlock mode to
                    // BIOMETRIC_ONLY.
                    vaultSettingsViewModel.changeUnlockMode((IdentityReference) context, AuthMode.BIOMETRIC_ONLY);
                    return Unit.INSTANCE;
                }
                case 27: {
                    StoredSigner storedSigner = (StoredSigner) this.first;
                    ((MutableState) this.second).setValue(storedSigner);
                    return Unit.INSTANCE;
                }
                case 28: {
                    ((RowLayout) this.first).accept(
                            (StoredRecipient) this.second);
                    return Unit.INSTANCE;
                }
                default: {
                    Context context = (Context) this.first;
                    TextClassification classification = (TextClassification) this.second;
                    String text = classification.getText();
                    // The request code is the text's hashCode, or 0 through position when the text
                    // is null. Classifications with equal text therefore share a request code.
                    PendingIntent pendingIntent = PendingIntent.getActivity(
                            context,
                            text != null ? text.hashCode() : position,
                            classification.getIntent(), 201326592);
                    // From API 34 the intent is sent through PendingIntentHelper; older releases
                    // call PendingIntent.send directly. The checked CanceledException that send
                    // can throw reaches the outer catch.
                    if (Build.VERSION.SDK_INT >= 34) {
                        PendingIntentHelper.send(pendingIntent);
                    } else {
                        pendingIntent.send();
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, not wrapped, so callers see its real
            // type.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as from PendingIntent.send()) without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown. The
        // RuntimeException return type lets callers write throw, but the method never returns
        // normally.
        throw (T) thrown;
    }
}

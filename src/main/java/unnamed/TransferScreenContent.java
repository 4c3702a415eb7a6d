/*
 * Draws the identity-transfer screen as a padded column whose content is picked by the
 * TransferStage held in stage. Ordinal 0 is a selection form, 1 is empty, 2 is a confirmation, 3
 * shows progress, 4 a sent summary and 5 the ready payload; every rendered case is followed by any
 * error message. All screen state lives in the MutableValue holders passed to the constructor.
 * invoke only reads them and builds action objects that receive the same holders and are attached
 * to buttons, checkboxes and the address field. Each action is kept in a remembered slot and
 * rebuilt only on first composition, when the slot holds ComposerSentinels.EMPTY, or when a
 * captured input changed.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.Vault;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TransferScreenContent implements TriCallback {
    /**
     * Identities offered for transfer, shown as checkboxes; the list is cast to StoredIdentity and
     * is also captured by ConfirmAction.
     */
    public final List movable;
    /**
     * Identities listed only as muted captions, one caption per entry.
     */
    public final List stayingOnDevice;
    /**
     * Its recipients and signers sets supply the counts in the section labels and feed the canSend
     * test.
     */
    public final Vault plan;
    /**
     * Ids of the checked identities; each checkbox reads membership here, and its toggle action
     * captures this set.
     */
    public final IndexSet selectedIds;
    public final Context context;
    public final BiCallback sendAction;
    public final TaskScope scanAction;
    public final Action onDone;
    public final FileSource onTransfer;
    /**
     * Holds the TransferStage whose ordinal selects the branch in invoke; it is also captured by
     * the start, send, confirm and back actions.
     */
    public final MutableValue stage;
    /**
     * Boolean holders read as the values of the include-recipients and include-signers checkboxes.
     */
    public final MutableValue recipientsValid;
    public final MutableValue signersValid;
    /**
     * Address text edited in stage 0 and shown in stage 2; a blank value makes canContinue false.
     */
    public final MutableValue recipientAddress;
    /**
     * Null means no error; otherwise the text is drawn after whichever stage is shown.
     */
    public final MutableValue errorMessage;
    public final MutableValue selectedFile;
    /**
     * Only tested for null: a non-null value adds the sending text in stage 3 and picks the
     * fallback header in stage 5.
     */
    public final MutableValue fallbackState;
    /**
     * Payload for stage 5, which requires it to be non-null.
     */
    public final MutableValue payloadBytes;
    /**
     * Optional caption shown in stages 4 and 5.
     */
    public final MutableValue payloadNote;
    /**
     * Uri for stage 5; when it is null, the open-file button is left out.
     */
    public final MutableValue payloadUri;

    public TransferScreenContent(List list, List list2, Vault vault, IndexSet indexSet, Context context, BiCallback sendAction, TaskScope scanAction, Action onDone, FileSource onTransfer, MutableValue stage, MutableValue recipientsValid, MutableValue signersValid, MutableValue recipientAddress, MutableValue errorMessage, MutableValue selectedFile, MutableValue fallbackState, MutableValue payloadBytes, MutableValue payloadNote, MutableValue payloadUri) {
        this.movable = list;
        this.stayingOnDevice = list2;
        this.plan = vault;
        this.selectedIds = indexSet;
        this.context = context;
        this.sendAction = sendAction;
        this.scanAction = scanAction;
        this.onDone = onDone;
        this.onTransfer = onTransfer;
        this.stage = stage;
        this.recipientsValid = recipientsValid;
        this.signersValid = signersValid;
        this.recipientAddress = recipientAddress;
        this.errorMessage = errorMessage;
        this.selectedFile = selectedFile;
        this.fallbackState = fallbackState;
        this.payloadBytes = payloadBytes;
        this.payloadNote = payloadNote;
        this.payloadUri = payloadUri;
    }

    /**
     * Called with a ScreenScope, the composer and the change bitmask; it returns
     * VoidResult.INSTANCE whether it emits the column or skips it.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        ScreenScope scope = (ScreenScope) scopeArg;
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        HorizontalAlignment centerHorizontal = Alignments.CENTER_HORIZONTAL;
        // When bits 1 and 2 of changed are clear, the composer is asked whether the scope changed,
        // and the answer is recorded as 4 if it did or 2 if not. Example: changed 0 with an
        // unchanged scope becomes 2, and 2 & 0x13 is 2, so shouldExecute gets true as its second
        // argument. Only a value whose masked bits equal 18 passes false.
        if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
        }
        if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
            // Uses the scope-aware screen preset, expanded, with 16 padding; children are stacked
            // in a column spaced by 12 and aligned to the start.
            UiModifier modifier = ScreenModifiers.applyPadding(composer, BaseUpdaters.expand(UiSupport.applyScope(ModifierPresets.SCREEN, scope)), 16.0F);
            LayoutPolicy columnPolicy = ColumnLayouts.columnPolicy(new SpacedArrangement(12.0F, true, new AlignOption(0)), Alignments.START, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
            NodeFactory factory = NodeOps.CONSTRUCTOR;
            // A new node is created while the composer is inserting, and otherwise the existing
            // node is reused; its measure policy, locals, key hash and modifier are then applied
            // to it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, NodeOps.SET_MEASURE_POLICY, columnPolicy);
            NodeUpdater.set(composer, NodeOps.SET_LOCALS, locals);
            NodeUpdater.setKeyHash(composer, keyHash, NodeOps.SET_KEY_HASH);
            NodeUpdater.apply(composer, NodeOps.APPLY_UPDATE);
            NodeUpdater.set(composer, NodeOps.SET_MODIFIER, materialized);
            EmptyMarker empty = ComposerSentinels.EMPTY;
            // Each branch opens a replace group with its own key and closes it before break, so
            // the groups stay balanced whichever stage is shown; an ordinal outside 0..5 throws
            // via BranchErrors.noMatch.
            switch (((TransferStage) stage.getValue()).ordinal()) {
                case 0: {
                    composer.startReplaceGroup(603389344);
                    String intro = Checks.stringResource(R.string.identities_transfer_send_intro, composer);
                    LocalKey textStylesKey = LocalTextStyles.KEY;
                    Texts.text(intro, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(textStylesKey)).body, composer, 0, 0, 131070);
                    Buttons.header(Checks.stringResource(R.string.identities_title, composer), null, composer, 0, 2);
                    // Both arms open a group, one holding the empty-list caption and one empty, so
                    // the single endGroup below matches either arm.
                    if (movable.isEmpty()) {
                        composer.startReplaceGroup(1820586813);
                        Texts.text(Checks.stringResource(R.string.identities_transfer_none_movable, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(textStylesKey)).caption, composer, 0, 0, 131070);
                    } else {
                        composer.startReplaceGroup(571075440);
                    }
                    composer.endGroup(false);
                    composer.startReplaceGroup(1820591052);
                    // One checkbox per movable identity, checked when its id is in selectedIds;
                    // its toggle action is rebuilt when composer.changed reports a different
                    // identity object.
                    for (StoredIdentity storedIdentity : (List<StoredIdentity>) movable) {
                        String name = storedIdentity.getName();
                        boolean isSelected = selectedIds.contains(storedIdentity.getId());
                        boolean identityChanged = composer.changed(storedIdentity);
                        Object toggleIdentity = composer.rememberedValue();
                        if (identityChanged || toggleIdentity == empty) {
                            toggleIdentity = new CapturedAction(selectedIds, 2, storedIdentity);
                            composer.updateRememberedValue(toggleIdentity);
                        }
                        Buttons.checkbox(name, isSelected, (Action) toggleIdentity, composer, 0);
                    }
                    composer.endGroup(false);
                    composer.startReplaceGroup(1820595890);
                    Iterator iterator = stayingOnDevice.iterator();
                    while (iterator.hasNext()) {
                        String staysText = Checks.formatString(R.string.identities_transfer_stays_on_device, new Object[]{((StoredIdentity) iterator.next()).getName()}, composer);
                        TextStyleSpec captionStyle = ((TextStyles) composer.consume(LocalTextStyles.KEY)).caption;
                        Texts.text(staysText, null, ((ThemeColors) composer.consume(LocalColors.KEY)).muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
                    }
                    composer.endGroup(false);
                    IndexSet recipients = plan.recipients;
                    IndexSet signers = plan.signers;
                    // The labels carry the current sizes of the plan's recipient and signer sets;
                    // for example, 3 recipients fills the recipients format with 3.
                    String recipientsLabel = Checks.formatString(R.string.identities_transfer_section_recipients, new Object[]{recipients.size()}, composer);
                    boolean includeRecipients = (Boolean) recipientsValid.getValue();
                    Object toggleRecipients = composer.rememberedValue();
                    // These actions capture only the holders, so they are built once, on first
                    // composition, and never rebuilt.
                    if (toggleRecipients == empty) {
                        toggleRecipients = new StateAction(recipientsValid, 24);
                        composer.updateRememberedValue(toggleRecipients);
                    }
                    Buttons.checkbox(recipientsLabel, includeRecipients, (Action) toggleRecipients, composer, 384);
                    String signersLabel = Checks.formatString(R.string.identities_transfer_section_signers, new Object[]{signers.size()}, composer);
                    boolean includeSigners = (Boolean) signersValid.getValue();
                    Object toggleSigners = composer.rememberedValue();
                    if (toggleSigners == empty) {
                        toggleSigners = new StateAction(signersValid, 25);
                        composer.updateRememberedValue(toggleSigners);
                    }
                    Buttons.checkbox(signersLabel, includeSigners, (Action) toggleSigners, composer, 384);
                    // canSend is false only when no identity is selected and neither section would
                    // contribute, meaning recipients are unchecked or empty and signers are
                    // unchecked or empty. Example: nothing selected, but recipients checked with 2
                    // entries, gives true.
                    boolean canSend = (selectedIds.isEmpty() && (!(Boolean) recipientsValid.getValue() || plan.recipients.isEmpty()) && (!(Boolean) signersValid.getValue() || signers.isEmpty())) ? false : true;
                    ModifierElement buttonModifier = ModifierPresets.BUTTON;
                    Object startTransfer = composer.rememberedValue();
                    if (startTransfer == empty) {
                        startTransfer = new StateAction(stage, 26);
                        composer.updateRememberedValue(startTransfer);
                    }
                    BaseUpdaters.button((Action) startTransfer, buttonModifier, canSend, null, null, null, null, null, TransferLambdas.START_CONTENT, composer, 805306422, 504);
                    String address = (String) recipientAddress.getValue();
                    Object setAddress = composer.rememberedValue();
                    if (setAddress == empty) {
                        setAddress = new StateSetter(recipientAddress, 17);
                        composer.updateRememberedValue(setAddress);
                    }
                    ScryptKdf.textField(address, (ValueCallback) setAddress, buttonModifier, false, null, TransferLambdas.ADDRESS_LABEL, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573296, 12582912, 8257464);
                    // Requires canSend plus an address that StringTests.isBlank does not report as
                    // blank.
                    boolean canContinue = canSend && !StringTests.isBlank((String) recipientAddress.getValue());
                    // The send action captures context, so it is rebuilt whenever a different
                    // context instance arrives.
                    boolean contextChanged = composer.changedInstance(context);
                    Object sendTransfer = composer.rememberedValue();
                    if (contextChanged || sendTransfer == empty) {
                        sendTransfer = new UnlockActions(recipientAddress, context, errorMessage, selectedFile, fallbackState, stage, 3);
                        composer.updateRememberedValue(sendTransfer);
                    }
                    BaseUpdaters.secondaryButton((Action) sendTransfer, buttonModifier, canContinue, null, null, null, null, TransferLambdas.SEND_CONTENT, composer, 805306416, 504);
                    composer.endGroup(false);
                    break;
                }
                // Stage 1 opens and closes an empty group; only the error line below may appear.
                case 1:
                    composer.startReplaceGroup(1820857942);
                    composer.endGroup(false);
                    break;
                case 2: {
                    composer.startReplaceGroup(605698937);
                    String question = Checks.stringResource(R.string.identities_transfer_confirm_question, composer);
                    LocalKey textStylesKey = LocalTextStyles.KEY;
                    TextStyleSpec bodyStyle = ((TextStyles) composer.consume(textStylesKey)).body;
                    Texts.text(question, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131070);
                    String formattedAddress = ErrorFactory.message((String) recipientAddress.getValue());
                    TextStyleSpec addressStyle = TextStyleMapper.map((TextStyles) composer.consume(textStylesKey));
                    Texts.text(formattedAddress, new AlignmentHolder(centerHorizontal), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, addressStyle, composer, 0, 0, 131068);
                    // Addresses not starting with "age1pq1" get the not_quantum_safe warning in
                    // the theme's error color. The else arm opens an empty group so the following
                    // endGroup stays paired.
                    if (!StringChecks.startsWith((String) recipientAddress.getValue(), "age1pq1", false)) {
                        composer.startReplaceGroup(606027537);
                        String warning = Checks.stringResource(R.string.identities_transfer_not_quantum_safe, composer);
                        TextStyleSpec captionStyle = ((TextStyles) composer.consume(textStylesKey)).caption;
                        Texts.text(warning, null, ((ThemeColors) composer.consume(LocalColors.KEY)).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
                    } else {
                        composer.startReplaceGroup(571075440);
                    }
                    composer.endGroup(false);
                    // The non-short-circuit | makes every one of the five change checks run on
                    // each pass; the confirm action is rebuilt if any of them reports a change.
                    boolean confirmChanged = composer.changed(sendAction) | composer.changedInstance(context) | composer.changedInstance(movable) | composer.changedInstance(plan) | composer.changedInstance(scanAction);
                    Object confirm = composer.rememberedValue();
                    if (confirmChanged || confirm == empty) {
                        confirm = new ConfirmAction(sendAction, context, movable, plan, scanAction, stage, selectedIds, recipientsValid, signersValid, selectedFile, payloadBytes, payloadNote, fallbackState, errorMessage);
                        composer.updateRememberedValue(confirm);
                    }
                    ModifierElement buttonModifier = ModifierPresets.BUTTON;
                    BaseUpdaters.button((Action) confirm, buttonModifier, false, null, null, null, null, null, TransferLambdas.CONFIRM_CONTENT, composer, 805306416, 508);
                    Object back = composer.rememberedValue();
                    if (back == empty) {
                        // The back action captures only stage and selectedFile, so it is built
                        // once.
                        back = new TransferAction(stage, selectedFile, 13);
                        composer.updateRememberedValue(back);
                    }
                    BaseUpdaters.secondaryButton((Action) back, buttonModifier, false, null, null, null, null, TransferLambdas.BACK_CONTENT, composer, 805306422, 508);
                    composer.endGroup(false);
                    break;
                }
                case 3:
                    composer.startReplaceGroup(609054129);
                    // A centered linear progress indicator; the sending text below appears only
                    // when fallbackState is non-null.
                    ProgressIndicators.linear(new AlignmentHolder(centerHorizontal), 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 62);
                    if (fallbackState.getValue() != null) {
                        composer.startReplaceGroup(1820766117);
                        Texts.text(Checks.stringResource(R.string.identities_transfer_sending, composer), new AlignmentHolder(centerHorizontal), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140);
                    } else {
                        composer.startReplaceGroup(571075440);
                    }
                    composer.endGroup(false);
                    // The first endGroup closes the if/else group, and this one closes the stage 3
                    // group.
                    composer.endGroup(false);
                    break;
                case 4: {
                    composer.startReplaceGroup(609351295);
                    // Sent title and body, then the note caption only when payloadNote is set; the
                    // Done button calls onDone directly.
                    Buttons.subtitle(Checks.stringResource(R.string.identities_transfer_sent, composer), null, ((ContentColor) composer.consume(LocalContentColors.KEY)).value, UiSupport.titleStyle(), null, composer, 48, 16);
                    Texts.text(Checks.stringResource(R.string.identities_transfer_sent_body, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(LocalTextStyles.KEY)).body, composer, 0, 0, 131070);
                    String note = (String) payloadNote.getValue();
                    if (note == null) {
                        composer.startReplaceGroup(609805971);
                    } else {
                        composer.startReplaceGroup(609805972);
                        Buttons.caption(0, composer, note);
                    }
                    composer.endGroup(false);
                    BaseUpdaters.button(onDone, ModifierPresets.BUTTON, false, null, null, null, null, null, TransferLambdas.DONE_CONTENT, composer, 805306416, 508);
                    composer.endGroup(false);
                    break;
                }
                case 5: {
                    composer.startReplaceGroup(610076137);
                    byte[] payload = (byte[]) payloadBytes.getValue();
                    // Stage 5 needs payloadBytes; a null value fails here with
                    // NullPointerException before any of this stage's content is drawn.
                    Objects.requireNonNull(payload);
                    // A non-null fallbackState picks the fallback header; otherwise the ready
                    // header is used.
                    Buttons.header(Checks.stringResource(fallbackState.getValue() != null ? R.string.identities_transfer_fallback_header : R.string.identities_transfer_ready, composer), null, composer, 0, 2);
                    Texts.text(Checks.stringResource(R.string.identities_transfer_move_note, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(LocalTextStyles.KEY)).body, composer, 0, 0, 131070);
                    String note = (String) payloadNote.getValue();
                    if (note == null) {
                        composer.startReplaceGroup(610637267);
                    } else {
                        composer.startReplaceGroup(610637268);
                        Buttons.caption(0, composer, note);
                    }
                    composer.endGroup(false);
                    // The transfer action pairs plan with onTransfer and is rebuilt when either
                    // instance changes; its button label is a remembered lambda over payloadUri.
                    boolean transferChanged = composer.changedInstance(plan) | composer.changedInstance(onTransfer);
                    Object transfer = composer.rememberedValue();
                    if (transferChanged || transfer == empty) {
                        transfer = new PlanAction(plan, onTransfer, 5);
                        composer.updateRememberedValue(transfer);
                    }
                    ModifierElement buttonModifier = ModifierPresets.BUTTON;
                    BaseUpdaters.button((Action) transfer, buttonModifier, false, null, null, null, null, null, ComposableLambdas.remember(-1299656640, new ScreenLambda(payloadUri, 22), composer), composer, 805306416, 508);
                    Uri fileUri = (Uri) payloadUri.getValue();
                    // Without a Uri, only an empty group is opened and closed. With one, an
                    // open-file action capturing context and the Uri is added.
                    if (fileUri == null) {
                        composer.startReplaceGroup(611178558);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(611178559);
                        boolean fileChanged = composer.changedInstance(context) | composer.changedInstance(fileUri);
                        Object openFile = composer.rememberedValue();
                        if (fileChanged || openFile == empty) {
                            openFile = new CapturedAction(context, 3, fileUri);
                            composer.updateRememberedValue(openFile);
                        }
                        BaseUpdaters.secondaryButton((Action) openFile, buttonModifier, false, null, null, null, null, TransferLambdas.FILE_CONTENT, composer, 805306416, 508);
                        composer.endGroup(false);
                    }
                    // Payloads under 65536 bytes get a button whose action captures the bytes and
                    // context. A 70000-byte payload skips it, and only an empty group is opened.
                    if (payload.length < 65536) {
                        composer.startReplaceGroup(611557193);
                        boolean payloadChanged = composer.changedInstance(context) | composer.changedInstance(payload);
                        Object showPayload = composer.rememberedValue();
                        if (payloadChanged || showPayload == empty) {
                            showPayload = new CapturedAction(context, 4, payload);
                            composer.updateRememberedValue(showPayload);
                        }
                        BaseUpdaters.secondaryButton((Action) showPayload, buttonModifier, false, null, null, null, null, TransferLambdas.PAYLOAD_CONTENT, composer, 805306416, 508);
                    } else {
                        composer.startReplaceGroup(571075440);
                    }
                    composer.endGroup(false);
                    // The close button calls onDone, as the Done button does in stage 4.
                    BaseUpdaters.tertiaryButton(onDone, null, false, null, null, null, TransferLambdas.CLOSE_CONTENT, composer, 805306368, 510);
                    composer.endGroup(false);
                    break;
                }
                default:
                    throw BranchErrors.noMatch(composer, 1820584625, false);
            }
            // Drawn after every stage branch: a non-null message goes through Buttons.error, while
            // null opens an empty group so the endGroup below matches.
            String error = (String) errorMessage.getValue();
            if (error == null) {
                composer.startReplaceGroup(612051642);
            } else {
                composer.startReplaceGroup(612051643);
                Buttons.error(error, null, composer, 0);
            }
            composer.endGroup(false);
            // The last close, matching startReusableNode once every replace group above has been
            // closed.
            composer.endGroup(true);
        } else {
            // When shouldExecute is false, nothing is emitted and the composer skips to the end of
            // this group.
            composer.skipToGroupEnd();
        }
        return VoidResult.INSTANCE;
    }
}

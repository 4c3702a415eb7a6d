/*
 * Renders one of two scrollable, padded column screens as a composable lambda, chosen by variant:
 * restoring identities from paper (variant 0) or encrypting text (any other variant, set to 1 by
 * its constructor). Each constructor puts its variant-specific inputs in primary, secondary and
 * tertiary, and invoke casts them back in the matching branch. Screen state lives in shared
 * StateValue holders, which the drawn fields and buttons read on every pass and which the
 * callbacks capture, so a change of phase, text or status shows on the next composition. Callback
 * objects are cached with rememberedValue and rebuilt only when the instances they capture change.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;

import java.util.Iterator;
import java.util.List;

public final class VaultContentLambda implements ComposableLambda {
    // 0: paper identity restore content, 1: text encryption content
    public final int variant;
    /**
     * Variant 0 stores the IdentityReference here. Variant 1 stores the replace callback, which
     * may be null, and in that case the replace button is not drawn.
     */
    public final Object primary;
    public final TaskScope scope;
    /**
     * Variant 0 stores the Vault here. Variant 1 stores an optional note String, shown under the
     * output only when there is no replace callback.
     */
    public final Object secondary;
    public final Action action;
    /**
     * Holds a PaperPhase enum in variant 0, whose ordinal 0 to 4 picks the section drawn, and a
     * ProcessingState in variant 1.
     */
    public final StateValue phaseState;
    /**
     * Holds a String in both variants: the pasted paper text in variant 0, and the encrypted
     * output in variant 1, where null keeps the result view hidden.
     */
    public final StateValue outputState;
    /**
     * Holds a String: the message shown at the bottom in variant 0, and the text to encrypt in
     * variant 1. Variant 1 calls length() on it, so it must not be null there.
     */
    public final StateValue textState;
    /**
     * Holds a List. In variant 0 its items are StoredIdentity values, whose names are listed in
     * phase 3.
     */
    public final StateValue recipientsState;
    /**
     * Holds a String. Variant 1 treats null or empty as no passphrase, while variant 0 calls
     * length() on it with no null check.
     */
    public final StateValue passphraseState;
    /**
     * Holds a Boolean busy flag in variant 0, which disables the unlock button while true. In
     * variant 1 it holds a nullable status String, shown as error text when set.
     */
    public final StateValue statusState;
    /**
     * Variant 0 stores the StateValue holding the RestoreResult here. Variant 1 stores the Context
     * captured by the encrypt task.
     */
    public final Object tertiary;

    /**
     * Builds the text encryption screen (variant 1). onReplace and note may each be null, which
     * hides its part of the result view.
     */
    public VaultContentLambda(ValueAction onReplace, String note, TaskScope scope, Context context, Action action, StateValue phaseState, StateValue outputState, StateValue textState, StateValue recipientsState, StateValue passphraseState, StateValue statusState) {
        this.variant = 1;
        this.primary = onReplace;
        this.secondary = note;
        this.scope = scope;
        this.tertiary = context;
        this.action = action;
        this.phaseState = phaseState;
        this.outputState = outputState;
        this.textState = textState;
        this.recipientsState = recipientsState;
        this.passphraseState = passphraseState;
        this.statusState = statusState;
    }

    /**
     * Builds the paper restore screen (variant 0). restoreState goes into tertiary and must hold a
     * non-null RestoreResult by the time the phase ordinal reaches 4.
     */
    public VaultContentLambda(IdentityReference identityReference, TaskScope scope, com.velnovia.app.vault.Vault vault, Action action, StateValue phaseState, StateValue outputState, StateValue textState, StateValue recipientsState, StateValue passphraseState, StateValue statusState,
            StateValue restoreState) {
        this.variant = 0;
        this.primary = identityReference;
        this.scope = scope;
        this.secondary = vault;
        this.action = action;
        this.phaseState = phaseState;
        this.outputState = outputState;
        this.textState = textState;
        this.recipientsState = recipientsState;
        this.passphraseState = passphraseState;
        this.statusState = statusState;
        this.tertiary = restoreState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int match = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        // rememberedValue returns this marker when nothing has been stored yet, so every
        // comparison with it below detects the first pass.
        Sentinel empty = ComposerEmpty.VALUE;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (match) {
            case 0:
                {
                    IdentityReference ref = (IdentityReference) primary;
                    com.velnovia.app.vault.Vault vault = (com.velnovia.app.vault.Vault) secondary;
                    StateValue restoreState = (StateValue) tertiary;
                    ConstraintsScope boxScope = (ConstraintsScope) obj;
                    ComposeContext composer = (ComposeContext) obj2;
                    int flags = (Integer) obj3;
                    // Dereferences boxScope so that a null scope fails at once with
                    // NullPointerException.
                    boxScope.getClass();
                    // When bits 1 and 2 of flags are clear, it is not yet known whether boxScope
                    // changed, so the composer is asked. It records 4 if the scope changed or 2 if
                    // not; for example, flags 0 with an unchanged scope becomes 2.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(boxScope) ? 4 : 2;
                    }
                    // shouldExecute gets the low bit and whether flags masked with 0x13 (19)
                    // differs from 18. Flags 18 or 22 both mask to 18, which passes false; flags
                    // 20 masks to 16, which passes true. When it declines, skipToGroupEnd below
                    // keeps the earlier output.
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        // The column fills the bounds given by boxScope, scrolls and is padded by
                        // 16. Its children are spaced 12 apart and aligned to the start.
                        UiModifier paddedModifier = LayoutUtil.padded(composer, Surfaces.scrollable(SizeModifiers.boundedBy(Modifiers.FILL, boxScope)), 16.0F);
                        ColumnPolicy columnPolicy = ColumnLayout.policy(new Spacing(12.0F, true, new SpacingAlign(0)), Alignments.START, composer, 6);
                        // The hash, locals and materialized modifier are read before the node is
                        // opened. They are then written into it in this order: measure policy,
                        // locals, hash, hash applier, modifier.
                        int hash = Long.hashCode(composer.compoundKeyHash);
                        AttributeMap locals = composer.currentLocals();
                        UiModifier materialized = ModifierChains.materialize(composer, paddedModifier);
                        ConfigHolder.DEFAULT.getClass();
                        LocalDefaultProvider factory = DefaultSettings.CONSTRUCTOR;
                        composer.startReusableNode();
                        // A node is created from the factory only while inserting. On later passes
                        // the existing node is reused, and the settings below update it.
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposeHelpers.set(composer, DefaultSettings.MEASURE_POLICY, columnPolicy);
                        ComposeHelpers.set(composer, DefaultSettings.LOCALS, locals);
                        ComposeHelpers.setInt(composer, hash, DefaultSettings.HASH);
                        ComposeHelpers.init(composer, DefaultSettings.HASH_APPLIER);
                        ComposeHelpers.set(composer, DefaultSettings.MODIFIER, materialized);
                        StateValue phaseState = this.phaseState;
                        // Branches on the phase ordinal. 0 draws nothing, 1 the scan and paste
                        // controls, 2 the passphrase prompt, 3 the found identities and an import
                        // button, and 4 the restore result. Any other ordinal throws via
                        // GroupHelpers.invalidBranch.
                        int ordinal = ((PaperPhase) phaseState.getValue()).ordinal();
                        StateValue textState = this.textState;
                        StateValue messageState;
                        // Every branch sets messageState to textState, so the message line at the
                        // end always reflects textState.
                        if (ordinal != 0) {
                            StateValue outputState = this.outputState;
                            StateValue recipientsState = this.recipientsState;
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    if (ordinal != 3) {
                                        if (ordinal != 4) {
                                            throw GroupHelpers.invalidBranch(composer, 1122287083, false);
                                        }
                                        composer.startGroup(434291618);
                                        // getClass on the result throws NullPointerException if no
                                        // RestoreResult has been stored yet.
                                        RestoreResult result = (RestoreResult) restoreState.getValue();
                                        result.getClass();
                                        int restored = result.count;
                                        // A positive count shows the paper_restored plural in the
                                        // positive color; for example, a count of 3 is formatted
                                        // with 3. Zero or less shows the already-in-vault text
                                        // instead. The done button below runs the constructor's
                                        // action.
                                        if (restored > 0) {
                                            composer.startGroup(434358082);
                                            Buttons.message(Buttons.quantityString(R.plurals.paper_restored, restored, new Object[]{restored}, composer), null,
                                                    ((ExtendedColors) composer.consume(LocalExtendedColors.CURRENT)).positive, SizeModifiers.messageIcon(), null, composer, 48, 16);
                                            composer.endGroup(false);
                                        } else {
                                            composer.startGroup(434696323);
                                            TextViews.text(StringResources.string(R.string.identities_paper_already_in_vault, composer), null, 0L, 0L,
                                                    null, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).body, composer,
                                                    0, 0, 131070);
                                            composer.endGroup(false);
                                        }
                                        EmptyModifier modifier = Modifiers.DEFAULT;
                                        ComposableContent doneContent = PaperComposables.doneLabel;
                                        Surfaces.button(this.action, modifier, false, null, null, null, null, null, doneContent, composer, 805306416, 508);
                                        composer.endGroup(false);
                                    } else {
                                        composer.startGroup(433751071);
                                        Buttons.sectionTitle(StringResources.string(R.string.identities_paper_found, composer), null, composer, 0, 2);
                                        composer.startGroup(1122373488);
                                        // Draws one text line with the name of each StoredIdentity
                                        // in recipientsState, inside its own group.
                                        Iterator iterator = ((List) recipientsState.getValue()).iterator();
                                        while (iterator.hasNext()) {
                                            TextViews.text(((StoredIdentity) iterator.next()).getName(), null, 0L, 0L, null,
                                                    null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).body, composer, 0, 0,
                                                    131070);
                                        }
                                        composer.endGroup(false);
                                        // The import action captures the vault and three states.
                                        // It is rebuilt only when the vault instance changes or
                                        // nothing is remembered yet; the captured states are not
                                        // compared.
                                        boolean vaultChanged = composer.changedInstance(vault);
                                        Object onImport = composer.rememberedValue();
                                        if (vaultChanged || onImport == empty) {
                                            VaultAction vaultAction = new VaultAction(vault, recipientsState, restoreState, phaseState, 0);
                                            composer.updateRememberedValue(vaultAction);
                                            onImport = vaultAction;
                                        }
                                        Surfaces.button((Action) onImport, Modifiers.DEFAULT, false, null, null, null, null, null, PaperComposables.importLabel, composer,
                                                805306416, 508);
                                        composer.endGroup(false);
                                    }
                                    messageState = textState;
                                } else {
                                    composer.startGroup(431866116);
                                    TextViews.text(StringResources.string(R.string.identities_paper_is_protected, composer), null, 0L, 0L, null, null,
                                            0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                                    StateValue passphraseState = this.passphraseState;
                                    String passphrase = (String) passphraseState.getValue();
                                    PasswordMaskTransformation mask = new PasswordMaskTransformation(0);
                                    PassphraseFieldDefaults keyboard = new PassphraseFieldDefaults(7, 123);
                                    EmptyModifier modifier = Modifiers.DEFAULT;
                                    // The passphrase change handler is remembered once with no
                                    // change check, so it keeps the passphraseState and textState
                                    // captured on the first pass.
                                    Object onPassphraseChange = composer.rememberedValue();
                                    if (onPassphraseChange == empty) {
                                        onPassphraseChange = new TextChangeAction(passphraseState, textState, 11);
                                        composer.updateRememberedValue(onPassphraseChange);
                                    }
                                    TextFields.outlinedField(passphrase, (ValueAction) onPassphraseChange, modifier, false, null, PaperComposables.passphraseLabel, null, null, false, mask, keyboard, null, true,
                                            0, 0, null, null, composer, 1573296, 12779520, 8208312);
                                    // Unlock is enabled only for a non-empty passphrase while
                                    // statusState is false. For example, passphrase "abc" with
                                    // status true stays disabled. Unboxing throws if statusState
                                    // holds null.
                                    int length = ((String) passphraseState.getValue()).length();
                                    StateValue statusState = this.statusState;
                                    boolean enabled = length > 0 && !(Boolean) statusState.getValue();
                                    TaskScope scope = this.scope;
                                    // The non-short-circuit | makes changedInstance run for both
                                    // scope and ref on every pass. The unlock task is rebuilt when
                                    // either instance changes.
                                    boolean changed = composer.changedInstance(scope) | composer.changedInstance(ref);
                                    Object onUnlock = composer.rememberedValue();
                                    // Both arms assign messageState, so it is set whether the
                                    // remembered task is reused or rebuilt.
                                    if (!changed && onUnlock != empty) {
                                        messageState = textState;
                                    } else {
                                        messageState = textState;
                                        VaultTask vaultTask = new VaultTask(scope, statusState, outputState, passphraseState, ref, recipientsState, phaseState, messageState);
                                        composer.updateRememberedValue(vaultTask);
                                        onUnlock = vaultTask;
                                    }
                                    Surfaces.button((Action) onUnlock, modifier, enabled, null, null, null, null, null,
                                            Dialogs.lambda(1935637434, new ScreenLambda(statusState, 17), composer), composer, 805306416, 504);
                                    composer.endGroup(false);
                                }
                            } else {
                                messageState = textState;
                                composer.startGroup(431106151);
                                // The scan action captures only phaseState and is remembered once,
                                // with no change check.
                                Object onScan = composer.rememberedValue();
                                if (onScan == empty) {
                                    onScan = new PhaseAction(phaseState, 23);
                                    composer.updateRememberedValue(onScan);
                                }
                                Action scanAction = (Action) onScan;
                                EmptyModifier modifier = Modifiers.DEFAULT;
                                Surfaces.button(scanAction, modifier, false, null, null, null, null, null, PaperComposables.scanLabel, composer, 805306422, 508);
                                String pasted = (String) outputState.getValue();
                                Object onPastedChange = composer.rememberedValue();
                                // The paste handler captures only outputState, so the field writes
                                // straight into the pasted-text holder; it is created once.
                                if (onPastedChange == empty) {
                                    onPastedChange = new TextInputAction(outputState, 29);
                                    composer.updateRememberedValue(onPastedChange);
                                }
                                TextFields.outlinedField(pasted, (ValueAction) onPastedChange, modifier, false, null, PaperComposables.pasteLabel, null, null, false, null, null, null,
                                        false, 0, 4, null, null, composer, 1573296, 805306368, 7864248);
                                // Decode is enabled only when the pasted text is not blank. The
                                // decode action is rebuilt when ref changes instance and is
                                // otherwise reused with the same state holders.
                                boolean hasText = !TextChecks.isBlank((String) outputState.getValue());
                                boolean refChanged = composer.changedInstance(ref);
                                Object onDecode = composer.rememberedValue();
                                if (refChanged || onDecode == empty) {
                                    PaperDecodeAction decodeAction = new PaperDecodeAction(outputState, ref, messageState, phaseState, recipientsState);
                                    composer.updateRememberedValue(decodeAction);
                                    onDecode = decodeAction;
                                }
                                Surfaces.outlinedButton((Action) onDecode, modifier, hasText, null, null, null, null, PaperComposables.decodeLabel, composer, 805306416, 504);
                                composer.endGroup(false);
                            }
                        } else {
                            messageState = textState;
                            composer.startGroup(1122411631);
                            composer.endGroup(false);
                        }
                        // Shows textState's message as error text when it is non-null. The two
                        // branches use different group keys and share the single endGroup below.
                        String message = (String) messageState.getValue();
                        if (message == null) {
                            composer.startGroup(435052481);
                        } else {
                            composer.startGroup(435052482);
                            Buttons.errorText(message, null, composer, 0);
                        }
                        composer.endGroup(false);
                        // endGroup(true) closes the node opened by startReusableNode at the top of
                        // this branch.
                        composer.endGroup(true);
                    } else {
                        // When execution is declined, the composer skips the group and keeps what
                        // it produced before.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Only the variant-1 constructor leads here, because each constructor sets
                    // variant to 0 or 1.
                    ValueAction onReplace = (ValueAction) primary;
                    String note = (String) secondary;
                    Context context = (Context) tertiary;
                    ConstraintsScope boxScope = (ConstraintsScope) obj;
                    ComposeContext composer = (ComposeContext) obj2;
                    int flags = (Integer) obj3;
                    boxScope.getClass();
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(boxScope) ? 4 : 2;
                    }
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        UiModifier paddedModifier = LayoutUtil.padded(composer, Surfaces.scrollable(SizeModifiers.boundedBy(Modifiers.FILL, boxScope)), 16.0F);
                        ColumnPolicy columnPolicy = ColumnLayout.policy(new Spacing(12.0F, true, new SpacingAlign(0)), Alignments.START, composer, 6);
                        int hash = Long.hashCode(composer.compoundKeyHash);
                        AttributeMap locals = composer.currentLocals();
                        UiModifier materialized = ModifierChains.materialize(composer, paddedModifier);
                        ConfigHolder.DEFAULT.getClass();
                        LocalDefaultProvider factory = DefaultSettings.CONSTRUCTOR;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // This is the same column setup as the restore branch. The setting keys
                        // and hash applier are kept in locals because the progress row further
                        // down writes its own node with them.
                        SettingKey policyKey = DefaultSettings.MEASURE_POLICY;
                        ComposeHelpers.set(composer, policyKey, columnPolicy);
                        SettingKey localsKey = DefaultSettings.LOCALS;
                        ComposeHelpers.set(composer, localsKey, locals);
                        Integer hashValue = hash;
                        SettingKey hashKey = DefaultSettings.HASH;
                        ComposeHelpers.setInt(composer, hashValue, hashKey);
                        SettingInit hashApplier = DefaultSettings.HASH_APPLIER;
                        ComposeHelpers.init(composer, hashApplier);
                        SettingKey modifierKey = DefaultSettings.MODIFIER;
                        ComposeHelpers.set(composer, modifierKey, materialized);
                        // This group wraps both the result view and the input form, and each of
                        // them closes it at its end.
                        composer.startGroup(2014794072);
                        StateValue phaseState = this.phaseState;
                        ProcessingState phase = (ProcessingState) phaseState.getValue();
                        ProcessingState resultPhase = ProcessingState.RESULT;
                        StateValue outputState = this.outputState;
                        StateValue textState = this.textState;
                        StateValue recipientsState = this.recipientsState;
                        StateValue passphraseState = this.passphraseState;
                        // The result view appears only when the phase is RESULT and an output
                        // exists. RESULT with a null output falls back to the input form.
                        if (phase == resultPhase && (String) outputState.getValue() != null) {
                            composer.startGroup(2014766698);
                            String outputTitle = StringResources.string(R.string.text_armored_output, composer);
                            String output = (String) outputState.getValue();
                            output.getClass();
                            Dialogs.outputBlock(outputTitle, output, true, composer, 384);
                            // The Context for sharing is read from a composition local. It is
                            // separate from the constructor's context, which the encrypt task
                            // captures.
                            Context localContext = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
                            // With a replace callback, a replace-selection button hands the output
                            // to it. Otherwise the note, if any, is shown as a caption in the
                            // secondary text color.
                            if (onReplace != null) {
                                composer.startGroup(2014922008);
                                String replaceLabel = StringResources.string(R.string.text_replace_selection, composer);
                                // A changed onReplace makes the remembered TextReplaceAction be
                                // rebuilt around the new callback.
                                boolean replaceChanged = composer.changed(onReplace);
                                Object onReplaceClick = composer.rememberedValue();
                                if (replaceChanged || onReplaceClick == empty) {
                                    onReplaceClick = new TextReplaceAction(onReplace, outputState, 0);
                                    composer.updateRememberedValue(onReplaceClick);
                                }
                                Buttons.primaryButton(replaceLabel, (Action) onReplaceClick, Modifiers.DEFAULT, false, null, composer, 384, 24);
                                composer.endGroup(false);
                            } else {
                                if (note != null) {
                                    composer.startGroup(2015295775);
                                    TextAppearance noteStyle = ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).caption;
                                    TextViews.text(note, null, ((ColorHolder) composer.consume(LocalColors.CURRENT)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                            noteStyle, composer, 0, 0, 131066);
                                } else {
                                    composer.startGroup(2007355466);
                                }
                                composer.endGroup(false);
                            }
                            String shareTitle = StringResources.string(R.string.text_share_encrypted, composer);
                            String shareLabel = StringResources.string(R.string.text_share, composer);
                            // The share action is rebuilt when the local Context instance or the
                            // share title changes. Both checks run because | does not
                            // short-circuit.
                            boolean shareChanged = composer.changedInstance(localContext) | composer.changed(shareTitle);
                            Object onShare = composer.rememberedValue();
                            if (shareChanged || onShare == empty) {
                                onShare = new ShareAction(localContext, shareTitle, outputState, 1);
                                composer.updateRememberedValue(onShare);
                            }
                            Buttons.primaryButton(shareLabel, (Action) onShare, Modifiers.DEFAULT, false, null, composer, 384, 24);
                            Buttons.spacer(null, composer, 0, 1);
                            String anotherLabel = StringResources.string(R.string.text_encrypt_another, composer);
                            // Encrypt-another captures the output, input, recipient, passphrase
                            // and phase states, and is remembered once.
                            Object onEncryptAnother = composer.rememberedValue();
                            if (onEncryptAnother == empty) {
                                onEncryptAnother = new EncryptAnotherAction(outputState, textState, recipientsState, passphraseState, phaseState, 0);
                                composer.updateRememberedValue(onEncryptAnother);
                            }
                            Buttons.secondaryButton(anotherLabel, (Action) onEncryptAnother, null, false, composer, 48);
                            // The first endGroup closes the result group and the second closes the
                            // outer group opened before the phase check.
                            composer.endGroup(false);
                            composer.endGroup(false);
                        } else {
                            // Key 2007355466 marks an empty group here, as it does at the other
                            // no-content branches in this lambda.
                            composer.startGroup(2007355466);
                            composer.endGroup(false);
                            String input = (String) textState.getValue();
                            EmptyModifier modifier = Modifiers.DEFAULT;
                            Object onInputChange = composer.rememberedValue();
                            StateValue statusState = this.statusState;
                            if (onInputChange == empty) {
                                // The input change handler captures textState and statusState and
                                // is created once.
                                onInputChange = new TextChangeAction(textState, statusState, 20);
                                composer.updateRememberedValue(onInputChange);
                            }
                            TextFields.outlinedField(input, (ValueAction) onInputChange, modifier, false, null, ModifierChains.inputLabel, null, null, false, null, null, null, false,
                                    0, 6, null, null, composer, 1573296, 805306368, 7864248);
                            Buttons.sectionTitle(StringResources.string(R.string.files_section_recipients, composer), null, composer, 0, 2);
                            // The summary is chosen in this order: a non-empty passphrase wins,
                            // then a recipient count, else the none text. For example, a null
                            // passphrase with 2 recipients gives the transfer_recipients plural
                            // for 2, while passphrase "x" shows the passphrase-only text whatever
                            // the recipients.
                            int size = ((List) recipientsState.getValue()).size();
                            String passphrase = (String) passphraseState.getValue();
                            int groupKey;
                            int resId;
                            String summary;
                            if (passphrase != null && passphrase.length() != 0) {
                                groupKey = 929135578;
                                resId = R.string.files_passphrase_only_scrypt;
                                summary = GroupHelpers.groupString(composer, groupKey, resId, composer, false);
                            } else if (size != 0) {
                                composer.startGroup(929139782);
                                summary = StringResources.plural(R.plurals.transfer_recipients, size, new Object[]{size}, composer);
                                composer.endGroup(false);
                            } else {
                                groupKey = 929137875;
                                resId = R.string.files_recipients_none;
                                summary = GroupHelpers.groupString(composer, groupKey, resId, composer, false);
                            }
                            TextViews.text(summary, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(LocalTextStyles.CURRENT)).label, composer,
                                    0, 0, 131070);
                            // The recipients button's action captures only phaseState and is
                            // remembered once.
                            Object onRecipients = composer.rememberedValue();
                            if (onRecipients == empty) {
                                onRecipients = new RecipientsAction(phaseState, 18);
                                composer.updateRememberedValue(onRecipients);
                            }
                            Surfaces.textButton((Action) onRecipients, null, false, null, null, null, ModifierChains.recipientsLabel, composer, 805306374, 510);
                            // A non-null status String is shown as error text below the recipients
                            // button.
                            if ((String) statusState.getValue() != null) {
                                composer.startGroup(2143268298);
                                String status = (String) statusState.getValue();
                                status.getClass();
                                Buttons.errorText(status, null, composer, 0);
                            } else {
                                composer.startGroup(2007355466);
                            }
                            composer.endGroup(false);
                            ProcessingState currentPhase = (ProcessingState) phaseState.getValue();
                            ProcessingState workingPhase = ProcessingState.WORKING;
                            boolean enabled;
                            // Encrypt is enabled when the phase is not WORKING, the input is
                            // non-empty, and there is at least one recipient or a non-empty
                            // passphrase. For example, text "hi" with no recipients and passphrase
                            // "" gives false, and adding one recipient gives true.
                            if (currentPhase != workingPhase && ((String) textState.getValue()).length() > 0) {
                                if (((List) recipientsState.getValue()).isEmpty()) {
                                    String currentPassphrase = (String) passphraseState.getValue();
                                    if (currentPassphrase == null || currentPassphrase.length() == 0) {
                                        enabled = false;
                                    } else {
                                        enabled = true;
                                    }
                                } else {
                                    enabled = true;
                                }
                            } else {
                                enabled = false;
                            }
                            TaskScope scope = this.scope;
                            // Both changedInstance calls run on every pass because of the
                            // non-short-circuit |. The encrypt VaultTask is rebuilt when scope or
                            // context changes instance, and it captures the status, phase, text,
                            // recipient, passphrase and output states.
                            boolean changed = composer.changedInstance(scope) | composer.changedInstance(context);
                            Object onEncrypt = composer.rememberedValue();
                            if (changed || onEncrypt == empty) {
                                onEncrypt = new VaultTask(scope, statusState, phaseState, textState, recipientsState, passphraseState, context, outputState);
                                composer.updateRememberedValue(onEncrypt);
                            }
                            Surfaces.button((Action) onEncrypt, modifier, enabled, null, null, null, null, null, Dialogs.lambda(2010664872, new ScreenLambda(phaseState, 20), composer),
                                    composer, 805306416, 504);
                            // While the phase is WORKING, a centered row with a circular progress
                            // indicator is added, reusing the node factory and setting keys from
                            // the column. endGroup(true) closes the row node and the following
                            // endGroup closes its group.
                            if ((ProcessingState) phaseState.getValue() == workingPhase) {
                                composer.startGroup(2018257701);
                                RowPolicy rowPolicy = RowLayouts.policy(Arrangements.CENTER, Alignments.CENTER_VERTICALLY, composer, 6);
                                int rowHash = Long.hashCode(composer.compoundKeyHash);
                                AttributeMap rowLocals = composer.currentLocals();
                                UiModifier rowModifier = ModifierChains.materialize(composer, modifier);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(factory);
                                } else {
                                    composer.useNode();
                                }
                                ComposeHelpers.set(composer, policyKey, rowPolicy);
                                ComposeHelpers.set(composer, localsKey, rowLocals);
                                LayoutUtil.setHash(rowHash, composer, hashKey, composer, hashApplier);
                                ComposeHelpers.set(composer, modifierKey, rowModifier);
                                ProgressIndicator.circular(null, ((ColorHolder) composer.consume(LocalColors.CURRENT)).primary, 0.0F, 0L, 0, 0.0F, composer, 0, 61);
                                composer.endGroup(true);
                            } else {
                                composer.startGroup(2007355466);
                            }
                            composer.endGroup(false);
                            ComposableContent footerContent = ModifierChains.footerLabel;
                            // The footer text button runs the action given to the constructor.
                            Surfaces.textButton(this.action, null, false, null, null, null, footerContent, composer, 805306368, 510);
                            composer.endGroup(false);
                        }
                        // Closes the column node opened by startReusableNode at the top of this
                        // branch.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}

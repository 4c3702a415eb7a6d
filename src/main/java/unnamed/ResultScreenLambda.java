/*
 * Renders the body of one of two screens from a single invoke method: a signing screen or a text
 * decryption screen, chosen by the variant field that each constructor fixes. Both bodies take
 * content padding, a composer and a change mask, and skip work when the composer allows it.
 * Otherwise they emit a column whose children depend on a step value read from shared MutableState
 * objects. The same fields carry different state in each variant, so most field names fit only one
 * of the two screens. Buttons get handlers from remembered action objects that are handed those
 * same states.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.app.vault.Vault;
import com.velnovia.app.vault.VaultHelperKt;

import java.util.ArrayList;
import java.util.Objects;

// Scaffold content of the sign screen (variant 0) and of the text decrypt screen (variant 1).
public final class ResultScreenLambda implements ComposableLambda {
    /**
     * Selects the body that invoke renders. The second constructor sets 0 (signing) and the first
     * sets 1 (decryption); any value other than 0 takes the default branch.
     */
    public final int variant;
    /**
     * In variant 1 this holds the Android Context. In variant 0 it holds the ArrayList of stored
     * identities that the form lists as radio rows.
     */
    public final Object context;
    /**
     * In variant 0 this holds the SignState that picks the form, working or done view. In variant
     * 1 it holds the ciphertext input String.
     */
    public final MutableState state;
    /**
     * Both variants pass this vault to their action objects. Its instance identity is one of the
     * keys that decides when a remembered action is rebuilt.
     */
    public final Vault vault;
    /**
     * In variant 1 this holds the CoroutineScope given to the decrypt actions. In variant 0 it
     * holds the selected StoredIdentity or null, which enables signing and picks the working
     * message.
     */
    public final Object payload;
    /**
     * Run by the secondary button at the bottom of the form in both variants.
     */
    public final Action secondaryAction;
    /**
     * In variant 0 this holds the id String of the chosen identity. In variant 1 it holds the
     * current DecryptStep.
     */
    public final MutableState selection;
    /**
     * In variant 0 this holds a Boolean that shows the passphrase field. In variant 1 it holds the
     * decrypted text String, or null before a result exists.
     */
    public final MutableState optionalFlag;
    /**
     * In variant 0 this holds the passphrase String. In variant 1 it holds the DecryptResult, or
     * null.
     */
    public final MutableState passphrase;
    /**
     * In variant 0 this holds an error String that is shown as a caption and passed to the save
     * and reset actions. In variant 1 it is only passed to the share action.
     */
    public final MutableState signerName;
    /**
     * In variant 0 this holds the signature text shown after signing and embedded in the verify
     * command. In variant 1 it is only passed to the decrypt and reset actions.
     */
    public final MutableState resultText;
    /**
     * In variant 0 this is only passed to the reset action. In variant 1 it holds the passphrase
     * String typed in the NEED_PASSPHRASE step.
     */
    public final MutableState textInput;
    /**
     * In variant 0 this holds the FileSource given to the sign action. In variant 1 it holds the
     * MutableState with the error String shown under the inputs.
     */
    public final Object auxiliary;

    /**
     * Decrypt-screen constructor: fixes variant 1 and stores the scope in payload and the error
     * state in auxiliary, so invoke's default branch can cast them back.
     */
    public ResultScreenLambda(Context context, MutableState state, Vault vault, CoroutineScope scope, Action secondaryAction,
            MutableState selection, MutableState optionalFlag, MutableState passphrase, MutableState signerName,
            MutableState resultText, MutableState textInput, MutableState auxiliary) {
        variant = 1;
        this.context = context;
        this.state = state;
        this.vault = vault;
        this.payload = scope;
        this.secondaryAction = secondaryAction;
        this.selection = selection;
        this.optionalFlag = optionalFlag;
        this.passphrase = passphrase;
        this.signerName = signerName;
        this.resultText = resultText;
        this.textInput = textInput;
        this.auxiliary = auxiliary;
    }

    /**
     * Sign-screen constructor: fixes variant 0 and stores the identity list in context, the
     * selected identity in payload and the file source in auxiliary; these are the casts that case
     * 0 of invoke expects.
     */
    public ResultScreenLambda(MutableState state, ArrayList identities, StoredIdentity identity, Vault vault,
            FileSource fileSource, Action secondaryAction, MutableState selection, MutableState optionalFlag,
            MutableState passphrase, MutableState signerName, MutableState resultText, MutableState textInput) {
        variant = 0;
        this.state = state;
        this.context = identities;
        this.payload = identity;
        this.vault = vault;
        this.auxiliary = fileSource;
        this.secondaryAction = secondaryAction;
        this.selection = selection;
        this.optionalFlag = optionalFlag;
        this.passphrase = passphrase;
        this.signerName = signerName;
        this.resultText = resultText;
        this.textInput = textInput;
    }

    /**
     * Called with the scaffold's content padding, the composer and an Integer change mask. It
     * always returns the unit instance after emitting one column node, or after skipping when
     * nothing changed.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Fields are copied to locals once so that both branches cast the same three general slots
        // to their own types.
        int variant = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        EmptyMarker empty = ComposerDefaults.EMPTY;
        Object auxiliary = this.auxiliary;
        Object payload = this.payload;
        Object contextValue = this.context;
        switch (variant) {
            case 0:
                {
                    // For variant 0 the general slots are cast back to the list, the selected
                    // identity and the file source stored by the second constructor.
                    ArrayList identities = (ArrayList) contextValue;
                    StoredIdentity identity = (StoredIdentity) payload;
                    FileSource fileSource = (FileSource) auxiliary;
                    ContentPadding padding = (ContentPadding) scopeArg;
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    AlignmentValue start = Alignments.start;
                    // The padding's change bits are filled in only when the caller left both flag
                    // bits 2 and 4 clear: 4 when the composer reports the padding as changed, 2
                    // when it does not.
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(padding) ? 4 : 2;
                    }
                    // With flags 2 and 16 set and bit 1 clear, the masked value is 18, the second
                    // argument is false, and the composer may skip to the else branch at the end.
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                        MutableState state = this.state;
                        int ordinal = ((SignState) state.getValue()).ordinal();
                        MutableState signerName = this.signerName;
                        // The SignState ordinal picks the view: 0 builds the selection form, 1 the
                        // working spinner and 2 the finished result. Any other ordinal throws from
                        // ComposeGroups.unexpectedBranch.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw ComposeGroups.unexpectedBranch(composer, 1150260936, false);
                                }
                                // Done view: a scrolling column with 24 padding whose children are
                                // spaced 12 apart and aligned to the start.
                                composer.startReplaceGroup(1150364749);
                                UiModifier modifier = UiHelpers.scrollWithPadding(composer,
                                        ModifierOps.padding(SizeModifiers.fillSize, padding), 24.0F);
                                ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(
                                        new SpacedArrangement(12.0F, true, new ArrangementAnchor(0)), start, composer, 6);
                                // The key hash, current locals and materialized modifier are read
                                // before the node starts, so they can be applied as soon as the
                                // node is created or reused.
                                int keyHash = Long.hashCode(composer.compoundKeyHash);
                                LocalsMap locals = composer.currentLocals();
                                UiModifier materialized = ModifierChains.materialize(composer, modifier);
                                NodeFactory factory = NodeSetters.constructor;
                                // While inserting, the node is created from the factory; on later
                                // compositions the existing node is reused. The setters below then
                                // apply measure policy, locals, key hash with a node update, and
                                // modifier in that order.
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(factory);
                                } else {
                                    composer.useNode();
                                }
                                Updaters.set(composer, NodeSetters.setMeasurePolicy, columnPolicy);
                                Updaters.set(composer, NodeSetters.setLocals, locals);
                                Updaters.setKeyHash(composer, keyHash, NodeSetters.setCompositeKeyHash);
                                Updaters.runUpdate(composer, NodeSetters.updateNode);
                                Updaters.set(composer, NodeSetters.setModifier, materialized);
                                // The title uses the primary colour of the app colour scheme; the
                                // signature below it uses the theme's textPrimary colour.
                                Buttons.Title(Checks.stringResource(R.string.sign_done_title, composer), null,
                                        ((AppColorScheme) composer.consume(SchemeLocals.scheme)).primary,
                                        ModifierOps.titleDecoration(), null, composer, 48, 16);
                                MutableState resultText = this.resultText;
                                String signature = (String) resultText.getValue();
                                LocalKey colorsKey = LocalColors.local;
                                Buttons.Text(signature, null, false, ((ThemeColors) composer.consume(colorsKey)).textPrimary,
                                        composer, 0, 6);
                                String body = Checks.stringResource(R.string.sign_done_body, composer);
                                LocalKey stylesKey = LocalTextStyles.local;
                                TypeStyle bodyStyle = ((TextStyles) composer.consume(stylesKey)).body;
                                Texts.Text(body, null, ((ThemeColors) composer.consume(colorsKey)).textSecondary, 0L, null,
                                        null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
                                // Builds a multi-line ssh-keygen verify command by putting the
                                // current signature text after -s and ending with a redirect from
                                // the original file. For a signature value sig, the last line
                                // reads "-s sig < original-file".
                                String command = UiHelpers.concat(
                                        "ssh-keygen -Y verify -n velnovia \\\n  -f allowed_signers -I signer-name \\\n  -s ",
                                        (String) resultText.getValue(), " < original-file");
                                // The command is shown in the caption style with a monospace font,
                                // so its line breaks and backslash continuations stay readable.
                                TypeStyle captionStyle = ((TextStyles) composer.consume(stylesKey)).caption;
                                Texts.Text(command, null, ((ThemeColors) composer.consume(colorsKey)).textSecondary, 0L,
                                        null, FontFamilies.monospace, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer,
                                        0, 0, 130938);
                                Buttons.Spacer(null, composer, 0, 1);
                                String anotherLabel = Checks.stringResource(R.string.sign_another, composer);
                                // The reset handler is remembered with no keys, so it is built
                                // once for this slot. It receives textInput, resultText,
                                // signerName and state.
                                Object resetAction = composer.rememberedValue();
                                if (resetAction == empty) {
                                    resetAction = new ResetFormAction(this.textInput, resultText, signerName, state, 1);
                                    composer.updateRememberedValue(resetAction);
                                }
                                Buttons.Button(anotherLabel, (Action) resetAction, null, false, composer, 48);
                                // endGroup(true) closes the column node and endGroup(false) closes
                                // this step's replace group; each start needs its matching end in
                                // this order.
                                composer.endGroup(true);
                                composer.endGroup(false);
                            } else {
                                // Working view: a non-scrolling column with padding on all sides,
                                // centred both vertically and horizontally.
                                composer.startReplaceGroup(1300631940);
                                UiModifier modifier = ModifierOps.paddingAll(
                                        ModifierOps.padding(SizeModifiers.fillSize, padding), 24.0F);
                                AlignmentValue centered = Alignments.centerHorizontally;
                                ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.center,
                                        centered, composer, 54);
                                int keyHash = Long.hashCode(composer.compoundKeyHash);
                                LocalsMap locals = composer.currentLocals();
                                UiModifier materialized = ModifierChains.materialize(composer, modifier);
                                NodeFactory factory = NodeSetters.constructor;
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(factory);
                                } else {
                                    composer.useNode();
                                }
                                Updaters.set(composer, NodeSetters.setMeasurePolicy, columnPolicy);
                                Updaters.set(composer, NodeSetters.setLocals, locals);
                                Updaters.setKeyHash(composer, keyHash, NodeSetters.setCompositeKeyHash);
                                Updaters.runUpdate(composer, NodeSetters.updateNode);
                                Updaters.set(composer, NodeSetters.setModifier, materialized);
                                LocalKey colorsKey = LocalColors.local;
                                // A spinner is drawn in the theme background colour above the
                                // progress message.
                                ProgressIndicators.Spinner(null, ((ThemeColors) composer.consume(colorsKey)).background,
                                        0.0F, 0L, 0, 0.0F, composer, 0, 61);
                                // With no selected identity there is no type, so the lookup below
                                // is skipped and the index stays -1.
                                StoredIdentityType type;
                                if (identity != null) {
                                    type = identity.getType();
                                } else {
                                    type = null;
                                }
                                int typeIndex;
                                if (type == null) {
                                    typeIndex = -1;
                                } else {
                                    // The type ordinal is looked up in the SignScreenMappings
                                    // table, and the table entry, not the ordinal itself, drives
                                    // the message choice.
                                    typeIndex = SignScreenMappings.$SwitchMap$com$velnovia$app$vault$StoredIdentityType[type.ordinal()];
                                }
                                int groupKey;
                                int messageId;
                                // Entries 1 and 2 give the security-key message, 3 gives the
                                // hardware message, and anything else, including -1, gives the
                                // generic message. For example, a null identity leads to index -1
                                // and R.string.sign_working.
                                if (typeIndex != 1 && typeIndex != 2) {
                                    if (typeIndex != 3) {
                                        groupKey = -1449926564;
                                        messageId = R.string.sign_working;
                                    } else {
                                        groupKey = -1449928955;
                                        messageId = R.string.sign_working_hardware;
                                    }
                                } else {
                                    groupKey = -1449932343;
                                    messageId = R.string.sign_working_security_key;
                                }
                                // groupedString receives the group key chosen with the message, so
                                // each of the three messages is composed under its own key.
                                Texts.Text(ComposeGroups.groupedString(composer, groupKey, messageId, composer, false),
                                        ModifierOps.paddingSides(ModifierRoot.EMPTY, 0.0F, 16.0F, 0.0F, 0.0F, 13),
                                        ((ThemeColors) composer.consume(colorsKey)).textSecondary, 0L, null, null, 0L,
                                        null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262136);
                                composer.endGroup(true);
                                composer.endGroup(false);
                            }
                        } else {
                            // Form view: a column with inset padding that scrolls with 24 padding
                            // and spaces its children 12 apart.
                            composer.startReplaceGroup(1150259790);
                            UiModifier modifier = UiHelpers.scrollWithPadding(composer,
                                    ActionButtons.insetPadding(ModifierOps.padding(SizeModifiers.fillSize, padding)), 24.0F);
                            ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(
                                    new SpacedArrangement(12.0F, true, new ArrangementAnchor(0)), start, composer, 6);
                            int keyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalsMap locals = composer.currentLocals();
                            UiModifier materialized = ModifierChains.materialize(composer, modifier);
                            NodeFactory factory = NodeSetters.constructor;
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            Updaters.set(composer, NodeSetters.setMeasurePolicy, columnPolicy);
                            Updaters.set(composer, NodeSetters.setLocals, locals);
                            Updaters.setKeyHash(composer, keyHash, NodeSetters.setCompositeKeyHash);
                            Updaters.runUpdate(composer, NodeSetters.updateNode);
                            Updaters.set(composer, NodeSetters.setModifier, materialized);
                            String intro = Checks.stringResource(R.string.sign_intro, composer);
                            LocalKey stylesKey = LocalTextStyles.local;
                            TypeStyle bodyStyle = ((TextStyles) composer.consume(stylesKey)).body;
                            LocalKey colorsKey = LocalColors.local;
                            Texts.Text(intro, null, ((ThemeColors) composer.consume(colorsKey)).textSecondary, 0L, null,
                                    null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
                            // An empty identity list replaces the selectable rows with the no-keys
                            // text in the warning colour. Each case opens its own group.
                            if (identities.isEmpty()) {
                                composer.startReplaceGroup(577764580);
                                String noKeys = Checks.stringResource(R.string.sign_no_keys, composer);
                                TypeStyle noKeysStyle = ((TextStyles) composer.consume(stylesKey)).body;
                                Texts.Text(noKeys, null, ((ThemeColors) composer.consume(colorsKey)).warning, 0L, null,
                                        null, 0L, null, 0L, 0, false, 0, 0, noKeysStyle, composer, 0, 0, 131066);
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceGroup(578016827);
                                Buttons.SectionHeader(Checks.stringResource(R.string.sign_with, composer), null, composer,
                                        0, 2);
                                // The index advances before the element is used, so every element
                                // from 0 to size-1 is read once and one radio row plus a spacer is
                                // emitted per identity.
                                int size = identities.size();
                                int index = 0;
                                while (index < size) {
                                    Object[] formatArgs = new Object[2];
                                    Object item = identities.get(index);
                                    index++;
                                    StoredIdentity candidate = (StoredIdentity) item;
                                    String name = candidate.getName();
                                    // The Context comes from the composition locals on each pass.
                                    // It formats the row subtitle from the identity's type label
                                    // and detail label using
                                    // R.string.identities_transfer_type_key.
                                    Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                                    IdentityIcon defaultIcon = VaultHelperKt.defaultIcon;
                                    formatArgs[0] = VaultHelperKt.typeLabel(context, candidate.getType());
                                    formatArgs[1] = VaultHelperKt.detailLabel(context, candidate);
                                    String typeText = context.getString(R.string.identities_transfer_type_key, formatArgs);
                                    String id = candidate.getId();
                                    MutableState selection = this.selection;
                                    // A row is marked selected when its id equals the id held in
                                    // selection. When selection holds another id, the row stays
                                    // unmarked.
                                    boolean selected = Equality.areEqual(id, (String) selection.getValue());
                                    // The toggle handler is rebuilt whenever the composer reports
                                    // this candidate as changed, so each row's handler holds its
                                    // own identity and the selection state.
                                    boolean candidateChanged = composer.changed(candidate);
                                    Object toggleAction = composer.rememberedValue();
                                    if (candidateChanged || toggleAction == empty) {
                                        toggleAction = new IdentityToggleAction(candidate, selection, 2);
                                        composer.updateRememberedValue(toggleAction);
                                    }
                                    Buttons.RadioRow(name, selected, (Action) toggleAction, null, typeText, false,
                                            composer, 0, 40);
                                    Buttons.Spacer(null, composer, 0, 1);
                                }
                                composer.endGroup(false);
                            }
                            // The passphrase field appears only while optionalFlag is true. Both
                            // branches open a group, and the single endGroup after them closes
                            // whichever one was opened.
                            if ((Boolean) this.optionalFlag.getValue()) {
                                composer.startReplaceGroup(578545594);
                                MutableState passphrase = this.passphrase;
                                String passphraseValue = (String) passphrase.getValue();
                                PasswordMaskTransformation mask = new PasswordMaskTransformation(0);
                                KeyboardSetup keyboard = new KeyboardSetup(8, 123);
                                FillModifier fillWidth = SizeModifiers.fillWidth;
                                // The change handler writes into the passphrase state and is
                                // remembered without keys. The field masks its text through
                                // PasswordMaskTransformation.
                                Object onPassphraseChange = composer.rememberedValue();
                                if (onPassphraseChange == empty) {
                                    onPassphraseChange = new ValueSetter(passphrase, 10);
                                    composer.updateRememberedValue(onPassphraseChange);
                                }
                                ScryptKdf.TextField(passphraseValue, (RowLayout) onPassphraseChange, fillWidth, false,
                                        null, FileSelectors.keyboardOptions, null, null, false, mask, keyboard, null,
                                        true, 0, 0, null, null, composer, 1573296, 12779520, 8208312);
                            } else {
                                composer.startReplaceGroup(570729812);
                            }
                            composer.endGroup(false);
                            // signerName serves as the error text on this screen; a non-null value
                            // is shown as a caption. The absent case opens the same empty group
                            // key as the passphrase branch.
                            if ((String) signerName.getValue() != null) {
                                composer.startReplaceGroup(-1089699136);
                                String error = (String) signerName.getValue();
                                Buttons.Caption(error, null, composer, 0);
                            } else {
                                composer.startReplaceGroup(570729812);
                            }
                            composer.endGroup(false);
                            // The primary button is enabled only when a selected identity was
                            // passed to the constructor, whatever the passphrase field holds.
                            boolean canSign = identity != null;
                            FillModifier fillWidth = SizeModifiers.fillWidth;
                            Vault vault = this.vault;
                            // The sign handler is rebuilt when the vault or file source instance
                            // differs from the one seen before. It also receives signerName, the
                            // state shown as the error caption.
                            boolean refsChanged = composer.changedInstance(vault) | composer.changedInstance(fileSource);
                            Object signAction = composer.rememberedValue();
                            if (refsChanged || signAction == empty) {
                                signAction = new SaveAction(vault, fileSource, signerName, 2);
                                composer.updateRememberedValue(signAction);
                            }
                            ActionButtons.Primary((Action) signAction, fillWidth, canSign, null, null, null, null, null,
                                    FileSelectors.buttonModifier, composer, 805306416, 504);
                            ComposableContent secondaryLabel = FileSelectors.secondaryLabel;
                            // The secondary button runs the secondaryAction given to the
                            // constructor, with FileSelectors.secondaryLabel as its content.
                            ActionButtons.Secondary(secondaryAction, null, false, null, null, null, secondaryLabel,
                                    composer, 805306368, 510);
                            composer.endGroup(true);
                            composer.endGroup(false);
                        }
                    } else {
                        // When the composer allows skipping, nothing is emitted and the body's
                        // previous output is kept.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Any variant other than 0 renders the decrypt screen; in this file only the first
            // constructor produces such a value, namely 1.
            default:
                {
                    // The general slots are cast back to the Context, the CoroutineScope and the
                    // error state that the first constructor stored.
                    Context context = (Context) contextValue;
                    CoroutineScope scope = (CoroutineScope) payload;
                    MutableState error = (MutableState) auxiliary;
                    ContentPadding padding = (ContentPadding) scopeArg;
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(padding) ? 4 : 2;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                        // The decrypt column uses 16 scroll padding instead of the 24 used on the
                        // sign screen; otherwise it has the same inset, 12 spacing and start
                        // alignment.
                        UiModifier modifier = UiHelpers.scrollWithPadding(composer,
                                ActionButtons.insetPadding(ModifierOps.padding(SizeModifiers.fillSize, padding)), 16.0F);
                        ColumnPolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(
                                new SpacedArrangement(12.0F, true, new ArrangementAnchor(0)), Alignments.start, composer, 6);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap locals = composer.currentLocals();
                        UiModifier materialized = ModifierChains.materialize(composer, modifier);
                        NodeFactory factory = NodeSetters.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // The setters are kept in locals because the WORKING spinner row further
                        // down reuses them, and the node factory, to emit its own node.
                        NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                        Updaters.set(composer, setMeasurePolicy, columnPolicy);
                        NodeSetter setLocals = NodeSetters.setLocals;
                        Updaters.set(composer, setLocals, locals);
                        Integer keyHashValue = keyHash;
                        NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
                        Updaters.setKeyHash(composer, keyHashValue, setKeyHash);
                        NodeUpdate updateNode = NodeSetters.updateNode;
                        Updaters.runUpdate(composer, updateNode);
                        NodeSetter setModifier = NodeSetters.setModifier;
                        Updaters.set(composer, setModifier, materialized);
                        // This outer replace group wraps all step content. It is closed by the
                        // last endGroup(false) of whichever branch runs, before endGroup(true)
                        // closes the column.
                        composer.startReplaceGroup(-1589722498);
                        // These locals rename the fields to their roles here: selection is the
                        // step, state the input, optionalFlag the decrypted text, passphrase the
                        // result.
                        MutableState step = this.selection;
                        DecryptStep currentStep = (DecryptStep) step.getValue();
                        DecryptStep resultStep = DecryptStep.RESULT;
                        MutableState input = this.state;
                        MutableState decrypted = this.optionalFlag;
                        MutableState result = this.passphrase;
                        MutableState resultText = this.resultText;
                        MutableState textInput = this.textInput;
                        // The result view needs both the RESULT step and non-null decrypted text.
                        // RESULT with null text falls through to the input form below.
                        if (currentStep == resultStep && (String) decrypted.getValue() != null) {
                            composer.startReplaceGroup(-1589817173);
                            // ResultCard.progress(true, ...) runs for a DecryptFailure, for the
                            // DecryptIdle instance, or for a success whose verify status is
                            // INVALID. A null outcome or any other success opens an empty group.
                            DecryptResult outcome = (DecryptResult) result.getValue();
                            DecryptIdle damaged = DecryptIdle.INSTANCE;
                            if (outcome != null) {
                                if (outcome instanceof DecryptSuccess) {
                                    if (((DecryptSuccess) outcome).verify.status != VerifyStatus.INVALID) {
                                        composer.startReplaceGroup(-1604008136);
                                    } else {
                                        composer.startReplaceGroup(-51280877);
                                        ResultCard.progress(true, null, composer, 6);
                                    }
                                } else {
                                    // An outcome that is neither a success, a failure nor the
                                    // DecryptIdle instance goes to Failures.noWhenBranch.
                                    if (!(outcome instanceof DecryptFailure) && !outcome.equals(damaged)) {
                                        Failures.noWhenBranch();
                                        return null;
                                    }
                                    composer.startReplaceGroup(-51280877);
                                    ResultCard.progress(true, null, composer, 6);
                                }
                            } else {
                                composer.startReplaceGroup(-1604008136);
                            }
                            composer.endGroup(false);
                            // The decrypted text is shown in a code block titled with
                            // R.string.text_decrypted, followed by a spacer.
                            String decryptedTitle = Checks.stringResource(R.string.text_decrypted, composer);
                            String plainText = (String) decrypted.getValue();
                            ComposableFactories.CodeBlock(decryptedTitle, plainText, false, composer, 384);
                            Buttons.Spacer(null, composer, 0, 1);
                            // The signature section is shown only when an outcome exists.
                            // Otherwise an empty group keeps the group structure the same.
                            if (outcome != null) {
                                composer.startReplaceGroup(-1589485318);
                                Buttons.SectionHeader(Checks.stringResource(R.string.text_signature, composer), null,
                                        composer, 0, 2);
                                // A success uses ResultCard.statusFor on its verify value. A
                                // DecryptFailure gets FAILED with the unreadable-file text. The
                                // DecryptIdle instance, held in the local named damaged, gets
                                // FAILED with the damaged-bundle text.
                                boolean succeeded = outcome instanceof DecryptSuccess;
                                ResultMessage message;
                                if (succeeded) {
                                    message = ResultCard.statusFor(context, ((DecryptSuccess) outcome).verify);
                                } else {
                                    boolean failed = outcome instanceof DecryptFailure;
                                    ResultStatus failedStatus = ResultStatus.FAILED;
                                    if (failed) {
                                        message = new ResultMessage(failedStatus,
                                                Objects.requireNonNull(context.getString(R.string.files_decrypt_unreadable)));
                                    } else {
                                        if (!outcome.equals(damaged)) {
                                            Failures.noWhenBranch();
                                            return null;
                                        }
                                        message = new ResultMessage(failedStatus,
                                                Objects.requireNonNull(context.getString(R.string.text_bundle_damaged)));
                                    }
                                }
                                ResultCard.Show(message, null, composer, 0, 2);
                                // Only a success carries a format. For a failure or the idle
                                // instance, both success and format stay null, giving formatIndex
                                // -1.
                                DecryptSuccess success;
                                if (succeeded) {
                                    success = (DecryptSuccess) outcome;
                                } else {
                                    success = null;
                                }
                                BundleFormat format;
                                if (success != null) {
                                    format = success.format;
                                } else {
                                    format = null;
                                }
                                int formatIndex;
                                if (format == null) {
                                    formatIndex = -1;
                                } else {
                                    // The format ordinal goes through the TextScreenMappings
                                    // table. Entry 1 picks the stanza note, 2 the bundle note, and
                                    // -1 no note; any other entry reaches Failures.noWhenBranch. A
                                    // DecryptFailure, for example, yields -1 and no caption.
                                    formatIndex = TextScreenMappings.$SwitchMap$unnamed$VerifyStatus[format.ordinal()];
                                }
                                String note;
                                if (formatIndex != -1) {
                                    if (formatIndex != 1) {
                                        if (formatIndex != 2) {
                                            Failures.noWhenBranch();
                                            return null;
                                        }
                                        note = context.getString(R.string.files_decrypt_v1_bundle_note);
                                    } else {
                                        note = context.getString(R.string.files_decrypt_v1_stanza_note);
                                    }
                                } else {
                                    note = null;
                                }
                                // The present and absent note cases use neighbouring but distinct
                                // group keys, and each closes its own group.
                                if (note == null) {
                                    composer.startReplaceGroup(-1589220486);
                                    composer.endGroup(false);
                                } else {
                                    composer.startReplaceGroup(-1589220485);
                                    TypeStyle captionStyle = ((TextStyles) composer.consume(LocalTextStyles.local)).caption;
                                    Texts.Text(note, null, ((ThemeColors) composer.consume(LocalColors.local)).textSecondary,
                                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0,
                                            131066);
                                    composer.endGroup(false);
                                }
                                Buttons.Spacer(null, composer, 0, 1);
                            } else {
                                composer.startReplaceGroup(-1604008136);
                            }
                            composer.endGroup(false);
                            // The share handler is remembered with no keys and receives the state
                            // stored in the signerName field.
                            String shareLabel = Checks.stringResource(R.string.text_share, composer);
                            Object shareAction = composer.rememberedValue();
                            if (shareAction == empty) {
                                shareAction = new ShareAction(this.signerName, 21);
                                composer.updateRememberedValue(shareAction);
                            }
                            Buttons.TextButton(shareLabel, (Action) shareAction, SizeModifiers.fillWidth, false, null,
                                    composer, 432, 24);
                            Buttons.Spacer(null, composer, 0, 1);
                            // The decrypt-another handler is rebuilt when the input state changes.
                            // It receives the decrypted text, result, input, resultText, textInput
                            // and step states.
                            String anotherLabel = Checks.stringResource(R.string.text_decrypt_another, composer);
                            boolean inputChanged = composer.changed(input);
                            Object resetAction = composer.rememberedValue();
                            if (inputChanged || resetAction == empty) {
                                resetAction = new UnlockActions(decrypted, result, input, resultText, textInput, step, 2);
                                composer.updateRememberedValue(resetAction);
                            }
                            Buttons.Button(anotherLabel, (Action) resetAction, null, false, composer, 0);
                            // The first end closes the RESULT replace group opened above; the
                            // second closes the outer step group.
                            composer.endGroup(false);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-1604008136);
                            composer.endGroup(false);
                            // The ciphertext field is editable in every step except
                            // NEED_PASSPHRASE, where it stays locked while the passphrase is asked
                            // for.
                            String inputText = (String) input.getValue();
                            DecryptStep stepValue = (DecryptStep) step.getValue();
                            DecryptStep needPassphrase = DecryptStep.NEED_PASSPHRASE;
                            boolean editable = stepValue != needPassphrase;
                            FillModifier fillWidth = SizeModifiers.fillWidth;
                            // The input change handler is rebuilt when the input state changes. It
                            // receives the input and error states.
                            boolean inputChanged = composer.changed(input);
                            Object onInputChange = composer.rememberedValue();
                            if (inputChanged || onInputChange == empty) {
                                onInputChange = new PassphraseToggleAction(input, error, 21);
                                composer.updateRememberedValue(onInputChange);
                            }
                            ScryptKdf.TextField(inputText, (RowLayout) onInputChange, fillWidth, editable, null,
                                    ModifierChains.keyboardAction, null, null, false, null, null, null, false, 0, 6, null,
                                    null, composer, 1573248, 805306368, 7864240);
                            // Paste appears in the FORM and WORKING steps but is enabled only in
                            // FORM, so during WORKING it shows disabled. In other steps an empty
                            // group takes its place.
                            DecryptStep stepNow = (DecryptStep) step.getValue();
                            DecryptStep working = DecryptStep.WORKING;
                            DecryptStep form = DecryptStep.FORM;
                            if (stepNow != form && (DecryptStep) step.getValue() != working) {
                                composer.startReplaceGroup(-1604008136);
                            } else {
                                composer.startReplaceGroup(-1587738282);
                                String pasteLabel = Checks.stringResource(R.string.text_paste, composer);
                                boolean pasteEnabled = (DecryptStep) step.getValue() == form;
                                // The paste handler is rebuilt when the Context instance or the
                                // input state changes. It receives the context, input and error
                                // states.
                                boolean pasteChanged = composer.changedInstance(context) | composer.changed(input);
                                Object pasteAction = composer.rememberedValue();
                                if (pasteChanged || pasteAction == empty) {
                                    pasteAction = new PasteAction(context, input, error, 3);
                                    composer.updateRememberedValue(pasteAction);
                                }
                                Buttons.TextButton(pasteLabel, (Action) pasteAction, null, pasteEnabled, null, composer,
                                        0, 20);
                            }
                            composer.endGroup(false);
                            // The NEED_PASSPHRASE step adds a caption and a masked field bound to
                            // textInput. The field's handler is remembered without keys and
                            // receives the error state as well.
                            if ((DecryptStep) step.getValue() == needPassphrase) {
                                composer.startReplaceGroup(-1587020198);
                                String noIdentity = Checks.stringResource(R.string.text_no_identity, composer);
                                TypeStyle captionStyle = ((TextStyles) composer.consume(LocalTextStyles.local)).caption;
                                Texts.Text(noIdentity, null, ((ThemeColors) composer.consume(LocalColors.local)).textSecondary,
                                        0L, null, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
                                String passphraseValue = (String) textInput.getValue();
                                PasswordMaskTransformation mask = new PasswordMaskTransformation(0);
                                KeyboardSetup keyboard = new KeyboardSetup(7, 123);
                                Object onPassphraseChange = composer.rememberedValue();
                                if (onPassphraseChange == empty) {
                                    onPassphraseChange = new PassphraseToggleAction(textInput, error, 22);
                                    composer.updateRememberedValue(onPassphraseChange);
                                }
                                ScryptKdf.TextField(passphraseValue, (RowLayout) onPassphraseChange, fillWidth, false,
                                        null, ModifierChains.identityAction, null, null, false, mask, keyboard, null, true,
                                        0, 0, null, null, composer, 1573296, 12779520, 8208312);
                                composer.endGroup(false);
                            } else {
                                composer.startReplaceGroup(-1604008136);
                                composer.endGroup(false);
                            }
                            // A non-null error string is shown as a caption under the inputs in
                            // every non-result step.
                            if ((String) error.getValue() != null) {
                                composer.startReplaceGroup(-51171492);
                                String errorText = (String) error.getValue();
                                Buttons.Caption(errorText, null, composer, 0);
                            } else {
                                composer.startReplaceGroup(-1604008136);
                            }
                            composer.endGroup(false);
                            // WORKING adds a full-width row that centres a spinner both ways. The
                            // row reuses the factory and setters stored while building the column.
                            if ((DecryptStep) step.getValue() == working) {
                                composer.startReplaceGroup(-1586252173);
                                RowPolicy rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.center,
                                        Alignments.centerVertically, composer, 6);
                                int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                                LocalsMap rowLocals = composer.currentLocals();
                                UiModifier rowModifier = ModifierChains.materialize(composer, fillWidth);
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(factory);
                                } else {
                                    composer.useNode();
                                }
                                Updaters.set(composer, setMeasurePolicy, rowPolicy);
                                Updaters.set(composer, setLocals, rowLocals);
                                // This helper applies the key hash setter and the node update
                                // together, keeping the same order used for the column node.
                                UiHelpers.setKeyHashAndUpdate(rowKeyHash, composer, setKeyHash, composer, updateNode);
                                Updaters.set(composer, setModifier, rowModifier);
                                ProgressIndicators.Spinner(null, ((ThemeColors) composer.consume(LocalColors.local)).background,
                                        0.0F, 0L, 0, 0.0F, composer, 0, 61);
                                // endGroup(true) closes the row node; the endGroup after the
                                // branch closes its replace group.
                                composer.endGroup(true);
                            } else {
                                composer.startReplaceGroup(-1604008136);
                            }
                            composer.endGroup(false);
                            DecryptStep finalStep = (DecryptStep) step.getValue();
                            Vault vault = this.vault;
                            // In NEED_PASSPHRASE the primary button runs DecryptAction mode 0 with
                            // the passphrase states. Every other step uses mode 1 with the input
                            // states.
                            if (finalStep == needPassphrase) {
                                composer.startReplaceGroup(-1585961145);
                                // The unlock button is enabled once the passphrase has at least
                                // one character. An empty "" has length 0 and keeps it disabled.
                                boolean hasPassphrase = ((String) textInput.getValue()).length() > 0;
                                // The unlock handler is rebuilt when the Context, vault or scope
                                // instance changes.
                                boolean refsChanged = composer.changedInstance(context) | composer.changedInstance(vault)
                                        | composer.changedInstance(scope);
                                Object unlockAction = composer.rememberedValue();
                                if (refsChanged || unlockAction == empty) {
                                    unlockAction = new DecryptAction(context, vault, scope, resultText, textInput, error,
                                            step, decrypted, result, 0);
                                    composer.updateRememberedValue(unlockAction);
                                }
                                ActionButtons.Primary((Action) unlockAction, fillWidth, hasPassphrase, null, null, null,
                                        null, null, ModifierChains.saveAction, composer, 805306416, 504);
                                composer.endGroup(false);
                            } else {
                                // Decrypt is enabled outside WORKING when the input is not blank.
                                // For example, "   " in FORM counts as blank and keeps the button
                                // disabled.
                                composer.startReplaceGroup(-1584296507);
                                boolean canDecrypt = (DecryptStep) step.getValue() != working
                                        && !TextChecks.isBlank((String) input.getValue());
                                // This handler is also keyed on the input state, and it passes its
                                // states in a different order from the mode-0 call above.
                                boolean refsChanged = composer.changedInstance(context) | composer.changed(input)
                                        | composer.changedInstance(vault) | composer.changedInstance(scope);
                                Object decryptAction = composer.rememberedValue();
                                if (refsChanged || decryptAction == empty) {
                                    decryptAction = new DecryptAction(context, vault, scope, input, step, resultText,
                                            decrypted, result, error, 1);
                                    composer.updateRememberedValue(decryptAction);
                                }
                                // The button content is a composable lambda built from ButtonLabel
                                // over the step state, so the label reads the step when it is
                                // drawn.
                                ActionButtons.Primary((Action) decryptAction, fillWidth, canDecrypt, null, null, null,
                                        null, null,
                                        ComposableFactories.composableLambda(265501817, new ButtonLabel(step, 21), composer),
                                        composer, 805306416, 504);
                                composer.endGroup(false);
                            }
                            // The secondary button runs secondaryAction with the shared back
                            // label, after either primary button.
                            ComposableContent backLabel = ModifierChains.backLabel;
                            ActionButtons.Secondary(secondaryAction, null, false, null, null, null, backLabel, composer,
                                    805306368, 510);
                            // Closes the outer step group opened before the result check.
                            composer.endGroup(false);
                        }
                        // Closes the column node, which is shared by the result and form branches.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}

/*
 * Draws one of four screen bodies inside a box scope, chosen by $kind: a choice between creating
 * and importing an identity, a text-or-file entry screen with tabs, a view of shared text or
 * files, and a review list of signers with a confirm action. Each constructor stores five values
 * in untyped fields, and invoke() casts them back according to $kind, so each kind's constructor
 * and its case must agree on what each field holds. Every case follows the same composer protocol:
 * it settles the change bits in flags, then either emits layout nodes and groups or skips to the
 * group's end. Selection state lives in state boxes or an IndexSet owned by the caller. Child
 * forms receive the stored callbacks rather than calling them here.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.SignerCheckResult;
import com.velnovia.app.vault.StoredSigner;
import com.velnovia.app.vault.Vault;

import java.time.ZoneId;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A single TriFunction stands in for four different content lambdas. The constructors have typed
 * parameters, but the fields are Object, so a new kind has to keep its constructor's assignments
 * and its case's casts in step.
 */
public final class ShareScreenContent implements TriFunction {

    // Selects which of the four screen bodies invoke() renders.
    public final int $kind;
    /**
     * Holds a Vault for kinds 0, 1 and 2 and a SignerReview for kind 3.
     */
    public final Object $repo;
    /**
     * Holds the ShareTarget for kind 2, the state box read as a CreateMode for kind 0, the initial
     * text String (possibly null) for kind 1, and the IndexSet of selected row indices for kind 3.
     */
    public final Object $target;
    /**
     * Holds the replace callback for kind 2, a Callback passed to the kind 0 forms, the Uri for
     * the kind 1 file tab, and the confirm ValueCallback for kind 3.
     */
    public final Object $actions;
    /**
     * Present in every kind: the child forms of kinds 0 to 2 receive it, and kind 3 passes it to
     * the secondary action.
     */
    public final Callback $callback;
    /**
     * Holds the ShareMode state for kind 2, the PassphraseChoice state for kind 0, the integer
     * tab-index state for kind 1, and Android Resources for kind 3.
     */
    public final Object $mode;

    /**
     * Builds kind 2. The invoke case for that kind reads $target as a ShareTarget and $mode as a
     * state holding a ShareMode.
     */
    public ShareScreenContent(ShareTarget target, Vault vault, Callback callback, ValueCallback actions, StateBox mode) {
        this.$kind = 2;
        this.$target = target;
        this.$repo = vault;
        this.$callback = callback;
        this.$actions = actions;
        this.$mode = mode;
    }

    /**
     * Builds kind 0. The parameter named mode becomes the PassphraseChoice state. The one named
     * target becomes the state whose CreateMode picks the sub-screen.
     */
    public ShareScreenContent(Vault vault, StateBox mode, Callback callback, Callback actions, StateBox target) {
        this.$kind = 0;
        this.$repo = vault;
        this.$mode = mode;
        this.$callback = callback;
        this.$actions = actions;
        this.$target = target;
    }

    /**
     * Builds kind 1. target is the initial text and may be null. actions is the Uri passed to the
     * file tab.
     */
    public ShareScreenContent(Vault vault, String target, Uri actions, Callback callback, StateBox mode) {
        this.$kind = 1;
        this.$repo = vault;
        this.$target = target;
        this.$actions = actions;
        this.$callback = callback;
        this.$mode = mode;
    }

    /**
     * Builds kind 3. $repo holds the SignerReview here rather than a Vault, and $mode holds the
     * Resources used for plural strings.
     */
    public ShareScreenContent(SignerReview review, Resources mode, IndexSet target, ValueCallback actions, Callback callback) {
        this.$kind = 3;
        this.$repo = review;
        this.$mode = mode;
        this.$target = target;
        this.$actions = actions;
        this.$callback = callback;
    }

    /**
     * Called with the box scope as receiver, the composer, and an Integer of change flags. Each
     * case either returns the shared unit value or throws when a state or target holds a value
     * none of its branches handle.
     */
    @Override
    public final Object invoke(
            Object receiver,
            Object composerObj,
            Object flags
    ) {
        int kind = this.$kind;
        // The sentinel that rememberedValue() returns for a slot that has never been written.
        // Comparing against it decides whether a callback object must be created the first time.
        EmptyMarker empty = SlotMarkers.EMPTY;
        UnitValue unit = UnitValue.INSTANCE;
        Object actions = this.$actions;
        Object target = this.$target;
        Object mode = this.$mode;
        Object repo = this.$repo;
        // Every case repeats the same prologue: null-check the scope, settle the change bits, and
        // then either compose or skip. Only their content differs.
        switch (kind) {
            case 0:
                // In kind 0, mode is the PassphraseChoice state and target is the CreateMode
                // state, matching the kind 0 constructor.
                Vault vault2 = (Vault) repo;
                StateBox mutableState = (StateBox) mode;
                Callback function0 = (Callback) actions;
                StateBox mutableState2 = (StateBox) target;
                BoxArea boxScope = (BoxArea) receiver;
                UiComposer composer = (UiComposer) composerObj;
                int intValue = ((Integer) flags).intValue();
                // getClass() throws NullPointerException on a null receiver, so a missing scope
                // fails here before the composer is touched.
                boxScope.getClass();
                // When neither flag bit 4 nor bit 2 is set, the caller gave no change information,
                // so the composer is asked and 4 (changed) or 2 (unchanged) is ORed in. For
                // example, flags 0 with an unchanged scope becomes 2.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(boxScope) ? 4 : 2;
                }
                // The second argument is false only when flags & 19 equals 18. Flags 18 gives 18 &
                // 19 = 18, so the composer may skip. Flags 2 gives 2, which is not 18, so it must
                // compose. When it skips, the else branch calls skipToGroupEnd().
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    FillModifier fillSize = Colors.fillSize;
                    // Derives the fill-size modifier through the box scope, so the body fills the
                    // parent box.
                    UiModifier modifier = Paddings.inScope(fillSize, boxScope);
                    LayoutPolicy setter = LayoutFactory.boxPolicy(AgeCodec.alignTopStart, false);
                    // The composite key hash is captured before the node starts and is stored on
                    // the node below with setCompositeHash.
                    int foldHash = Long.hashCode(composer.compoundKeyHash);
                    AttributeMap properties = composer.currentLocals();
                    UiModifier modifier2 = ModifierChains.materialize(composer, modifier);
                    ConfigHolder.DEFAULT.getClass();
                    LocalDefaultProvider factory = DefaultSettings.FACTORY;
                    // Opens a reusable node group. It creates a fresh node only while the composer
                    // is inserting; on recomposition it reuses the existing node. The group is
                    // closed by the endGroup(true) after the switch.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    CryptoConstants merge = DefaultSettings.MERGE;
                    // Updates the node in a fixed order: layout policy, current locals, composite
                    // hash, the region updater, and finally the materialized modifier.
                    ComposeHelpers.set(composer, merge, setter);
                    CryptoConstants interceptors = DefaultSettings.INTERCEPTORS;
                    ComposeHelpers.set(composer, interceptors, properties);
                    Integer capability = Integer.valueOf(foldHash);
                    CryptoConstants key = DefaultSettings.KEY;
                    ComposeHelpers.setCompositeHash(composer, capability, key);
                    NodeUpdater region = DefaultSettings.REGION;
                    ComposeHelpers.update(composer, region);
                    CryptoConstants config = DefaultSettings.CONFIG;
                    ComposeHelpers.set(composer, config, modifier2);
                    // Uses the enum's ordinal, so reordering CreateMode constants changes which
                    // sub-screen appears. An ordinal outside 0 to 2 throws.
                    switch (((CreateMode) mutableState2.getValue()).ordinal()) {
                        case 0:
                            composer.startReplaceGroup(-600268864);
                            // The scroll state is remembered by the composer, so the scroll
                            // position survives recomposition of this column.
                            UiModifier modifier3 = BaseContext.verticalScroll(fillSize, BaseContext.rememberScrollState(composer));
                            ColumnPolicy setter2 = Layouts.column(Arrangements.top, AgeCodec.verticalBiasTop, composer, 0);
                            int foldHash2 = Long.hashCode(composer.compoundKeyHash);
                            AttributeMap properties2 = composer.currentLocals();
                            UiModifier modifier4 = ModifierChains.materialize(composer, modifier3);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            ComposeHelpers.set(composer, merge, setter2);
                            ComposeHelpers.set(composer, interceptors, properties2);
                            StringUtil.setHashAndUpdate(foldHash2, composer, key, composer, region);
                            ComposeHelpers.set(composer, config, modifier4);
                            // Intro text in the muted colour and body style, padded by 16 and 16.
                            String c0 = Checks.stringResource(R.string.identities_add_intro, composer);
                            TextLook body = ((TextStyles) composer.consume(LocalTextStyles.LOCAL)).body;
                            long color2 = ((ThemeColors) composer.consume(LocalColors.LOCAL)).muted;
                            ModifierCompanion companion3 = ModifierCompanion.INSTANCE;
                            TextViews.text(c0, Paddings.padding(companion3, 16.0f, 16.0f), color2, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, body, composer, 48, 0, 131064);
                            String generateLabel = Checks.stringResource(R.string.identities_generate_new, composer);
                            // Rebuilds the generate callback only when the CreateMode state object
                            // changes or the slot is still empty. Otherwise the same instance is
                            // reused across recompositions.
                            boolean generateChanged = composer.changed(mutableState2);
                            Object selectGenerate = composer.rememberedValue();
                            if (generateChanged || selectGenerate == empty) {
                                // The selector captures the CreateMode state. The 26 here and the
                                // 27 below make the two TabSelector instances differ in behaviour.
                                selectGenerate = new TabSelector(mutableState2, 26);
                                composer.updateRememberedValue(selectGenerate);
                            }
                            Buttons.primaryButton(generateLabel, (Callback) selectGenerate, null, false, null, composer, 0, 60);
                            // A divider padded by 16 with the other edges at 0, separating the two
                            // buttons.
                            Buttons.divider(Paddings.paddingEach(companion3, 16.0f, 0.0f, 0.0f, 0.0f, 14), composer, 6, 0);
                            String importLabel = Checks.stringResource(R.string.identities_import_existing, composer);
                            boolean importChanged = composer.changed(mutableState2);
                            Object selectImport = composer.rememberedValue();
                            if (importChanged || selectImport == empty) {
                                selectImport = new TabSelector(mutableState2, 27);
                                composer.updateRememberedValue(selectImport);
                            }
                            Buttons.primaryButton(importLabel, (Callback) selectImport, null, false, null, composer, 0, 60);
                            // The first call closes the scrollable column node (true) and the
                            // second closes this branch's replace group (false).
                            composer.endGroup(true);
                            composer.endGroup(false);
                            break;
                        case 1:
                            composer.startReplaceGroup(-600244064);
                            // The current choice is read here, so a change to the PassphraseChoice
                            // state recomposes this branch.
                            PassphraseChoice passphraseChoice = (PassphraseChoice) mutableState.getValue();
                            boolean changed = composer.changed(mutableState);
                            Object variant = composer.rememberedValue();
                            if (changed || variant == empty) {
                                // A setter for the PassphraseChoice state, remembered under the
                                // same rule as the button callbacks, which lets the form write its
                                // choice back.
                                variant = new StateSetterAction(mutableState, 18);
                                composer.updateRememberedValue(variant);
                            }
                            // The form receives the vault, the current choice, its setter and both
                            // stored callbacks. No submission is handled in this class.
                            QrLinkRoutes.passphraseForm(vault2, passphraseChoice, (ValueCallback) variant, this.$callback, function0, composer, 0);
                            composer.endGroup(false);
                            break;
                        case 2:
                            composer.startReplaceGroup(-600237335);
                            QrLinkRoutes.importForm(vault2, this.$callback, function0, composer, 0);
                            composer.endGroup(false);
                            break;
                        default:
                            // Reached only if CreateMode gains an ordinal above 2.
                            throw ComposerGroups.unexpectedBranch(composer, -600272824, false);
                    }
                    // Closes the outer box node that was opened before the switch.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                // In kind 1, target is the optional initial text, actions the file Uri and mode an
                // integer tab-index state.
                Vault vault = (Vault) repo;
                String initialText = (String) target;
                Uri uri = (Uri) actions;
                StateBox mutableState3 = (StateBox) mode;
                BoxArea boxScope2 = (BoxArea) receiver;
                UiComposer composer2 = (UiComposer) composerObj;
                int intValue2 = ((Integer) flags).intValue();
                boxScope2.getClass();
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer2.changed(boxScope2) ? 4 : 2;
                }
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 19) != 18)) {
                    UiModifier modifier5 = Paddings.inScope(Colors.fillSize, boxScope2);
                    // A top-aligned column fills the box. Unlike kind 0, it is not scrollable
                    // here.
                    ColumnPolicy setter3 = Layouts.column(Arrangements.top, AgeCodec.verticalBiasTop, composer2, 0);
                    int foldHash3 = Long.hashCode(composer2.compoundKeyHash);
                    AttributeMap properties3 = composer2.currentLocals();
                    UiModifier modifier6 = ModifierChains.materialize(composer2, modifier5);
                    ConfigHolder.DEFAULT.getClass();
                    LocalDefaultProvider factory2 = DefaultSettings.FACTORY;
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(factory2);
                    } else {
                        composer2.useNode();
                    }
                    ComposeHelpers.set(composer2, DefaultSettings.MERGE, setter3);
                    ComposeHelpers.set(composer2, DefaultSettings.INTERCEPTORS, properties3);
                    ComposeHelpers.setCompositeHash(composer2, Integer.valueOf(foldHash3), DefaultSettings.KEY);
                    ComposeHelpers.update(composer2, DefaultSettings.REGION);
                    ComposeHelpers.set(composer2, DefaultSettings.CONFIG, modifier6);
                    String c02 = Checks.stringResource(R.string.app_passphrase_only_intro, composer2);
                    TextLook body2 = ((TextStyles) composer2.consume(LocalTextStyles.LOCAL)).body;
                    long color3 = ((ThemeColors) composer2.consume(LocalColors.LOCAL)).muted;
                    TextViews.text(c02, Paddings.padding(ModifierCompanion.INSTANCE, 16.0f, 8.0f), color3, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, body2, composer2, 48, 0, 131064);
                    // The selected tab comes from the integer state. The tab contents come from a
                    // composable lambda built on SheetContent over the same state, which lets the
                    // tabs change it.
                    ComposeHelpers.tabRow(((Number) mutableState3.getValue()).intValue(), null, ((ThemeColors) composer2.consume(LocalColors.LOCAL)).surface, 0L, null, null, Dialogs.composableLambda(986826827, new SheetContent(mutableState3, 7), composer2), composer2, 1572864);
                    // Index 0 shows the text tab. Any other value, including a negative one, falls
                    // to the file form.
                    if (((Number) mutableState3.getValue()).intValue() == 0) {
                        composer2.startReplaceGroup(-489517663);
                        // A null initial text is replaced by an empty string, so the text tab
                        // never receives null.
                        BaseUpdaters.textTab(vault, initialText == null ? "" : initialText, composer2, 0);
                        composer2.endGroup(false);
                    } else {
                        composer2.startReplaceGroup(-489515408);
                        // The modifier is passed as null here. The Uri may pre-select a file, and
                        // the stored callback is passed on.
                        FileSelectors.fileForm(vault, null, uri, false, this.$callback, composer2, 3072, 2);
                        composer2.endGroup(false);
                    }
                    composer2.endGroup(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                // In kind 2, target is the ShareTarget, actions the replace callback and mode the
                // ShareMode state.
                ShareTarget shareTarget = (ShareTarget) target;
                Vault vault3 = (Vault) repo;
                ValueCallback onReplace = (ValueCallback) actions;
                StateView modeState = (StateBox) mode;
                BoxArea boxScope3 = (BoxArea) receiver;
                UiComposer composer3 = (UiComposer) composerObj;
                int intValue3 = ((Integer) flags).intValue();
                boxScope3.getClass();
                if ((intValue3 & 6) == 0) {
                    intValue3 |= composer3.changed(boxScope3) ? 4 : 2;
                }
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 19) != 18)) {
                    // No outer node is opened in this kind. This modifier goes straight to the
                    // child composables, which is why case 2 ends without an endGroup(true) of its
                    // own.
                    UiModifier modifier7 = Paddings.inScope(Colors.fillSize, boxScope3);
                    // Ordinal 0 shows a spinner, 1 the editable view, and 2 the read-only view.
                    // Any other ordinal throws.
                    switch (((ShareMode) modeState.getValue()).ordinal()) {
                        case 0:
                            composer3.startReplaceGroup(1350222687);
                            // A centred column that holds only a circular progress indicator in
                            // the theme's primary colour.
                            ColumnPolicy h2 = Layouts.column(Arrangements.center, AgeCodec.verticalBiasCenter, composer3, 54);
                            int foldHash4 = Long.hashCode(composer3.compoundKeyHash);
                            AttributeMap properties4 = composer3.currentLocals();
                            UiModifier modifier8 = ModifierChains.materialize(composer3, modifier7);
                            ConfigHolder.DEFAULT.getClass();
                            LocalDefaultProvider factory3 = DefaultSettings.FACTORY;
                            composer3.startReusableNode();
                            if (composer3.inserting) {
                                composer3.createNode(factory3);
                            } else {
                                composer3.useNode();
                            }
                            ComposeHelpers.set(composer3, DefaultSettings.MERGE, h2);
                            ComposeHelpers.set(composer3, DefaultSettings.INTERCEPTORS, properties4);
                            ComposeHelpers.setCompositeHash(composer3, Integer.valueOf(foldHash4), DefaultSettings.KEY);
                            ComposeHelpers.update(composer3, DefaultSettings.REGION);
                            ComposeHelpers.set(composer3, DefaultSettings.CONFIG, modifier8);
                            ProgressIndicators.circular(null, ((ThemeColors) composer3.consume(LocalColors.LOCAL)).primary, 0.0f, 0L, 0, 0.0f, composer3, 0, 61);
                            composer3.endGroup(true);
                            composer3.endGroup(false);
                            break;
                        case 1:
                            composer3.startReplaceGroup(1350518148);
                            // Only TextShare and FileShare are handled. Any other ShareTarget
                            // subtype throws in both ordinal 1 and ordinal 2.
                            if (shareTarget instanceof TextShare) {
                                composer3.startReplaceGroup(597755949);
                                TextShare textShare = (TextShare) shareTarget;
                                String str = textShare.text;
                                boolean replaceAvailable = textShare.replaceAvailable;
                                // The replace callback is given to the editor only when the share
                                // allows replacement. Otherwise the editor receives null.
                                ValueCallback replaceHandler = replaceAvailable ? onReplace : null;
                                String c03;
                                // Builds a notice only when replacement was asked for but is not
                                // available. For example, replace = true with replaceAvailable =
                                // false shows the message, and replace = false shows nothing.
                                if (textShare.replace && !replaceAvailable) {
                                    c03 = ComposerGroups.groupString(composer3, 1350899727, R.string.app_share_replace_unavailable, composer3, false);
                                } else {
                                    // An empty group is still opened and closed, so both branches
                                    // leave the same group structure behind.
                                    composer3.startReplaceGroup(1351003824);
                                    composer3.endGroup(false);
                                    c03 = null;
                                }
                                Dialogs.textEditor(vault3, modifier7, this.$callback, str, replaceHandler, c03, composer3, 0, 0);
                                composer3.endGroup(false);
                            } else {
                                if (!(shareTarget instanceof FileShare)) {
                                    throw ComposerGroups.unexpectedBranch(composer3, 597754430, false);
                                }
                                composer3.startReplaceGroup(597772365);
                                // The file panel receives every Uri in the share, unlike ordinal
                                // 2, which uses only the first.
                                CollectionOps.filesPanel(vault3, modifier7, ((FileShare) shareTarget).uris, this.$callback, composer3, 0, 0);
                                composer3.endGroup(false);
                            }
                            composer3.endGroup(false);
                            break;
                        case 2:
                            composer3.startReplaceGroup(1351324055);
                            if (shareTarget instanceof TextShare) {
                                composer3.startReplaceGroup(597781939);
                                // The read-only text panel gets the shared text with the flag
                                // true.
                                Dialogs.textPanel(vault3, modifier7, this.$callback, ((TextShare) shareTarget).text, true, composer3, 24576, 0);
                                composer3.endGroup(false);
                            } else {
                                if (!(shareTarget instanceof FileShare)) {
                                    throw ComposerGroups.unexpectedBranch(composer3, 597780427, false);
                                }
                                composer3.startReplaceGroup(597790612);
                                // Uses only the first shared Uri. Any further files in the share
                                // are not shown in this mode.
                                FileSelectors.fileForm(vault3, modifier7, (Uri) ListUtils.first(((FileShare) shareTarget).uris), false, this.$callback, composer3, 0, 8);
                                composer3.endGroup(false);
                            }
                            composer3.endGroup(false);
                            break;
                        default:
                            throw ComposerGroups.unexpectedBranch(composer3, 597744787, false);
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            default:
                // In kind 3, repo is the SignerReview, mode the Resources, target the IndexSet of
                // selected rows and actions the confirm callback.
                SignerReview signerReview = (SignerReview) repo;
                // The number of input lines that could not be parsed. A warning line is shown only
                // when it is above zero.
                int unreadableCount = signerReview.unreadableLines;
                Resources resources = (Resources) mode;
                IndexSet indexSet = (IndexSet) target;
                ValueCallback onConfirm = (ValueCallback) actions;
                BoxArea boxScope4 = (BoxArea) receiver;
                UiComposer composer4 = (UiComposer) composerObj;
                int intValue4 = ((Integer) flags).intValue();
                ColumnAlignment vertical = AgeCodec.verticalBiasTop;
                boxScope4.getClass();
                if ((intValue4 & 6) == 0) {
                    intValue4 |= composer4.changed(boxScope4) ? 4 : 2;
                }
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 19) != 18)) {
                    // The fill-size box modifier, further padded by 24 through the screen padding
                    // helper.
                    UiModifier modifier9 = StringUtil.screenPadding(composer4, Paddings.inScope(Colors.fillSize, boxScope4), 24.0f);
                    // The column's arrangement is a ShapeRadius built from 12f, so the column's
                    // items are laid out by that object.
                    ColumnPolicy h3 = Layouts.column(new ShapeRadius(12.0f, true, new RadiusAnchor(0)), vertical, composer4, 6);
                    int foldHash5 = Long.hashCode(composer4.compoundKeyHash);
                    AttributeMap properties5 = composer4.currentLocals();
                    UiModifier modifier10 = ModifierChains.materialize(composer4, modifier9);
                    ConfigHolder.DEFAULT.getClass();
                    LocalDefaultProvider factory4 = DefaultSettings.FACTORY;
                    composer4.startReusableNode();
                    if (composer4.inserting) {
                        composer4.createNode(factory4);
                    } else {
                        composer4.useNode();
                    }
                    ComposeHelpers.set(composer4, DefaultSettings.MERGE, h3);
                    ComposeHelpers.set(composer4, DefaultSettings.INTERCEPTORS, properties5);
                    ComposeHelpers.setCompositeHash(composer4, Integer.valueOf(foldHash5), DefaultSettings.KEY);
                    ComposeHelpers.update(composer4, DefaultSettings.REGION);
                    ComposeHelpers.set(composer4, DefaultSettings.CONFIG, modifier10);
                    String c04 = Checks.stringResource(R.string.sign_signers_review_intro, composer4);
                    TextLook body3 = ((TextStyles) composer4.consume(LocalTextStyles.LOCAL)).body;
                    long color4 = ((ThemeColors) composer4.consume(LocalColors.LOCAL)).muted;
                    TextViews.text(c04, null, color4, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, body3, composer4, 0, 0, 131066);
                    List<SignerCheckResult> list2 = signerReview.items;
                    if (unreadableCount > 0) {
                        composer4.startReplaceGroup(-1773951025);
                        // Plural formatting picks the quantity form from unreadableCount and also
                        // substitutes it as the argument. For example, 3 yields the plural text
                        // for three lines.
                        String quantityString = resources.getQuantityString(R.plurals.signers_unreadable_lines, unreadableCount, Integer.valueOf(unreadableCount));
                        quantityString.getClass();
                        TextLook bodySmall = ((TextStyles) composer4.consume(LocalTextStyles.LOCAL)).bodySmall;
                        TextViews.text(quantityString, null, ((ThemeColors) composer4.consume(LocalColors.LOCAL)).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer4, 0, 0, 131066);
                    } else {
                        // An empty group keeps the group structure the same whether or not the
                        // warning is shown.
                        composer4.startReplaceGroup(-1787954810);
                    }
                    composer4.endGroup(false);
                    // One replace group wraps all signer rows and is closed once after the loop.
                    composer4.startReplaceGroup(1743903223);
                    Iterator<SignerCheckResult> it = list2.iterator();
                    int i2 = 0;
                    while (it.hasNext()) {
                        SignerCheckResult next = it.next();
                        // The index is checked for wrap-around: if a list ever yielded more than
                        // Integer.MAX_VALUE items, i2 would turn negative and an exception would
                        // be thrown.
                        int i3 = i2 + 1;
                        if (i2 < 0) {
                            CollectionOps.throwIndexOverflow();
                            throw null;
                        }
                        SignerCheckResult signerCheckResult = next;
                        RowAlignment verticalCentre = AgeCodec.biasStart;
                        FillModifier bright = Colors.fillWidth;
                        // A row counts as selected only if its index is in the set and its signer
                        // is usable. An unusable row whose index is in the set still shows as
                        // unselected.
                        boolean selected = indexSet.contains(i2) && signerCheckResult.isUsable();
                        boolean isTrusted = signerCheckResult.isUsable();
                        SemanticsModifier role = new SemanticsModifier(1);
                        // The toggle for row i2 is rebuilt when the set or the index changes, so
                        // each row keeps its own toggle bound to its position.
                        boolean changed2 = composer4.changed(indexSet) | composer4.changedInt(i2);
                        Object obj = composer4.rememberedValue();
                        if (changed2 || obj == empty) {
                            obj = new SignerToggle(indexSet, i2);
                            composer4.updateRememberedValue(obj);
                        }
                        // The row is built from the inside out: full width, made selectable
                        // (enabled only when usable), given a minimum height of 48 with no maximum
                        // (NaN), then padded by 0 and 8.
                        UiModifier dr3 = Paddings.paddingWithDefaults(Colors.heightIn(FileSelectors.selectable(bright, selected, isTrusted, role, (ValueCallback) obj, 8), 48.0f, Float.NaN), 0.0f, 8.0f, 1);
                        RowPolicy h4 = Rows.row(Arrangements.start, verticalCentre, composer4, 48);
                        int foldHash6 = Long.hashCode(composer4.compoundKeyHash);
                        AttributeMap properties6 = composer4.currentLocals();
                        UiModifier modifier11 = ModifierChains.materialize(composer4, dr3);
                        ConfigHolder.DEFAULT.getClass();
                        LocalDefaultProvider factory5 = DefaultSettings.FACTORY;
                        composer4.startReusableNode();
                        if (composer4.inserting) {
                            composer4.createNode(factory5);
                        } else {
                            composer4.useNode();
                        }
                        CryptoConstants merge2 = DefaultSettings.MERGE;
                        ComposeHelpers.set(composer4, merge2, h4);
                        CryptoConstants interceptors2 = DefaultSettings.INTERCEPTORS;
                        ComposeHelpers.set(composer4, interceptors2, properties6);
                        Integer capability2 = Integer.valueOf(foldHash6);
                        CryptoConstants key2 = DefaultSettings.KEY;
                        ComposeHelpers.setCompositeHash(composer4, capability2, key2);
                        NodeUpdater region2 = DefaultSettings.REGION;
                        ComposeHelpers.update(composer4, region2);
                        CryptoConstants config2 = DefaultSettings.CONFIG;
                        ComposeHelpers.set(composer4, config2, modifier11);
                        // The checkbox repeats the row's selected and enabled state and has no
                        // callback of its own. Clicks reach the toggle through the row's
                        // selectable modifier.
                        BaseContext.checkbox(indexSet.contains(i2) && signerCheckResult.isUsable(), null, signerCheckResult.isUsable(), null, composer4, 48);
                        // The text column takes the remaining row width through weight 1 and sits
                        // 12 from the checkbox.
                        UiModifier dr4 = Paddings.paddingEach(new WeightModifier(1.0f, true), 12.0f, 0.0f, 0.0f, 0.0f, 14);
                        ColumnPolicy h5 = Layouts.column(Arrangements.top, vertical, composer4, 0);
                        int foldHash7 = Long.hashCode(composer4.compoundKeyHash);
                        AttributeMap properties7 = composer4.currentLocals();
                        UiModifier modifier12 = ModifierChains.materialize(composer4, dr4);
                        composer4.startReusableNode();
                        if (composer4.inserting) {
                            composer4.createNode(factory5);
                        } else {
                            composer4.useNode();
                        }
                        ComposeHelpers.set(composer4, merge2, h5);
                        ComposeHelpers.set(composer4, interceptors2, properties7);
                        StringUtil.setHashAndUpdate(foldHash7, composer4, key2, composer4, region2);
                        ComposeHelpers.set(composer4, config2, modifier12);
                        SignerAllowedSigner signerAllowedSigner = signerCheckResult.allowed;
                        // The principals are shown as one line joined with comma and space.
                        String principalsText = ListUtils.joinToString(signerAllowedSigner.principals, ", ", null, null, null, 62);
                        TextLook bodyMedium = ((TextStyles) composer4.consume(LocalTextStyles.LOCAL)).bodyMedium;
                        TextViews.text(principalsText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer4, 0, 0, 131070);
                        // Any exception from fingerprint() is caught and turned into a Failure,
                        // then into null. A bad key therefore shows the unreadable label instead
                        // of breaking composition.
                        StoredSigner storedSigner = signerCheckResult.storedSigner;
                        String str2;
                        if (storedSigner != null) {
                            Object fingerprint;
                            try {
                                fingerprint = storedSigner.fingerprint();
                            } catch (Throwable error) {
                                fingerprint = new Failure(error);
                            }
                            if (fingerprint instanceof Failure) {
                                fingerprint = null;
                            }
                            str2 = (String) fingerprint;
                        } else {
                            str2 = null;
                        }
                        if (str2 != null) {
                            composer4.startReplaceGroup(-1335529376);
                            // A readable key is shown in monospace as key type, a middle dot, then
                            // the fingerprint.
                            Buttons.monoText(signerAllowedSigner.keyType + " · " + str2, null, false, 0L, composer4, 0, 14);
                            composer4.endGroup(false);
                        } else {
                            composer4.startReplaceGroup(-1335415141);
                            // For an unreadable key, the key type is kept and paired with the
                            // unreadable-key label in muted body text.
                            String str3 = signerAllowedSigner.keyType + " · " + Checks.stringResource(R.string.sign_signers_unreadable_key, composer4);
                            TextLook body4 = ((TextStyles) composer4.consume(LocalTextStyles.LOCAL)).body;
                            long color5 = ((ThemeColors) composer4.consume(LocalColors.LOCAL)).muted;
                            TextViews.text(str3, null, color5, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, body4, composer4, 0, 0, 131066);
                            composer4.endGroup(false);
                        }
                        // Each line that describeLines produces from the signer's options string
                        // becomes its own small muted text.
                        composer4.startReplaceGroup(-1289988673);
                        WrappingFactory provider3 = AndroidCompositionLocals_androidKt.LocalContext;
                        Context context2 = (Context) composer4.consume(provider3);
                        context2.getClass();
                        String str4 = signerAllowedSigner.options;
                        // Passes the device's default time zone, so any time values in the options
                        // are described in local time.
                        ZoneId systemDefault = ZoneId.systemDefault();
                        systemDefault.getClass();
                        Iterator<String> it2 = StoredSigner.Companion.describeLines(context2, str4, systemDefault).iterator();
                        while (it2.hasNext()) {
                            String next2 = it2.next();
                            TextLook bodySmall2 = ((TextStyles) composer4.consume(LocalTextStyles.LOCAL)).bodySmall;
                            TextViews.text(next2, null, ((ThemeColors) composer4.consume(LocalColors.LOCAL)).muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall2, composer4, 0, 0, 131066);
                        }
                        composer4.endGroup(false);
                        // An extra muted line is added only when the signer is flagged as present.
                        if (signerCheckResult.present) {
                            composer4.startReplaceGroup(-1334735094);
                            String c05 = Checks.stringResource(R.string.sign_signers_review_present, composer4);
                            TextLook bodySmall3 = ((TextStyles) composer4.consume(LocalTextStyles.LOCAL)).bodySmall;
                            TextViews.text(c05, null, ((ThemeColors) composer4.consume(LocalColors.LOCAL)).muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall3, composer4, 0, 0, 131066);
                        } else {
                            composer4.startReplaceGroup(-1350995741);
                        }
                        composer4.endGroup(false);
                        Context context3 = (Context) composer4.consume(provider3);
                        context3.getClass();
                        DeferredText blockReason = signerCheckResult.blockReason;
                        // The block reason is resolved against the current Context. A null reason
                        // opens an empty group, so no line appears.
                        String blockText = (blockReason != null ? blockReason.resolve(context3) : null);
                        if (blockText == null) {
                            composer4.startReplaceGroup(-1334372581);
                        } else {
                            composer4.startReplaceGroup(-1334372580);
                            // The resolved reason is inserted into the blocked-message format and
                            // shown in the error colour.
                            String c06 = Checks.formattedStringResource(R.string.sign_signers_review_blocked, new Object[]{blockText}, composer4);
                            TextLook bodySmall4 = ((TextStyles) composer4.consume(LocalTextStyles.LOCAL)).bodySmall;
                            TextViews.text(c06, null, ((ThemeColors) composer4.consume(LocalColors.LOCAL)).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall4, composer4, 0, 0, 131066);
                        }
                        composer4.endGroup(false);
                        Context context4 = (Context) composer4.consume(provider3);
                        context4.getClass();
                        DeferredText warningText = signerCheckResult.warning;
                        // A warning, when present, is resolved the same way and shown as its own
                        // line in the error colour.
                        String warningLine = warningText != null ? warningText.resolve(context4) : null;
                        if (warningLine == null) {
                            composer4.startReplaceGroup(-1334121295);
                        } else {
                            composer4.startReplaceGroup(-1334121294);
                            TextLook bodySmall5 = ((TextStyles) composer4.consume(LocalTextStyles.LOCAL)).bodySmall;
                            TextViews.text(warningLine, null, ((ThemeColors) composer4.consume(LocalColors.LOCAL)).error, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall5, composer4, 0, 0, 131066);
                        }
                        composer4.endGroup(false);
                        // These close the text column node and then the row node, in the reverse
                        // of their opening order.
                        composer4.endGroup(true);
                        composer4.endGroup(true);
                        // A divider follows every row, including the last one.
                        Buttons.divider(null, composer4, 0, 1);
                        i2 = i3;
                    }
                    composer4.endGroup(false);
                    // Counts the selected rows whose signer can be used.
                    int count;
                    // When the set is empty the count is 0 without iterating. Otherwise each
                    // selected index is looked up in the item list.
                    if (indexSet == null || !indexSet.isEmpty()) {
                        ListIterator iterator = indexSet.listIterator();
                        count = 0;
                        while (true) {
                            IndexIterator indexIterator = (IndexIterator) iterator;
                            if (!indexIterator.hasNext()) {
                                break;
                            }
                            // The lookup gives null for an index with no matching item, and that
                            // index is not counted.
                            SignerCheckResult checked = (SignerCheckResult) ListUtils.getOrNull(((Number) indexIterator.next()).intValue(), list2);
                            // Only usable signers add to the count. If the count wrapped below
                            // zero, an exception would be thrown. For example, with indices {0,
                            // 2}, item 0 usable and item 2 not, the count is 1.
                            if (checked != null && checked.isUsable() && ++count < 0) {
                                CollectionOps.throwCountOverflow();
                                throw null;
                            }
                        }
                    } else {
                        count = 0;
                    }
                    // The primary action is enabled only when at least one selected row is usable.
                    boolean z = count > 0;
                    FillModifier j2 = Colors.fillWidth;
                    // The confirm task is rebuilt when the callback, the review or the selection
                    // set changes. Otherwise the same instance is kept.
                    boolean changed3 = composer4.changed(onConfirm) | composer4.changedInstance(signerReview) | composer4.changed(indexSet);
                    Object obj2 = composer4.rememberedValue();
                    if (changed3 || obj2 == empty) {
                        obj2 = new VaultActionTask(onConfirm, signerReview, indexSet, 19);
                        composer4.updateRememberedValue(obj2);
                    }
                    // The button's label lambda receives the usable count, so the label follows
                    // the current selection.
                    BaseUpdaters.primaryAction((Callback) obj2, j2, z, null, null, null, null, null, Dialogs.composableLambda(1704698284, new TitleBar(count, 1), composer4), composer4, 805306416, 504);
                    DefaultConfig defaultConfig = Buttons.secondaryColors;
                    // The secondary action runs the stored callback and uses the secondary colour
                    // set.
                    BaseUpdaters.secondaryAction(this.$callback, j2, false, null, null, null, null, defaultConfig, composer4, 805306416, 508);
                    // Closes the outer column node opened before the intro text.
                    composer4.endGroup(true);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
        }
    }
}

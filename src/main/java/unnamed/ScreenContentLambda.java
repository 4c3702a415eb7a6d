/*
 * Builds one of five composable UI bodies, and the value of kind picks which one. They are a
 * padded column that shows a notes list or an empty state, a scanner box that shows a camera
 * preview or a permission prompt, a box with a sheet trigger and a dropdown menu, and two tiles
 * that appear only when an identity or a recipient is present. invoke casts the three Object
 * fields back to the concrete types that each branch needs. Each branch either emits nodes through
 * the composer's paired start and end group calls or skips to the group end. Action objects are
 * kept as remembered values and rebuilt only when their inputs change or the slot is still empty.
 */
package unnamed;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.Vault;

import java.util.List;

/**
 * One instance serves one branch for its whole life, because kind and the three payload fields are
 * final and are set only in the constructors.
 */
public final class ScreenContentLambda implements ComposableLambda {
    /**
     * Values 0 to 3 select the named cases in invoke, and any other value falls through to the
     * recipient tile in the default branch.
     */
    public final int kind;
    /**
     * Each branch casts this field to a different type: a vault for kind 0, a boolean state for
     * kind 1, a state for kind 2, an identity for kind 3 and a recipient otherwise.
     */
    public final Object state;
    public final Object callback;
    public final Object onAction;

    /**
     * The caller must pass objects whose types match the casts in the branch that kind selects,
     * otherwise invoke throws a ClassCastException when it first runs.
     */
    public ScreenContentLambda(Object state, Object callback, Object onAction, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
        this.onAction = onAction;
    }

    /**
     * Fixes kind to 1 and stores each argument in the field that case 1 casts it from: onScanned
     * goes into onAction, showScanner into state and launcher into callback.
     */
    public ScreenContentLambda(ValueCallback onScanned, MutableValueState showScanner, PermissionLauncher launcher) {
        this.kind = 1;
        this.onAction = onScanned;
        this.state = showScanner;
        this.callback = launcher;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object flagsArg) {
        int kind = this.kind;
        // Gets ORed into flags when the padding receiver differs from the last composition, while
        // 2 is ORed instead when it is the same.
        int changedBit = 4;
        UnitValue unit = UnitValue.INSTANCE;
        // A remembered slot that still holds this sentinel has never been written, so every
        // remember block below compares against it to detect the first composition.
        Sentinel empty = ComposerEmpty.sentinel;
        Object actionArg = this.onAction;
        Object callbackArg = this.callback;
        Object stateArg = this.state;
        switch (kind) {
            case 0:
                {
                    Vault vault = (Vault) stateArg;
                    Action onCreateNote = (Action) callbackArg;
                    ValueCallback onOpenNote = (ValueCallback) actionArg;
                    ContentPadding padding = (ContentPadding) receiver;
                    UiComposer composer = (UiComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Dereferences the receiver so that a null padding fails at once, before any
                    // group or node is opened.
                    padding.getClass();
                    // Marks whether the padding argument changed since the last composition.
                    if ((flags & 6) == 0) {
                        flags |= !composer.changed(padding) ? 2 : changedBit;
                    }
                    // The second argument is false only when the bits under mask 0x13 equal 18,
                    // for example with padding unchanged (bit 2) and bit 16 set but bit 1 clear. A
                    // changed padding sets bit 4 instead of bit 2, so the masked value cannot
                    // reach 18 and the body runs.
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        FillModifier fill = SizeModifiers.fillMaxSize;
                        UiModifier modifier = Paddings.padding(fill, padding);
                        ColumnMeasurePolicy columnPolicy = Layouts.columnPolicy(Arrangements.top, Alignments.start, composer, 0);
                        // The compound key hash is written onto the node below through setInt, so
                        // it is read before the node is started.
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalMap locals = composer.currentLocals();
                        UiModifier materializeModifier = ModifierChains.compose(composer, modifier);
                        ConfigHolder.DEFAULT.getClass();
                        NodeFactory defaultProvider = DefaultSettings.defaultProvider;
                        // Opens a node group that endGroup(true) at the end of this branch closes,
                        // and the notes content is emitted between these two calls.
                        composer.startReusableNode();
                        // On first insertion a fresh node comes from the default factory, and on
                        // recomposition the existing node is reused so that the setters below only
                        // update it.
                        if (composer.inserting) {
                            composer.createNode(defaultProvider);
                        } else {
                            composer.useNode();
                        }
                        // These setters act on the node that was just created or reused, so they
                        // must follow startReusableNode and come before any child content.
                        ComposeHelpers.set(composer, DefaultSettings.setMeasurePolicy, columnPolicy);
                        ComposeHelpers.set(composer, DefaultSettings.setDensity, locals);
                        ComposeHelpers.setInt(composer, hashCode, DefaultSettings.setLayoutDirection);
                        ComposeHelpers.init(composer, DefaultSettings.setViewConfiguration);
                        ComposeHelpers.set(composer, DefaultSettings.setModifier, materializeModifier);
                        // Only notes that pass NoteFilter(9) are shown, and when none pass, the
                        // screen falls back to the empty state with a create-note action.
                        List filter = ListUtils.filter(vault.notes, new NoteFilter(9));
                        if (filter.isEmpty()) {
                            // Each of the two branches uses its own replace group key, so the slot
                            // state of the empty state and of the list stay apart when the
                            // filtered list switches between empty and non-empty.
                            composer.startReplaceGroup(-323555026);
                            Buttons.EmptyState(Checks.stringResource(R.string.notes_empty_title, composer),
                                    Checks.stringResource(R.string.notes_empty_body, composer), null,
                                    Checks.stringResource(R.string.notes_new, composer), onCreateNote, composer, 0, 4);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-323239508);
                            // The non-short-circuit | runs both changed checks on every pass, even
                            // when the first one is already true.
                            boolean invalid = composer.changedInstance(filter) | composer.changed(onOpenNote);
                            Object listContent = composer.rememberedValue();
                            // A new list lambda is built when the filtered list or the open
                            // callback changed, or on first composition. Otherwise the cached one
                            // is reused.
                            if (invalid || listContent == empty) {
                                listContent = new LambdaWrapper(filter, 13, onOpenNote);
                                composer.updateRememberedValue(listContent);
                            }
                            // The list fills the padded column and gets the remembered lambda that
                            // holds the filtered notes and onOpenNote.
                            ComposeHelpers.Content(fill, null, null, null, null, null, false, null, (ValueCallback) listContent, composer, 6);
                            composer.endGroup(false);
                        }
                        // Closes the reusable column node opened at the start of this branch.
                        composer.endGroup(true);
                    } else {
                        // Runs when shouldExecute reports that nothing needs redrawing, so the
                        // whole group keeps its previous output.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    ValueCallback onScanned = (ValueCallback) actionArg;
                    ReadableState showScanner = (MutableValueState) stateArg;
                    PermissionLauncher launcher = (PermissionLauncher) callbackArg;
                    ContentPadding padding = (ContentPadding) receiver;
                    UiComposer composer = (UiComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    padding.getClass();
                    if ((flags & 6) == 0) {
                        flags |= !composer.changed(padding) ? 2 : changedBit;
                    }
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        FillModifier fill = SizeModifiers.fillMaxSize;
                        UiModifier modifier = Paddings.padding(fill, padding);
                        // The outer box aligns its children to the top start, and the scan hint
                        // overrides this with its own bottom-center alignment.
                        BoxMeasurePolicy boxPolicy = LayoutFactory.boxPolicy(Alignments.topStart, false);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalMap locals = composer.currentLocals();
                        UiModifier materializeModifier = ModifierChains.compose(composer, modifier);
                        ConfigHolder.DEFAULT.getClass();
                        NodeFactory defaultProvider = DefaultSettings.defaultProvider;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(defaultProvider);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = DefaultSettings.setMeasurePolicy;
                        ComposeHelpers.set(composer, setMeasurePolicy, boxPolicy);
                        NodeSetter setDensity = DefaultSettings.setDensity;
                        ComposeHelpers.set(composer, setDensity, locals);
                        Integer hash = hashCode;
                        NodeSetter setLayoutDirection = DefaultSettings.setLayoutDirection;
                        ComposeHelpers.setInt(composer, hash, setLayoutDirection);
                        NodeInitializer setViewConfiguration = DefaultSettings.setViewConfiguration;
                        ComposeHelpers.init(composer, setViewConfiguration);
                        NodeSetter setModifier = DefaultSettings.setModifier;
                        ComposeHelpers.set(composer, setModifier, materializeModifier);
                        Alignments boxScope = Alignments.boxScope;
                        // A true value shows the live camera preview with a hint. A false value
                        // shows the permission explanation and a grant button instead.
                        if ((Boolean) showScanner.getValue()) {
                            composer.startReplaceGroup(-1821881170);
                            SharedContent.cameraPreview(onScanned, composer, 0);
                            String stringResource = Checks.stringResource(R.string.app_scan_hint, composer);
                            TextStyleSpec titleStyle = ((TextStyles) composer.consume(LocalTextStyles.provider)).titleStyle;
                            long text = ColorValues.DEFAULT_TEXT;
                            // The hint sits at the bottom center of the box with 24 units of
                            // padding on all sides.
                            TextBlocks.AlertText(stringResource, Paddings.paddingAll(boxScope.align(Alignments.bottomCenter), 24.0F), text, 0L, null, null, 0L,
                                    new TextAlignValue(3), 0L, 0, false, 0, 0, titleStyle, composer, 384, 0, 130040);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-1821456036);
                            // The permission prompt is a column centered both ways inside 32 units
                            // of padding, nested as a second node within the outer box.
                            UiModifier paddingAll = Paddings.paddingAll(fill, 32.0F);
                            HorizontalAlignment alignCenter = Alignments.centerHorizontally;
                            ColumnMeasurePolicy columnPolicy = Layouts.columnPolicy(Arrangements.center, alignCenter, composer, 54);
                            int columnHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap columnLocals = composer.currentLocals();
                            UiModifier columnModifier = ModifierChains.compose(composer, paddingAll);
                            // Opens the nested column node, which endGroup(true) closes before the
                            // replace group ends, so the two end calls must stay in that order.
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(defaultProvider);
                            } else {
                                composer.useNode();
                            }
                            ComposeHelpers.set(composer, setMeasurePolicy, columnPolicy);
                            ComposeHelpers.set(composer, setDensity, columnLocals);
                            // Writes the column hash and runs the view configuration initializer
                            // in a single call, in place of the separate setInt and init calls
                            // used for the outer node.
                            NodeHelpers.setHashAndInit(columnHash, composer, setLayoutDirection, composer, setViewConfiguration);
                            ComposeHelpers.set(composer, setModifier, columnModifier);
                            String stringResource = Checks.stringResource(R.string.app_scan_permission_needed, composer);
                            TextStyleSpec hintStyle = ((TextStyles) composer.consume(LocalTextStyles.provider)).hintStyle;
                            TextBlocks.AlertText(stringResource, null, 0L, 0L, null, null, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0,
                                    hintStyle, composer, 0, 0, 130046);
                            // The request action wraps the launcher, so it is rebuilt only when a
                            // different launcher instance arrives.
                            boolean invalid = composer.changedInstance(launcher);
                            Object requestAction = composer.rememberedValue();
                            if (invalid || requestAction == empty) {
                                requestAction = new FileSourceAction(16, launcher);
                                composer.updateRememberedValue(requestAction);
                            }
                            // The grant button sits 16 units below the explanation text, since
                            // that padding is applied only to its top.
                            BaseUpdaters.ActionRow((Action) requestAction, Paddings.paddingWith(ModifierCompanion.INSTANCE, 0.0F, 16.0F, 0.0F, 0.0F, 13),
                                    false, null, null, null, null, null, Paddings.grantButtonContent, composer, 805306416, 508);
                            composer.endGroup(true);
                            composer.endGroup(false);
                        }
                        // Closes the outer box node opened for the scanner screen.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    MutableValueState sheetState = (MutableValueState) stateArg;
                    MutableValueState sheetContentState = (MutableValueState) callbackArg;
                    MutableValueState menuState = (MutableValueState) actionArg;
                    RowContentScope scope = (RowContentScope) receiver;
                    UiComposer composer = (UiComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Forces a failure on a null row scope before any composition work.
                    scope.getClass();
                    // No padding bits are tracked here, so the body is skipped only when bit 16 is
                    // set and bit 1 is clear.
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        // The sheet-opening action is rebuilt when sheetState changes and is
                        // passed as the click action of the first ModalSheet call.
                        boolean invalid = composer.changed(sheetState);
                        Object openSheet = composer.rememberedValue();
                        if (invalid || openSheet == empty) {
                            openSheet = new TabSelector(sheetState, 21);
                            composer.updateRememberedValue(openSheet);
                        }
                        Action openSheetAction = (Action) openSheet;
                        Dialogs.ModalSheet(1572864, Dialogs.rememberLambda(1806865575, new StateLambda(sheetContentState, 2), composer),
                                composer, openSheetAction, null, null, null, false);
                        // This menu-expanded flag starts false, and since it is never invalidated,
                        // the same state object survives every recomposition of this group.
                        Object mutableState = composer.rememberedValue();
                        if (mutableState == empty) {
                            mutableState = Checks.mutableStateOf(Boolean.FALSE);
                            composer.updateRememberedValue(mutableState);
                        }
                        MutableValueState expanded = (MutableValueState) mutableState;
                        BoxMeasurePolicy boxPolicy = LayoutFactory.boxPolicy(Alignments.topStart, false);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        LocalMap locals = composer.currentLocals();
                        UiModifier materializeModifier = ModifierChains.compose(composer, ModifierCompanion.INSTANCE);
                        ConfigHolder.DEFAULT.getClass();
                        NodeFactory defaultProvider = DefaultSettings.defaultProvider;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(defaultProvider);
                        } else {
                            composer.useNode();
                        }
                        ComposeHelpers.set(composer, DefaultSettings.setMeasurePolicy, boxPolicy);
                        ComposeHelpers.set(composer, DefaultSettings.setDensity, locals);
                        ComposeHelpers.setInt(composer, hashCode, DefaultSettings.setLayoutDirection);
                        ComposeHelpers.init(composer, DefaultSettings.setViewConfiguration);
                        ComposeHelpers.set(composer, DefaultSettings.setModifier, materializeModifier);
                        // Both menu actions are created only once. Their single input is the
                        // remembered expanded state, which never changes identity.
                        Object openMenu = composer.rememberedValue();
                        if (openMenu == empty) {
                            openMenu = new TabSelector(expanded, 22);
                            composer.updateRememberedValue(openMenu);
                        }
                        Action openMenuAction = (Action) openMenu;
                        Dialogs.ModalSheet(1572870, SharedContent.menuIcon, composer, openMenuAction, null, null, null, false);
                        // The current expanded value drives the Switch, and the dismiss action and
                        // the menu items lambda both get the same expanded state so they can
                        // change it.
                        boolean booleanValue = (Boolean) expanded.getValue();
                        Object dismissMenu = composer.rememberedValue();
                        if (dismissMenu == empty) {
                            dismissMenu = new TabSelector(expanded, 23);
                            composer.updateRememberedValue(dismissMenu);
                        }
                        Toggles.Switch(booleanValue, (Action) dismissMenu, null, 0L, null, null, null, 0L, 0.0F,
                                Dialogs.rememberLambda(-1024158796, new MenuItemsLambda(menuState, 1, expanded), composer), composer, 48);
                        // Closes the box node that holds the menu button and its dropdown.
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    StoredIdentity identity = (StoredIdentity) stateArg;
                    MutableValueState firstState = (MutableValueState) callbackArg;
                    MutableValueState secondState = (MutableValueState) actionArg;
                    RowContentScope scope = (RowContentScope) receiver;
                    UiComposer composer = (UiComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    scope.getClass();
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        // Without an identity, an empty replace group is still opened, so the
                        // endGroup(false) below always has a matching start.
                        if (identity != null) {
                            composer.startReplaceGroup(-776915462);
                            // Only a change of identity rebuilds the action. If only firstState or
                            // secondState changes, the earlier action is kept.
                            boolean invalid = composer.changed(identity);
                            Object identityAction = composer.rememberedValue();
                            if (invalid || identityAction == empty) {
                                identityAction = new VaultActionTask(identity, firstState, secondState, 8);
                                composer.updateRememberedValue(identityAction);
                            }
                            // The tile shows the default label and runs the remembered identity
                            // action when clicked.
                            BaseUpdaters.Tile((Action) identityAction, null, false, null, null, null, LabelContents.defaultLabel, composer, 805306368, 510);
                        } else {
                            composer.startReplaceGroup(-781120116);
                        }
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    StoredRecipient recipient = (StoredRecipient) stateArg;
                    ReadableState busyState = (MutableValueState) callbackArg;
                    MutableValueState targetState = (MutableValueState) actionArg;
                    RowContentScope scope = (RowContentScope) receiver;
                    UiComposer composer = (UiComposer) composerArg;
                    int flags = (Integer) flagsArg;
                    scope.getClass();
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        // The tile appears only when a recipient exists and the busy state reads
                        // false. While busy, an empty group is emitted instead.
                        if (recipient != null && !(Boolean) busyState.getValue()) {
                            composer.startReplaceGroup(1679781589);
                            // The recipient action is rebuilt when any of its three inputs
                            // changes, and each changed check runs on every pass because | does
                            // not short-circuit.
                            boolean invalid = composer.changed(targetState) | composer.changed(recipient) | composer.changed(busyState);
                            Object recipientAction = composer.rememberedValue();
                            if (invalid || recipientAction == empty) {
                                recipientAction = new VaultActionTask(targetState, recipient, busyState, 12);
                                composer.updateRememberedValue(recipientAction);
                            }
                            // The tile shows the recipient action label and runs the remembered
                            // action when clicked.
                            BaseUpdaters.Tile((Action) recipientAction, null, false, null, null, null, SharedContent.recipientActionLabel, composer, 805306368, 510);
                        } else {
                            composer.startReplaceGroup(1671654226);
                        }
                        // Closes whichever replace group was opened above, either the tile group
                        // or the empty one.
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}

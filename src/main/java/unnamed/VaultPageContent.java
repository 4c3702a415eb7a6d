/*
 * Composable body for a vault page, with kind choosing between two layouts. It shares the vault
 * and three MutableState holders with every callback it creates. Kind 0 emits a layout node
 * holding a tab row driven by screenState, then the list or selector screen for the current tab.
 * Any other kind shows the item screen. Both paths run the same changed-bit check, skip to the
 * group end when allowed, and return UnitValue.INSTANCE.
 */
package unnamed;

import com.velnovia.app.vault.Vault;

public final class VaultPageContent implements TriFunction {
    public final int kind;
    public final Vault vault;
    public final MutableState listState;
    public final MutableState selectionState;
    public final MutableState screenState;

    public VaultPageContent(Vault vault, MutableState listState, MutableState selectionState, MutableState screenState, int kind) {
        this.kind = kind;
        this.vault = vault;
        this.listState = listState;
        this.selectionState = selectionState;
        this.screenState = screenState;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        EmptyMarker empty = ComposerEmpty.EMPTY;
        boolean falseFlag = false;
        int changedBit = 4;
        MutableState screenState = this.screenState;
        MutableState selectionState = this.selectionState;
        MutableState listState = this.listState;
        switch (kind) {
            case 0:
                {
                    BoxScope boxScope = (BoxScope) scope;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // When bits 1-2 of changed are unset, the scope's state is computed here: 4 if
                    // composer.changed reports a change, otherwise 2.
                    if ((changed & 6) == 0) {
                        changed |= !composer.changed(boxScope) ? 2 : changedBit;
                    }
                    // The second argument is false only when changed & 0x13 equals 18, for example
                    // 2 (scope unchanged) plus 16 with bit 0 clear. Then shouldExecute may skip;
                    // otherwise the body runs.
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                        Modifier modifier = BoxAlignment.align(Colors.base, boxScope);
                        MeasurePolicy measurePolicy = Layouts.measure(Arrangement.DEFAULT, AgeCodec.verticalBiasTop, composer, 0);
                        int keyHash = Long.hashCode(composer.compositeKey);
                        CompositionLocalMap locals = composer.currentLocals();
                        Modifier materialized = ModifierChains.materialize(composer, modifier);
                        UiNode.Companion.getClass();
                        LocalDefaultProvider factory = UiNodeCompanion.factory;
                        // A node is created from factory only while inserting; on recomposition
                        // the existing node is reused. The updates below then set its measure
                        // policy, locals, key hash and modifier in that order.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        UiHelpers.update(composer, UiNodeCompanion.setMeasurePolicy, measurePolicy);
                        UiHelpers.update(composer, UiNodeCompanion.setLocals, locals);
                        UiHelpers.setCompositeKeyHash(composer, keyHash, UiNodeCompanion.setKeyHash);
                        UiHelpers.applyPending(composer, UiNodeCompanion.afterInsert);
                        UiHelpers.update(composer, UiNodeCompanion.setModifier, materialized);
                        // The selected tab is screenState's ordinal, read again below to pick the
                        // screen; the tab content lambda receives all three states.
                        UiHelpers.tabRow(((ScreenState) screenState.getValue()).ordinal(), null, ((ColorScheme) composer.consume(LocalColors.INSTANCE)).containerColor, 0L, null, null,
                                Lambdas.composableLambda(-45495849, new ContentLambda(screenState, selectionState, listState, 1), composer), composer, 1572864);
                        int ordinal = ((ScreenState) screenState.getValue()).ordinal();
                        Vault vault = this.vault;
                        // Ordinal 0 shows the list screen and 1 the selector screen; any other
                        // ordinal throws via CommonUtils.invalidState.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw CommonUtils.invalidState(composer, -398740548, false);
                            }
                            // Each branch runs in its own group with a distinct key, so switching
                            // tabs does not reuse the other branch's remembered values.
                            composer.startGroup(-398730863);
                            // The non-short-circuit | makes both changed calls run on every pass,
                            // keeping the sequence of slot reads stable. The action is rebuilt
                            // when either state changed or nothing is stored yet.
                            boolean statesChanged = composer.changed(listState) | composer.changed(selectionState);
                            Object remembered = composer.rememberedValue();
                            if (statesChanged || remembered == empty) {
                                remembered = new PassphraseToggleAction(listState, selectionState, 2);
                                composer.updateRememberedValue(remembered);
                            }
                            ValueCallback callback = (ValueCallback) remembered;
                            boolean selectionChanged = composer.changed(selectionState);
                            Object rememberedAction = composer.rememberedValue();
                            // The tab selector is keyed only on selectionState, so a listState
                            // change alone keeps the stored instance.
                            if (selectionChanged || rememberedAction == empty) {
                                rememberedAction = new TabSelector(selectionState, 25);
                                composer.updateRememberedValue(rememberedAction);
                            }
                            FileSelectors.selectorScreen(vault, callback, (Action) rememberedAction, composer, 0);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(-398738928);
                            // Same remember pattern as the selector branch, but with
                            // PassphraseToggleAction kind 1 and TabSelector 24.
                            boolean statesChanged = composer.changed(listState) | composer.changed(selectionState);
                            Object remembered = composer.rememberedValue();
                            if (statesChanged || remembered == empty) {
                                remembered = new PassphraseToggleAction(listState, selectionState, 1);
                                composer.updateRememberedValue(remembered);
                            }
                            ValueCallback callback = (ValueCallback) remembered;
                            boolean selectionChanged = composer.changed(selectionState);
                            Object rememberedAction = composer.rememberedValue();
                            if (selectionChanged || rememberedAction == empty) {
                                rememberedAction = new TabSelector(selectionState, 24);
                                composer.updateRememberedValue(rememberedAction);
                            }
                            VaultScreens.listScreen(vault, callback, (Action) rememberedAction, composer, 0);
                            composer.endGroup(false);
                        }
                        composer.endGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    BoxScope boxScope = (BoxScope) scope;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if ((changed & 6) == 0) {
                        changed |= !composer.changed(boxScope) ? 2 : changedBit;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18 ? true : falseFlag)) {
                        Modifier modifier = BoxAlignment.align(Colors.base, boxScope);
                        // Both callbacks are stored only on the first composition, with no change
                        // keys. They keep the state objects captured then, even if a later
                        // instance holds different ones.
                        Object remembered = composer.rememberedValue();
                        if (remembered == empty) {
                            remembered = new StateAction(listState, 16);
                            composer.updateRememberedValue(remembered);
                        }
                        Action action = (Action) remembered;
                        Object rememberedCallback = composer.rememberedValue();
                        if (rememberedCallback == empty) {
                            rememberedCallback = new ContentLambda(selectionState, screenState, listState, 3);
                            composer.updateRememberedValue(rememberedCallback);
                        }
                        BiCallback callback = (BiCallback) rememberedCallback;
                        VaultScreens.itemScreen(this.vault, modifier, action, callback, composer, 3456);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}

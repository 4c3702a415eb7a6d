/*
 * A composable body for the trash settings screen that lays out a padded column inside the
 * caller's box. The column holds an intro text, then either an empty-state message or sections of
 * trashed identities and recipients followed by an empty-bin button. Each listed item gets two
 * remembered actions, built from the vault, the item and the shared item-action state. The data is
 * captured in final fields, so showing changed data needs a new instance. Every branch of
 * composeContent opens and closes matching groups, keeping the composer's group structure
 * balanced.
 */
package unnamed;

import com.velnovia.app.R;
import com.velnovia.app.vault.TrashedIdentity;
import com.velnovia.app.vault.TrashedRecipient;
import com.velnovia.app.vault.Vault;

import java.util.ListIterator;

public final class TrashSettingsContent implements ComposableLambda {
    /**
     * When true the two lists are not read and only the empty state is shown.
     */
    public final boolean trashEmpty;
    public final IndexSet trashedIdentities;
    public final IndexSet trashedRecipients;
    /**
     * Shared state passed into each item's second action.
     */
    public final MutableState itemActionState;
    public final Vault vault;

    /**
     * emptyBinState is stored in the field declared after composeContent.
     */
    public TrashSettingsContent(boolean trashEmpty, IndexSet trashedIdentities, IndexSet trashedRecipients, Vault vault, MutableState itemActionState, MutableState emptyBinState) {
        this.trashEmpty = trashEmpty;
        this.trashedIdentities = trashedIdentities;
        this.trashedRecipients = trashedRecipients;
        this.vault = vault;
        this.itemActionState = itemActionState;
        this.emptyBinState = emptyBinState;
    }

    /**
     * obj is the BoxScope, obj2 the Composer and obj3 the change flags. The method always returns
     * UnitValue.INSTANCE.
     */
    @Override
    public final Object composeContent(Object obj, Object obj2, Object obj3) {
        BoxScope boxScope = (BoxScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        int flags = intValue;
        // When the caller passes no change bits for the scope, they are computed here. For
        // example, flags 0 with an unchanged boxScope becomes 2.
        if ((intValue & 6) == 0) {
            flags |= composer.changed(boxScope) ? 4 : 2;
        }
        // With flags 2, flags & 19 is 2, not 18, so the body runs; otherwise the composer may skip
        // the whole group.
        if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
            // The column's modifier paints the background, applies the current density and adds 16
            // horizontal and 8 vertical padding.
            Modifier columnModifier = DelayKt.paddingSymmetric(BaseContext.applyDensity(DelayKt.colorBackground(Colors.background, boxScope), BaseContext.currentDensity(composer)), 16.0f, 8.0f);
            MeasurePolicy measurePolicy = ColumnPolicies.measurePolicy(Arrangement.top, AgeCodec.verticalBiasTop, composer, 0);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalMap currentLocalMap = composer.currentLocalMap();
            Modifier resolvedModifier = ModifierChains.resolveModifierScoped(composer, columnModifier);
            ContextParams.DEFAULT.getClass();
            NodeFactory factory = DefaultSettings.factory;
            composer.startDefaults();
            // On the first composition a node is created from the factory; on recompositions the
            // existing node is reused, then its properties are set below.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeHelpers.setValue(composer, DefaultSettings.setMeasurePolicy, measurePolicy);
            ComposeHelpers.setValue(composer, DefaultSettings.setLocalMap, currentLocalMap);
            ComposeHelpers.setInt(composer, hashCode, DefaultSettings.setHash);
            ComposeHelpers.updateNodeBlock(composer, DefaultSettings.updateNode);
            ComposeHelpers.setValue(composer, DefaultSettings.setModifier, resolvedModifier);
            // This group closes inside whichever trash branch runs, before the node is ended.
            composer.startReplaceableGroup(1596968370);
            // The intro string is formatted with the single argument 30.
            String intro = Checks.stringResourceWithArgs(R.string.settings_trash_intro, new Object[]{30}, composer);
            TextStyle textStyle = ((TextStyles) composer.consume(LocalTextStyles.KEY)).bodyStyle;
            long textColor = ((ThemeColors) composer.consume(LocalColors.KEY)).onSurface;
            Texts.text(intro, DelayKt.paddingOf(ModifierCompanion.INSTANCE, 0.0f, 0.0f, 0.0f, 16.0f, 7), textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 131064);
            // The empty branch closes its own group and then the outer one, mirroring the two
            // closes the list branch reaches.
            if (this.trashEmpty) {
                composer.startReplaceableGroup(1597193336);
                Buttons.EmptyState(Checks.stringResource(R.string.settings_trash_empty_state_title, composer), Checks.stringResource(R.string.settings_trash_empty, composer), null, null, null, composer, 0, 28);
                composer.endGroup(false);
                composer.endGroup(false);
            } else {
                // An empty group, opened and closed at once.
                composer.startReplaceableGroup(1594299548);
                composer.endGroup(false);
                IndexSet indexSet = this.trashedIdentities;
                if (!indexSet.isEmpty()) {
                    composer.startReplaceableGroup(1597461455);
                    Buttons.sectionHeader(Checks.stringResource(R.string.settings_trash_identities, composer), DelayKt.paddingOf(ModifierCompanion.INSTANCE, 0.0f, 0.0f, 0.0f, 4.0f, 7), composer, 48, 0);
                    ListIterator listIterator = indexSet.listIterator();
                    while (((ListCursor) listIterator).hasNext()) {
                        TrashedIdentity trashedIdentity = (TrashedIdentity) ((ListCursor) listIterator).next();
                        String publicKeyB64 = trashedIdentity.getIdentity().getPublicKeyB64();
                        String name = trashedIdentity.getIdentity().getName();
                        long deletedAt = trashedIdentity.getDeletedAt();
                        // The remove action is rebuilt when the vault instance or the item
                        // changed, or on first use of this slot; otherwise the cached one is
                        // reused.
                        boolean changedInstance = composer.changedInstance(this.vault) | composer.changed(trashedIdentity);
                        Object rememberedValue = composer.rememberedValue();
                        if (changedInstance || rememberedValue == ComposerEmpty.EMPTY) {
                            rememberedValue = new DispatchLambda(this.vault, 18, trashedIdentity);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Action action = (Action) rememberedValue;
                        boolean changed = composer.changed(trashedIdentity);
                        Object rememberedValue2 = composer.rememberedValue();
                        if (changed || rememberedValue2 == ComposerEmpty.EMPTY) {
                            // The second action depends only on the item and the shared state, so
                            // only an item change rebuilds it.
                            rememberedValue2 = new DispatchLambda(trashedIdentity, 19, this.itemActionState);
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        Dialogs.trashItem(publicKeyB64, name, deletedAt, action, (Action) rememberedValue2, composer, 0);
                        Buttons.separator(null, composer, 0, 1);
                    }
                } else {
                    // A placeholder group opens when the list is empty, so the endGroup below
                    // always has a group to close.
                    composer.startReplaceableGroup(1594299548);
                }
                composer.endGroup(false);
                IndexSet indexSet2 = this.trashedRecipients;
                if (!indexSet2.isEmpty()) {
                    composer.startReplaceableGroup(1598049401);
                    Buttons.sectionHeader(Checks.stringResource(R.string.settings_trash_recipients, composer), DelayKt.paddingOf(ModifierCompanion.INSTANCE, 0.0f, 8.0f, 0.0f, 4.0f, 5), composer, 48, 0);
                    ListIterator listIterator2 = indexSet2.listIterator();
                    while (((ListCursor) listIterator2).hasNext()) {
                        TrashedRecipient trashedRecipient = (TrashedRecipient) ((ListCursor) listIterator2).next();
                        String publicKeyB642 = trashedRecipient.getRecipient().getPublicKeyB64();
                        String name2 = trashedRecipient.getRecipient().getName();
                        long deletedAt2 = trashedRecipient.getDeletedAt();
                        // The same caching rules as for identities, applied to each recipient.
                        boolean changedInstance2 = composer.changedInstance(this.vault) | composer.changed(trashedRecipient);
                        Object rememberedValue3 = composer.rememberedValue();
                        if (changedInstance2 || rememberedValue3 == ComposerEmpty.EMPTY) {
                            rememberedValue3 = new DispatchLambda(this.vault, 20, trashedRecipient);
                            composer.updateRememberedValue(rememberedValue3);
                        }
                        Action action2 = (Action) rememberedValue3;
                        boolean changed2 = composer.changed(trashedRecipient);
                        Object rememberedValue4 = composer.rememberedValue();
                        if (changed2 || rememberedValue4 == ComposerEmpty.EMPTY) {
                            rememberedValue4 = new DispatchLambda(trashedRecipient, 21, this.itemActionState);
                            composer.updateRememberedValue(rememberedValue4);
                        }
                        Dialogs.trashItem(publicKeyB642, name2, deletedAt2, action2, (Action) rememberedValue4, composer, 0);
                        Buttons.separator(null, composer, 0, 1);
                    }
                } else {
                    // A placeholder group for an empty recipient list, closed just below.
                    composer.startReplaceableGroup(1594299548);
                }
                composer.endGroup(false);
                String stringResource = Checks.stringResource(R.string.settings_trash_empty_bin, composer);
                ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                Modifier paddingOf = DelayKt.paddingOf(modifierCompanion, 0.0f, 16.0f, 0.0f, 24.0f, 5);
                // Created on first composition at this slot and reused afterward, since nothing
                // here is checked for changes.
                Object emptyBinAction = composer.rememberedValue();
                if (emptyBinAction == ComposerEmpty.EMPTY) {
                    emptyBinAction = new StateLambda(this.emptyBinState, 27);
                    composer.updateRememberedValue(emptyBinAction);
                }
                Buttons.textButton(stringResource, (Action) emptyBinAction, paddingOf, false, true, composer, 25008, 8);
                composer.endGroup(false);
            }
            // Closes the column node opened by startDefaults.
            composer.endGroup(true);
        } else {
            // Leaves the previously composed content in place when execution is skipped.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * State handed to the empty-bin button's action.
     */
    public final MutableState emptyBinState;
}

/*
 * Renders one row of an identity list. The index picks a stored identity, which is drawn as a card
 * marked selected when its id equals the vault's selected id, followed by an action row. The
 * action handed to the card is remembered in the composer and rebuilt only when the selection
 * layout or the identity changes.
 */
package unnamed;

import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.Vault;

import java.util.List;

public final class IdentityListItem implements ItemContent {
    public final List identities;
    public final RowLayout selection;
    public final Vault vault;

    public IdentityListItem(List list, Vault vault, RowLayout rowLayout) {
        this.identities = list;
        this.vault = vault;
        this.selection = rowLayout;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ListItemScope items = (ListItemScope) obj;
        int index = ((Number) obj2).intValue();
        UiComposer composer = (UiComposer) obj3;
        int iIntValue = ((Number) obj4).intValue();
        // When the caller left bits 1–2 unset, items is compared here and recorded as 4 (changed)
        // or 2 (unchanged); bits 4–5 are set the same way for index, as 32 or 16.
        if ((iIntValue & 6) == 0) {
            iIntValue |= composer.changed(items) ? 4 : 2;
        }
        if ((iIntValue & 48) == 0) {
            iIntValue |= composer.changed(index) ? 32 : 16;
        }
        // False goes to shouldExecute only when the 147 mask gives exactly 146: items flagged 2,
        // index flagged 16, bit 128 set and the low bit clear.
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 147) != 146)) {
            // The index must lie within identities, or List.get throws.
            StoredIdentity storedIdentity = (StoredIdentity) this.identities.get(index);
            composer.startReplaceGroup(1714363751);
            boolean zM = ObjectsUtil.areEqual(storedIdentity.getId(), this.vault.selectedIdentityId());
            RowLayout rowLayout = this.selection;
            boolean zChanged = composer.changed(rowLayout) | composer.changed(storedIdentity);
            Object objRememberedValue = composer.rememberedValue();
            // Replaces the remembered action when either input changed, or when the slot still
            // holds ComposerEmpty.EMPTY.
            if (zChanged || objRememberedValue == ComposerEmpty.EMPTY) {
                objRememberedValue = new IdentityAction(rowLayout, storedIdentity, 1);
                composer.updateRememberedValue(objRememberedValue);
            }
            IdentityCardKt.identityCard(storedIdentity, zM, (Action) objRememberedValue, composer, 0);
            Buttons.actions(null, composer, 0, 1);
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}

/*
 * Composable lambda that renders a vault with a label, a modifier and an action callback, choosing
 * the renderer by kind. Kind 2 calls vaultSection, kinds 0 and 1 call vaultView, and any other
 * kind calls vaultPanel. Every branch sets bit 0 of the stored flags through updateChangedFlags
 * before passing them on, and every branch returns Unit.
 */
package unnamed;

import com.velnovia.app.vault.Vault;

public final class VaultContent
implements Function2 {
    public final Vault vault;
    public final String label;
    public final int kind;
    public final Modifier modifier;
    public final int flags;
    public final ActionCallback onAction;

    @Override
    public final Object invoke(Object object, Object object2) {
        Object object3;
        Unit unit;
        Composer composer;
        int n;
        switch (kind) {
            case 2: {
                composer = (Composer)object;
                ((Integer)object2).getClass();
                n = VaultScreens.updateChangedFlags(flags | 1);
                MathUtils3.vaultSection(n, composer, this.onAction, this.modifier, this.vault, this.label);
                object3 = Unit.INSTANCE;
                return object3;
            }
            case 1: {
                composer = (Composer)object;
                ((Integer)object2).getClass();
                n = VaultScreens.updateChangedFlags(flags | 1);
                VaultScreens.vaultView(n, composer, this.onAction, this.modifier, this.vault, this.label);
                object3 = Unit.INSTANCE;
                return object3;
            }
            case 0: {
                composer = (Composer)object;
                ((Integer)object2).getClass();
                n = VaultScreens.updateChangedFlags(flags | 1);
                VaultScreens.vaultView(n, composer, this.onAction, this.modifier, this.vault, this.label);
                object3 = Unit.INSTANCE;
                return object3;
            }
            // The five-argument constructor sets kind to 3, which always lands in this branch.
            default: {
                composer = (Composer)object;
                ((Integer)object2).getClass();
                n = VaultScreens.updateChangedFlags(flags | 1);
                SlotUtils2.vaultPanel(n, composer, this.onAction, this.modifier, this.vault, this.label);
            }
        }
        unit = Unit.INSTANCE;
        object = unit;
        return object;
    }

    /**
     * Always sets kind to 3, so instances built this way render through vaultPanel.
     */
    public VaultContent(Vault vault, String string, ActionCallback actionCallback, Modifier modifier, int n) {
        this.kind = 3;
        this.vault = vault;
        this.label = string;
        this.onAction = actionCallback;
        this.modifier = modifier;
        this.flags = n;
    }

    /**
     * Unlike the other constructor, the modifier comes before the callback here, and the last int
     * selects the kind.
     */
    public VaultContent(Vault vault, String string, Modifier modifier, ActionCallback actionCallback, int n, int n2) {
        this.kind = n2;
        this.vault = vault;
        this.label = string;
        this.modifier = modifier;
        this.onAction = actionCallback;
        this.flags = n;
    }
}

/*
 * Composable content whose kind (0, 1 or any other) picks the VaultItemLambda kind (0, 1 or 2).
 * Kind also picks the seventh argument to Buttons.textButton: ObjectsUtil.NoOp,
 * ModifierChains.Empty or BaseContext.Default. Each branch either skips its group or renders a
 * text button with a click action. It reuses the remembered action unless vault, name or action
 * changed. All branches return UnitValue.INSTANCE.
 */
package unnamed;

import com.velnovia.app.vault.Vault;

public final class VaultLambda implements Function2 {

    public final int kind;
    public final Vault vault;
    public final String name;
    public final Action action;
    public final MutableState state;

    public VaultLambda(Vault vault, String name, Action action, MutableState state, int opcode) {
        this.kind = opcode;
        this.vault = vault;
        this.name = name;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int opcode = kind;
        UnitValue unit = UnitValue.INSTANCE;
        Sentinel empty = ComposerEmpty.EMPTY;

        switch (opcode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The second condition is true unless the low two bits of changed equal 2. Changed
                // 2 gives false, while 0, 1 and 3 give true; changed & 1 is passed as the first
                // argument.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Vault context = vault;
                    boolean invalid = composer.changedInstance(context);
                    String identifier = name;
                    // |= is used rather than || so that all three composer checks always run, even
                    // after one has reported a change.
                    invalid |= composer.changed(identifier);
                    Action operation = action;
                    invalid |= composer.changed(operation);
                    Object block = composer.rememberedValue();
                    // A new VaultItemLambda is built when any checked input changed or when the
                    // remembered value is the EMPTY sentinel. Otherwise the remembered one is
                    // reused across calls.
                    if (invalid || block == empty) {
                        block = new VaultItemLambda(context, identifier, operation, state, 0);
                        composer.updateRememberedValue(block);
                    }
                    Buttons.textButton((Action) block, null, false, null, null, null, ObjectsUtil.NoOp, composer, 805306368, 510);
                } else {
                    // When the composer says not to execute, the whole group is skipped and no
                    // button is rendered.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Same steps as kind 0; only the VaultItemLambda kind 1 and the textButton
                // argument ModifierChains.Empty differ.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Vault context = vault;
                    boolean invalid = composer.changedInstance(context);
                    String identifier = name;
                    invalid |= composer.changed(identifier);
                    Action operation = action;
                    invalid |= composer.changed(operation);
                    Object block = composer.rememberedValue();
                    if (invalid || block == empty) {
                        block = new VaultItemLambda(context, identifier, operation, state, 1);
                        composer.updateRememberedValue(block);
                    }
                    Buttons.textButton((Action) block, null, false, null, null, null, ModifierChains.Empty, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Any kind other than 0 or 1 builds a VaultItemLambda of kind 2 and passes
                // BaseContext.Default.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Vault context = vault;
                    boolean invalid = composer.changedInstance(context);
                    String identifier = name;
                    invalid |= composer.changed(identifier);
                    Action operation = action;
                    invalid |= composer.changed(operation);
                    Object block = composer.rememberedValue();
                    if (invalid || block == empty) {
                        block = new VaultItemLambda(context, identifier, operation, state, 2);
                        composer.updateRememberedValue(block);
                    }
                    Buttons.textButton((Action) block, null, false, null, null, null, BaseContext.Default, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}

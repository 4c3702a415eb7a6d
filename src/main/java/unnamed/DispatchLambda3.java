/*
 * Holds a dialog's arguments and renders the dialog when invoked. Kind 0 calls Dialogs.show and
 * every other kind calls Dialogs.showInline, both with the same argument order. The two
 * constructors differ only in parameter order and in the kind they set.
 */
package unnamed;

public final class DispatchLambda3 implements Function2 {

    public final int kind;
    public final Modifier session;
    public final Action callback;
    public final boolean enabled;
    public final Placement placement;
    public final Padding padding;
    public final DefaultConfig config;
    public final int flags;

    public DispatchLambda3(Action callback, Modifier session, boolean enabled, Padding padding, Placement placement, DefaultConfig config, int flags) {
        this.kind = 0;
        this.callback = callback;
        this.session = session;
        this.enabled = enabled;
        this.padding = padding;
        this.placement = placement;
        this.config = config;
        this.flags = flags;
    }

    public DispatchLambda3(Modifier session, Action callback, boolean enabled, Placement placement, Padding padding, DefaultConfig config, int flags) {
        this.kind = 1;
        this.session = session;
        this.callback = callback;
        this.enabled = enabled;
        this.placement = placement;
        this.padding = padding;
        this.config = config;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int opcode = kind;

        switch (opcode) {
            case 0:
                // flags | 1 forces the lowest bit on before updateChangedFlags; for example, flags
                // 6 becomes 7 and flags 7 stays 7.
                Dialogs.show(ScryptKdf.updateChangedFlags(flags | 1), config, (Composer) composer, callback, padding, session, placement, enabled);
                break;
            default:
                Dialogs.showInline(ScryptKdf.updateChangedFlags(flags | 1), config, (Composer) composer, callback, padding, session, placement, enabled);
                break;
        }
        return UnitValue.INSTANCE;
    }
}

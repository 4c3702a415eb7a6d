/*
 * Emits n times, where n is the first int read from the operation context. DEFAULT is a shared
 * instance built with arguments 1, 0 and 2.
 */
package unnamed;

public final class RepeatOperation extends ComponentBase{
  
  public static final RepeatOperation DEFAULT = new RepeatOperation(1, 0, 2);

  public RepeatOperation(int mode, int counterIndex, int flags) {super(mode, counterIndex, flags);}

  @Override
  public final void execute(OperationContext opCtx, OperationEmitter out, OperationState state, OperationSettings settings, OperationListener meta) {
    int n = opCtx.readInt(0);
    // An n of zero or less emits nothing.
    for (int i = 0; i < n; i++) out.emit();
  }
}

/*
 * Operation component that emits its first context argument through the function given as its
 * second argument.
 */
package unnamed;

public final class ConstantOperation extends ComponentBase {
   /**
    * Shared instance built with fixed base-constructor arguments.
    */
   public static final ConstantOperation INSTANCE = new ConstantOperation(0, 2, 1);

   @Override
   public final void execute(OperationContext context, OperationEmitter emitter, OperationState state, OperationSettings settings, OperationListener listener) {
      // The state, settings and listener parameters go unused; only the two context arguments
      // decide what is emitted.
      Object value = context.argument(0);
      emitter.emit((BinaryFunction)context.argument(1), value);
   }

   public ConstantOperation(int first, int second, int third) {
      super(first, second, third);
   }
}

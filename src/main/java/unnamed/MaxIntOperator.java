/*
 * Singleton function reference that returns the larger of two numbers, boxed as an Integer.
 */
package unnamed;

public final class MaxIntOperator extends FunctionReferenceBase implements BinaryFunction {
    public static final MaxIntOperator INSTANCE = new MaxIntOperator(2, Buttons.class, "max", "max(II)I", 1);

    @Override
    public final Object invoke(Object num, Object num2) {
        // Arguments are truncated with intValue, so max(3, 7.9) yields 7, and any non-Number
        // argument throws ClassCastException.
        return Integer.valueOf(Math.max(((Number) num).intValue(), ((Number) num2).intValue()));
    }

    public MaxIntOperator(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

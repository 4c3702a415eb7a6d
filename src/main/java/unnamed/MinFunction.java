/*
 * A two-argument function object that returns the smaller int value of two Numbers; for example,
 * invoke(7, 3) gives 3. The shared instance carries its name and signature metadata.
 */
package unnamed;

public final class MinFunction extends FunctionBase implements Function2 {
    public static final MinFunction minFunction = new MinFunction(2, Buttons.class, "min", "min(II)I", 1);

    @Override
    public final Object invoke(Object first, Object second) {
        return Integer.valueOf(Math.min(((Number) first).intValue(), ((Number) second).intValue()));
    }

    public MinFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}

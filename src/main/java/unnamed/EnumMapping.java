package unnamed;

public abstract class EnumMapping {
    public static final int[] $SwitchMap$unnamed$SymKey;

    static {
        int[] mapping = new int[SymKey.values().length];
        // The constant with ordinal 2 maps to branch 1.
        try {
            // The catch keeps initialization going if the constant cannot be resolved.
            mapping[2] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$SymKey = mapping;
    }
}

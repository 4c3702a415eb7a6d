/*
 * Deferred call that keeps the arguments for Buttons.textPair and replays them with the Composer
 * passed as the first argument. Bit 0 of changed is set before it goes through
 * ScryptKdf.mergeFlags. The second argument is ignored, and the call returns UnitValue.INSTANCE.
 */
package unnamed;

public final class ScopedEffectAction implements Function2 {
    public final String first;
    public final String second;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public ScopedEffectAction(String str, String str2, Modifier modifier, boolean z, int i, int i2) {
        this.first = str;
        this.second = str2;
        this.modifier = modifier;
        this.enabled = z;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ScryptKdf.mergeFlags(this.changed | 1);
        Buttons.textPair(this.first, this.second, this.modifier, this.enabled, composer, flags, this.defaults);
        return UnitValue.INSTANCE;
    }
}

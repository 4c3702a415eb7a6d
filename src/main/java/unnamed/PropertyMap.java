/*
 * Read access to options keyed by yj, each with a value and k40 metadata, plus static helpers that
 * lay one map over another to build a j02. difference copies base, or starts empty when base is
 * null, and writes every option of overrides into the copy through mergeOption. The a51.u option
 * is merged field by field; every other option is replaced whole.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public interface PropertyMap {
    boolean containsKey(yj option);

    k40 getMeta(yj option);

    Object getOrDefault(yj option, Object defaultValue);

    Set keys();

    Object getValue(yj option);

    Set getMetaSet(yj option);

    Object putMeta(yj option, k40 meta);

    void visit(ss matcher);

    static j02 difference(PropertyMap overrides, PropertyMap base) {
        // When both maps are null, the result is j02.Z and no bundle is built.
        if (overrides == null && base == null) {
            return j02.Z;
        }
        xs1 bundle;
        if (base != null) {
            bundle = xs1.n(base);
        } else {
            bundle = xs1.g();
        }
        if (overrides != null) {
            for (yj option : (Set<yj>) overrides.keys()) {
                mergeOption(bundle, base, overrides, option);
            }
        }
        return j02.e(bundle);
    }

    static void mergeOption(xs1 bundle, PropertyMap base, PropertyMap source, yj option) {
        if (Objects.equals(option, a51.u)) {
            tg2 sourceValue = (tg2) source.getOrDefault(option, null);
            // A null base contributes no value for this option.
            tg2 baseValue = base == null ? null : (tg2) base.getOrDefault(option, null);
            // Metadata always comes from source, even when the value falls back to the base's.
            k40 meta = source.getMeta(option);
            if (sourceValue == null) {
                // With no source value, the base value is used, and it may also be null.
                sourceValue = baseValue;
            } else if (baseValue != null) {
                // Fields unset in the source fall back to the base value
                l5 first = sourceValue.a != null ? sourceValue.a : baseValue.a;
                ug2 second = sourceValue.b != null ? sourceValue.b : baseValue.b;
                // Example: a source of (x, null) over a base of (y, z) gives (x, z).
                sourceValue = new tg2(first, second);
            }
            bundle.o(option, meta, sourceValue);
            return;
        }
        // Any other option takes the source's metadata and value whole, with no lookup in base.
        bundle.o(option, source.getMeta(option), source.getValue(option));
    }
}

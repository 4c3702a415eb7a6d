/*
 * Keeps the inputs for laying out an annotated text, together with a TextLayoutCache built from
 * them. update reuses the cache unless there is none yet, the layout direction differs from the
 * last one used, or the cache reports itself stale. A rebuild resolves the style defaults for that
 * direction.
 */
package unnamed;

import java.util.List;

public final class ModifierNodeHolder {

    public final AnnotatedText owner;
    public final TextStyleSpec modifier;
    public final int maxLines;
    public final int minLines;
    public final boolean softWrap;
    public final int overflow;
    public final DensitySpec density;
    public final ResolverSpec layoutDirection;
    public final List measurePolicies;
    public LayoutDir lastDirection;
    public TextLayoutCache cachedMeasurer;

    /**
     * maxLines is fixed at Integer.MAX_VALUE, minLines at 1, overflow at 1, and the measure policy
     * list is empty.
     */
    public ModifierNodeHolder(AnnotatedText annotatedString, TextStyleSpec textStyle, boolean z, DensitySpec density, ResolverSpec resolver, int i) {
        this.owner = annotatedString;
        this.modifier = textStyle;
        this.maxLines = Integer.MAX_VALUE;
        this.minLines = 1;
        this.softWrap = z;
        this.overflow = 1;
        this.density = density;
        this.layoutDirection = resolver;
        this.measurePolicies = EmptyLists.EMPTY;
    }

    public final void update(LayoutDir direction) {
        TextLayoutCache measurer = this.cachedMeasurer;
        if (measurer == null || direction != this.lastDirection || measurer.isStale()) {
            this.lastDirection = direction;
            measurer = new TextLayoutCache(this.owner, StateUtils.resolveDefaults(this.modifier, direction), this.measurePolicies, this.density, this.layoutDirection);
        }
        this.cachedMeasurer = measurer;
    }
}

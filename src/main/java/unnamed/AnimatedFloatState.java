/*
 * Holds an animated float value. It keeps a value state that starts at the initial minimum, and a
 * u53 built from the spec factory, the float converter and the bounds at construction time.
 * getValue reads the value state, not the animatable.
 */
package unnamed;

public final class AnimatedFloatState implements PromptState {

    public final x61 scope;
    public Float minValue;
    public Float maxValue;
    public final s42 valueState;
    public u53 animatable;
    public long lastUpdateTime;
    public boolean isLoaded;
    public boolean isActive;

    public AnimatedFloatState(x61 scope, Float initialMin, Float initialMax,
                               SpecFactory specFactory) {
        this.scope = scope;
        this.minValue = initialMin;
        this.maxValue = initialMax;
        this.valueState = gy0.U(initialMin);
        Float min = this.minValue;
        Float max = this.maxValue;
        zd3 converter = CollectionOps.FLOAT_CONVERTER;
        this.animatable = new u53(
                specFactory, converter, min, max, null);
    }

    @Override
    public final Object getValue() {
        return valueState.getValue();
    }
}

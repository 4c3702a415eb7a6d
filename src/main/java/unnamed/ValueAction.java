/*
 * A single callback class whose behaviour is chosen by kind; each call pulls one value from
 * valueSource. Kind 0 sets that value on a float receiver, and kind 1 publishes it as progress
 * semantics. Kind 2 returns it cast to MeasuredValue, and every other kind just calls the source.
 * All kinds except 2 return UnitValue.INSTANCE.
 */
package unnamed;

public final class ValueAction implements Callback2 {

    public final int kind;
    public final ActionCallback valueSource;

    public ValueAction(ActionCallback valueSource, int kind) {
        this.kind = kind;
        this.valueSource = valueSource;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        final ActionCallback manager = this.valueSource;
        switch (i) {
            // The source must return a Number; its float value is passed to setValue.
            case 0:
                ((FloatReceiver) p0).setValue(((Number) manager.invoke()).floatValue());
                return unit;
            case 1: {
                SemanticsReceiver semantics = (SemanticsReceiver) p0;
                Object value = manager.invoke();
                // NaN progress is reported as 0
                Float f = (Float) (Float.isNaN(((Number) value).floatValue()) ? null : value);
                float fractionValueToUse = f != null ? f.floatValue() : 0;
                // The range is built from 1.0 alone and the fraction is passed through unchanged,
                // so a source value of 0.25 is recorded as 0.25.
                ProgressRange range = new ProgressRange(1.0f);
                ProgressRangeInfo byRef = new ProgressRangeInfo(fractionValueToUse, range);
                PropertyRef[] byVal = SemanticsPropertyRefs.properties;
                SemanticsKey dbInfo = SemanticsKeys.progressRangeInfo;
                PropertyRef dbValue = SemanticsPropertyRefs.properties[1];
                semantics.set(dbInfo, byRef);
                return unit;
            }
            // The source value is only cast; a value of any other type throws ClassCastException
            // here.
            case 2: {
                DensityScope invalidationTracker = (DensityScope) p0;
                Object value = manager.invoke();
                return (MeasuredValue) value;
            }
            // Kind 3 and every unknown kind unbox the argument as a Boolean first, so a null or
            // non-Boolean argument throws before the source is called. The source's result is then
            // ignored.
            case 3:
                ((Boolean) p0).booleanValue();
                manager.invoke();
                return unit;
            default:
                ((Boolean) p0).booleanValue();
                manager.invoke();
                return unit;
        }
    }
}

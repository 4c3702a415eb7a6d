/*
 * A boolean check on a ScrollRange. Kind 0 tests whether value is below maxValue, and any other
 * kind tests whether value is above zero. At value 0 with maxValue 10, kind 0 gives true and the
 * others give false.
 */
package unnamed;

public final class LessThanCheck implements Action {
    public final int kind;
    public final ScrollRange range;

    public LessThanCheck(ScrollRange range, int kind) {
        this.kind = kind;
        this.range = range;
    }

    @Override
    public Object getValue2() {
        switch (this.kind) {
            case 0:
                ScrollRange scrollRange = this.range;
                return Boolean.valueOf(scrollRange.value.floatValue() < scrollRange.maxValue.floatValue());
            default:
                ScrollRange scrollRange2 = this.range;
                return Boolean.valueOf(scrollRange2.value.floatValue() > 0.0f);
        }
    }
}

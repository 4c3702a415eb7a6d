/*
 * Evaluates a Boolean condition over a ComparisonBounds: mode 0 tests whether current is below
 * limit, and any other mode tests whether current is positive.
 */
package unnamed;

public final class ComparisonCondition implements Action {
    public final int mode;
    public final ComparisonBounds bounds;

    public ComparisonCondition(ComparisonBounds bounds, int mode) {
        this.mode = mode;
        this.bounds = bounds;
    }

    @Override
    public final Object getValue() {
        int mode = this.mode;
        boolean ret = false;
        ComparisonBounds bounds = this.bounds;
        switch (mode) {
            case 0:
                return bounds.current.getIntValue() < bounds.limit.getIntValue() ? true : ret;
            // Every mode other than 0 ignores limit, so current 5 with limit 3 yields true here.
            default:
                return bounds.current.getIntValue() > 0 ? true : ret;
        }
    }
}

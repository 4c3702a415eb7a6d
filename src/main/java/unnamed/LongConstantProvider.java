/*
 * A timed rule that carries a fixed duration and matches only inputs whose mode is 1.
 */
package unnamed;

public final class LongConstantProvider implements TimedRule {
    public final long duration;

    /**
     * Any other mode, including 0 or a negative value, gives UNMATCHED.
     */
    @Override
    public final RuleResult evaluate(RuleInput input) {
        RuleResult output;
        if (input.mode == 1) {
            output = RuleResult.MATCHED;
        } else {
            output = RuleResult.UNMATCHED;
        }
        return output;
    }

    @Override
    public final long duration() {
        return this.duration;
    }

    public LongConstantProvider(long j) {
        super();
        this.duration = j;
    }
}

/*
 * Rule asking its RuleSet whether the target held in state matches at a fixed index.
 */
package unnamed;

public final class TypedRuleChecker implements Rule {

  public final RuleSet owner;

  public final ValueRef state;

  public final int index;

  public TypedRuleChecker(RuleSet ruleSet, ValueRef valueRef, int i) {
    this.owner = ruleSet;
    this.state = valueRef;
    this.index = i;
  }

  @Override
  public final boolean matches() {
    RuleSet ruleSet = this.owner;
    // state.value is read on each call, so later changes to it are seen.
    RuleTarget target = (RuleTarget) this.state.value;
    int i = this.index;
    return ruleSet.matchesAt(target, i);
  }
}

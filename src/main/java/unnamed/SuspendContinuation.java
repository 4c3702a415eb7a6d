/*
 * Continuation frame that resumes LockViewModel.unlock. invokeSuspend stores the resumed result,
 * sets the top bit of label and re-enters unlock, passing this frame.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationFrame {
  public Object result;
  
  public int label;
  
  public byte[] saved3;
  
  public ActivityContext lastState;
  
  public final LockViewModel owner;
  
  public SuspendContinuation(LockViewModel owner, ContinuationFrame $completion) {
    super($completion);
    this.owner = owner;
  }
  
  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return LockViewModel.unlock(owner, null, this);
  }
}

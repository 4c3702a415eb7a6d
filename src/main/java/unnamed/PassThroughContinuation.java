/*
 * Continuation whose resume step checks the result through ResultSupport and then returns that
 * result unchanged.
 */
package unnamed;

public final class PassThroughContinuation extends ContinuationBase {
   public PassThroughContinuation(ValueHolder completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultSupport.checkResult(result);
      return result;
   }
}

/*
 * Coroutine step that plays one haptic tap on the host view if a watched state holds its DONE
 * value at that moment. caseId picks the enum the state holds: 0 means DecryptStatus and anything
 * else means ConfigStep. invoke gets a fresh copy from create and runs invokeSuspend on it, so
 * each run uses a new object bound to the given completion.
 */
package unnamed;

import android.os.Build;

public final class HapticFeedbackEffect extends PrioritizedItem implements Function2 {
   /**
    * 0 selects DecryptStatus and any other value selects ConfigStep; create turns every nonzero
    * value into 1.
    */
   public final int caseId;
   public final HapticView hapticHost;
   public final MutableState stateFlow;

   public HapticFeedbackEffect(HapticView hapticHost, MutableState stateFlow, ValueHolder completion, int caseId) {
      super(2, completion);
      this.caseId = caseId;
      this.hapticHost = hapticHost;
      this.stateFlow = stateFlow;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      int caseId = this.caseId;
      UnitValue unit = UnitValue.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      ValueHolder continuation = (ValueHolder)completion;
      // Both cases do the same work; the switch only follows caseId.
      switch(caseId) {
      case 0:
         ((HapticFeedbackEffect)this.create(continuation, coroutineScope)).invokeSuspend(unit);
         return unit;
      default:
         ((HapticFeedbackEffect)this.create(continuation, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
   }

   @Override
   public final ValueHolder create(ValueHolder completion, Object value) {
      int caseId = this.caseId;
      MutableState state = this.stateFlow;
      HapticView host = this.hapticHost;
      // The copy shares the host and the state with this object; only the completion differs.
      switch(caseId) {
      case 0:
         return new HapticFeedbackEffect(host, state, completion, 0);
      default:
         return new HapticFeedbackEffect(host, state, completion, 1);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int caseId = this.caseId;
      UnitValue unit = UnitValue.INSTANCE;
      boolean modernApi = false;
      HapticView host = this.hapticHost;
      // 16 is the confirm feedback on API 30+, 1 the virtual key feedback otherwise
      int feedback = 1;
      // Neither branch waits for the state. If it is not DONE right now, no feedback plays and
      // Unit is returned.
      if (caseId != 0) {
         ResultSupport.checkResult(result);
         if ((ConfigStep)this.stateFlow.getValue() == ConfigStep.DONE) {
            host.getClass();
            if (Build.VERSION.SDK_INT >= 30) {
               modernApi = true;
            }

            if (modernApi) {
               feedback = 16;
            }

            host.view.performHapticFeedback(feedback);
         }

         return unit;
      } else {
         ResultSupport.checkResult(result);
         if ((DecryptStatus)this.stateFlow.getValue() == DecryptStatus.DONE) {
            host.getClass();
            if (Build.VERSION.SDK_INT >= 30) {
               modernApi = true;
            }

            if (modernApi) {
               feedback = 16;
            }

            host.view.performHapticFeedback(feedback);
         }

         return unit;
      }
   }
}

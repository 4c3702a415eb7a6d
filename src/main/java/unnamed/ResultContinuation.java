/*
 * Holds the locals and label of a suspended OuterNode.resolve call so the call can resume;
 * invokeSuspend stores the value it was resumed with and re-enters resolve with this object.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ResultContinuation extends ContinuationBase {
    public LayoutEntry layoutNode;
    public OuterNode rootNode;
    public LinkedHashMap pendingCache;
    public String lookupKey;
    public Object result;
    public int resultLabel;
    public final OuterNode receiver;

    public ResultContinuation(OuterNode this$0, CoroutineCompletion continuation) {
        super(continuation);
        this.receiver = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultLabel |= 0x80000000;
        return OuterNode.resolve(this.receiver, null, this);
    }
}

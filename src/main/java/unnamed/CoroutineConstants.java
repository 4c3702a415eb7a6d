/*
 * At class load, sets flag to 0, builds a marker stack frame named after CoroutineBoundary, and
 * resolves two canonical class names, substituting fixed names whenever a lookup throws.
 */
package unnamed;

public abstract class CoroutineConstants {
    public static final int flag;

    static {
        flag = 0;
        Throwable trace = new Exception();
        String name = CoroutineBoundary.class.getSimpleName();
        // Index 0 is the frame of this static initializer, whose file and line the marker frame
        // borrows.
        StackTraceElement element = trace.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(name), "_", element.getFileName(), element.getLineNumber());
        Object baseName;
        // Any Throwable from the lookup is captured as a FailureResult rather than propagated, so
        // a failed lookup does not abort class initialization.
        try {
            baseName = BaseContinuation.class.getCanonicalName();
        } catch (Throwable th) {
            baseName = new FailureResult(th);
        }
        // Falls back to the fixed class name when the lookup failed.
        String baseContinuationImplClassName = (String) (Results.exceptionOrNull(baseName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : baseName);
        Object recoveryName;
        try {
            recoveryName = CoroutineConstants.class.getCanonicalName();
        } catch (Throwable th2) {
            recoveryName = new FailureResult(th2);
        }
        String stackTraceRecoveryClassName = (String) (Results.exceptionOrNull(recoveryName) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : recoveryName);
    }
}

/*
 * Hands an uncaught coroutine exception to the thread's pre-handler on API levels below 28 and
 * does nothing from 28 up. The reflected getter is cached in the volatile _preHandler so that
 * later calls skip the lookup.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionDispatcher extends ContextElementBase implements ExceptionHandlerElement {
    /**
     * Holds this while no lookup has happened, then the found Method or null.
     */
    private volatile Object _preHandler = this;

    public UncaughtExceptionDispatcher() {
        super(HandlerKeys.HANDLER_KEY);
    }

    // Below API 28 the hidden pre-handler of Thread is looked up once, cached, and given the exception.
    @Override
    public final void dispatchUncaught(JobContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Method method;
        Object invoke;
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Object obj = this._preHandler;
        if (obj != this) {
            method = (Method) obj;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                // Only a public static getter is kept, because it is invoked with a null receiver.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                    method = null;
                }
            } catch (Throwable unused) {
                // Any lookup failure caches null, so the lookup is not retried and no handler is
                // called.
                method = null;
            }
            this._preHandler = method;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
        if (method != null) {
            invoke = method.invoke(null, new Object[0]);
        } else {
            invoke = null;
        }
        // A null result, or one that is not an UncaughtExceptionHandler, is ignored.
        if (invoke instanceof Thread.UncaughtExceptionHandler) {
            uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) invoke;
        }
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }
}

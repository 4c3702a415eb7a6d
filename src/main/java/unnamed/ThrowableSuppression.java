/*
 * Looks up, once at class load, Throwable's addSuppressed(Throwable) and getSuppressed methods by
 * scanning its public methods. Callers can test the two static fields for null before invoking
 * them reflectively.
 */
package unnamed;

import java.util.Objects;

import java.lang.reflect.Method;

public abstract class ThrowableSuppression {

    public static final Method addSuppressedMethod;

    public static final Method getSuppressedMethod;

    // Looks up Throwable's suppression methods reflectively; either stays null when absent
    static  {
        Method[] arrayOfMethod = Throwable.class.getMethods();
        int length = arrayOfMethod.length;
        int i = 0;
        Method method;
        Method method1;
        while (true) {
            // method is reset to null on every pass, so the second loop starts from null even
            // after an early break here.
            method = null;
            if (i >= length) {
                method1 = null;
                break;
            }
            method1 = arrayOfMethod[i];
            if (Objects.equals(method1.getName(), "addSuppressed")) {
                Class[] parameterTypes = method1.getParameterTypes();
                // Only a method with exactly one parameter of type Throwable is accepted. A
                // same-named method with any other parameter list keeps the scan going.
                if (Objects.equals(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = method1;
        // getSuppressed is matched by name alone, and the first hit in getMethods order is kept.
        for (Method method2 : arrayOfMethod) {
            if (Objects.equals(method2.getName(), "getSuppressed")) {
                method = method2;
                break;
            }
        }
        getSuppressedMethod = method;
    }

}

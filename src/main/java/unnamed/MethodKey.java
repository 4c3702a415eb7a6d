/*
 * Map key pairing a group number with a reflective Method, made accessible on construction; two
 * keys are equal when group and method name match, ignoring parameter types and declaring class,
 * and hashCode uses the same two fields.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final int group;
    public final Method method;

    public MethodKey(int i, Method method) {
        this.group = i;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final boolean equals(Object obj) {
        MethodKey methodKey;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MethodKey) || (this.group != (methodKey = (MethodKey) obj).group) || !this.method.getName().equals(methodKey.method.getName())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.method.getName().hashCode() + (this.group * 31);
    }
}

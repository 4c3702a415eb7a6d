/*
 * Each instance owns its own ThreadLocal, so values are kept per thread and per holder.
 */
package unnamed;

public final class ThreadLocalHolder {

    public final ThreadLocal threadLocal;

    public ThreadLocalHolder() {
        ThreadLocal local = new ThreadLocal<>();
        this.threadLocal = local;
    }
}

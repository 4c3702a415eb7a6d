/*
 * ll1 that forwards listener registration, cancellation, both get forms and status queries to a
 * delegate future fixed at construction.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DelegatingFuture implements ll1 {
    public zr pending;
    public final ll1 delegate;

    public DelegatingFuture(ll1 listenableFuture) {
        // getClass() makes a null argument fail here with a NullPointerException rather than at
        // the first forwarded call.
        listenableFuture.getClass();
        this.delegate = listenableFuture;
    }

    public DelegatingFuture() {
        // The delegate comes from vn1.Q, given a gg0 built from 8 and this object, so the gg0
        // holds a reference to this wrapper.
        this.delegate = vn1.Q(new gg0(8, this));
    }

    public static DelegatingFuture wrap(ll1 future) {
        // An existing DelegatingFuture is returned as is, so wrapping twice adds no second
        // forwarding layer.
        return future instanceof DelegatingFuture ? (DelegatingFuture) future : new DelegatingFuture(future);
    }

    @Override
    public final void a(Runnable runnable, Executor executor) {
        this.delegate.a(runnable, executor);
    }

    @Override
    public boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }
}

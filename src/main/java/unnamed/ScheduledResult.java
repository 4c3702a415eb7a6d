/*
 * A ResultFuture exposed as a ScheduledFuture that reports zero delay in every unit and sorts
 * before any Delayed it is compared with.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledResult extends ResultFuture implements ScheduledFuture {
    @Override
    public final int compareTo(Object obj) {
        Delayed delayed = (Delayed) obj;
        return -1;
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return 0;
    }

    public ScheduledResult(int i, Object obj) {
        super(i, obj);
    }
}

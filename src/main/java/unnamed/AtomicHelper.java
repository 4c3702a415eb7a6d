/*
 * Provides compare-and-set on an owner's listeners, value and waiters fields by locking on the
 * owner object, so each CAS is a check followed by a write under that object's monitor. The two
 * node setters write their field directly and take no lock.
 */
package unnamed;

public final class AtomicHelper extends BaseUpdaters {

@Override
public final void setNextWaiter(QueueNode queueNode, QueueNode next) {
   queueNode.next =
      next;
}

@Override
public final void setThread(QueueNode queueNode, Thread thread) {
      queueNode.thread = thread;
   }

@Override
public final boolean casListeners(QueueOwner basicFuture, QueueState expect, QueueState update) {
   // The comparison is by reference identity, not equals. Because the check and the write happen
   // under one lock, two calls racing with the same expect value cannot both return true.
   synchronized (basicFuture) {
      if (basicFuture.listeners != expect) {
         return false;
      }
      basicFuture.listeners = update;
   }
   return true;
}

@Override
public final boolean casValue(QueueOwner basicFuture, Object expect, Object update) {
   synchronized (basicFuture) {
      if (basicFuture.value != expect) {
         return false;
      } else {
         basicFuture.value = update;
      }
   }
   return true;
}

@Override
public final boolean casWaiters(QueueOwner basicFuture, QueueNode expect, QueueNode update) {
   synchronized (basicFuture) {
      if (basicFuture.waiters != expect) {
         return false;
      } else {
         basicFuture.waiters = update;
      }
   }
   return true;
}
}

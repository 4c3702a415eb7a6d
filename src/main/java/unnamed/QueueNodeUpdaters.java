/*
 * Provides atomic access to queue node and owner fields through reflective field updaters handed
 * in by the caller. Node links and threads are written with lazySet, an ordered write without a
 * full fence, while owner state, value and head change only through compare-and-set. The three CAS
 * methods share one loop shape and return whether this call made the swap.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class QueueNodeUpdaters extends BaseUpdaters {
   /**
    * Each updater must target the field its name describes on the class that the matching method
    * passes in, or the updater calls throw at runtime.
    */
   public final AtomicReferenceFieldUpdater threadUpdater;
   public final AtomicReferenceFieldUpdater nextUpdater;
   public final AtomicReferenceFieldUpdater headUpdater;
   public final AtomicReferenceFieldUpdater stateUpdater;
   public final AtomicReferenceFieldUpdater valueUpdater;

   public QueueNodeUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
      this.threadUpdater = threadUpdater;
      this.nextUpdater = nextUpdater;
      this.headUpdater = headUpdater;
      this.stateUpdater = stateUpdater;
      this.valueUpdater = valueUpdater;
   }

   @Override
   public final void setNext(QueueNode node, QueueNode next) {
      // lazySet gives a cheap ordered write; other threads are guaranteed to see it only after a
      // later volatile write or CAS publishes the node.
      this.nextUpdater.lazySet(node, next);
   }

   @Override
   public final void setThread(QueueNode node, Thread thread) {
      this.threadUpdater.lazySet(node, thread);
   }

   @Override
   public final boolean casState(QueueOwner owner, QueueState expected, QueueState update) {
      // Retries while the field still holds expected, so a failed attempt with the expected value
      // still in place is tried again; once another thread has changed it the method gives up and
      // returns false.
      do {
         AtomicReferenceFieldUpdater updater = this.stateUpdater;
         if (updater.compareAndSet(owner, expected, update)) {
            return true;
         }
      } while(this.stateUpdater.get(owner) == expected);

      return false;
   }

   @Override
   public final boolean casValue(QueueOwner owner, Object expected, Object update) {
      do {
         AtomicReferenceFieldUpdater updater = this.valueUpdater;
         if (updater.compareAndSet(owner, expected, update)) {
            return true;
         }
      } while(this.valueUpdater.get(owner) == expected);

      return false;
   }

   @Override
   public final boolean casHead(QueueOwner owner, QueueNode expected, QueueNode update) {
      do {
         AtomicReferenceFieldUpdater updater = this.headUpdater;
         if (updater.compareAndSet(owner, expected, update)) {
            return true;
         }
      } while(this.headUpdater.get(owner) == expected);

      return false;
   }
}

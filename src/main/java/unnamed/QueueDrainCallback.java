/*
 * Once a crypto object is ready, builds the owner's HpkeRecipient and flushes queued work. Under
 * the state's write lock it sets phase to 1 and moves every pending item into a batch, then posts
 * a DrainTask with that batch to the state's handler. On error it hands the throwable to the
 * state's fail method.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class QueueDrainCallback extends FileSelectors {
    public final QueueOwner owner;

    public QueueDrainCallback(QueueOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onReady(CryptoObjectHolder headerCipher) {
        QueueOwner owner = this.owner;
        // Stored on the owner before the recipient is built, because the constructor reads it back
        // from owner.cryptoObject.
        owner.cryptoObject = headerCipher;

        owner.recipient = new HpkeRecipient(
                owner.cryptoObject,
                owner.state.keyParams,
                owner.state.timeSource,
                Build.VERSION.SDK_INT >= 34 ? CapabilityProbe.detect() : Buttons.defaultCapabilities());

        QueueState state = owner.state;
        ArrayList batch = new ArrayList<>();

        ((ReadWriteLock) state.lock).writeLock().lock();
        try {
            // The phase change, copy and clear happen in one write-lock hold, so code taking the
            // same lock sees all three together or none.
            state.phase = 1;
            batch.addAll(state.pending);
            state.pending.clear();
        } finally {
            ((ReadWriteLock) state.lock).writeLock().unlock();
        }

        // Posted after the lock is released. The task gets its own copy of the items, so clearing
        // pending does not empty it.
        state.handler.post(new DrainTask(batch, state.phase, null));
    }

    @Override
    public void onError(Throwable error) {
        this.owner.state.fail(error);
    }
}

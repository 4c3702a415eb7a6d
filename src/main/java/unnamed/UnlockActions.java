/*
 * A single ActionCallback whose invoke chooses its behaviour by kind and reads six untyped slots
 * differently for each kind, returning vf3.a in every case. Kind 0 syncs a SessionState, kind 1
 * clears a loading flag and runs a PersistenceTask through prompt or directly, kind 2 resets form
 * holders, and any other kind forwards holders to ChannelConsumer.H.
 */
package unnamed;

import android.content.Context;

import com.velnovia.app.vault.Vault;

public final class UnlockActions implements ActionCallback {
    /**
     * Selects the invoke branch; only 0, 1 and 2 have their own case.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;




    /**
     * Parameter order is first, second, fourth, third: the third argument lands in the fourth
     * field and the fourth argument in the third field.
     */
    public UnlockActions(Object first, Object second, Object fourth, Object third, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Typed constructor for kind 1; inputText goes to third and loadingState to fourth, matching
     * the reads in invoke.
     */
    public UnlockActions(Vault vault, ew0 action, String inputText, kt1 loadingState, LockViewModel authState, Context context) {
        this.kind = 1;
        this.first = vault;
        this.second = action;
        this.third = inputText;
        this.fourth = loadingState;
        this.fifth = authState;
        this.sixth = context;
    }

    @Override
    public final Object invoke() {
        String inputText;
        switch (this.kind) {
            case 0:
                SessionState sessionState = (SessionState) this.first;
                ResultState rowLayout = (ResultState) this.second;
                StatusState listObserver = (StatusState) this.fourth;
                String remoteFile = (String) this.third;
                Object[] inputs = (Object[]) this.sixth;
                Object info = this.fifth;



                // changed ends true when Z differed from remoteFile, or else when Y differed from
                // listObserver. For example, same Y and same Z leave it false, so r0 is kept.
                boolean changed = true;
                boolean saverChanged = false;
                if (sessionState.Y != listObserver) {
                    sessionState.Y = listObserver;
                    saverChanged = true;
                }
                if (!ma1.m(sessionState.Z, remoteFile)) {
                    sessionState.Z = remoteFile;
                } else {
                    changed = saverChanged;
                }
                // X, p0 and q0 are overwritten on every call, whether or not anything changed.
                sessionState.X = rowLayout;
                sessionState.p0 = info;
                sessionState.q0 = inputs;
                CapabilityChecker capabilityChecker = sessionState.r0;
                // re-register the entry when the saver or the key changed
                if (capabilityChecker != null && changed) {
                    ((RegistryEntry) capabilityChecker).S();
                    sessionState.r0 = null;
                    sessionState.c();
                }
                return vf3.a;
            case 1:
                Vault delegate = (Vault) this.first;
                final ew0 prompt = (ew0) this.second;
                inputText = (String) this.third;
                final kt1 isLoading = (kt1) this.fourth;
                final LockViewModel authState = (LockViewModel) this.fifth;
                final Context context = (Context) this.sixth;
                // The loading flag is cleared before either path runs, so it is false even before
                // prompt.e reaches the task.
                isLoading.setValue(Boolean.FALSE);
                final PersistenceTask onKeysReady = new PersistenceTask(authState, 26, context);
                // For an initialised vault, inputText and a ResultCallback wrapping onKeysReady go
                // to prompt.e; otherwise onKeysReady runs at once on the calling thread.
                if (delegate.isInitialized()) {
                    prompt.e(inputText, new ResultCallback(25, onKeysReady));
                } else {
                    onKeysReady.invoke();
                }
                return vf3.a;
            // Kind 2 sets first, second and third to null, fourth and fifth to the empty string,
            // and sixth to DecryptStep.FORM, so all six slots must hold kt1.
            case 2:
                ((kt1) this.first).setValue(null);
                ((kt1) this.second).setValue(null);
                ((kt1) this.third).setValue(null);
                ((kt1) this.fourth).setValue("");
                ((kt1) this.fifth).setValue("");
                ((kt1) this.sixth).setValue(DecryptStep.FORM);
                return vf3.a;
            // Any kind other than 0, 1 or 2 lands here. first supplies both a holder and, through
            // getValue, the String last argument; second must be a Context.
            default:
                kt1 inputState = (kt1) this.first;
                ChannelConsumer.H((Context) this.second, (kt1) this.fourth, (kt1) this.third, (kt1) this.fifth, inputState, (kt1) this.sixth, (String) inputState.getValue());
                return vf3.a;
        }
    }
}

package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.velnovia.app.vault.Vault;
import com.velnovia.app.vault.VaultHelperKt;

/**
 * One class for two callbacks; kind picks the branch in invoke, and source and handler hold
 * different types for each.
 */
public final class TransferReceiver implements RowLayout {
    public final int kind;
    public final Object source;
    public final Context context;
    public final Object handler;
    public final kt1 scope;
    public final IndexSet indexA;
    public final IndexSet indexB;
    public final IndexSet indexC;
    public final kt1 stateA;
    public final kt1 stateB;
    public final kt1 stateC;
    public final Vault vault;
    public final kt1 stateD;

    /**
     * Kind 1: receives transfer payload bytes and reports the result through the handler.
     */
    public TransferReceiver(TransferKey source, Context context, Handler handler, kt1 scope, IndexSet indexA, IndexSet indexB, IndexSet indexC, kt1 stateA, kt1 stateB, kt1 stateC, Vault vault, kt1 stateD) {
        this.kind = 1;
        this.source = source;
        this.context = context;
        this.handler = handler;
        this.scope = scope;
        this.indexA = indexA;
        this.indexB = indexB;
        this.indexC = indexC;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.vault = vault;
        this.stateD = stateD;
    }

    /**
     * Kind 0: the handler field holds an extra state value here, not a Handler.
     */
    public TransferReceiver(p70 coroutineScope, Context context, kt1 scope, kt1 stateA, kt1 stateB, IndexSet indexA, IndexSet indexB, IndexSet indexC, kt1 stateC, kt1 stateD, kt1 extraState, Vault vault) {
        this.kind = 0;
        this.source = coroutineScope;
        this.context = context;
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.indexA = indexA;
        this.indexB = indexB;
        this.indexC = indexC;
        this.stateC = stateC;
        this.stateD = stateD;
        this.handler = extraState;
        this.vault = vault;
    }

    @Override
    public Object invoke(Object input) {
        int i = this.kind;
        Object handlerSlot = this.handler;
        Object sourceSlot = this.source;
        switch (i) {
            case 0:
                p70 coroutineScope = (p70) sourceSlot;
                kt1 extraState = (kt1) handlerSlot;
                Uri uri = (Uri) input;
                // A null uri, as when the pick is cancelled, is ignored.
                if (uri != null) {
                    z8.p0(coroutineScope, null, new NoteUnlockTask(this.context, uri, this.scope, coroutineScope, this.stateA, this.stateB, this.indexA, this.indexB, this.indexC, this.stateC, this.stateD, extraState, this.vault, null), 3);
                }
                return UnitValue.INSTANCE;
            default:
                TransferKey key = (TransferKey) sourceSlot;
                Context context = this.context;
                Handler handler = (Handler) handlerSlot;
                kt1 scope = this.scope;
                IndexSet indexA = this.indexA;
                IndexSet indexB = this.indexB;
                IndexSet indexC = this.indexC;
                kt1 stateA = this.stateA;
                kt1 stateB = this.stateB;
                kt1 stateC = this.stateC;
                Vault vault = this.vault;
                kt1 stateD = this.stateD;
                byte[] payload = (byte[]) input;
                // Fails fast on a null payload.
                payload.getClass();
                Log.i("VaultXfer", "received " + payload.length + " bytes");
                // Any failure while opening, including a wrong key, is caught, logged by type and
                // message only, and returns false.
                try {
                    IdentityIcon icon = VaultHelperKt.a;
                    HpkeRecipient recipient = ErrorFactory.I(payload, key);
                    AppContext.Companion.getClass();
                    TransferContents contents = VaultHelperKt.j(recipient, AppContextFactory.create(context));
                    String encoded = wt0.S(payload);
                    Log.i("VaultXfer", "opened: " + contents.identities.size() + " identities, " + contents.recipients.size() + " recipients, " + contents.signers.size() + " signers");
                    // UI state is updated on the handler's thread, not on the calling thread.
                    handler.post(new lc3(contents, scope, stateA, stateB, stateC, stateD, indexA, indexB, indexC, vault, encoded));
                    return Boolean.TRUE;
                } catch (Throwable error) {
                    Log.w("VaultXfer", "couldn't open transfer: " + error.getClass().getSimpleName() + ": " + error.getMessage());
                    handler.post(new wc(context, error, stateD, 12));
                    return Boolean.FALSE;
                }
        }
    }
}

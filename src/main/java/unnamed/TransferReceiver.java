/*
 * Callback with two modes fixed by the constructor's kind, with the source and handler slots
 * holding different types in each mode. Kind 0 takes a Uri and launches a coroutine that runs
 * NoteUnlockTask.load with the shared states and vault. Kind 1 takes received bytes, opens them
 * with the HybridIdentity, and posts either the apply step or an error message to the Handler. It
 * returns TRUE or FALSE for success.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateSet;

import com.velnovia.app.R;
import com.velnovia.app.vault.Vault;
import com.velnovia.core.recipients.HybridIdentity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class TransferReceiver implements RowLayout {
    public final int kind;
    /**
     * The source slot holds the HybridIdentity for kind 1 and the CoroutineScope for kind 0.
     */
    public final Object source;
    public final Context context;
    /**
     * The handler slot holds a Handler for kind 1 and the extra MutableState for kind 0; invoke
     * casts it according to kind.
     */
    public final Object handler;
    public final MutableState scope;
    public final SnapshotStateSet indexA;
    public final SnapshotStateSet indexB;
    public final SnapshotStateSet indexC;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final Vault vault;
    public final MutableState stateD;

    public TransferReceiver(HybridIdentity source, Context context, Handler handler, MutableState scope, SnapshotStateSet indexA, SnapshotStateSet indexB, SnapshotStateSet indexC, MutableState stateA, MutableState stateB, MutableState stateC, Vault vault, MutableState stateD) {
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
     * The parameter order differs from the kind-1 constructor, and extraState is stored in the
     * handler slot.
     */
    public TransferReceiver(CoroutineScope coroutineScope, Context context, MutableState scope, MutableState stateA, MutableState stateB, SnapshotStateSet indexA, SnapshotStateSet indexB, SnapshotStateSet indexC, MutableState stateC, MutableState stateD, MutableState extraState, Vault vault) {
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
                CoroutineScope coroutineScope = (CoroutineScope) sourceSlot;
                MutableState extraState = (MutableState) handlerSlot;
                Uri uri = (Uri) input;
                // A null Uri launches nothing. Otherwise the unlock runs in a new coroutine on the
                // given scope with default start, so invoke returns before it finishes.
                if (uri != null) {
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launched, continuation) -> new NoteUnlockTask(this.context, uri, this.scope, coroutineScope, this.stateA, this.stateB, this.indexA, this.indexB, this.indexC, this.stateC, this.stateD, extraState, this.vault).load(continuation));
                }
                return UnitValue.INSTANCE;
            default:
                HybridIdentity key = (HybridIdentity) sourceSlot;
                Context context = this.context;
                Handler handler = (Handler) handlerSlot;
                MutableState scope = this.scope;
                SnapshotStateSet indexA = this.indexA;
                SnapshotStateSet indexB = this.indexB;
                SnapshotStateSet indexC = this.indexC;
                MutableState stateA = this.stateA;
                MutableState stateB = this.stateB;
                MutableState stateC = this.stateC;
                Vault vault = this.vault;
                MutableState stateD = this.stateD;
                byte[] payload = (byte[]) input;
                // The payload is dereferenced outside the try, so a null input fails here with
                // NullPointerException instead of being reported as an open error.
                payload.getClass();
                Log.i("VaultXfer", "received " + payload.length + " bytes");
                try {
                    // Opening and the short code are computed on the calling thread. This method
                    // then touches the shared states only through posts to the handler.
                    VaultContents contents = TransferFlowKt.openTransferPayload(payload, key);
                    String encoded = TransferFlowKt.shortCode(payload);
                    Log.i("VaultXfer", "opened: " + contents.identities.size() + " identities, " + contents.recipients.size() + " recipients, " + contents.signers.size() + " signers");
                    handler.post(() -> TransferFlowKt.applyOpenedVault(contents, encoded, vault, indexA, indexB, indexC, scope, stateA, stateB, stateC));
                    // TRUE means the payload opened and the apply step was queued, not that it has
                    // already run.
                    return Boolean.TRUE;
                } catch (Throwable error) {
                    Log.w("VaultXfer", "couldn't open transfer: " + error.getClass().getSimpleName() + ": " + error.getMessage());
                    handler.post(() -> stateD.setValue(ErrorMessages.describeErrorText(context, error, R.string.identities_transfer_error_open)));
                    return Boolean.FALSE;
                }
        }
    }
}

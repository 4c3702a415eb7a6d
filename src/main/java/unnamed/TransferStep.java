/*
 * Bundles three parameterless callbacks into one Action. Each constructor fixes stage and stores
 * its sixteen arguments in shared fields, and invoke casts them back to the types that stage
 * needs. The field names fit the listener variant only; in both reset variants the same fields
 * hold MutableState cells unrelated to those names. The listener variant builds a TransferReceiver
 * from its stored values, hands it to AgeCodec.serveBytes, and returns only after that call ends.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.velnovia.app.vault.Vault;

import java.net.ServerSocket;
import java.util.List;

// One callback class with three variants picked by the constructor: stage 0 resets the transfer state to PICK,
// stage 1 resets the recipient form to PICK, stage 2 logs the listener banner and serves incoming transfers.
public final class TransferStep implements Action {
    /**
     * These fields are typed Object because each constructor stores a different kind of value in
     * them, and invoke relies on stage to choose the matching casts.
     */
    public final Object serverSocket;
    public final Object wifiSocket;
    public final Object addresses;
    public final Object keyBytes;
    public final Object transferState;
    public final Object context;
    public final Object handler;
    /**
     * The five MutableState fields hold MutableState in every variant, so invoke uses them without
     * casts.
     */
    public final MutableState firstState;
    public final Object progress;
    public final Object sink;
    public final Object store;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final Object vault;
    public final MutableState fifthState;
    /**
     * Every constructor sets this to one of three values: 0 for the transfer reset, 1 for the
     * recipient reset, 2 for the listener. Any value other than 0 or 1 falls to the listener
     * branch.
     */
    public final int stage;

    /**
     * Listener variant: invoke passes every argument except the two sockets and the address list
     * into the TransferReceiver it builds. wifiSocket may be null, which changes only the logged
     * banner.
     */
    public TransferStep(ServerSocket serverSocket, ServerSocket wifiSocket, List addresses, byte[] keyBytes, TransferKind transferState, Context context, Handler handler, MutableState firstState, IndexSet progress, IndexSet sink, IndexSet store, MutableState secondState, MutableState thirdState, MutableState fourthState, Vault vault, MutableState fifthState) {
        stage = 2;
        this.serverSocket = serverSocket;
        this.wifiSocket = wifiSocket;
        this.addresses = addresses;
        this.keyBytes = keyBytes;
        this.transferState = transferState;
        this.context = context;
        this.handler = handler;
        this.firstState = firstState;
        this.progress = progress;
        this.sink = sink;
        this.store = store;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.vault = vault;
        this.fifthState = fifthState;
    }

    // The reset-to-pick callback: drops everything, status PICK.
    public TransferStep(
        MutableState firstState,
        MutableState secondState,
        MutableState thirdState,
        MutableState fourthState,
        MutableState fifthState,
        MutableState serverSocket,
        MutableState wifiSocket,
        MutableState addresses,
        MutableState keyBytes,
        MutableState transferState,
        MutableState context,
        MutableState handler,
        MutableState progress,
        MutableState sink,
        MutableState store,
        MutableState vault) {
        // The argument order differs from the field order: the five named states come first, then
        // eleven cells that are stored under the listener's field names.
        stage = 0;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.serverSocket = serverSocket;
        this.wifiSocket = wifiSocket;
        this.addresses = addresses;
        this.keyBytes = keyBytes;
        this.transferState = transferState;
        this.context = context;
        this.handler = handler;
        this.progress = progress;
        this.sink = sink;
        this.store = store;
        this.vault = vault;
    }

    /**
     * Recipient-reset variant: store holds the RecipientSelection to clear, vault holds the Vault
     * whose current note is dropped, and the other fourteen arguments are MutableState slots.
     */
    public TransferStep(RecipientSelection store, Vault vault, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState serverSocket, MutableState wifiSocket, MutableState addresses, MutableState keyBytes, MutableState transferState, MutableState context, MutableState handler, MutableState progress, MutableState sink) {
        stage = 1;
        this.store = store;
        this.vault = vault;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.serverSocket = serverSocket;
        this.wifiSocket = wifiSocket;
        this.addresses = addresses;
        this.keyBytes = keyBytes;
        this.transferState = transferState;
        this.context = context;
        this.handler = handler;
        this.progress = progress;
        this.sink = sink;
    }

    @Override
    public final Object invoke() {
        // Each branch applies its own casts to the same locals, so a branch works only with fields
        // filled by the constructor that set this stage.
        int i = stage;
        // Every branch returns this one UnitValue, so invoke yields no result that callers can
        // use.
        UnitValue unit = UnitValue.INSTANCE;
        Object vault = this.vault;
        Object store = this.store;
        Object sink = this.sink;
        Object progress = this.progress;
        Object handler = this.handler;
        Object context = this.context;
        Object transferState = this.transferState;
        Object keyBytes = this.keyBytes;
        Object addresses = this.addresses;
        Object wifiSocket = this.wifiSocket;
        Object serverSocket = this.serverSocket;
        switch (i) {
            default:
                ServerSocket listenSocket = (ServerSocket) serverSocket;
                ServerSocket wifiOnlySocket = (ServerSocket) wifiSocket;
                List addressList = (List) addresses;
                byte[] key = (byte[]) keyBytes;
                TransferKind transferKind = (TransferKind) transferState;
                Context appContext = (android.content.Context) context;
                Handler mainHandler = (Handler) handler;
                MutableState first = this.firstState;
                IndexSet progressSet = (IndexSet) progress;
                IndexSet sinkSet = (IndexSet) sink;
                IndexSet storeSet = (IndexSet) store;
                MutableState second = this.secondState;
                MutableState third = this.thirdState;
                MutableState fourth = this.fourthState;
                Vault receiveVault = (Vault) vault;
                MutableState fifth = this.fifthState;
                // With port 8080 and a null Wi-Fi socket, this logs "listening on port 8080, all
                // interfaces, addresses" followed by the list.
                Log.i("VelnoViaXfer", "listening on port " + listenSocket.getLocalPort() + ", " + (wifiOnlySocket != null ? "Wi-Fi address only" : "all interfaces") + ", addresses " + addressList);
                try {
                    // invoke blocks here until serveBytes returns or throws. The receiver gets the
                    // transfer kind, context, handler, the three IndexSets, the five states and
                    // the vault.
                    AgeCodec.serveBytes(listenSocket, key, new TransferReceiver(transferKind, appContext, mainHandler, first, progressSet, sinkSet, storeSet, second, third, fourth, receiveVault, fifth));
                } catch (Exception e) {
                    // Any Exception ends the listener quietly: it is logged with its class name
                    // and message, and invoke still returns unit, so callers cannot tell a normal
                    // stop from a failure. Errors are not caught.
                    Log.i("VelnoViaXfer", "listener stopped: " + e.getClass().getSimpleName() + ": " + e.getMessage());
                }
                return unit;

            case 0:
                MutableState serverSocketCell = (MutableState) serverSocket;
                MutableState wifiSocketCell = (MutableState) wifiSocket;
                MutableState addressesCell = (MutableState) addresses;
                MutableState keyBytesCell = (MutableState) keyBytes;
                MutableState transferStateCell = (MutableState) transferState;
                MutableState contextCell = (MutableState) context;
                MutableState handlerCell = (MutableState) handler;
                MutableState progressCell = (MutableState) progress;
                MutableState sinkCell = (MutableState) sink;
                MutableState storeCell = (MutableState) store;
                MutableState vaultCell = (MutableState) vault;
                // The five named states become null, "", false, null and null in that order.
                this.firstState.setValue(null);
                this.secondState.setValue("");
                // A single boxed false is reused for the third state and for the addresses and
                // handler cells.
                Boolean falseValue = Boolean.valueOf(false);
                this.thirdState.setValue(falseValue);
                this.fourthState.setValue(null);
                this.fifthState.setValue(null);
                serverSocketCell.setValue(null);
                wifiSocketCell.setValue(null);
                addressesCell.setValue(falseValue);
                keyBytesCell.setValue(Boolean.TRUE);
                transferStateCell.setValue(null);
                // Writing 0L stores a boxed Long, so anything reading this cell sees a Long, not
                // an Integer.
                contextCell.setValue(0L);
                handlerCell.setValue(falseValue);
                progressCell.setValue(null);
                // This cell is set through FileSelectors.setFlag with false instead of a direct
                // setValue.
                FileSelectors.setFlag(sinkCell, false);
                storeCell.setValue(null);
                // This write comes last, so every other cell in this branch is reset before the
                // status becomes PICK.
                vaultCell.setValue(DecryptStatus.PICK);
                return unit;

            case 1:
                RecipientSelection recipientSelection = (RecipientSelection) store;
                Vault noteVault = (Vault) vault;
                MutableState serverSocketSlot = (MutableState) serverSocket;
                MutableState wifiSocketSlot = (MutableState) wifiSocket;
                MutableState addressesSlot = (MutableState) addresses;
                MutableState keyBytesSlot = (MutableState) keyBytes;
                MutableState transferStateSlot = (MutableState) transferState;
                MutableState contextSlot = (MutableState) context;
                MutableState handlerSlot = (MutableState) handler;
                MutableState progressSlot = (MutableState) progress;
                MutableState sinkSlot = (MutableState) sink;
                // resetAll takes the five named states and four slots in one call; the remaining
                // slots get explicit values below.
                CollectionOps.resetAll(this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, serverSocketSlot, wifiSocketSlot, addressesSlot, keyBytesSlot);
                // The status goes to Defaults.IDLE, and the context and handler slots are cleared
                // to null before progress is set to false.
                transferStateSlot.setValue(Defaults.IDLE);
                contextSlot.setValue(null);
                handlerSlot.setValue(null);
                progressSlot.setValue(Boolean.valueOf(false));
                // The selection's three id collections are emptied and its name and description
                // set to empty text, so the recipient form starts blank.
                recipientSelection.identityIds.clear();
                recipientSelection.recipientIds.clear();
                recipientSelection.extraRecipients.clear();
                recipientSelection.name.setValue("");
                recipientSelection.description.setValue("");
                // This leaves the Vault with no current note.
                noteVault.setCurrentNote(null);
                // The last write in this branch puts ConfigStep.PICK into the sink slot, after the
                // selection and note are already cleared.
                sinkSlot.setValue(ConfigStep.PICK);
                return unit;
        }
    }
}

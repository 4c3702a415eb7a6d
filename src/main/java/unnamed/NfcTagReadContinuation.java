/*
 * Holds the saved state of IdentityKeySigner.readTag between resumptions: the last resume result,
 * a label word and the locals it keeps, namely IsoDep, NfcAdapter, start time and job.
 */
package unnamed;

import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

/**
 * Continuation frame for {@link IdentityKeySigner#readTag}.
 */
public final class NfcTagReadContinuation extends TaskContinuationImpl {
    public Object lastResult;
    public int labelBits;
    public IsoDep isoDep;
    public NfcAdapter nfcAdapter;
    public long startTime;
    public PrioritizedItem tagReadJob;
    public final IdentityKeySigner tagReader;

    public NfcTagReadContinuation(IdentityKeySigner tagReader, TaskContinuationImpl continuation) {
        super(continuation);
        this.tagReader = tagReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws NfcReadException {
        this.lastResult = obj;
        // Setting the top bit of labelBits flags the frame as resuming, before readTag is
        // re-entered with this frame as its continuation.
        this.labelBits |= Integer.MIN_VALUE;
        return this.tagReader.readTag(0L, null, this);
    }
}

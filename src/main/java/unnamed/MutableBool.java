/*
 * Snapshot-aware mutable value kept as a chain of ValueRecords headed by record. Reads resolve the
 * visible record through AppState.readableRecord. A write that the policy does not treat as equal
 * takes a writable record under AppState.lock, stores the value and then reports the write. The
 * object can be written to a Parcel as its value followed by a code for its policy.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableBool extends StateObjectBase implements Parcelable, ReadableState {

    public static final Parcelable.Creator<MutableBool> CREATOR = new MutableBoolCreator(0);
    public final MutationPolicy policy;
    public ValueRecord record;

    /**
     * The head record carries the current snapshot's id. Outside the global snapshot, a second
     * record with id 1 and the same value is chained after it.
     */
    public MutableBool(Object value, MutationPolicy policy) {
        this.policy = policy;
        Snapshot snapshot = AppState.currentSnapshot();
        ValueRecord candidate = new ValueRecord(snapshot.getId(), value);
        if (!(snapshot instanceof GlobalSnapshot)) {
            candidate.next = new ValueRecord(1L, value);
        }
        this.record = candidate;
    }

    @Override
    public final StateRecord firstRecord() {
        return this.record;
    }

    /**
     * Merging succeeds only when the policy finds the current and applied values equivalent, in
     * which case current is kept; otherwise null is returned. The previous record is never
     * consulted.
     */
    @Override
    public final StateRecord mergeRecords(StateRecord previous, StateRecord current, StateRecord applied) {
        Object currentValue = ((ValueRecord) current).value;
        Object appliedValue = ((ValueRecord) applied).value;
        if (policy.equivalent(currentValue, appliedValue)) {
            return current;
        } else {
            return null;
        }
    }

    @Override
    public final void prependRecord(StateRecord value) {
        record = (ValueRecord) value;
    }

    @Override
    public final MutationPolicy getPolicy() {
        return policy;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final Object getValue() {
        return ((ValueRecord) AppState.readableRecord((StateRecord) record, (StateObjectBase) this)).value;
    }

    @Override
    public final void setValue(Object value) {
        ValueRecord valueRecord = (ValueRecord) AppState.currentRecord((StateRecord) record);
        Object currentValue = valueRecord.value;
        // An equivalent value skips both the record write and notifyWrite.
        if (!policy.equivalent(currentValue, value)) {
            ValueRecord current = record;
            Snapshot snapshot;
            synchronized (AppState.lock) {
                snapshot = AppState.currentSnapshot();
                StateRecord stateRecord = AppState.overwritableRecord((StateRecord) current,
                        (StateObjectBase) this, snapshot, (StateRecord) valueRecord);
                ((ValueRecord) stateRecord).value = value;
            }
            // Notification happens after the lock is released, using the snapshot captured inside
            // it.
            AppState.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final String toString() {
        StateRecord current = AppState.currentRecord(this.record);
        return "MutableState(value=" + ((ValueRecord) current).value + ")@" + this.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.getValue());
        MutationPolicy currentPolicy = policy;
        // Policy codes are REFERENTIAL 0, STRUCTURAL 1 and NEVER 2. Any other policy goes to
        // failState, and no code is written.
        int policyCode;
        if (ObjectsUtil.equal(currentPolicy, MutationPolicy.REFERENTIAL)) {
            policyCode = 0;
        } else if (ObjectsUtil.equal(currentPolicy, MutationPolicy.STRUCTURAL)) {
            policyCode = 1;
        } else {
            if (!ObjectsUtil.equal(currentPolicy, MutationPolicy.NEVER)) {
                Errors.failState("Only known types of MutableState's SnapshotMutationPolicy are supported");
                return;
            }
            policyCode = 2;
        }
        parcel.writeInt(policyCode);
    }
}

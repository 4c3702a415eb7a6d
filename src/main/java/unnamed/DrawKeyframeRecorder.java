/*
 * Records per-key float values on an owning zm1 and captures that owner's coordinates.
 * obtainCoordinates marks the recorder as measured and fetches coordinates from the owner. It
 * stores lastDuration and minDuration only while lastDuration still holds the unset marker, so in
 * practice that happens on the first call. recordKeyframe keeps parallel key, value and state
 * arrays in the owner's sf, which it creates on demand. A known key is updated in place, and a new
 * key is appended, doubling the arrays when they are full.
 */
package unnamed;

import java.util.Arrays;

public final class DrawKeyframeRecorder implements ve0 {
    public boolean measured;
    public final zm1 owner;
    // 9223372034707292159L marks a value that has not been set yet
    public long lastDuration = 9223372034707292159L;
    public long minDuration = 0;

    public DrawKeyframeRecorder(zm1 owner) {
        this.owner = owner;
    }

    public final gf1 obtainCoordinates() {
        this.measured = true;
        zm1 owner = this.owner;
        gf1 coordinates = owner.w0();
        if (n91.a(this.lastDuration, 9223372034707292159L)) {
            this.lastDuration = ResultCard.D(coordinates.a(0L));
            this.minDuration = coordinates.M();
        }
        owner.B0().T0.b();
        return coordinates;
    }

    @Override
    public final float b() {
        return this.owner.b();
    }

    @Override
    public final float k() {
        return this.owner.k();
    }

    public final void recordKeyframe(t01 key, float value) {
        zm1 owner = this.owner;
        sf entries = owner.y0;
        if (entries == null) {
            entries = new sf();
            owner.y0 = entries;
        }
        int index = ByteArrayUtils.indexOf((t01[]) entries.b, key);
        if (index >= 0) {
            float[] values = (float[]) entries.c;
            // Recording the same value again changes a state of 2 back to 0 and leaves any other
            // state untouched.
            if (values[index] == value) {
                byte[] states = (byte[]) entries.d;
                if (states[index] == 2) {
                    states[index] = 0;
                    return;
                }
                return;
            }
            values[index] = value;
            ((byte[]) entries.d)[index] = 1;
            return;
        }
        int size = entries.a;
        t01[] keys = (t01[]) entries.b;
        // For example, 4 stored entries with arrays of length 4 grow all three arrays to 8 before
        // the new key goes in at slot 4.
        if (size == keys.length) {
            int newSize = size * 2;
            entries.b = Arrays.copyOf(keys, newSize);
            entries.c = Arrays.copyOf((float[]) entries.c, newSize);
            entries.d = Arrays.copyOf((byte[]) entries.d, newSize);
        }
        ((t01[]) entries.b)[size] = key;
        byte[] states = (byte[]) entries.d;
        // A new entry starts in state 3, while a changed value on an existing key gets state 1.
        states[size] = 3;
        ((float[]) entries.c)[size] = value;
        entries.a++;
    }
}

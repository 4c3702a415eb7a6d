/*
 * Enumerates InputStreams for a list of EntrySpec, stepping each entry through phases 0, 1 and 2
 * tracked by phase and entryIndex. When the entries run out it returns a 1024-byte block of zeros
 * and sets finished. Callers must read elements in order, because each nextElement advances the
 * shared counters.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;

public final class EntryStreamEnumeration implements Enumeration {
    public int entryIndex;

    public final List entries;

    public int phase;

    public boolean finished;

    public EntryStreamEnumeration(List entries) {
        // Calling getClass on a null list throws NullPointerException, so construction fails fast
        // on null.
        entries.getClass();
        this.entries = entries;
    }

    @Override
    public final boolean hasMoreElements() {
        // Stays true until the zero block has been returned, so that block is the last element. An
        // empty list yields only that block.
        return finished ^ true;
    }

    // Each entry yields a header, then its content, then padding up to the next 512-byte block
    @Override
    public final Object nextElement() {
        if (entryIndex >= entries.size()) {
            finished = true;
            return new ByteArrayInputStream(new byte[1024]);
        } 
        EntrySpec entrySpec = (EntrySpec) entries.get(entryIndex);
        int i = phase;
        if (i != 0) {
            if (i != 1) {
                phase = 0;
                entryIndex++;
                // Pads the content to a multiple of 512 bytes. For example, size 1000 gives (512 -
                // 488) % 512 = 24 zero bytes, and size 1024 gives 512 % 512 = 0.
                byte[] arrayOfByte = new byte[(int)((512L - entrySpec.size % 512L) % 512L)];
                return new ByteArrayInputStream(arrayOfByte);
            }
            phase = 2;
            // The opened stream is wrapped with the declared size and offset, so its length is
            // checked against the entry.
            return new LengthCheckedInputStream((InputStream) entrySpec.opener.open(), entrySpec.size,
                    entrySpec.offset);
        } 
        phase = 1;
        return new ByteArrayInputStream(ArchiveBytes.readBytes(entrySpec.offset, entrySpec.size));
    }
}

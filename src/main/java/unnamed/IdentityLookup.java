/*
 * Scans IdentityType.VALUES in order for the first entry whose key equals the argument, and
 * returns IdentityType.NONE when the scan runs out without a match.
 */
package unnamed;

public final class IdentityLookup {
    public static IdentityType findByKey(String key) {
        EntryList entries = IdentityType.VALUES;
        EntryIterator iterator = new EntryIterator(0, entries);
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!((IdentityType) candidate).key.equals(key));
        IdentityType type = (IdentityType) candidate;
        return type == null ? IdentityType.NONE : type;
    }
}

package unnamed;

import kotlin.text.StringsKt;

/** The tag recipient's (HybridRecipient's) companion: whether pasted text is an age1tag/age1tagpq recipient. */
public final class HybridRecipientCompanion {
    public static boolean matches(String recipient) {
        // Surrounding whitespace is trimmed first. The prefix check is case-sensitive and also
        // matches age1tagpq.
        return StringsKt.startsWith(StringsKt.trim(recipient).toString(), "age1tag", false);
    }
}

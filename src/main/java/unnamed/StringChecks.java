package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text's string checks, under the names the Java callers use. */
public final class StringChecks {
    private StringChecks() {
    }

    /**
     * Passing true makes the comparison ignore case.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        return StringsKt.equals(a, b, true);
    }

    /**
     * ignoreCase is passed through unchanged.
     */
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }
}

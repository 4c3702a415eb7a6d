package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text's {@code substringAfterLast}, under the name the Java callers use. */
public final class StringSlices {
    private StringSlices() {
    }

    public static String substringAfterLast(String s, char delimiter) {
        // With s as the fallback, a string without the delimiter comes back whole.
        return StringsKt.substringAfterLast(s, delimiter, s);
    }
}

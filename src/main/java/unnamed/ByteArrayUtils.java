package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * kotlin.collections.ArraysKt under the name the decompiled callers use.
 */
public final class ByteArrayUtils {
    public static <T> List<T> toList(T[] array) {
        // Adds nothing of its own and returns what ArraysKt.toList returns.
        return ArraysKt.toList(array);
    }
}

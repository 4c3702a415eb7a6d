package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback: Kotlin's Function1 under the name the decompiled code uses.
 */
public interface RowLayout extends Function1<Object, Object> {
}

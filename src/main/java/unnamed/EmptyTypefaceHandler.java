/*
 * Shared ContentsSource singleton whose onCreate does nothing at all.
 */
package unnamed;

public final class EmptyTypefaceHandler extends ContentsSource {
    public static final EmptyTypefaceHandler INSTANCE = new EmptyTypefaceHandler();

    @Override
    public final void onCreate() {
    }
}

/*
 * Holds the DefaultContent singleton as defaultValue, after CollectionOps.checkArity(3, ...)
 * validates it.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final ContentLambda defaultValue;

    static {
        DefaultContent content = DefaultContent.INSTANCE;
        CollectionOps.checkArity(3, content);
        defaultValue = content;
    }
}

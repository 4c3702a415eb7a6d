/*
 * Node carrying an ActivityLauncher whose key is always the CloseHandlerKey singleton.
 */
package unnamed;

public final class CloseHandler extends BaseNode implements NodeKeyProvider {
    public ActivityLauncher launcher;

    @Override
    public final Object nodeKey() {
        return CloseHandlerKey.INSTANCE;
    }
}

/*
 * Hands itself to owner.g in its constructor; by then the registry field initializer has already
 * produced ObjectParser(5).
 */
package unnamed;

public final class RegistryOwner extends RegistryHolder {

    public final ObjectParser registry = new ObjectParser(5);

    public RegistryOwner(RowLayout owner) {
        owner.g(this);
    }

    @Override
    public final ObjectParser getRegistry() {
        return this.registry;
    }
}

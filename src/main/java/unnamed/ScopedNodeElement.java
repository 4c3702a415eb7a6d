/*
 * Describes a modifier node by a key and a factory. create wraps the node that the factory makes
 * for the key in a ScopedElementNode and registers it. update makes a fresh node from the factory
 * and swaps it into the existing ScopedElementNode. Equality and hashing use both key and factory.
 */
package unnamed;

/**
 * Modifier.Element factory for a new scoped modifier node.
 */
final class ScopedNodeElement extends ModifierNodeElement {
    public final CoroutineScopeHolder2 key;
    public final ScopedNodeFactory factory;

    public ScopedNodeElement(CoroutineScopeHolder2 key, ScopedNodeFactory factory) {
        this.key = key;
        this.factory = factory;
    }

    @Override
    public final ModifierNode create() {
        ScopedModifierNode element = factory.create(key);
        ScopedElementNode node = new ScopedElementNode();
        // The field is set to the same node that is registered, because update later unregisters
        // whatever this field holds.
        node.element = element;
        node.register(element);
        return node;
    }

    @Override
    public final void update(ModifierNode node) {
        ScopedElementNode update = (ScopedElementNode) node;
        ScopedModifierNode element = factory.create(key);
        // The old node is unregistered while the field still refers to it; after the assignment
        // below that reference would be gone.
        update.unregister(update.element);
        update.element = element;
        update.register(element);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScopedNodeElement)) return false;
        ScopedNodeElement that = (ScopedNodeElement) other;

        if (!(ObjectsUtil.areEqual(key, that.key))) return false;
        if (!(ObjectsUtil.areEqual(factory, that.factory))) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode directly on key and factory, so both must be non-null for hashing.
        int result = key.hashCode();
        result = 31 * result + factory.hashCode();
        return result;
    }
}

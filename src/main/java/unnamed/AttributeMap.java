/*
 * Keeps LocalKey-to-LocalValue entries in a TrieNode-backed BaseMap together with a size count.
 * put hashes the key, inserts through the root node and returns either this same instance or a new
 * AttributeMap; it never reassigns this map's fields. The query overrides check argument types
 * first, so a foreign key or value gets false, null or the caller's default and never reaches
 * BaseMap.
 */
package unnamed;

import java.util.Map;

public final class AttributeMap extends BaseMap implements LocalMap {

    public static final AttributeMap EMPTY = new AttributeMap(TrieNode.e, 0);

    @SuppressWarnings("unchecked")
    public final AttributeMap put(final LocalKey key, final LocalValue value) {

        int i = key.hashCode();
        OuterNode outerNode = this.X.u(i, 0, key, value);

        // A null result from the node call hands back this same instance, and no new map is
        // allocated.
        if (outerNode == null) return this;
        return new AttributeMap((TrieNode) outerNode.Z, this.Y + outerNode.Y);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean containsKey(Object key) {
        if (!(key instanceof LocalKey)) {
            return false;
        }

        return super.containsKey((LocalKey) key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean containsValue(Object value) {
        if (!(value instanceof LocalValue)) {
            return false;
        }

        return super.containsValue((LocalValue) value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object get(Object key) {
        if (!(key instanceof LocalKey)) {
            return null;
        }

        return (LocalValue) super.get((LocalKey) key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof LocalKey)) {
            return defaultValue;
        }

        return (LocalValue) LocalMap.super.getOrDefault((LocalKey) key, (LocalValue) defaultValue);
    }

    public AttributeMap(TrieNode node, int size) {
        super(node, size);
    }
}

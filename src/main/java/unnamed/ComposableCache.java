/*
 * Keeps one holder per key, so the same DefaultConfig wrapper is returned while a key's group and
 * value stay unchanged. Callers can also read a key's value back, falling back to the SlotIndex
 * supplied by cacheProvider.
 */
package unnamed;

public final class ComposableCache {
    public final CacheMap cache;
    public final ok2 slotTable;
    public final DeleteAction cacheProvider;

    public ComposableCache(ok2 slotTable, DeleteAction action) {
        this.slotTable = slotTable;
        this.cacheProvider = action;
        long[] emptyGroup = MapDefaults.a;
        this.cache = new CacheMap();
    }

    /**
     * The holder is replaced when the key is absent, its index differs from group, or ma1.m
     * rejects the stored value; its extra is then built once and reused on later calls.
     */
    public final ew0 getOrCreateComposable(Object key, int group, Object value) {
        CacheMap map = this.cache;
        ValueHolder2 holder = (ValueHolder2) map.g(key);

        DefaultConfig lambda;

        if (holder == null || holder.index != group || !ma1.m(holder.second, value)) {
            holder = new ValueHolder2(this, group, key, value);
            map.m(key, holder);
            lambda = holder.extra;
            if (lambda == null) {
                ComposableBlock block = new ComposableBlock(this, 11, holder);
                lambda = new DefaultConfig(818252804, block, true);
                holder.extra = lambda;
            }
        } else {
            lambda = holder.extra;
            if (lambda == null) {
                ComposableCache cache = holder.owner;
                ComposableBlock block = new ComposableBlock(cache, 11, holder);
                lambda = new DefaultConfig(818252804, block, true);
                holder.extra = lambda;
            }
        }
        return lambda;
    }

    public final Object getCachedValue(Object obj) {
        if (obj == null) {
            return null;
        }

        // A key found in the map answers from its holder; any other key goes to the provider,
        // where -1 from d yields null.
        ValueHolder2 holder = (ValueHolder2) this.cache.g(obj);
        if (holder != null) {
            return holder.second;
        }

        SlotIndex index = (SlotIndex) this.cacheProvider.a();
        int idx = index.d(obj);
        if (idx != -1) {
            return index.c(idx);
        }
        return null;
    }
}

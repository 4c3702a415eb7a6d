/*
 * Clears the owner's cache on a configuration change, on low memory and at every trim level. Each
 * clear runs while holding the owner's monitor, so it cannot overlap other code synchronized on
 * the owner.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class MemoryTrimCallbacks implements ComponentCallbacks2 {
    public final CacheOwner owner;

    public MemoryTrimCallbacks(CacheOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        synchronized (this.owner) {
            this.owner.cache.clear();
        }
    }

    @Override
    public void onLowMemory() {
        synchronized (this.owner) {
            this.owner.cache.clear();
        }
    }

    @Override
    public void onTrimMemory(int i) {
        synchronized (this.owner) {
            this.owner.cache.clear();
        }
    }
}

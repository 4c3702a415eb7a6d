/*
 * Merges saved state from two sources into a single Bundle. restoreState runs only while the
 * object is not dirty: it folds the registry's bundle for the handles provider key into
 * restoredState, sets dirty, and forces the lazy handle map to be built. saveState copies
 * restoredState, adds each handle's non-empty bundle under its map key, and clears dirty, so the
 * next restoreState call asks the registry again.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Saves the state of every saved state handle and restores the state stored under the handles provider key.
 */
public final class SavedStateHandleSaver implements SavedStateProvider {
    public final IdentityKeySigner savedStateRegistry;
    /**
     * Set by restoreState and cleared by saveState; while it is set, further restoreState calls do
     * nothing.
     */
    public boolean dirty;
    public Bundle restoredState;
    public final SynchronizedLazy handles;

    public SavedStateHandleSaver(IdentityKeySigner savedStateRegistry, ModelStoreOwner owner) {
        this.savedStateRegistry = savedStateRegistry;
        this.handles = new SynchronizedLazy(new ActionRunner(20, owner));
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = BundleUtils.bundleOf(Arrays.copyOf(new Pair[0], 0));
        Bundle bundle1 = this.restoredState;
        if (bundle1 != null) {
            // This copy happens first so that a handle bundle put under the same key in the loop
            // below replaces the older restored entry.
            bundle.putAll(bundle1);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((HandlesHolder) this.handles.getValue()).handleMap.entrySet()) {
            String key = (String) entry.getKey();
            Bundle savedState = ((BundleProvider) ((StateHandle) entry.getValue()).holder.provider).createBundle();
            // An empty handle bundle is skipped, so any restored entry already under that key is
            // kept.
            if (!savedState.isEmpty()) {
                bundle.putBundle(key, savedState);
            }
        }
        this.dirty = false;
        return bundle;
    }

    public final void restoreState() {
        if (!this.dirty) {
            // This is null when the registry has nothing under the key; that case is handled
            // below.
            Bundle bundle = this.savedStateRegistry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle bundle2 = BundleUtils.bundleOf(Arrays.copyOf(new Pair[0], 0));
            Bundle bundle3 = this.restoredState;
            if (bundle3 != null) {
                bundle2.putAll(bundle3);
            }
            if (bundle != null) {
                // Registry entries are added after the existing restoredState, so on a key clash
                // the registry's bundle wins.
                bundle2.putAll(bundle);
            }
            this.restoredState = bundle2;
            this.dirty = true;
            // forces the lazy handles to be created
            HandlesHolder value = (HandlesHolder) this.handles.getValue();
        }
    }
}

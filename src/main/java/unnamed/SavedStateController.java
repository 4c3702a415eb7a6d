/*
 * Attaches saved-state handling to a lifecycle owner. The constructor sets up an empty provider
 * map and a ComponentSet, with allowRestore true. attach() must then be called once, while the
 * owner's lifecycle is still INITIALIZED. It runs the initializer hook, registers a
 * SavedStateObserver, and sets the restored flag so a second call is reported rather than
 * repeated.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

public final class SavedStateController {
    public final StateOwner owner;
    public final AttachHook initializer;
    public final ComponentSet components;
    public final LinkedHashMap savedStateProviders;
    public boolean restored;
    public boolean allowRestore;
    public Bundle savedBundle;
    public boolean restoreRequested;

    public SavedStateController(StateOwner owner, AttachHook initializer) {
        this.owner = owner;
        this.initializer = initializer;
        this.components = new ComponentSet(11);
        this.savedStateProviders = new LinkedHashMap<>();
        this.allowRestore = true;
    }

    public final void attach() {
        LifecycleHolder owner = this.owner;
        if (owner.lifecycle().state != LifecycleState.INITIALIZED) {
            Failures.illegalState("Restarter must be created only during owner's initialization stage");
            return;
        }
        // The restored flag is only set by attach itself, so this branch catches a repeated
        // attach.
        if (this.restored) {
            Failures.illegalState("SavedStateRegistry was already attached.");
            return;
        }
        // The hook runs before the observer is registered, so its work is done before anything the
        // observer triggers.
        this.initializer.perform();
        owner.lifecycle().addObserver(new SavedStateObserver(this));
        this.restored = true;
    }
}

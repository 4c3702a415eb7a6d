/*
 * Installs composable content as an activity's content view, reusing the ComposeView already in
 * place when it is the first child of the content frame. For a new view it also registers the
 * activity as the decor view's lifecycle, view-model-store and saved-state-registry owner wherever
 * none is set yet, and only then calls setContentView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.velnovia.app.R;

public abstract class ComposeActivityHelper {
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both width and height.
     */
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(IdentityReference identityReference, ComposeContent composeContent) {
        // android.R.id.content is the frame that holds the activity's content view.
        View childAt = ((ViewGroup)identityReference.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existing = childAt instanceof ComposeView ? (ComposeView)childAt : null;
        if (existing != null) {
            existing.setParentCompositionContext(null);
            existing.setContent(composeContent);
            return;
        }
        ComposeView composeView = new ComposeView(identityReference);
        composeView.setParentCompositionContext(null);
        composeView.setContent(composeContent);
        View decorView = identityReference.getWindow().getDecorView();
        // Owners that are already present are left unchanged; only missing ones are pointed at the
        // activity.
        if (SlotUtils.findLifecycleOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_lifecycle_owner, identityReference);
        }
        if (ErrorFactory.findViewModelStoreOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_view_model_store_owner, identityReference);
        }
        if (SavedStateLookup.findSavedStateRegistryOwner(decorView) == null) {
            decorView.setTag(R.id.view_tree_saved_state_registry_owner, identityReference);
        }
        identityReference.setContentView(composeView, WRAP_CONTENT_PARAMS);
    }
}

/*
 * Listens for window insets on a view and turns a change in insets into an animation. It keeps the
 * last seen insets as a baseline and compares each new value with it type by type, where each type
 * is a single bit from 1 to 512. When some types only grew or only shrank, it picks an
 * interpolator and a duration and dispatches a prepare step. It then posts a starter that runs a
 * 0-to-1 ValueAnimator with update and end listeners. Every path then returns either the insets
 * unchanged or the view's own handling of them.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import com.velnovia.app.R;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsAnimator implements View.OnApplyWindowInsetsListener {
    public final InsetsHolder holder;
    /**
     * This is the baseline for the next comparison. It is null when no root insets were available
     * at construction.
     */
    public WindowInsetsCompat lastInsets;

    public WindowInsetsAnimator(View view, InsetsHolder holder) {
        this.holder = holder;
        // reading the map makes sure its owning class is initialized
        WeakHashMap weakHashMap = TagStore.viewMap;
        // Root insets may be absent, for example before attachment, in which case the baseline
        // stays null and onApplyWindowInsets retries later.
        WindowInsetsCompat rootInsets = WindowInsetsHelper.getRootInsets(view);
        WindowInsetsCompat windowInsetsCompat = null;
        if (rootInsets != null) {
            int i = Build.VERSION.SDK_INT;
            // The builder is chosen by SDK level and produces a fresh compat object built from the
            // root insets.
            windowInsetsCompat = (i >= 34 ? new InsetsApi34Impl(rootInsets) : i >= 30 ? new InsetsApi30Impl(rootInsets) : i >= 29 ? new InsetsApi29Impl(rootInsets) : new InsetsBaseImpl(rootInsets)).build();
        }
        this.lastInsets = windowInsetsCompat;
    }

    @Override  // android.view.View$OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // A view that is not laid out yet gets no animation; only the baseline is refreshed.
        if (!view.isLaidOut()) {
            this.lastInsets = WindowInsetsCompat.toCompat(insets, view);
            // When a listener is tagged on the view, the insets are returned untouched; otherwise
            // the view's own handling runs.
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? insets : view.onApplyWindowInsets(insets);
        }
        WindowInsetsCompat newCompat = WindowInsetsCompat.toCompat(insets, view);
        InsetsTypeSet snapshot = newCompat.typeSet;
        if (this.lastInsets == null) {
            WeakHashMap weakHashMap = TagStore.viewMap;
            this.lastInsets = WindowInsetsHelper.getRootInsets(view);
        }
        if (this.lastInsets == null) {
            this.lastInsets = newCompat;
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? insets : view.onApplyWindowInsets(insets);
        }
        InsetsHolder holder = InsetsAnimationUtils.getHolder(view);
        // Insets equal to those already dispatched are passed through without updating the
        // baseline.
        if (holder != null && Objects.equals(holder.dispatchedInsets, newCompat)) {
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? insets : view.onApplyWindowInsets(insets);
        }
        int[] shownTypes = new int[1];
        int[] hiddenTypes = new int[1];
        WindowInsetsCompat previousInsets = this.lastInsets;
        // sort every inset type into those that grew and those that shrank
        int i = 1;
        // The loop visits bits 1, 2, 4 and so on up to 512, which is ten types.
        while (i <= 512) {
            Insets currentTypeInsets = snapshot.getInsets(i);
            Insets previousTypeInsets = previousInsets.typeSet.getInsets(i);
            boolean grew = !(currentTypeInsets.left <= previousTypeInsets.left && currentTypeInsets.top <= previousTypeInsets.top && currentTypeInsets.right <= previousTypeInsets.right && currentTypeInsets.bottom <= previousTypeInsets.bottom);
            boolean shrank = !(currentTypeInsets.left >= previousTypeInsets.left && currentTypeInsets.top >= previousTypeInsets.top && currentTypeInsets.right >= previousTypeInsets.right && currentTypeInsets.bottom >= previousTypeInsets.bottom);
            // A type counts only when it moved in one direction. For example, top going from 0 to
            // 24 with the other sides equal sets grew, so the type is shown. A type where one side
            // grows and another shrinks, or nothing changes, is skipped.
            if (grew != shrank) {
                if (grew) {
                    shownTypes[0] |= i;
                } else {
                    hiddenTypes[0] |= i;
                }
            }
            i <<= 1;
        }
        int changedTypes = shownTypes[0] | hiddenTypes[0];
        if (changedTypes == 0) {
            this.lastInsets = newCompat;
            return view.getTag(R.id.tag_on_apply_window_listener) != null ? insets : view.onApplyWindowInsets(insets);
        }
        WindowInsetsCompat startInsets = this.lastInsets;
        // Bit 8 is checked before the mask 519 (1|2|4|512), and shown wins over hidden. If only
        // other bits changed, the interpolator is null.
        Interpolator interpolator = (shownTypes[0] & 8) != 0 ? InsetsAnimationUtils.imeShowInterpolator : (hiddenTypes[0] & 8) != 0 ? InsetsAnimationUtils.imeHideInterpolator : (shownTypes[0] & 519) != 0 ? InsetsAnimationUtils.barsShowInterpolator : (hiddenTypes[0] & 519) != 0 ? InsetsAnimationUtils.barsHideInterpolator : null;
        // The duration is 160 ms whenever bit 8 is among the changed types, and 250 ms otherwise.
        InsetsAnimationState animation = new InsetsAnimationState(changedTypes, interpolator, (changedTypes & 8) != 0 ? 160L : 250L);
        animation.impl.setFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animation.impl.getDurationMillis());
        Insets targetInsets = snapshot.getInsets(changedTypes);
        Insets fromInsets = startInsets.typeSet.getInsets(changedTypes);
        // The bounds take the per-side min and max. For example, a bottom side going from 0 to 300
        // gives a lower bound of 0 and an upper bound of 300.
        Insets lowerBound = Insets.of(Math.min(targetInsets.left, fromInsets.left), Math.min(targetInsets.top, fromInsets.top), Math.min(targetInsets.right, fromInsets.right), Math.min(targetInsets.bottom, fromInsets.bottom));
        Insets upperBound = Insets.of(Math.max(targetInsets.left, fromInsets.left), Math.max(targetInsets.top, fromInsets.top), Math.max(targetInsets.right, fromInsets.right), Math.max(targetInsets.bottom, fromInsets.bottom));
        InsetsAnimationData bounds = new InsetsAnimationData(10, lowerBound, upperBound, false);
        // Prepare is dispatched now, while the animator only starts when the posted starter runs
        // on a later turn of the view's queue.
        InsetsAnimationUtils.dispatchPrepare(view, animation, newCompat, false);
        animator.addUpdateListener(new InsetsUpdateListener(animation, newCompat, startInsets, changedTypes, view));
        animator.addListener(new InsetsAnimationEndListener(animation, view));
        ViewPostHelper.post(view, new InsetsAnimationStarter(view, animation, bounds, animator));
        this.lastInsets = newCompat;
        return view.getTag(R.id.tag_on_apply_window_listener) != null ? insets : view.onApplyWindowInsets(insets);
    }
}

package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class ViewGroupTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final boolean removeOnEnd;
    public final nd0 owner;

    /**
     * The operation argument is accepted but not stored.
     */
    public ViewGroupTransitionListener(ViewGroup container, boolean removeOnEnd, zy2 operation, nd0 owner) {
        this.container = container;
        this.removeOnEnd = removeOnEnd;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animator.getClass();
        // A null view is passed to endViewTransition, before any other step.
        this.container.endViewTransition(null);
        if (!this.removeOnEnd) {
            throw null;
        }
        throw null;
    }
}

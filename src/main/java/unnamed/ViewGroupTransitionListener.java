/*
 * Listens for an animation to finish and then ends the pending view transition of the animated
 * view on its container. It keeps the container, the view, a removeOnEnd flag and an nd0 owner.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class ViewGroupTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final boolean removeOnEnd;
    public final nd0 owner;

    public ViewGroupTransitionListener(ViewGroup container, View view, boolean removeOnEnd, zy2 operation, nd0 owner) {
        this.container = container;
        this.view = view;
        this.removeOnEnd = removeOnEnd;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A null animator fails with NullPointerException before the container is touched.
        animator.getClass();
        // The animated view's transition is ended before any other step.
        this.container.endViewTransition(this.view);
        if (!this.removeOnEnd) {
            throw null;
        }
        throw null;
    }
}

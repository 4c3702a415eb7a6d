/*
 * An animation set that keeps a child's view transition open until the animation is done, then
 * calls endViewTransition on the container. The constructor adds the animation and posts run. Each
 * getTransformation call sets pendingPost, and run reposts itself while that flag was set since
 * its last pass. Once the wrapped animation ends, ended is set and run is posted through
 * ViewPostHelper; it ends the transition and sets finished. If a whole post cycle passes without a
 * frame, run ends the transition early.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class ViewTransitionAnimationSet extends AnimationSet implements Runnable {
    public boolean ended;
    public boolean finished;
    /**
     * Starts true so that the first run, posted by the constructor, reposts instead of ending the
     * transition at once.
     */
    public boolean pendingPost = true;
    public final ViewGroup container;
    public final View child;

    /**
     * While the animation is running this returns true, even on its last frame. After the end it
     * returns true until run sets finished, and false from then on.
     */
    @Override
    public final boolean getTransformation(long l, Transformation transformation, float f) {
        pendingPost = true;
        boolean readyToPost = ended;
        boolean output = true;

        if (readyToPost) {
            output = this.finished ^ output;
            return output;
        }

        output = super.getTransformation(l, transformation, f);

        if (!output) {
            this.ended = true;
            ViewGroup target2 = container;
            ViewPostHelper.add(target2, this);
        }

        return true;
    }

    public ViewTransitionAnimationSet(Animation animation, ViewGroup target, View child) {
        super(false);

        this.container = target;
        this.child = child;

        this.addAnimation(animation);
        target.post(this);
    }

    @Override
    public final boolean getTransformation(long l, Transformation transformation) {
        this.pendingPost = true;
        boolean ended = this.ended;
        if (ended) {
            return finished ^ true;
        }

        boolean transformation1 = super.getTransformation(l, transformation);

        if (!transformation1) {
            this.ended = true;
            ViewPostHelper.add(container, this);
        }

        return true;
    }

    @Override
    public final void run() {
        boolean ended = this.ended;

        // Clearing the flag before reposting means the next run ends the transition unless a frame
        // arrives in between.
        if (!ended && pendingPost) {
            pendingPost = false;
            ViewGroup target = container;
            target.post(this);
            return;
        }

        ViewGroup target = container;
        target.endViewTransition(child);
        this.finished = true;
    }
}

/*
 * When an animation ends, it marks the controller's progress as complete and hands the controller
 * and target view to AnimationFinisher.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final AnimationController controller;
    public final View target;

    public AnimationEndListener(AnimationController controller, View target) {
        this.controller = controller;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimationController controller = this.controller;
        // Progress is set to its end value 1.0 before finish runs, so the finisher sees completed
        // progress.
        controller.progress.set(1.0f);
        AnimationFinisher.finish(controller, this.target);
    }
}

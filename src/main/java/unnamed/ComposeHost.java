/*
 * Lets Java activities set a Compose content lambda as their window content through one static
 * call.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** activity-compose's {@code setContent}, under the name the activities call. */
public final class ComposeHost {
    private ComposeHost() {
    }

    public static void setContent(ComponentActivity activity, Function2<? super Composer, ? super Integer, Unit> content) {
        // The null argument gives the composition no parent composition context.
        ComponentActivityKt.setContent(activity, null, content);
    }
}

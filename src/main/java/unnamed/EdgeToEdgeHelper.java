package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

/** activity's {@code enableEdgeToEdge}, under the name the activities call. */
public final class EdgeToEdgeHelper {
    /**
     * Not instantiable, so only the static method is used.
     */
    private EdgeToEdgeHelper() {
    }

    public static void enableEdgeToEdge(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}

package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * The base of the app's activities: a FragmentActivity, so biometric prompts can attach to it.
 */
public abstract class ActivityContext extends FragmentActivity {
}

package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The producers that the activity's view-model delegate asks for: 0 the factory, 1 the store,
 * 2 the creation extras.
 */
public class ActivityLambda implements Function0<Object> {
    public final ActivityContext activity;
    public final int kind;

    public ActivityLambda(ActivityContext activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 or 1 returns the creation extras.
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}

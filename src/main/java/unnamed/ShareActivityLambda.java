package unnamed;

/**
 * ShareActivity's view-model producers, the same kinds as ActivityLambda.
 */
public final class ShareActivityLambda extends ActivityLambda {
    public ShareActivityLambda(ActivityContext activity, int kind) {
        super(activity, kind);
    }
}

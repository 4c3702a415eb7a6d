/*
 * Captures eleven rendering arguments at construction. Each time it is invoked, it forwards all of
 * them, in declaration order, to ComposeHelpers.render together with the composer it receives. The
 * changed-flags value handed to render is always ScryptKdf.updateChangedFlags(1), and every call
 * returns the shared UnitValue.INSTANCE.
 */
package unnamed;

public final class BundleLambda implements Function2 {

    public final ScopeHolder scope;
    public final Modifier modifier;
    public final BoxScope boxScope;
    public final MutationPolicy policy;
    public final VerticalAlignment verticalAlignment;
    public final FlingAnimator flingAnimator;
    public final boolean reverse;
    public final SizeSpec sizeSpec;
    public final MutationPolicy sizePolicy;
    public final Insets insets;
    public final DefaultConfig config;

    /**
     * Every field is final and set once here, so each invocation renders with the same captured
     * values; only the composer differs between calls.
     */
    public BundleLambda(
            ScopeHolder scope,
            Modifier modifier,
            BoxScope boxScope,
            MutationPolicy policy,
            VerticalAlignment verticalAlignment,
            FlingAnimator flingAnimator,
            boolean reverse,
            SizeSpec sizeSpec,
            MutationPolicy sizePolicy,
            Insets insets,
            DefaultConfig config,
            int flags
    ) {
        this.scope = scope;
        this.modifier = modifier;
        this.boxScope = boxScope;
        this.policy = policy;
        this.verticalAlignment = verticalAlignment;
        this.flingAnimator = flingAnimator;
        this.reverse = reverse;
        this.sizeSpec = sizeSpec;
        this.sizePolicy = sizePolicy;
        this.insets = insets;
        this.config = config;
    }

    /**
     * The second argument is ignored. The first is cast to Composer, so any other non-null object
     * throws ClassCastException before render runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ComposeHelpers.render(
                scope,
                modifier,
                boxScope,
                policy,
                verticalAlignment,
                flingAnimator,
                reverse,
                sizeSpec,
                sizePolicy,
                insets,
                config,
                (Composer) composer,
                ScryptKdf.updateChangedFlags(1)
        );

        return UnitValue.INSTANCE;
    }
}

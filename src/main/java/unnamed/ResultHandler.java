/*
 * Runs one of two setup actions, chosen by the constructor that built it, when invoke receives a
 * ScopeContext that neither branch reads. Kind 0 registers a callback with a ResultRegistry under
 * the given key and stores the returned launcher in the LauncherHolder. Kind 1 inserts a ViewHost
 * into its container at its insert index, then binds it. Both return an Outcome wrapping the
 * holder, tagged 0 or 3.
 */
package unnamed;

public final class ResultHandler extends FunctionLambda implements RowLayout {
    public final int kind;
    public final Object target;
    public final Object source;
    public final String text;
    public final Object config;
    public final Object extra;

    public ResultHandler(ViewHost viewHost, Action action, Binding binding, String str, Extras extras) {
        super(1);
        this.kind = 1;
        this.target = viewHost;
        this.source = action;
        this.config = binding;
        this.text = str;
        this.extra = extras;
    }

    public ResultHandler(LauncherHolder launcherHolder, ResultRegistry resultRegistry, String str, ObjectsUtil contract, CallbackState callbackState) {
        super(1);
        this.kind = 0;
        this.target = launcherHolder;
        this.source = resultRegistry;
        this.text = str;
        this.config = contract;
        this.extra = callbackState;
    }

    @Override // unnamed.RowLayout
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ScopeContext scopeContext = (ScopeContext) obj;
                LauncherHolder launcherHolder = (LauncherHolder) this.target;
                ResultRegistry resultRegistry = (ResultRegistry) this.source;
                ObjectsUtil contract = (ObjectsUtil) this.config;
                CallbackState callbackState = (CallbackState) this.extra;
                // Assigning launcher here replaces any launcher held before; the callback wraps
                // callbackState.
                launcherHolder.launcher = resultRegistry.register(this.text, contract, new ResultCallback(0, callbackState));
                return new Outcome(0, launcherHolder);
            }
            default: {
                ScopeContext scopeContext = (ScopeContext) obj;
                ViewHost viewHost = (ViewHost) this.target;
                // The view is added to its container before bind runs, so bind sees it already in
                // the container.
                viewHost.container.addView(viewHost, viewHost.insertIndex);
                viewHost.bind((Action) this.source, (Binding) this.config, this.text, (Extras) this.extra);
                return new Outcome(3, viewHost);
            }
        }
    }
}

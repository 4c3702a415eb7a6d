/*
 * Modifier node that adds an offset resolved from its OffsetSource to a derived base offset and
 * feeds the sum to a SpringAnimator. It reports the animator's size to the SizeCallback as a
 * DpSize whenever that size changes. onAttach sets up read observation, creates a channel and
 * launches a coroutine; each draw then offers a Unit to that channel after drawing content, and
 * onDetach dismisses and drops the animator. The anchor view and density are resolved from the
 * node tree on first use and cached. The animator, the density and the last reported size are
 * shared by initAnimator, updateOffset and dispatchOffsetIfChanged.
 */
package unnamed;

import android.view.View;

public final class OffsetAnimatorNode extends LayoutModifierNode implements EventListener, DrawNode, SemanticsNode, ObserverNode {
    public SizeCallback dispatcher;
    public AnimatorFactory animatorFactory;
    public OffsetSource scope;
    public long currentOffset;
    public final MutableBool offsetState;
    public LazyState offsetLazy;
    public View anchorView;
    public Density density;
    public OffsetAnimator animator;
    public ProducerScope scopeJob;
    public PixelSize lastOffset;

    public OffsetAnimatorNode(OffsetSource scope,
                              SizeCallback dispatcher,
                              AnimatorFactory animatorFactory
    ) {
        this.scope = scope;
        this.dispatcher = dispatcher;
        this.animatorFactory = animatorFactory;
        this.offsetState = new MutableBool(null, StatePolicy.DEFAULT);
        // currentOffset starts at the same marker value that updateOffset writes back when no
        // offset is available.
        this.currentOffset = 9205357640488583168L;
    }

    @Override
    public final void draw(ContentDrawScope contentDrawScope) {
        contentDrawScope.drawContent();
        ChannelSink job = this.scopeJob;
        if (job != null) {
            job.offer(UnitValue.INSTANCE);
        }
    }

    @Override
    public final void onAttach() {
        onReadsChanged();
        // draw offers to the channel only when it is non-null, so frames drawn before attach send
        // nothing.
        this.scopeJob = ChannelFactory.createChannel(0, 7, null);
        Arrangement.launch(this.getCoroutineScope(), null, new PageLoader(this, null, 5), 1);
    }

    @Override
    public final void onDetach() {
        OffsetAnimator animator = this.animator;
        if (animator != null) {
            ((SpringAnimator) animator).dismiss();
        }
        // Clearing the field means the next updateOffset after reattaching builds a fresh animator
        // through initAnimator.
        this.animator = null;
    }

    @Override
    public final void onReadsChanged() {
        ErrorFactory.observeReads(this, new OffsetNodeCallback(this, 0));
    }

    @Override
    public final void onEvent(KeyParams keyParams) {
        this.offsetState.setValue(keyParams);
    }

    @Override
    public final void applySemantics(SemanticsReceiver semantics) {
        semantics.set(OffsetKeys.POSITION, new OffsetNodeCallback(this, 1));
    }

    public final long getOffsetValue() {
        // The derived state is built once and reused, so later calls read the base offset only
        // through that state.
        if (this.offsetLazy == null) {
            this.offsetLazy = Checks.derived(new OffsetNodeCallback(this, 2));
        }

        LazyState lazy = this.offsetLazy;
        if (lazy != null) {
            return ((TimeMark) lazy.getValue()).value;
        }

        return 9205357640488583168L;
    }

    public final void initAnimator() {
        OffsetAnimator current = this.animator;
        // Any live animator is dismissed first so the replaced one does not stay active.
        if (current != null) {
            ((SpringAnimator) current).dismiss();
        }

        View view = this.anchorView;
        if (view == null) {
            view = NodeViews.requireView(this);
        }

        this.anchorView = view;
        Density density = this.density;
        if (density == null) {
            density = NodeTree.requireLayoutNode(this).density;
        }

        this.density = density;

        this.animator = this.animatorFactory.create(view, density);
        this.dispatchOffsetIfChanged();
    }

    public final void updateOffset() {
        Density density = this.density;
        if (density == null) {
            density = NodeTree.requireLayoutNode(this).density;
            this.density = density;
        }

        long offset = ((TimeMark) this.scope.resolve(density)).value;
        // an offset counts only when neither coordinate is the unspecified marker
        if ((offset & 0x7fffffff7fffffffL) == 9205357640488583168L || (getOffsetValue() & 0x7fffffff7fffffffL) == 9205357640488583168L) {
            this.currentOffset = 9205357640488583168L;
            OffsetAnimator current = this.animator;
            // On a missing offset the animator is dismissed but kept in the field, so the next
            // valid offset calls update on it instead of creating a new one.
            if (current != null) {
                ((SpringAnimator) current).dismiss();
            }
        } else {
            this.currentOffset = TimeMark.plus(this.getOffsetValue(), offset);
            if (this.animator == null) {
                this.initAnimator();
            }

            OffsetAnimator current = this.animator;
            if (current != null) {
                current.update(this.currentOffset, 9205357640488583168L);
            }

            this.dispatchOffsetIfChanged();
        }
    }

    public final void dispatchOffsetIfChanged() {
        OffsetAnimator current = this.animator;
        if (current != null) {
            Density density = this.density;
            if (density != null) {
                SpringAnimator currentSpringAnimator = (SpringAnimator) current;

                long size = currentSpringAnimator.getSize();
                PixelSize offset = this.lastOffset;
                // lastOffset is null until the first report, so the first call that has an
                // animator and a density always dispatches; after that, only a changed packed size
                // is reported.
                if (offset == null || size != offset.packed) {
                    SizeCallback dispatcher = this.dispatcher;
                    long dpSize = density.toDpSize(SizeUtils.toSize(currentSpringAnimator.getSize()));
                    dispatcher.invoke(new DpSize(dpSize));
                    size = currentSpringAnimator.getSize();
                    this.lastOffset = new PixelSize(size);
                }
            }
        }
    }
}

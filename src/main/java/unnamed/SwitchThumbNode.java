/*
 * Modifier node that measures and positions a switch thumb. measure picks a target size and
 * horizontal offset from the checked state, the isRtl flag and whether the child has content. It
 * lays the child out as a square at the animated size and launches animations toward any changed
 * target, all within the node's coroutine scope.
 */
package unnamed;

public final class SwitchThumbNode extends ModifierNode implements MeasureModifier {
    public AnimatableFloat offsetAnim;
    public AnimatableFloat sizeAnim;
    public boolean checked;
    public float lastOffset;
    public float lastSize;
    public InteractionHolder interactionSource;
    public boolean isRtl;
    public ScopeHolder scope;

    @Override
    public final void onAttach() {
        CoroutineBuilders.launch(getScope(), null, new PageLoader(this, null, 11), 3);
    }

    @Override
    public final boolean isAnimationEnabled() {
        return false;
    }

    @Override
    public final MeasureResult measure(MeasuringScope measureScope, IndexMapper measurable, long constraints) {
        float spacing = CollectionOps.THUMB_SPACING;
        // The thumb has content only when it reports a non-zero size in both directions
        boolean hasContent = measurable.lineForOffset(ConstraintsHelper.maxWidth(constraints)) != 0 && measurable.toOutputOffset(ConstraintsHelper.maxHeight(constraints)) != 0;
        // isRtl takes precedence; otherwise an unchecked thumb with no content uses the pressed
        // diameter, and every other case uses the normal one.
        float thumbSize = measureScope.toPx(this.isRtl ? CollectionOps.THUMB_PADDING : ((!hasContent && !this.checked) ? SwitchDimens.THUMB_DIAMETER_PRESSED : SwitchDimens.THUMB_DIAMETER));
        AnimatableFloat animatableFloat = this.sizeAnim;
        // While a size animation exists, its current value is used, so the measured size follows
        // the animation; the float is truncated toward zero.
        int size = (int) (animatableFloat != null ? ((Number) animatableFloat.currentValue()).floatValue() : thumbSize);
        if (size < 0) {
            Checks.require("width and height must be >= 0");
        }
        Placeable placeable = measurable.measure(ConstraintsFactory.create(size, size, size, size));
        // The default offset centres the thumb in the track: for example, a 32 dp track and a 20
        // dp thumb give 6 dp, which is then converted to pixels.
        float offset = measureScope.toPx((SwitchDimens.TRACK_HEIGHT - measureScope.toDp(thumbSize)) / 2.0f);
        float checkedOffset = measureScope.toPx(SwitchDimens.TRACK_WIDTH - SwitchDimens.THUMB_DIAMETER - SwitchDimens.THUMB_PADDING_END);
        if (this.isRtl && this.checked) {
            offset = checkedOffset - measureScope.toPx(spacing);
        } else if (this.isRtl && !this.checked) {
            offset = measureScope.toPx(spacing);
        } else if (this.checked) {
            offset = checkedOffset;
        }
        AnimatableFloat animatableFloat2 = this.sizeAnim;
        Float currentSize = animatableFloat2 != null ? (Float) animatableFloat2.valueState.getValue() : null;
        // An animation is launched only when the target changed or no animation exists yet, so
        // repeated measure passes do not stack identical animations.
        if (currentSize == null || currentSize.floatValue() != thumbSize) {
            CoroutineBuilders.launch(getScope(), null, new AnimateAction(this, thumbSize, null, 0), 3);
        }
        AnimatableFloat animatableFloat3 = this.offsetAnim;
        Float currentOffset = animatableFloat3 != null ? (Float) animatableFloat3.valueState.getValue() : null;
        if (currentOffset == null || currentOffset.floatValue() != offset) {
            CoroutineBuilders.launch(getScope(), null, new AnimateAction(this, offset, null, 1), 3);
        }
        // Seeds the last values from the first measurement only, while both are still NaN.
        if (Float.isNaN(this.lastSize) && Float.isNaN(this.lastOffset)) {
            this.lastSize = thumbSize;
            this.lastOffset = offset;
        }
        PlaceRequest placeAt = new PlaceRequest(placeable, this, offset, 2);
        // The layout is exactly size by size, with no alignment lines; placeAt carries the chosen
        // offset.
        return measureScope.measure(size, size, EmptyMap.INSTANCE, placeAt);
    }
}

/*
 * Composes a surface box. When the composer decides to run, it resolves padding and a pixel offset
 * and builds a surface modifier with semantics and pointer input. It then emits one node with a
 * start-aligned box policy and invokes the content inside it; otherwise it skips the whole group.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class BoxedContentLambda implements BiCallback {
    public final UiModifier modifier;
    public final LayoutState layoutState;
    public final long contentPadding;
    public final float elevation;
    public final ContentAlignment alignment;
    public final float offset;
    public final DefaultConfig content;

    public BoxedContentLambda(UiModifier modifier, LayoutState layoutState, long contentPadding, float elevation, ContentAlignment alignment, float offset, DefaultConfig content) {
        this.modifier = modifier;
        this.layoutState = layoutState;
        this.contentPadding = contentPadding;
        this.elevation = elevation;
        this.alignment = alignment;
        this.offset = offset;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        UiComposer composer = (UiComposer) composerObject;
        int intValue = ((Number) changed).intValue();
        // Bit 0 of changed is passed on, and the second argument is false only when the low two
        // bits equal 2: changed 2 gives (0, false), changed 3 gives (1, true); on a false result
        // the group is skipped below.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            long resolvedPadding = SurfaceLayout.resolvePadding(contentPadding, elevation, composer);
            DensityScale localDensity = (DensityScale) composer.consume(CompositionLocalKeys.density);
            // The offset is converted with the current DensityScale's toPx before applySurface
            // receives it.
            float resolvedOffset = localDensity.toPx(offset);
            UiModifier modifier = SurfaceLayout.applySurface(this.modifier, layoutState, resolvedPadding, alignment, resolvedOffset);
            Object rememberedLayoutHash = composer.rememberedValue();
            SentinelValue empty = Sentinels.EMPTY;
            // Created once: a new ObjectPool is built and stored only when the stored value is the
            // EMPTY sentinel, so later passes reuse the same instance.
            if (rememberedLayoutHash == empty) {
                rememberedLayoutHash = new ObjectPool(28);
                composer.updateRememberedValue(rememberedLayoutHash);
            }
            UiModifier modifier1 = LabelStyle.withSemantics(modifier, false, (RowLayout) rememberedLayoutHash);
            Object localPointerEventRouter = composer.rememberedValue();
            // The same create-once rule applies to the pointer handler, read after the pool so
            // both remembered reads keep a fixed order on every pass.
            if (localPointerEventRouter == empty) {
                localPointerEventRouter = PointerHandlers.surfaceInput;
                composer.updateRememberedValue(localPointerEventRouter);
            }
            modifier1 = PointerInputs.pointerInput(modifier1, VoidResult.INSTANCE, (PointerInputEventHandler) localPointerEventRouter);
            LayoutPolicy boxLayout = BoxLayout.policyFor(Alignments.START, true);
            int rowIndex = ComposeKeys.currentKeyHash(composer);
            AttributeMap rowExpandHandler = composer.currentLocalMap();
            UiModifier offsetMod = ModifierChains.materialize(composer, modifier1);
            ElementIdHelper planeConfig = DefaultSettings.nodeFactory;
            composer.startNode();
            // A node is created from the factory only while inserting; otherwise the existing node
            // is reused.
            if (composer.inserting) {
                composer.createNode(planeConfig);
            } else {
                composer.useNode();
            }
            ComposeHelpers.setNodeValue(composer, DefaultSettings.setPolicy, boxLayout);
            ComposeHelpers.setNodeValue(composer, DefaultSettings.setLocalMap, rowExpandHandler);
            KeyHashSetter planePayload = DefaultSettings.setKeyHash;
            // The key hash is written only on insertion or when it differs from the remembered
            // value, so an unchanged hash causes no write.
            if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), rowIndex)) {
                StringUtil.applyKeyHash(rowIndex, composer, rowIndex, planePayload);
            }
            ComposeHelpers.setNodeValue(composer, DefaultSettings.setModifier, offsetMod);
            Integer visibility = 0;
            // Content runs between startNode and endNode, so it composes as children of this node,
            // with changed flags of zero.
            content.invoke(composer, visibility);
            composer.endNode(true);
            return VoidResult.INSTANCE;
        }
        composer.skipToGroupEnd();
        return VoidResult.INSTANCE;
    }
}

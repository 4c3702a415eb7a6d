/*
 * Renders a padded column that can hold a start title and an end body text, followed by a box that
 * holds the transition content. invoke emits each layout node through the same sequence: start a
 * reusable node, create or reuse it, then set its measure policy, composition locals, composite
 * key hash and modifier. Each optional text slot is wrapped in a remembered ContentWrapper and
 * given a resolved text style through ContentStyleProviders.provide. Every startReplaceGroup and
 * startReusableNode must be closed by a matching endGroup, or the group structure becomes
 * unbalanced.
 */
package unnamed;

public final class AnimatedContentTransition implements Lambda2 {

    public final Lambda2 startContent;
    public final Lambda2 endContent;
    /**
     * Despite its name, this value is only passed as the first argument of
     * ContentStyleProviders.provide for the startContent block.
     */
    public final long durationMillis;
    public final long startOffset;
    public final long endOffset;
    public final DefaultConfig transitionContent;

    public AnimatedContentTransition(Lambda2 function2, Lambda2 function22, long j, long j2, long j3, long j4, DefaultConfig defaultConfig) {
        this.startContent = function2;
        this.endContent = function22;
        this.durationMillis = j2;
        this.startOffset = j3;
        this.endOffset = j4;
        this.transitionContent = defaultConfig;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int intValue = ((Number) obj2).intValue();

        // The low two bits of the changed flags decide whether the body runs. When shouldExecute
        // returns false, nothing is emitted and the else branch calls skipToGroupEnd.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            UiModifier paddedModifier = TextStyles.padding(ModifierCompanion.INSTANCE, Surfaces.DefaultPadding);
            ColumnPolicy columnMeasurePolicy = Layouts.columnMeasurePolicy(CrossfadeFullWidthContainer.verticalArrangement, AgeCodec.verticalBiasTop, composer, 0);
            final UiComposer identityContext = composer;
            int compositeKey = CompositeKeys.currentHash(identityContext);
            ScopeKey compositionLocalMap = composer.currentLocals();
            UiModifier materializedModifier = ModifierChains.materialize(composer, paddedModifier);

            NodeFactory defaults = DefaultSettings.nodeFactory;
            composer.startReusableNode();
            // While inserting, a new node is made from the shared node factory. Otherwise the node
            // at this position is reused through useNode.
            if (composer.inserting) {
                composer.createNode(defaults);
            } else {
                composer.useNode();
            }

            NodeSetter setMeasurePolicy = DefaultSettings.setMeasurePolicy;
            ComposeHelpers.set(composer, setMeasurePolicy, columnMeasurePolicy);

            NodeSetter setLocals = DefaultSettings.setLocals;
            ComposeHelpers.set(composer, setLocals, compositionLocalMap);

            NodeSetter setCompositeKeyHash = DefaultSettings.setCompositeKeyHash;
            // The composite key hash is written only on first insertion or when it differs from
            // the value remembered in the slot, so an unchanged key causes no write.
            if (composer.inserting || !ObjectsUtil.areEqual(composer.rememberedValue(), compositeKey)) {
                Dialogs.applyCompositeKey(compositeKey, composer, compositeKey, setCompositeKeyHash);
            }

            NodeSetter setModifier = DefaultSettings.setModifier;
            ComposeHelpers.set(composer, setModifier, materializedModifier);

            composer.startReplaceGroup(346092326);
            composer.endGroup(false);

            Lambda2 startContent = this.startContent;
            // Present and absent start content use different group keys (346396530 and 346396529),
            // so the two cases are recorded under distinct groups.
            if (startContent != null) {
                composer.startReplaceGroup(346396530);
                TextStyleSpec textStyle = LocalTextStyles.resolve(TextStyles.TitleSmallEmphasized, composer);
                // The start content is wrapped in a ContentWrapper with index 0 and remembered
                // under a fixed key, then shown with the emphasized small title style and
                // durationMillis.
                DefaultConfig titleText = ComposableLambdas.remember(71284337, new ContentWrapper(0, startContent), identityContext);
                ContentStyleProviders.provide(durationMillis, textStyle, titleText, identityContext, 384);
            } else {
                composer.startReplaceGroup(346396529);
            }
            composer.endGroup(false);

            Lambda2 endContent = this.endContent;
            if (endContent != null) {
                composer.startReplaceGroup(347174010);
                TextStyleSpec textStyle = LocalTextStyles.resolve(TextStyles.BodyMediumEmphasized, identityContext);
                DefaultConfig bodyText = ComposableLambdas.remember(705583346, new ContentWrapper(1, endContent), identityContext);
                // The end text is handled like the start text, but with startOffset and the
                // emphasized medium body style.
                ContentStyleProviders.provide(startOffset, textStyle, bodyText, identityContext, 384);
            } else {
                composer.startReplaceGroup(347174009);
            }
            composer.endGroup(false);

            // The second node is a box whose modifier is an AlignmentWrapper with the horizontal
            // alignment, measured with a top-start box policy. It reuses the node factory and
            // setters already fetched for the column.
            AlignmentWrapper alignmentWrapper = new AlignmentWrapper(AgeCodec.horizontalAlignment);

            LayoutPolicy boxMeasurePolicy = LayoutFactory.boxPolicy(AgeCodec.alignTopStart, false);
            final UiComposer identityContext2 = composer;
            int compositeKey2 = CompositeKeys.currentHash(identityContext2);
            ScopeKey compositionLocalMap2 = composer.currentLocals();
            UiModifier materializedModifier2 = ModifierChains.materialize(composer, alignmentWrapper);

            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(defaults);
            } else {
                composer.useNode();
            }

            ComposeHelpers.set(composer, setMeasurePolicy, boxMeasurePolicy);
            ComposeHelpers.set(composer, setLocals, compositionLocalMap2);

            if (composer.inserting || !ObjectsUtil.areEqual(composer.rememberedValue(), compositeKey2)) {
                Dialogs.applyCompositeKey(compositeKey2, composer, compositeKey2, setCompositeKeyHash);
            }

            ComposeHelpers.set(composer, setModifier, materializedModifier2);

            TextStyleSpec style = LocalTextStyles.resolve(TextStyles.TitleLarge, composer);
            // transitionContent is shown inside the box with the large title style and endOffset.
            ContentStyleProviders.provide(endOffset, style, transitionContent, composer, 0);

            // The first endGroup closes the box node and the second closes the column node,
            // matching the two startReusableNode calls.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }

        return UnitValue.INSTANCE;
    }
}

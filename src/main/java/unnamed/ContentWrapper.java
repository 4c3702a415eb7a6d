/*
 * Composable lambda that emits one layout node. It remembers a StateCallback for the state holder,
 * chains it onto the incoming modifier, and then creates or reuses a node. The node gets a
 * top-start measure policy, the current local map, the key hash and the materialised modifier. The
 * content is then rendered inside the node using the duration and shape. When the composer reports
 * nothing to execute, the whole group is skipped.
 */
package unnamed;

import java.util.Objects;

public final class ContentWrapper implements TernaryFunction {
    public final BinaryFunction content;
    public final long duration;
    public final ShareModeState stateHolder;
    public final TextAppearance shape;

    public ContentWrapper(ContentScope contentScope, long duration, TextAppearance uiDimen, BinaryFunction content) {
        this.stateHolder = contentScope;
        this.duration = duration;
        this.shape = uiDimen;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object composerArg, Object obj2) {
        int i;
        UiModifier modifier = (UiModifier) obj;
        CompositionWriter composer = (CompositionWriter) composerArg;
        int intValue = ((Number) obj2).intValue();
        // If bits 6 are unset, the caller did not report on the modifier, so 4 is set if it
        // changed and 2 if not. For example, incoming 0 with an unchanged modifier gives 2, and 2
        // & 19 = 2 ≠ 18, so the body runs. Incoming 18 keeps 18, and 18 & 19 = 18 passes false.
        if ((intValue & 6) == 0) {
            if (composer.changed(modifier)) {
                i = 4;
            } else {
                i = 2;
            }
            intValue |= i;
        }
        if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
            ShareModeState state = this.stateHolder;
            boolean changed = composer.changed(state);
            Object rememberedValue = composer.rememberedValue();
            // The callback is rebuilt only when the state changed or nothing is cached yet, so
            // otherwise the chained modifier keeps the same callback instance.
            if (changed || rememberedValue == ComposerEmpty.EMPTY) {
                rememberedValue = new StateCallback(state, 2);
                composer.updateRememberedValue(rememberedValue);
            }
            UiModifier chain = ObjectsUtil.chain(modifier, (RowLayout) rememberedValue);
            MeasurePolicy2 policy = LayoutFactory.measurePolicy(AgeCodec.alignTopStart, false);
            int keyHash = IdentityCardKt.currentKeyHash(composer);
            AttributeMap currentCompositionLocalMap = composer.currentLocalMap();
            UiModifier materialized = ModifierChains.materialize(composer, chain);
            Objects.requireNonNull(LayoutNodeSpec.instance);
            LocalDefaultProvider factory = DefaultSettings.nodeFactory;
            composer.startNode();
            // A new node is created only while inserting, and on recomposition the existing node
            // is reused.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeHelpers.setNodeProperty(composer, DefaultSettings.setMeasurePolicy, policy);
            ComposeHelpers.setNodeProperty(composer, DefaultSettings.setLocalMap, currentCompositionLocalMap);
            CryptoConstants keyHashSetter = DefaultSettings.setKeyHash;
            // The key hash is written only on insert or when it differs from the value stored in
            // the slot.
            if (composer.inserting || !ObjectsUtil.matches(composer.rememberedValue(), keyHash)) {
                FloatStreams.updateKeyHash(keyHash, composer, keyHash, keyHashSetter);
            }
            ComposeHelpers.setNodeProperty(composer, DefaultSettings.setModifier, materialized);
            // Content renders between startNode and endNode, so what it emits becomes a child of
            // this node.
            ScryptKdf.renderStyled(this.duration, this.shape, this.content, composer, 0);
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}

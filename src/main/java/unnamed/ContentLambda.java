/*
 * Composable body that draws one Buttons.E control, passing it an nc Action built on the scroll
 * state and remembered across recompositions. When packedSize differs from the fixed constant, the
 * button sits inside a layout node. That node is sized from the two values eh0.b and eh0.a take
 * out of packedSize, and its arrangement is chosen by enabled. Otherwise the button is drawn
 * directly on the given modifier with an nc of the other kind.
 */
package unnamed;

public final class ContentLambda implements ew0 {
    public final long packedSize;
    public final boolean enabled;
    public final dr1 modifier;
    public final gx1 scrollState;

    public ContentLambda(long packedSize, boolean enabled, dr1 modifier, gx1 scrollState) {
        this.packedSize = packedSize;
        this.enabled = enabled;
        this.modifier = modifier;
        this.scrollState = scrollState;
    }

    @Override
    public final Object e(Object o, Object o2) {
        o30 composer = (o30) o;
        // The flags decide whether to run the body or skip to composer.V(). For example, flags 2
        // give arguments (0, false) and flags 3 give (1, true).
        if (composer.S(((Integer) o2) & 1, (((Integer) o2) & 3) != 2)) {
            long size = this.packedSize;
            boolean enabled = this.enabled;
            dr1 modifier = this.modifier;
            gx1 scrollState = this.scrollState;
            Sentinel sentinel = ComposerEmpty.a;
            if (size != 9205357640488583168L) {
                composer.a0(3458246);
                yh arrangement = enabled ? ChannelFactory.b : ChannelFactory.a;
                // The value from eh0.b is passed before the value from eh0.a, and 12 is the
                // trailing int argument to yw2.i.
                dr1 sizedModifier = yw2.i(modifier, eh0.b(size), eh0.a(size), 0.0f, 0.0f, 12);
                zi2 measurePolicy = yi2.a(arrangement, AgeCodec.biasStart, composer, 0);
                int hashCode = Long.hashCode(composer.T);
                AttributeMap locals = composer.l();
                dr1 materialized = ModifierChains.d0(composer, sizedModifier);
                ConfigHolder.DEFAULT.getClass();
                LocalDefaultProvider localDefaultProvider = DefaultSettings.b;
                composer.e0();
                // When the composer's S field is set, the node is created through the default
                // provider; otherwise o0 is called instead of k.
                if (composer.S) {
                    composer.k(localDefaultProvider);
                } else {
                    composer.o0();
                }
                ComposeHelpers.V(composer, DefaultSettings.f, measurePolicy);
                ComposeHelpers.V(composer, DefaultSettings.e, locals);
                ComposeHelpers.G(composer, hashCode, DefaultSettings.g);
                ComposeHelpers.R(composer, DefaultSettings.h);
                ComposeHelpers.V(composer, DefaultSettings.d, materialized);
                boolean changed = composer.h(scrollState);
                Object callback = composer.P();
                // The Action is rebuilt only when scrollState changed or the slot still holds the
                // empty sentinel, so the same instance is reused while scrollState stays the same.
                if (changed || callback == sentinel) {
                    callback = new nc(scrollState, 0);
                    composer.l0(callback);
                }
                Buttons.E(ModifierCompanion.a, (Action) callback, enabled, composer, 6);
                // p(true) closes the node opened by e0, then p(false) closes the group opened by
                // a0(3458246), in reverse order of opening.
                composer.p(true);
                composer.p(false);
            } else {
                // This branch opens a different group key and emits no layout node, so a single
                // p(false) closes it.
                composer.a0(4389176);
                boolean changed = composer.h(scrollState);
                Object callback = composer.P();
                if (changed || callback == sentinel) {
                    callback = new nc(scrollState, 1);
                    composer.l0(callback);
                }
                Buttons.E(modifier, (Action) callback, enabled, composer, 0);
                composer.p(false);
            }
        } else {
            composer.V();
        }
        return UnitValue.INSTANCE;
    }
}

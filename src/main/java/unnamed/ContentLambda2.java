/*
 * Composable content lambda that holds the click and styling inputs captured at construction. When
 * the composer lets the body run, it chains those inputs into one Modifier and builds a
 * MeasurePolicy from Arrangement.e and AgeCodec.verticalBiasCenter. It then writes the policy, the
 * composer's locals map, a composite hash and the modifier through ComposeHelpers.V, and invokes
 * the stored scope lambda before closing with p(true). Otherwise it calls composer.V().
 */
package unnamed;

public final class ContentLambda2 implements Lambda2 {
    public final Modifier content;
    public final boolean enabled;
    public final PressEffect state;
    public final boolean showBorder;
    public final Action onClick;
    public final DefaultConfig scope;

    public ContentLambda2(Modifier modifier, boolean z, PressEffectImpl indication, boolean z2, Action onClick, DefaultConfig defaultConfig) {
        this.content = modifier;
        this.enabled = z;
        this.state = indication;
        this.showBorder = z2;
        this.onClick = onClick;
        this.scope = defaultConfig;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        int intValue = ((Number) object2).intValue();
        // The second argument is false only when the low two bits of the flags equal 2: a value of
        // 2 gives false, while 0, 1 or 3 give true.
        if (composer.S(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            Modifier modifier = Buttons.y0(content, enabled, null, state, showBorder, new SemanticsModifier(4), onClick).c(LayoutDefaults.a);
            Alignment alignment = AgeCodec.verticalBiasCenter;
            MeasurePolicy measurePolicy = Layouts.a(Arrangement.e, alignment, composer, 0x36);
            int i = IdentityCardKt.G(composer);
            AttributeMap attributeMap = composer.l();
            Modifier modifier2 = ModifierChains.d0(composer, modifier);
            ComposeUiNode.i.getClass();
            LocalDefaultProvider provider = DefaultSettings.b;
            composer.e0();
            if (composer.S) {
                composer.k(provider);
            } else {
                composer.o0();
            }
            ComposeHelpers.V(composer, DefaultSettings.f, measurePolicy);
            ComposeHelpers.V(composer, DefaultSettings.e, attributeMap);
            CryptoConstants function2 = DefaultSettings.g;
            // The hash setter runs only on the composer.S path or when the stored value differs
            // from i, so an unchanged hash is not written again.
            if (composer.S || !ObjectsUtil.m(composer.P(), Integer.valueOf(i))) {
                StringUtil.t(i, composer, i, function2);
            }
            ComposeHelpers.V(composer, DefaultSettings.d, modifier2);
            scope.c(RowScopeHolder.a, composer, Integer.valueOf(0x6));
            composer.p(true);
        } else {
            composer.V();
        }
        return Unit.a;
    }
}

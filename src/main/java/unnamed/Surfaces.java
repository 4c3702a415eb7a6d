/*
 * Holds shared padding values and a StaticLocal, plus four composable functions that follow one
 * pattern. Each computes change flags for its arguments, lets the composer decide whether to run
 * or skip the body, and registers a restarter with the same arguments on the current
 * RecomposeScope. ClickableRow wraps its slots into one content lambda and delegates to Dialog,
 * which fetches a DialogHost from DefaultShapes and hands it a DialogSpec.
 */
package unnamed;

public abstract class Surfaces {
    public static final FixedPadding DefaultPadding;
    public static final FixedPadding SmallPadding;
    public static final FixedPadding LargePadding;
    /**
     * Dialog casts the value provided for this local to DialogHost, so whatever supplies it must
     * be a DialogHost.
     */
    public static final StaticLocal DefaultShapes;


    static {
        // DefaultPadding is built directly with 24 on all four sides, while SmallPadding and
        // LargePadding come from Paddings.c.
        DefaultPadding = new FixedPadding(24.0F, 24.0F, 24.0F, 24.0F);
        Paddings.c(16.0F);
        SmallPadding = Paddings.c(16.0F);
        LargePadding = Paddings.c(24.0F);
        LocalDefaultFactory factory = new LocalDefaultFactory(0);
        DefaultShapes = new StaticLocal(factory);
    }

    public static final void Card(DefaultConfig defaultConfig, Modifier modifier, Lambda2 primaryContent, Lambda2 backContent, OutlineShape shape, long containerColor, long contentColor, long borderColor, long elevation, long duration, Composer composer, int i) {
        composer.c0(1378716401);
        // Each checked value contributes one of two bits, chosen by the composer's answer; for
        // example, 0x800 when composer.h(primaryContent) is true and 0x400 otherwise. null and
        // 0.0F are checked where no parameter is passed, and 0x30 is always set.
        int i2 = i | 0x30 | (composer.h(null) ? 256 : 0x80) | (composer.h(primaryContent) ? 0x800 : 0x400)
                | (composer.h(backContent) ? 0x4000 : 0x2000) | (composer.f(shape) ? 131072 : 65536)
                | (composer.e(containerColor) ? 1048576 : 524288) | (composer.c(0.0F) ? 8388608 : 4194304)
                | (composer.e(contentColor) ? 67108864 : 33554432) | (composer.e(borderColor) ? 536870912 : 268435456);
        int i3 = (composer.e(elevation) ? 4 : 2) | (composer.e(duration) ? 32 : 16);
        Modifier resultModifier;
        // The second argument to composer.S is false only when i2 masked by 0x12492493 equals
        // 306783378 and i3 masked by 0x13 equals 18.
        if (composer.S(i2 & 1, (i2 & 0x12492493) != 306783378 || (i3 & 0x13) != 18)) {
            DefaultConfig f2 = LambdaFactory.J(-652798794, new AnimatedContentTransition(primaryContent, backContent, borderColor, elevation, duration, contentColor, defaultConfig), composer);

            // Shifting right by 12 moves shape's bits 65536/131072 to 16/32 and containerColor's
            // 524288/1048576 to 128/256; the i2 >> 9 term moves the 0.0F check's 4194304/8388608
            // to 8192/16384.
            int i9 = i2 >> 0xc;
            BaseModifier base = BaseModifier.a;
            SurfaceLayout.a(base, shape, containerColor, 0L, 0.0F, null, f2, composer, (i9 & 0x380) | (i9 & 0x70 | 0xc00006) | (i2 >> 0x9 & 0xe000), 104);
            // The restarter receives BaseModifier.a on this path and the caller's modifier on the
            // skip path.
            resultModifier = base;
        } else {
            composer.V();
            resultModifier = modifier;
        }
        RecomposeScope t = composer.t();
        if (t != null) {
            t.d = new CardRestarter(defaultConfig, resultModifier, primaryContent, backContent, shape, containerColor, contentColor, borderColor, elevation, duration, i);
        }
    }

    public static final void Divider(DefaultConfig defaultConfig, Composer composer, int i) {
        composer.c0(-917637668);
        if (composer.S(i & 1, (i & 0x93) != 0x92)) {
            Object remembered = composer.P();
            // The layout policy is created only when composer.P() returns the ComposerEmpty.a
            // marker, and it is then stored with l0; later calls take whatever composer.P()
            // returns.
            if (remembered == ComposerEmpty.a) {
                remembered = new MeasureLambdas(7);
                composer.l0(remembered);
            }
            LayoutPolicy policy = (LayoutPolicy) remembered;
            int hash = IdentityCardKt.G(composer);
            AttributeMap locals = composer.l();
            Modifier modifier = ModifierChains.d0(composer, BaseModifier.a);
            ComposeUiNode.i.getClass();
            LocalDefaultProvider provider = DefaultSettings.b;
            composer.e0();
            if (composer.S) {
                composer.k(provider);
            } else {
                composer.o0();
            }
            ComposeHelpers.V(composer, DefaultSettings.f, policy);
            ComposeHelpers.V(composer, DefaultSettings.e, locals);
            CryptoConstants function23 = DefaultSettings.g;
            if (composer.S || !ObjectsUtil.m(composer.P(), Integer.valueOf(hash))) {
                StringUtil.t(hash, composer, hash, function23);
            }
            ComposeHelpers.V(composer, DefaultSettings.d, modifier);
            defaultConfig.e(composer, Integer.valueOf(0x6));
            composer.p(true);
        } else {
            composer.V();
        }
        RecomposeScope t = composer.t();
        if (t != null) {
            DividerRestarter restarter = new DividerRestarter(defaultConfig, i, 0);
            t.d = restarter;
        }
    }

    public static final void ClickableRow(Action onDismiss, DefaultConfig defaultConfig, Modifier modifier, Lambda2 composableLambda, Lambda2 composableLambda2, Lambda2 composableLambda3, OutlineShape shape, long j, long j2, long j3, long j4, DialogOptions options, Composer composer, int i, int i2) {
        composer.c0(-867616355);
        int i3;
        // For each argument slot, bits the caller already set in i are kept and the composer is
        // not asked; only zero slots are filled, so i = 0 with composer.h(onDismiss) true gives i3
        // = 4. i3 covers ten checked values and i4 the last four.
        if ((i & 6) == 0) {
            i3 = i | (composer.h(onDismiss) ? 4 : 2);
        } else {
            i3 = i;
        }
        if ((i & 48) == 0) {
            i3 |= composer.h(defaultConfig) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i3 |= composer.f(modifier) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i3 |= composer.h(composableLambda) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i3 |= composer.h(null) ? 16384 : 8192;
        }
        if ((196608 & i) == 0) {
            i3 |= composer.h(composableLambda2) ? 131072 : 65536;
        }
        if ((i & 1572864) == 0) {
            i3 |= composer.h(composableLambda3) ? 1048576 : 524288;
        }
        if ((i & 12582912) == 0) {
            i3 |= composer.f(shape) ? 8388608 : 4194304;
        }
        if ((100663296 & i) == 0) {
            i3 |= composer.e(j) ? 67108864 : 33554432;
        }
        if ((i & 805306368) == 0) {
            i3 |= composer.e(j2) ? 536870912 : 268435456;
        }
        int i4;
        if ((i2 & 6) == 0) {
            i4 = i2 | (composer.e(j3) ? 4 : 2);
        } else {
            i4 = i2;
        }
        if ((i2 & 48) == 0) {
            i4 |= composer.e(j4) ? 32 : 16;
        }

        if ((i2 & 384) == 0) {
            i4 |= composer.c(0.0F) ? 256 : 128;
        }
        if ((i2 & 3072) == 0) {
            i4 |= composer.f(options) ? 2048 : 1024;
        }

        if (composer.S(i3 & 1, (i3 & 0x12492493) != 306783378 || (i4 & 0x493) != 1170)) {
            ClickableRowContent rowContent = new ClickableRowContent(composableLambda2, composableLambda3, shape, j, j2, j3, j4, composableLambda, defaultConfig);

            DefaultConfig J = LambdaFactory.J(527420759, rowContent, composer);
            // The flags are remapped to Dialog's slots. onDismiss keeps its bits, modifier's
            // 128/256 shift to 16/32, and options' 1024/2048 in i4 shift to 128/256. 0xc00 fills
            // the defaultConfig slot, so Dialog never asks the composer about J.
            Dialog(onDismiss, modifier, options, J, composer, (i3 & 0xe) | 0xc00 | (i3 >> 3 & 0x70) | (i4 >> 3 & 0x380));
        } else {
            composer.V();
        }
        RecomposeScope t = composer.t();
        if (t != null) {
            ClickableRowRestarter restarter = new ClickableRowRestarter(onDismiss, defaultConfig, modifier, composableLambda, composableLambda2, composableLambda3, shape, j, j2, j3, j4, options, i, i2, 0);
            t.d = restarter;
        }
    }

    public static final void Dialog(Action onDismiss, Modifier modifier, DialogOptions options, DefaultConfig defaultConfig, Composer composer, int i) {
        composer.c0(24925658);
        int i2;
        if ((i & 6) == 0) {
            i2 = i | (composer.h(onDismiss) ? 4 : 0x2);
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= composer.f(modifier) ? 32 : 0x10;
        }
        if ((i & 384) == 0) {
            i2 |= composer.f(options) ? 256 : 0x80;
        }

        if ((i & 3072) == 0) {
            i2 |= composer.h(defaultConfig) ? 2048 : 0x400;
        }
        // The second argument to composer.S is false only when i2 & 1171 equals 1170.
        if (composer.S(i2 & 0x1, (i2 & 1171) != 1170)) {
            // The host comes from the DefaultShapes local, and each run of the body copies the
            // four arguments into a fresh DialogSpec.
            DialogHost host = (DialogHost) composer.j(DefaultShapes);
            DialogSpec spec = new DialogSpec();
            spec.X = onDismiss;
            spec.Y = modifier;
            spec.Z = options;
            spec.p0 = defaultConfig;
            host.a(spec, composer, 0);
        } else {
            composer.V();
        }
        RecomposeScope t = composer.t();
        if (t != null) {
            DialogRestarter restarter = new DialogRestarter(onDismiss, modifier, options, defaultConfig, i);
            t.d = restarter;
        }
    }
}

/*
 * Stores the arguments of one of two UI calls and replays them when e is invoked with a composer.
 * The first constructor sets variant 0 and later forwards to BaseUpdaters.renderButton. The second
 * sets variant 1 and forwards to VaultCache.renderSheetContent. Both share the same loosely typed
 * fields, so each field's real type depends on the variant and e casts it back.
 */
package unnamed;

public final class DelegatingFunction implements ew0 {
    // selects which composable receives the stored arguments
    public final int variant;
    /**
     * For variant 0, context, handler, callback, listener, options and resolver hold the action,
     * colors, elevation, stroke, shape and content. For variant 1 they hold the sheet state, color
     * spec, indexed mapper, border, sheet options and layout.
     */
    public final Object context;
    public final Object handler;
    public final Object callback;
    public final ContentFunction resolver;
    public final dr1 source;
    public final Object listener;
    public final g22 params;
    public final boolean flag;
    public final int flags;
    public final Object options;
    public final int mode;

    public DelegatingFunction(Action action, dr1 modifier, boolean z, ShapeSpec shape, ButtonColorSpec colors, ElevationSpec elevation, StrokeSpec stroke, g22 params, fw0 content, int i, int i2) {
        this.variant = 0;
        this.context = action;
        this.source = modifier;
        this.flag = z;
        this.options = shape;
        this.handler = colors;
        this.callback = elevation;
        this.listener = stroke;
        this.params = params;
        this.resolver = content;
        this.flags = i;
        this.mode = i2;
    }

    public DelegatingFunction(dr1 modifier, SheetState sheetState, g22 params, SheetOptions sheetOptions, boolean z, ColorSpec colorSpec, IndexedMapper indexedMapper, BorderSpec border, RowLayout layout, int i, int i2) {
        this.variant = 1;
        this.source = modifier;
        this.context = sheetState;
        this.params = params;
        this.options = sheetOptions;
        this.flag = z;
        this.handler = colorSpec;
        this.callback = indexedMapper;
        this.listener = border;
        this.resolver = layout;
        this.flags = i;
        this.mode = i2;
    }

    @Override
    public final Object e(Object a, Object b) {
        // The second argument is never read. Any variant other than 0 takes the sheet path, and
        // both paths return UnitValue.INSTANCE.
        switch (this.variant) {
            case 0:
                o30 composer = (o30) a;
                BaseUpdaters.renderButton(
                        (Action) context,
                        source,
                        flag,
                        (ShapeSpec) options,
                        (ButtonColorSpec) handler,
                        (ElevationSpec) callback,
                        (StrokeSpec) listener,
                        params,
                        (fw0) resolver,
                        composer,
                        ScryptKdf.updateFlags(flags | 1),
                        mode
                );
                return UnitValue.INSTANCE;
            default:
                o30 composer2 = (o30) a;
                // flags always gets its lowest bit set before ScryptKdf.updateFlags. The button
                // path passes mode unchanged, while this path also routes mode through
                // updateFlags.
                VaultCache.renderSheetContent(
                        source,
                        (SheetState) context,
                        params,
                        (SheetOptions) options,
                        flag,
                        (ColorSpec) handler,
                        (IndexedMapper) callback,
                        (BorderSpec) listener,
                        (RowLayout) resolver,
                        composer2,
                        ScryptKdf.updateFlags(flags | 1),
                        ScryptKdf.updateFlags(mode)
                );
                return UnitValue.INSTANCE;
        }
    }
}

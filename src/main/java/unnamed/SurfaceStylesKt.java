/*
 * Declares default item colors and three composable functions driven by a UiComposer.
 * SurfaceContent lays out a vertically scrollable, padded column on the container color with a
 * rounded shadow and invokes the caller's content inside it. ToggleDecorated fills in the default
 * modifier and colors and passes a wrapped content lambda to SurfaceContent. LabelButton draws a
 * clickable row with an optional leading icon and a label whose colors follow the enabled flag.
 * Each function packs per-parameter change bits into a dirty mask, skips its body when nothing
 * changed, and registers a restart block that re-calls it with the same arguments.
 */
package unnamed;

public abstract class SurfaceStylesKt {
    public static final ItemColors defaultColors;

    static {
        ThemePalette palette = ThemePalettes.DEFAULT;
        long container = DensityValue.DEFAULT_CONTAINER;
        long content = DensityValue.DEFAULT_CONTENT;
        // The content color is passed twice unchanged and twice at 0.38 alpha.
        defaultColors = new ItemColors(container, content, content, DensityValue.withAlpha(0.38f, content), DensityValue.withAlpha(0.38f, content));
    }

    public static final void SurfaceContent(ItemColors colors, UiModifier modifier, DefaultConfig content, UiComposer composer, int changed) {
        int dirty;
        UiModifier modifier2 = modifier;
        // The key identifies this call site; every start must be matched by endRestartGroup below,
        // even when the body is skipped.
        composer.startRestartGroup(-527864079);
        // Each parameter owns a slot in changed: 6 for colors, 48 for modifier, 384 for content.
        // When the caller left a slot at zero the composer is asked, storing 4/32/256 if the value
        // changed or 2/16/128 if not.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(colors) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // 147 masks the force bit and the three "unchanged" bits. If nothing changed, dirty is 146
        // and the body may be skipped; if colors changed, dirty is 4|16|128 = 148, and 148 & 147 =
        // 144, so the body runs.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            VerticalAlignment alignment = ItemDefaults.ALIGNMENT;
            RoundedShape shape = RoundedShapes.of(4.0f);
            // With the fixed elevation 3 over 0 this is true, so the modifier always gets the
            // shadow element.
            boolean z = Dimensions.compare(3.0f, 0.0f) > 0;
            long shadowColor = ShadowColors.DEFAULT;
            // A shadow is only added when the elevation is positive
            UiModifier columnModifier = ScrollSupport.scroll(DelayKt.paddingSymmetric(ModifierChains.wrapWidth(DelayKt.background(Dimensions.compare(3.0f, 0.0f) <= 0 && !z ? modifier2 : modifier.then(new ShadowElement(shape, z, shadowColor, shadowColor)), colors.containerColor,
                    BasicShapes.RECTANGLE)), 0.0f, ItemDefaults.VERTICAL_PADDING, 1), ScrollSupport.rememberScroll(composer));
            // Moves content's slot (mask 896) up three bits; the next shift moves it down six into
            // the second slot of the content call, after 6 for the scope argument. For example, a
            // changed content gives 256, then 2048, then 32, so flags is 38.
            int contentFlags = dirty << 3 & 7168;
            ColumnPolicy columnPolicy = Layouts.column(Arrangements.TOP, AgeCodec.verticalBiasTop, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            AttributeMap locals = composer.currentLocals();
            UiModifier materialized = ModifierChains.materialize(composer, columnModifier);
            UiNodes.INSTANCE.getClass();
            LocalDefaultProvider factory = DefaultSettings.FACTORY;
            // Node setup keeps this order: start a reusable node, create it when inserting or else
            // reuse it, apply measure policy, locals, composite hash, initializer and modifier,
            // then close it with endGroup(true) after the children.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeHelpers.set(composer, DefaultSettings.SET_MEASURE_POLICY, columnPolicy);
            ComposeHelpers.set(composer, DefaultSettings.SET_LOCALS, locals);
            ComposeHelpers.setCompositeHash(composer, hashCode, DefaultSettings.SET_HASH);
            ComposeHelpers.initialize(composer, DefaultSettings.INIT);
            ComposeHelpers.set(composer, DefaultSettings.SET_MODIFIER, materialized);
            Integer flags = contentFlags >> 6 & 112 | 6;
            content.invoke(ItemColumnScope.INSTANCE, composer, flags);
            composer.endGroup(true);
        } else {
            // When skipped, the composer jumps past the group so the earlier output stays in
            // place.
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        // A null scope means nothing will restart this call; otherwise the block re-runs it with
        // the same arguments and changed flags.
        if (scope != null) {
            scope.block = new DispatchLambda(colors, modifier, content, changed, 4);
        }
    }

    public static final void ToggleDecorated(UiModifier modifier, ItemColors colors, RowLayout content, UiComposer composer, int changed, int defaults) {
        composer.startRestartGroup(-625529233);
        // defaults bit 1 means no modifier was supplied; its slot is then marked 6 so the composer
        // is not asked about the argument.
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        }
        int colorsDefault = defaults & 2;
        // Colors follow the same scheme with defaults bit 2 and slot 48. Content is always
        // compared, because this function reads no caller-supplied slot for it.
        int flags = (colorsDefault != 0 ? dirty | 48 : dirty | (composer.changed(colors) ? 32 : 16)) | (composer.changedInstance(content) ? 256 : 128);
        if (composer.shouldExecute(flags & 1, (flags & 147) != 146)) {
            // Defaults are substituted only inside the executed body, and the restart block below
            // stores these resolved values.
            if (modifierDefault != 0) {
                modifier = ModifierCompanion.INSTANCE;
            }
            if (colorsDefault != 0) {
                colors = defaultColors;
            }
            // SurfaceContent takes colors first, so the slots are swapped: modifier's bits (14)
            // move up to 112 and colors' bits (112) move down to 14. 384 fills the content slot so
            // the wrapped lambda, remembered under its own key with content and colors, is not
            // compared again.
            SurfaceContent(colors, modifier, Dialogs.rememberLambda(-250345048, new ToggleColorsContent(content, 0, colors), composer), composer, flags << 3 & 112 | (flags >> 3 & 14 | 384));
        } else {
            composer.skipToGroupEnd();
        }
        UiModifier modifier3 = modifier;
        ItemColors colors3 = colors;
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new DispatchLambda(modifier3, colors3, content, changed, defaults);
        }
    }

    public static final void LabelButton(String text, boolean enabled, ItemColors colors, UiModifier modifier, IconSlot leadingIcon, Action onClick, UiComposer composer, int changed) {
        int dirty;
        composer.startRestartGroup(-2001167027);
        // Six slots: text 6, enabled 48, colors 384, modifier 3072, leadingIcon 24576 and onClick
        // 196608. Each slot gets the higher of its two values when the argument changed.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changedBoolean(enabled) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changed(colors) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= composer.changedInstance(leadingIcon) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= composer.changedInstance(onClick) ? 131072 : 65536;
        }
        // 74898 is the sum of all six "unchanged" values, so with the force bit clear and every
        // slot reporting no change, the body may be skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 74899) != 74898)) {
            VerticalAlignment alignment = ItemDefaults.ALIGNMENT;
            float spacing = ItemDefaults.HORIZONTAL_PADDING;
            ClipShape arrangement = new ClipShape(spacing, true, new ShapeRadius(0));
            // The click action is rebuilt when the enabled flag or the callback changes
            int invalid = ((dirty & 112) == 32 ? 1 : 0) | ((458752 & dirty) == 131072 ? 1 : 0);
            Object rememberedValue = composer.rememberedValue();
            // A slot equal to 32 or 131072 means the composer reported a change, and the first
            // composition finds EMPTY, so it also builds the action.
            if (invalid != 0 || rememberedValue == ComposerEmpty.EMPTY) {
                rememberedValue = new ActionThunk(0, onClick, enabled);
                composer.updateRememberedValue(rememberedValue);
            }
            // The clickable modifier carries enabled, uses text as its label and fills the width,
            // followed by size limits 112, 48, 280 and 48 and horizontal padding of
            // HORIZONTAL_PADDING.
            UiModifier rowModifier = DelayKt.paddingSymmetric(SizeModifiers.sizeIn(ModifierChains.clickable(modifier, enabled, text, null, (Action) rememberedValue, 12).then(SizeModifiers.FILL_WIDTH), 112.0f, 48.0f, 280.0f, 48.0f), spacing, 0.0f,
                    2);
            // Row children are spaced by the same padding value used above.
            RowPolicy rowPolicy = RowPolicies.row(arrangement, alignment, composer, 54);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            AttributeMap locals = composer.currentLocals();
            UiModifier materialized = ModifierChains.materialize(composer, rowModifier);
            UiNodes.INSTANCE.getClass();
            LocalDefaultProvider factory = DefaultSettings.FACTORY;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdater setMeasurePolicy = DefaultSettings.SET_MEASURE_POLICY;
            ComposeHelpers.set(composer, setMeasurePolicy, rowPolicy);
            NodeUpdater setLocals = DefaultSettings.SET_LOCALS;
            ComposeHelpers.set(composer, setLocals, locals);
            Integer hash = hashCode;
            NodeUpdater setHash = DefaultSettings.SET_HASH;
            ComposeHelpers.setCompositeHash(composer, hash, setHash);
            NodeInitializer init = DefaultSettings.INIT;
            ComposeHelpers.initialize(composer, init);
            NodeUpdater setModifier = DefaultSettings.SET_MODIFIER;
            ComposeHelpers.set(composer, setModifier, materialized);
            // Distinct replace-group keys for the two branches let the composer drop the icon box
            // when leadingIcon becomes null and rebuild it when it returns.
            if (leadingIcon == null) {
                composer.startReplaceGroup(-1597947094);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1597947093);
                float iconPadding = ItemDefaults.ICON_PADDING;
                UiModifier iconModifier = SizeModifiers.padding(ModifierCompanion.INSTANCE, iconPadding, 0.0f, iconPadding, iconPadding, 2);
                BoxPolicy boxPolicy = LayoutFactory.box(AgeCodec.alignTopStart, false);
                int iconHash = Long.hashCode(composer.compoundKeyHash);
                AttributeMap iconLocals = composer.currentLocals();
                UiModifier iconMaterialized = ModifierChains.materialize(composer, iconModifier);
                // The icon box uses the same node factory and setup order as the row.
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposeHelpers.set(composer, setMeasurePolicy, boxPolicy);
                ComposeHelpers.set(composer, setLocals, iconLocals);
                StringUtil.applyNodeHash(iconHash, composer, setHash, composer, init);
                ComposeHelpers.set(composer, setModifier, iconMaterialized);
                // Icon and text colors switch to the disabled variants when enabled is false.
                long iconColor = enabled ? colors.iconColor : colors.disabledIconColor;
                leadingIcon.invoke(new DensityValue(iconColor), composer, 0);
                // The first call closes the icon box node, and the second closes the replace
                // group.
                composer.endGroup(true);
                composer.endGroup(false);
            }
            long textColor = enabled ? colors.textColor : colors.disabledTextColor;
            int textAlign = ItemDefaults.TEXT_ALIGN;
            long fontSize = ItemDefaults.FONT_SIZE;
            TextWeight fontWeight = ItemDefaults.FONT_WEIGHT;
            long letterSpacing = ItemDefaults.LETTER_SPACING;
            long lineHeight = ItemDefaults.LINE_HEIGHT;
            LabelStyle style = new LabelStyle(textColor, fontSize, fontWeight, lineHeight, textAlign, letterSpacing, 16613240);
            // The label takes weight 1 to fill the width left after the icon, and dirty & 14
            // forwards the text's change slot.
            TextComposables.label(text, new WeightModifier(1.0f, true), style, 0, false, 1, 0, composer, dirty & 14 | 1572864, 952);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // LabelButtonRestart captures every argument so the composer can re-run this call
            // alone.
            scope.block = new LabelButtonRestart(text, enabled, colors, modifier, leadingIcon, onClick, changed);
        }
    }
}

/*
 * Holds up to three captured objects and an int of flags. When invoked with a UiComposer and an
 * Integer, it casts the objects according to kind, forwards them to the rendering call for that
 * kind, and returns UnitValue.INSTANCE. Each constructor fixes kind and decides which slot each
 * argument lands in, so the argument order must match the casts of the case that reads it. Most
 * cases pass ScryptKdf.updateFlags of the captured flags, with bit 0x1 set, as the last argument.
 */
package unnamed;

public final class DispatchLambda implements BinaryFunction
{

    /**
     * Selects the branch in invoke; values 0 to 11 each have their own case, and any other value
     * falls through to the settings branch.
     */
    public final int kind;
    public final Object extra;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * Kind 6: first is the ItemLabel, second is the value shown, and extra is the value it is
     * compared with to choose the emphasized weight.
     */
    public DispatchLambda(final ItemLabel first, final Object second, final int flags, final Object extra) {
        this.kind = 6;
        this.first = first;
        this.second = second;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Always kind 7, whatever the kind argument says; first is the ItemHost, and second, flags and
     * extra go straight to ItemRows.row.
     */
    public DispatchLambda(final ItemHost first, final Object second, final int flags, final Object extra, final int kind) {
        this.kind = 7;
        this.first = first;
        this.second = second;
        this.flags = flags;
        this.extra = extra;
    }

    /**
     * Always kind 3; the changed argument is not stored, and extra holds the RowLayout.
     */
    public DispatchLambda(final UiModifier first, final LayoutSpec second, final RowLayout extra, final int changed, final int flags) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.flags = flags;
    }

    /**
     * General form where the caller picks kind, so the object types must match that case's casts
     * or invoke throws ClassCastException.
     */
    public DispatchLambda(final Object first, final Object second, final Object extra, final int flags, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.flags = flags;
    }

    /**
     * Kind 2: the DefaultConfig goes into extra and is later called with first and second.
     */
    public DispatchLambda(final DefaultConfig b, final Object first, final Object second, final int flags) {
        this.kind = 2;
        this.extra = b;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final int flags = this.flags;
        final Object extra = this.extra;
        final Object second = this.second;
        final UnitValue unit = UnitValue.INSTANCE;
        final Object first = this.first;
        switch (kind) {
            case 0: {
                final ButtonState state = (ButtonState)first;
                final ButtonScope scope = (ButtonScope)second;
                final DefaultConfig defaultConfig = (DefaultConfig)extra;
                // The second invoke argument must be a non-null Integer; the getClass call that
                // follows only checks that, and its value is not used in this branch.
                final UiComposer composer = (UiComposer)o;
                ((Integer)o2).getClass();
                Buttons.content(state, scope, defaultConfig, composer, ScryptKdf.updateFlags(flags | 0x1));
                return unit;
            }
            case 1: {
                final UiModifier modifier = (UiModifier)first;
                final BaseWrapperFactory factory = (BaseWrapperFactory)second;
                final DefaultConfig defaultConfig2 = (DefaultConfig)extra;
                final UiComposer composer2 = (UiComposer)o;
                ((Integer)o2).getClass();
                SharedUtils.container(modifier, factory, defaultConfig2, composer2, ScryptKdf.updateFlags(flags | 0x1));
                return unit;
            }
            case 2: {
                final DefaultConfig defaultConfig3 = (DefaultConfig)extra;
                final UiComposer composer3 = (UiComposer)o;
                ((Integer)o2).getClass();
                // Unlike the other branches, 0x1 is ORed after updateFlags rather than into flags
                // before it, so the final argument always has bit 0 set.
                defaultConfig3.call(first, second, composer3, ScryptKdf.updateFlags(flags) | 0x1);
                return unit;
            }
            case 3: {
                final UiModifier modifier2 = (UiModifier)first;
                final LayoutSpec spec = (LayoutSpec)second;
                final RowLayout transform = (RowLayout)extra;
                final UiComposer composer4 = (UiComposer)o;
                ((Integer)o2).getClass();
                // Here updateFlags gets only the constant 1, and the captured flags travel as a
                // separate final argument.
                LayoutBlocks.withTransform(modifier2, spec, transform, composer4, ScryptKdf.updateFlags(1), flags);
                return unit;
            }
            case 4: {
                final LayoutSpec spec2 = (LayoutSpec)first;
                final UiModifier modifier3 = (UiModifier)second;
                final DefaultConfig defaultConfig4 = (DefaultConfig)extra;
                final UiComposer composer5 = (UiComposer)o;
                ((Integer)o2).getClass();
                LayoutBlocks.withContent(spec2, modifier3, defaultConfig4, composer5, ScryptKdf.updateFlags(flags | 0x1));
                return unit;
            }
            case 5: {
                final PanelState panelState = (PanelState)first;
                final PanelStyle panelStyle = (PanelStyle)second;
                final Action action = (Action)extra;
                final UiComposer composer6 = (UiComposer)o;
                ((Integer)o2).intValue();
                Panels.panel(panelState, panelStyle, action, composer6, ScryptKdf.updateFlags(flags | 0x1));
                return unit;
            }
            case 6: {
                final ItemLabel label = (ItemLabel)first;
                final UiComposer composer7 = (UiComposer)o;
                // Unboxes the Integer, whose low bits are passed to shouldRun below.
                final int intValue = (int)o2;
                // Bit 0 is passed as the first argument, and the second argument is false only
                // when the low two bits equal 2. For example, 2 gives (0, false) and 3 gives (1,
                // true).
                if (composer7.shouldRun(intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    // The label's third argument is bit 0x40 of flags moved down to 0x8: flags
                    // 0x48 gives 0x8, while flags 0x08 gives 0. The text is emphasized when second
                    // equals extra.
                    TextBlocks.text((String)label.invoke(second, composer7, flags >> 3 & 0x8), null, 0L, 0L, ObjectsUtil.areEqual(second, extra) ? FontWeights.emphasized : FontWeights.regular, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 262078);
                }
                else {
                    // When shouldRun is false nothing is drawn, and the group is skipped instead.
                    composer7.skipGroup();
                }
                return unit;
            }
            case 7: {
                final ItemHost host = (ItemHost)first;
                final UiComposer composer8 = (UiComposer)o;
                ((Integer)o2).getClass();
                final int k0 = ScryptKdf.updateFlags(0x1);
                // Reads this.second directly, which is the same value as the local second.
                ItemRows.row(host, this.second, flags, extra, composer8, k0);
                return unit;
            }
            case 8: {
                final DefaultConfig defaultConfig5 = (DefaultConfig)extra;
                final UiComposer composer9 = (UiComposer)o;
                ((Integer)o2).getClass();
                ((SlotHost)first).content(second, defaultConfig5, composer9, ScryptKdf.updateFlags(flags | 0x1));
                return unit;
            }
            case 9: {
                final RowLayout transform2 = (RowLayout)first;
                final Action action2 = (Action)second;
                final UiModifier modifier4 = (UiModifier)extra;
                final UiComposer composer10 = (UiComposer)o;
                ((Integer)o2).getClass();
                BaseContext.render(transform2, action2, modifier4, composer10, ScryptKdf.updateFlags(flags | 0x1));
                return unit;
            }
            case 10: {
                final DefaultConfig defaultConfig6 = (DefaultConfig)extra;
                final UiComposer composer11 = (UiComposer)o;
                ((Integer)o2).getClass();
                ((SlotScope)first).content(second, defaultConfig6, composer11, ScryptKdf.updateFlags(flags | 0x1));
                return unit;
            }
            case 11: {
                final String s = (String)first;
                final String s2 = (String)second;
                final Action action3 = (Action)extra;
                final UiComposer composer12 = (UiComposer)o;
                ((Integer)o2).getClass();
                ChannelFactory.row(s, s2, action3, composer12, ScryptKdf.updateFlags(flags | 0x1));
                return unit;
            }
            default: {
                // Reached for kind 12 or any other kind without its own case, which the general
                // constructor allows.
                final VaultSettingsViewModel viewModel = (VaultSettingsViewModel)first;
                final IdentityReference identity = (IdentityReference)second;
                final Action action4 = (Action)extra;
                final UiComposer composer13 = (UiComposer)o;
                ((Integer)o2).getClass();
                ModifierChains.settings(viewModel, identity, action4, composer13, ScryptKdf.updateFlags(flags | 0x1));
                return unit;
            }
        }
    }
}

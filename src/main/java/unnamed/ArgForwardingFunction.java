/*
 * Captures a row's action, configuration, modifier, three content functions, style, four colors,
 * layout and two int flags, and replays them when invoked with a composer. invoke casts the first
 * argument to ComposerContext and forwards every captured value, with the changed flags given
 * their lowest bit. mode 0 routes the call to Surfaces.ClickableRow, and any other mode routes it
 * to ModifierChains.composeRow. Each call returns the shared UnitValue.INSTANCE.
 */
package unnamed;

public final class ArgForwardingFunction implements BinaryFunction {

        /**
         * Selects the target in invoke: 0 goes to Surfaces.ClickableRow and every other value goes
         * to ModifierChains.composeRow.
         */
        public final int mode;
        public final Action action;
        public final DefaultConfig config;
        public final UiModifier modifier;
        public final BinaryFunction firstContent;
        public final BinaryFunction secondContent;
        public final BinaryFunction thirdContent;
        public final StyleSpec style;
        public final long firstColor;
        public final long secondColor;
        public final long thirdColor;
        public final long fourthColor;
        public final LayoutSpec layout;
        /**
         * Forwarded with bit 0 forced on, so 6 becomes 7 and 7 stays 7 before it passes through
         * ScryptKdf.toInt.
         */
        public final int changed;
        /**
         * The mode 0 branch passes this through ScryptKdf.toInt, while the default branch passes
         * it as stored.
         */
        public final int defaults;

        @Override
        public final Object invoke(Object obj, Object obj2) {
            int mode = this.mode;
            UnitValue unit = UnitValue.INSTANCE;
            int changed = this.changed;
            switch (mode) {
                case 0: {
                    // The first argument must be a ComposerContext and the second an Integer,
                    // otherwise the casts throw ClassCastException.
                    ComposerContext composer = (ComposerContext) obj;
                    ((Integer) obj2).intValue();
                    Surfaces.ClickableRow(this.action, this.config, this.modifier, this.firstContent, this.secondContent, this.thirdContent, this.style, this.firstColor, this.secondColor, this.thirdColor, this.fourthColor, this.layout, composer, ScryptKdf.toInt(changed | 1), ScryptKdf.toInt(this.defaults));
                    return unit;
                }
                default: {
                    ComposerContext composer2 = (ComposerContext) obj;
                    ((Integer) obj2).intValue();
                    ModifierChains.composeRow(this.action, this.config, this.modifier, this.firstContent, this.secondContent, this.thirdContent, this.style, this.firstColor, this.secondColor, this.thirdColor, this.fourthColor, this.layout, composer2, ScryptKdf.toInt(changed | 1), this.defaults);
                    return unit;
                }
            }
        }

        /**
         * mode comes last in the argument list but is stored first, and every value is kept as
         * given with no checks.
         */
        public ArgForwardingFunction(Action action, DefaultConfig config, UiModifier modifier, BinaryFunction firstContent, BinaryFunction secondContent, BinaryFunction thirdContent, StyleSpec style, long firstColor, long secondColor, long thirdColor, long fourthColor, LayoutSpec layout, int changed, int defaults, int mode) {
            this.mode = mode;
            this.action = action;
            this.config = config;
            this.modifier = modifier;
            this.firstContent = firstContent;
            this.secondContent = secondContent;
            this.thirdContent = thirdContent;
            this.style = style;
            this.firstColor = firstColor;
            this.secondColor = secondColor;
            this.thirdColor = thirdColor;
            this.fourthColor = fourthColor;
            this.layout = layout;
            this.changed = changed;
            this.defaults = defaults;
        }
    }

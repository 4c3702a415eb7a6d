// AgeCodec's library members (Compose BiasAlignment/Density/Size/LayoutDirection singletons, R8-merged), kept out of the build.
package unnamed

class AgeCodec : DensityHolder, SizeHolder, LayoutDirectionHolder {

    companion object {
        /**
         * BiasAlignment takes the horizontal bias, then the vertical bias: -1 is start or top, 0
         * is centre, 1 is end or bottom.
         */
        @JvmField val TOP_START = BiasAlignment(-1.0f, -1.0f)
        @JvmField val TOP_CENTER = BiasAlignment(0.0f, -1.0f)
        @JvmField val TOP_END = BiasAlignment(1.0f, -1.0f)
        @JvmField val CENTER_START = BiasAlignment(-1.0f, 0.0f)
        @JvmField val CENTER = BiasAlignment(0.0f, 0.0f)
        @JvmField val CENTER_END = BiasAlignment(1.0f, 0.0f)
        @JvmField val BOTTOM_START = BiasAlignment(-1.0f, 1.0f)
        @JvmField val BOTTOM_CENTER = BiasAlignment(0.0f, 1.0f)
        @JvmField val BOTTOM_END = BiasAlignment(1.0f, 1.0f)
        /**
         * These carry only a vertical bias.
         */
        @JvmField val TOP = VerticalBiasAlignment(-1.0f)
        @JvmField val CENTER_VERTICALLY = VerticalBiasAlignment(0.0f)
        @JvmField val BOTTOM = VerticalBiasAlignment(1.0f)
        /**
         * These carry only a horizontal bias.
         */
        @JvmField val START = HorizontalBiasAlignment(-1.0f)
        @JvmField val CENTER_HORIZONTALLY = HorizontalBiasAlignment(0.0f)
        @JvmField val END = HorizontalBiasAlignment(1.0f)
        /**
         * Each Greek-named field holds its own instance; the class has no fields, so all instances
         * behave alike.
         */
        @JvmField val BETA = AgeCodec()

        @JvmField val GAMMA = AgeCodec()
        @JvmField val CHECKS = checks()
        @JvmField val PRIMARY_ACTION = IndexedAction(1)
        @JvmField val SECONDARY_ACTION = IndexedAction(2)
        @JvmField val DELTA = AgeCodec()
        @JvmField val EPSILON = AgeCodec()
        @JvmField val ZETA = AgeCodec()
        @JvmField val ETA = AgeCodec()
        @JvmField val THETA = AgeCodec()
        @JvmField val IOTA = AgeCodec()
        @JvmField val KAPPA = AgeCodec()
        @JvmField val LAYOUT_DIRECTION = LayoutDirection.Ltr
        /**
         * Both values are 1.0, and density returns this same object for every instance.
         */
        @JvmField val DENSITY = DensityImpl(1.0f, 1.0f)
        @JvmField val LAMBDA = AgeCodec()
        @JvmField val MU = AgeCodec()
        /**
         * All four bounds are NaN, marking them as unspecified.
         */
        @JvmField val UNSPECIFIED_BOUNDS = FloatBounds(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        @JvmField val NU = AgeCodec()
        @JvmField val XI = AgeCodec()
        @JvmField val OMICRON = AgeCodec()
        @JvmField val PI = AgeCodec()
        @JvmField val RHO = AgeCodec()
        @JvmField val SIGMA = AgeCodec()
        @JvmField val TAU = AgeCodec()
        @JvmField val UPSILON = AgeCodec()
    }

    override fun density(): Density {
        return DENSITY
    }

    // packed size with both dimensions unspecified (NaN)
    override fun size(): Long {
        return 9205357640488583168L
    }

    /**
     * Any alignment other than a BiasAlignment throws ClassCastException.
     */
    fun policyFor(alignment: Alignment): AlignmentPolicy {
        return BiasAlignmentPolicy(alignment as BiasAlignment)
    }

    /**
     * Every instance reports left-to-right.
     */
    override fun getLayoutDirection(): LayoutDirection {
        return LAYOUT_DIRECTION
    }
}

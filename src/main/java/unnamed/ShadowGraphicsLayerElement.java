/*
 * A modifier element that describes a shadowed graphics layer from a shape, a clip flag and two
 * packed colours. Elevation is not stored: equals, hashCode and toString all use the constant 3.0.
 * create and update both wrap this element in a new GraphicsLayerBlock(24, this). update swaps
 * that block into an existing node and, when the node is attached and an ancestor has a layer
 * owner, pushes the block to that owner with invalidation.
 */
package unnamed;

public final class ShadowGraphicsLayerElement extends ModifierNodeElement {
    public final Shape shape;
    public final boolean clip;
    public final long ambientColor;
    public final long spotColor;

    public ShadowGraphicsLayerElement(Shape shape, boolean clip, long ambientColor, long spotColor) {
        super();

        this.shape = shape;
        this.clip = clip;
        this.ambientColor = ambientColor;
        this.spotColor = spotColor;
    }

    /**
     * Each call builds a new node around a fresh block, so nodes never share a block.
     */
    @Override
    public final LayoutModifierNode create() {
        return new ModifierNodeImpl(new GraphicsLayerBlock(24, this));
    }

    /**
     * node must be a ModifierNodeImpl, or the cast throws. The block field is replaced before the
     * attach check, so a detached node still holds the new block.
     */
    @Override
    public final void update(LayoutModifierNode node) {
        GraphicsLayerBlock scope = new GraphicsLayerBlock(24, this);

        ModifierNodeImpl impl = (ModifierNodeImpl) node;
        impl.layerBlock = scope;

        // The ancestor lookup runs only for attached nodes. When there is no layer owner, the
        // update stops at the stored block.
        if (impl.nodeCoordinator.isAttached) {
            KeyParams owner = ECFieldElement.getAncestor(impl, 2).layerOwner;

            if (owner != null) {
                boolean invalidate = true;
                owner.updateLayer(scope, invalidate);
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        boolean elementHasEqualFields = false;

        if (other instanceof ShadowGraphicsLayerElement) {
            ShadowGraphicsLayerElement otherElement = (ShadowGraphicsLayerElement) other;
            // Both sides use the constant elevation, so this first check always passes.
            float otherElevation = 3.0f;

            elementHasEqualFields = FloatDp.equals(3.0f, otherElevation);

            if (elementHasEqualFields) {
                Shape thisShape = this.shape;
                Shape otherShape = otherElement.shape;
                elementHasEqualFields = ObjectsUtil.equal(thisShape, otherShape);

                if (elementHasEqualFields) {
                    boolean thisClip = this.clip;
                    boolean otherClip = otherElement.clip;
                    elementHasEqualFields = (thisClip == otherClip);

                    if (elementHasEqualFields) {
                        long thisAmbient = this.ambientColor;
                        long otherAmbient = otherElement.ambientColor;
                        // Colours are compared as packed long values through
                        // DensityValue.packedEquals.
                        elementHasEqualFields = (DensityValue.packedEquals(thisAmbient, otherAmbient));

                        if (elementHasEqualFields) {
                            long thisSpot = this.spotColor;
                            long otherSpot = otherElement.spotColor;
                            elementHasEqualFields = (DensityValue.packedEquals(thisSpot, otherSpot));
                        }
                    }
                }
            }
        }

        return elementHasEqualFields;
    }

    /**
     * Mixes the fixed elevation, shape, clip and ambient colour with factor 31, then adds the spot
     * colour's hash. These are the same values equals compares.
     */
    @Override
    public final int hashCode() {
        float f = 3.0f;
        int output = Float.hashCode(f);
        output *= 31;

        Shape shape = this.shape;
        int shape_hash = shape.hashCode();
        output += shape_hash;

        output *= 31;
        boolean thisClip = this.clip;
        output = StringUtil.combineBoolean(output, 31, thisClip);

        int currentValue = DensityValue.HASH_SEED;
        long thisAmbient = this.ambientColor;
        int hash_seed = StringUtil.combineLong(output, 31, thisAmbient);

        long thisSpot = this.spotColor;
        int output2 = Long.hashCode(thisSpot);
        int output3 = hash_seed + output2;

        return output3;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ShadowGraphicsLayerElement(elevation=");
        float elevationValue = 3.0f;

        String elevation_as_rep = FloatDp.toString(elevationValue);
        builder.append(elevation_as_rep);

        builder.append(", shape=");
        builder.append(this.shape);

        builder.append(", clip=");
        boolean clipValue = this.clip;
        builder.append(clipValue);

        builder.append(", ambientColor=");

        long ambientColorReference = this.ambientColor;
        // appendLong writes the ambient colour followed by the given separator, so the spot colour
        // text comes straight after.
        StringUtil.appendLong(ambientColorReference, builder, ", spotColor=");

        long spotColorReference = this.spotColor;

        String spotColor_as_rep = DensityValue.packedToString(spotColorReference);

        builder.append(spotColor_as_rep);
        builder.append(')');

        return builder.toString();
    }
}

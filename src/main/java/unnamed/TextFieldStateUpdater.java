/*
 * Runs one of three updates on a StringTextNode, chosen by action. Action 0 rebuilds a
 * LayoutSnapshot from the node's layout cache and adds it to the given list. Action 1 sets
 * substitute text, either updating the existing substitution and its cache or creating both. The
 * default action sets whether the substitution is shown. Actions 1 and the default invalidate
 * semantics, measurement and draw after a change. Each action returns whether it did anything.
 */
package unnamed;

import java.util.List;

public final class TextFieldStateUpdater implements RowLayout {
    public final int action;
    public final StringTextNode node;

    public TextFieldStateUpdater(StringTextNode node, int i) {
        this.action = i;
        this.node = node;
    }

    @Override
    public final Object apply(Object obj) {
        boolean z = false;
        int i = this.action;
        LayoutSnapshot snapshot = null;
        StringTextNode textNode = this.node;
        switch (i) {
            case 0:
                // Requires the cache to have a layout direction, a density, a paragraph and
                // intrinsics; if any is null, nothing is added and false is returned.
                List list = (List) obj;
                ParagraphLayoutCache cache = textNode.layoutCache();
                // Copies the node style with the given overrides before it is used for the
                // snapshot.
                TextStyleSpec style = TextStyleSpec.copyWith(textNode.style, DensityValue.UNSPECIFIED, 0L, null, null, 0L, 0, 0L, 16777214);
                LayoutDirection layoutDirection = cache.layoutDirection;
                if (layoutDirection != null) {
                    Density density = cache.density;
                    if (density != null) {
                        AnnotatedText annotatedText = new AnnotatedText(cache.text);
                        if (cache.paragraph != null && cache.intrinsics != null) {
                            // Clears bits 2 through 32 of the packed constraints and keeps the low
                            // two bits and bits 33 and up.
                            long constraints = cache.constraints & ~0x1fffffffcL;
                            LayoutInput layoutInput = new LayoutInput(annotatedText, style, NoPlaceholders.INSTANCE, cache.maxLines, cache.softWrap, cache.overflow, density, layoutDirection, cache.fontResolver, constraints);
                            TextIntrinsics textIntrinsics = new TextIntrinsics(annotatedText, style, NoPlaceholders.INSTANCE, density, cache.fontResolver);
                            ParagraphBlock paragraphBlock = new ParagraphBlock(textIntrinsics, constraints, cache.maxLines, cache.overflow);
                            snapshot = new LayoutSnapshot(layoutInput, paragraphBlock, cache.layoutSize);
                        }
                    }
                }
                if (snapshot != null) {
                    list.add(snapshot);
                    z = true;
                }
                return Boolean.valueOf(z);
            case 1:
                String str = ((AnnotatedText) obj).value;
                SubstitutionState substitution = textNode.substitution;
                if (substitution != null) {
                    // An equal string changes nothing in the cache, but the invalidations below
                    // still run and true is returned.
                    if (!ObjectsUtil.areEqual(str, substitution.substitute)) {
                        substitution.substitute = str;
                        ParagraphLayoutCache layoutCache = substitution.layoutCache;
                        if (layoutCache != null) {
                            TextStyleSpec textStyle = textNode.style;
                            FontResolver fontResolver = textNode.fontResolver;
                            int overflow = textNode.overflow;
                            boolean softWrap = textNode.softWrap;
                            int maxLines = textNode.maxLines;
                            int minLines = textNode.minLines;
                            layoutCache.text = str;
                            layoutCache.style = textStyle;
                            layoutCache.fontResolver = fontResolver;
                            layoutCache.overflow = overflow;
                            layoutCache.softWrap = softWrap;
                            layoutCache.maxLines = maxLines;
                            layoutCache.minLines = minLines;
                            // Shifts the old flags up two bits and sets bit 1; old flags of 1
                            // become 6.
                            layoutCache.invalidationFlags = layoutCache.invalidationFlags << 2 | 2L;
                            layoutCache.markDirty();
                        }
                    }
                } else {
                    String original = textNode.text;
                    SubstitutionState substitution2 = new SubstitutionState(original, str);
                    TextStyleSpec textStyle2 = textNode.style;
                    FontResolver fontResolver2 = textNode.fontResolver;
                    int overflow2 = textNode.overflow;
                    boolean softWrap2 = textNode.softWrap;
                    int maxLines2 = textNode.maxLines;
                    int minLines2 = textNode.minLines;
                    ParagraphLayoutCache layoutCache2 = new ParagraphLayoutCache(str, textStyle2, fontResolver2, overflow2, softWrap2, maxLines2, minLines2);
                    // The new cache gets the node's current density, so it measures at the same
                    // scale as the main layout.
                    layoutCache2.setDensity(textNode.layoutCache().density);
                    substitution2.layoutCache = layoutCache2;
                    textNode.substitution = substitution2;
                }
                SemanticsInvalidation.invalidateSemantics(textNode);
                MeasureInvalidation.invalidateMeasurement(textNode);
                NodeOps.invalidateDraw(textNode);
                return Boolean.TRUE;
            default:
                // With no substitution in place there is nothing to toggle, so false is returned
                // and nothing is invalidated.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                SubstitutionState substitution3 = textNode.substitution;
                if (substitution3 != null) {
                    substitution3.showing = booleanValue;
                    SemanticsInvalidation.invalidateSemantics(textNode);
                    MeasureInvalidation.invalidateMeasurement(textNode);
                    NodeOps.invalidateDraw(textNode);
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }
}

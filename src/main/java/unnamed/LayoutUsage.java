/*
 * Lists three usage states: in the measure block, in the layout block, or not used.
 */
package unnamed;

public enum LayoutUsage {
    InMeasureBlock,
    InLayoutBlock,
    NotUsed;
    
    LayoutUsage() {
    }
}

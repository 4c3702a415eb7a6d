/*
 * Static holder of five named int arrays of attribute identifiers. It declares no methods, and
 * backgroundAttrs and themeAttrs share their first entry.
 */
package unnamed;

public abstract class StyleableAttrs {
    /**
     * final fixes only the array reference; any caller can still overwrite the elements.
     */
    public static final int[] backgroundAttrs = {16843173, 16843551, 16844359, 2130968617, 2130968742};
    public static final int[] shapeAttrs = {2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720,
            2130968721};
    public static final int[] textAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968712, 2130968722, 2130968723,
            2130968724, 2130968879};
    public static final int[] layoutAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static final int[] themeAttrs = {16843173, 16844052};
}

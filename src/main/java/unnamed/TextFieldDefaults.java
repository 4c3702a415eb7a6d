/*
 * Shared text-field constants: a line height of 48, a line width of 3 and a shape with corner size
 * 3. IndeterminateColor reuses LabelColor, Primary.
 */
package unnamed;

public abstract class TextFieldDefaults {
    public static final float LineHeight = 48.0F;
    public static final float LineWidth = 3.0F;
    public static final ColorRole LabelColor = ColorRole.Primary;
    public static final TypographyToken OutlinedLabelTextFont = TypographyToken.TitleSmall;
    public static final RoundedShape TextFieldShape = Shapes.rounded(3.0F);
    public static final ColorRole IndeterminateColor = LabelColor;
}

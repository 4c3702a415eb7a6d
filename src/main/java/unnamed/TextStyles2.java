/*
 * Holds two shared text style holders, one built from a body default and one from a title default.
 */
package unnamed;

public abstract class TextStyles2 {
   public static final TextStyleHolder bodyStyle = new TextStyleHolder(DefaultBodyStyle.INSTANCE);
   public static final TextStyleHolder titleStyle = new TextStyleHolder(DefaultTitleStyle.INSTANCE);
}

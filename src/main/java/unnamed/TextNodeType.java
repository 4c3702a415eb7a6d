/*
 * Enum with two constants, EditableText and StaticText, and no other members.
 */
package unnamed;

public enum TextNodeType {
    EditableText,
    StaticText
}

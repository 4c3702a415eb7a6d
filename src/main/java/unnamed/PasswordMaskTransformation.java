/*
 * Masks text by replacing it with one bullet per character of text.Y, paired with ex1.a. Every
 * instance of this class counts as equal to every other.
 */
package unnamed;

public final class PasswordMaskTransformation implements sk3 {
    public PasswordMaskTransformation() {
    }

    @Override
    public final wc3 a(xe text) {
        return new wc3(new xe(f13.P("•", text.Y.length())), ex1.a);
    }

    public PasswordMaskTransformation(int flags) {
    }

    @Override
    public final int hashCode() {
        // All instances return the same hash, which matches equals returning true for any
        // PasswordMaskTransformation.
        return Character.hashCode('•');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PasswordMaskTransformation) {
            return true;
        }
        return false;
    }
}

/*
 * Holds two Element references and an IntBox in final fields, compared and printed by their
 * content.
 */
package unnamed;

import java.util.Objects;

public final class ElementTriple {
    public final Element left;
    public final Element right;
    public final IntBox value;

    public ElementTriple(Element left, Element right, IntBox value) {
        this.left = left;
        this.right = right;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ElementTriple)) {
            return false;
        }
        ElementTriple other = (ElementTriple) obj;
        // Objects.equals makes each component null-safe, so two triples whose fields are all null
        // are equal.
        return Objects.equals(this.left, other.left) && Objects.equals(this.right, other.right) && Objects.equals(this.value, other.value);
    }

    @Override
    public final int hashCode() {
        // XOR ignores position, so swapping left and right keeps the hash even though equals then
        // differs.
        return (Objects.hashCode(this.left) ^ Objects.hashCode(this.right)) ^ Objects.hashCode(this.value);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[ ");
        builder.append(this.left);
        builder.append(" , ");
        builder.append(this.right);
        builder.append(" : ");
        IntBox boxed = this.value;
        // Prints the boxed int instead of IntBox's own text, e.g. [ a , b : 5 ], or null when
        // value is absent.
        builder.append(boxed == null ? "null" : Integer.valueOf(boxed.value));
        builder.append(" ]");
        return builder.toString();
    }
}

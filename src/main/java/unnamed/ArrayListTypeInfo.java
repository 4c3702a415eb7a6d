/*
 * Subclass of TypeInfoBase that passes its Reader up and names itself
 * kotlin.collections.ArrayList.
 */
package unnamed;

public final class ArrayListTypeInfo extends TypeInfoBase {
    public ArrayListTypeInfo(Reader reader) {
        super(reader);
    }
    @Override
    public final String getName() {
        return "kotlin.collections.ArrayList";
    }
}

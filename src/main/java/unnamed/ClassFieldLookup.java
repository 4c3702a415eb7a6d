/*
 * Builds count entry readers with no child readers, named className, a dot and a field name; for
 * className Foo, names a and b, and count 2 the result is Foo.a then Foo.b.
 */
package unnamed;

public final class ClassFieldLookup implements Action {
    public final String className;
    public final FieldNameList fieldNames;
    public final int count;

    public ClassFieldLookup(int count, String className, FieldNameList fieldNameList) {
        this.count = count;
        this.className = className;
        this.fieldNames = fieldNameList;
    }

    @Override
    public final Object resolveFields() {
        int i = count;
        Reader[] readers = new Reader[i];
        // count must not exceed names.length, or indexing throws; a count of 0 returns an empty
        // array.
        for (int j = 0; j < i; j++) {
            readers[j] = MathUtils.create(className + "." + fieldNames.names[j], ElementKind.ENTRY, new Reader[0]);
        }
        return readers;
    }
}

/*
 * Holds a fixed set of field descriptors built once in the static initializer, plus a helper that
 * resolves a value or falls back to Boolean.FALSE. Each FieldDescriptor pairs a first component
 * (an IntRange2 or ByteCodec) with an accessor (a ValueAccessor or ShortCodec) and a shared middle
 * argument of 25. Each PairedFieldDescriptor takes only the two components. Because the fields are
 * static final, the first read of any of them or a call to resolveOrFalse runs the whole
 * initializer, and each field is assigned exactly once.
 */
package unnamed;

public abstract class FieldTypes {

    /**
     * Hands a non-null value to the resolver and returns the resolver's result. A null input never
     * reaches the resolver, and a null result from the resolver is also replaced by Boolean.FALSE,
     * so callers never receive null.
     */
    public static final Object resolveOrFalse(Object value, ValueResolver resolver, ResolveContext resolveContext) {
        // The assignment inside the condition runs only when value is non-null, because &&
        // short-circuits on the first test.
        if (value != null && (value = resolver.resolve(resolveContext, value)) != null) {
            return value;
        }
        return Boolean.FALSE;
    }

    /**
     * The plain descriptors are fixed in the static block below, where each receives 25 as its
     * middle constructor argument.
     */
    public static final FieldDescriptor fieldA;
    public static final FieldDescriptor fieldB;
    public static final FieldDescriptor fieldC;
    public static final FieldDescriptor fieldD;
    public static final FieldDescriptor fieldE;
    public static final FieldDescriptor fieldF;
    public static final FieldDescriptor fieldG;
    public static final FieldDescriptor fieldH;
    public static final FieldDescriptor fieldI;
    public static final FieldDescriptor fieldJ;
    public static final FieldDescriptor fieldK;
    public static final FieldDescriptor fieldL;
    public static final FieldDescriptor fieldM;
    public static final FieldDescriptor fieldN;
    public static final FieldDescriptor fieldO;
    /**
     * The paired descriptors are built from two parts only, with no middle argument.
     */
    public static final PairedFieldDescriptor fieldP;
    public static final PairedFieldDescriptor fieldQ;
    public static final PairedFieldDescriptor fieldR;
    public static final PairedFieldDescriptor fieldS;
    public static final FieldDescriptor fieldT;
    public static final FieldDescriptor fieldU;
    public static final PairedFieldDescriptor fieldV;
    public static final PairedFieldDescriptor fieldW;
    public static final PairedFieldDescriptor fieldX;
    public static final FieldDescriptor fieldY;
    public static final FieldDescriptor fieldZ;
    public static final FieldDescriptor fieldUpperA;
    public static final PairedFieldDescriptor fieldUpperB;
    public static final PairedFieldDescriptor fieldUpperC;
    public static final PairedFieldDescriptor fieldUpperD;

    static {
        new FieldDescriptor(new IntRange2(13), 25, new ValueAccessor(14));
        fieldA = new FieldDescriptor(new IntRange2(20), 25, new ValueAccessor(26));
        fieldB = new FieldDescriptor(new ByteCodec(2, (byte) 0x0), 25, new ShortCodec(8));
        fieldC = new FieldDescriptor(new ByteCodec(9, (byte) 0x0), 25, new ShortCodec(10));
        fieldD = new FieldDescriptor(new ByteCodec(11, (byte) 0x0), 25, new ShortCodec(11));
        fieldE = new FieldDescriptor(new IntRange2(18), 25, new ValueAccessor(23));
        fieldF = new FieldDescriptor(new IntRange2(29), 25, new ShortCodec(4));
        fieldG = new FieldDescriptor(new ByteCodec(10, (byte) 0x0), 25, new ShortCodec(12));
        fieldH = new FieldDescriptor(new ByteCodec(12, (byte) 0x0), 25, new ShortCodec(13));
        fieldI = new FieldDescriptor(new ByteCodec(13, (byte) 0x0), 25, new ValueAccessor(13));
        fieldJ = new FieldDescriptor(new IntRange2(14), 25, new ValueAccessor(15));
        fieldK = new FieldDescriptor(new IntRange2(15), 25, new ValueAccessor(16));
        fieldL = new FieldDescriptor(new IntRange2(16), 25, new ValueAccessor(17));
        fieldM = new FieldDescriptor(new IntRange2(17), 25, new ValueAccessor(18));
        fieldN = new FieldDescriptor(new IntRange2(19), 25, new ValueAccessor(19));
        new FieldDescriptor(new IntRange2(21), 25, new ValueAccessor(20));
        fieldO = new FieldDescriptor(new IntRange2(22), 25, new ValueAccessor(21));
        // This one reuses the shared DEFAULT codec instances instead of building new components.
        fieldP = new PairedFieldDescriptor(StringCodec.DEFAULT, ObjectCodec.DEFAULT);
        fieldQ = new PairedFieldDescriptor(new IntRange2(23), new ValueAccessor(22));
        fieldR = new PairedFieldDescriptor(new IntRange2(24), new ValueAccessor(24));
        fieldS = new PairedFieldDescriptor(new IntRange2(25), new ValueAccessor(25));
        fieldT = new FieldDescriptor(new IntRange2(26), 25, new ValueAccessor(27));
        fieldU = new FieldDescriptor(new IntRange2(27), 25, new ValueAccessor(28));
        fieldV = new PairedFieldDescriptor(new IntRange2(28), new ValueAccessor(29));
        // Every ByteCodec in this block gets (byte) 0 as its second argument, and only its first
        // index differs.
        fieldW = new PairedFieldDescriptor(new ByteCodec(0, (byte) 0x0), new ShortCodec(0));
        fieldX = new PairedFieldDescriptor(new ByteCodec(1, (byte) 0x0), new ShortCodec(1));
        fieldY = new FieldDescriptor(new ByteCodec(3, (byte) 0x0), 25, new ShortCodec(2));
        fieldZ = new FieldDescriptor(new ByteCodec(4, (byte) 0x0), 25, new ShortCodec(3));
        fieldUpperA = new FieldDescriptor(new ByteCodec(5, (byte) 0x0), 25, new ShortCodec(5));
        fieldUpperB = new PairedFieldDescriptor(new ByteCodec(6, (byte) 0x0), new ShortCodec(6));
        fieldUpperC = new PairedFieldDescriptor(new ByteCodec(7, (byte) 0x0), new ShortCodec(7));
        fieldUpperD = new PairedFieldDescriptor(new ByteCodec(8, (byte) 0x0), new ShortCodec(9));
    }
}

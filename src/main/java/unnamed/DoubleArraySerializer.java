/*
 * Serializer for double[] that writes each element with the shared descriptor and reads into a
 * DoubleArrayList builder one element at a time.
 */
package unnamed;

public final class DoubleArraySerializer extends ArrayContentSerializer {

  public static final DoubleArraySerializer INSTANCE =
      new DoubleArraySerializer(DoubleValueSerializer.INSTANCE);

  public DoubleArraySerializer(ValueSerializer serializer) {
    super(serializer);
  }

  @Override
  public final int getSize(Object obj) {
    double[] dArr = (double[]) obj;
    dArr.getClass();
    return dArr.length;
  }

  @Override
  public final void writeElement(TypedReader typedReader, int i, Object obj) {
    DoubleArrayList doubleArrayList = (DoubleArrayList) obj;
    doubleArrayList.getClass();
    double readDouble = typedReader.readDouble(descriptor, i);
    ArrayBuilderDefaults.ensureCapacity(doubleArrayList);
    double[] dArr = doubleArrayList.values;
    int i2 = doubleArrayList.size;
    doubleArrayList.size = i2 + 1;
    dArr[i2] = readDouble;
  }

  @Override
  public final Object toBuilder(Object obj) {
    double[] dArr = (double[]) obj;
    dArr.getClass();
    DoubleArrayList doubleArrayList = new DoubleArrayList();
    // The builder starts with the given array and size equal to its length, so appends follow the
    // existing elements.
    doubleArrayList.values = dArr;
    doubleArrayList.size = dArr.length;
    doubleArrayList.ensureCapacity(10);
    return doubleArrayList;
  }

  @Override
  public final Object empty() {
    return new double[0];
  }

  @Override
  public final void writeContent(TypedWriter writer, Object obj, int i) {
    double[] dArr = (double[]) obj;
    writer.getClass();
    dArr.getClass();
    // Writes only the first i elements; i must not exceed the array length.
    for (int i2 = 0; i2 < i; i2++) {
      writer.writeDouble(descriptor, i2, dArr[i2]);
    }
  }
}

/*
 * Serializer for UnitValue that forwards descriptor and encoding to a UnitObjectSerializer.
 */
package unnamed;

public final class UnitSerializer implements ValueSerializer {

  public static final UnitSerializer INSTANCE = new UnitSerializer();

  public final UnitObjectSerializer delegate = new UnitObjectSerializer();

  @Override
  public final Object deserialize(ObjectValue objectValue) {
    // The delegate still consumes the input; its result is discarded and the UnitValue singleton
    // is returned.
    this.delegate.deserialize(objectValue);
    return UnitValue.INSTANCE;
  }

  @Override
  public final TypeDescriptor getDescriptor() {
    return this.delegate.getDescriptor();
  }

  @Override
  public final void serialize(ValueEncoder encoder, Object obj) {
    UnitValue unitValue = (UnitValue) obj;
    unitValue.getClass();
    this.delegate.serialize(encoder, unitValue);
  }
}

/*
 * Returns the shared MapWrapperSerializer instance, the same object on every call.
 */
package unnamed;

public final class SerializerProvider {
   public final Decoder serializer() {
      return MapWrapperSerializer.INSTANCE;
   }
}

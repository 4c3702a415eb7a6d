/*
 * Serves as the structure descriptor for JSON arrays: a non-nullable, non-inline list whose
 * element slot uses the descriptor of the JSON element codec. Per-element lookups of descriptors
 * and indices go to an ArrayListTypeInfo delegate built once in the constructor. Most other
 * answers are fixed constants, and the delegate is only dereferenced so that a null delegate fails
 * at once.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class JsonArrayDescriptor implements Reader {
   /**
    * Shared instance; each new construction builds its own delegate.
    */
   public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
   public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
   public final ArrayListTypeInfo delegate;

   @Override
   public final String serialName() {
      return SERIAL_NAME;
   }

   @Override
   public final boolean isInline() {
      this.delegate.getClass();
      return false;
   }

   @Override
   public final DescriptorKind kind() {
      this.delegate.getClass();
      return StructureKinds.LIST;
   }

   @Override
   public final int elementCount() {
      this.delegate.getClass();
      // Reports a single element slot for the array's items.
      return 1;
   }

   @Override
   public final String elementName(int index) {
      this.delegate.getClass();
      // Element names are the index in decimal, so index 3 yields "3".
      return String.valueOf(index);
   }

   @Override
   public final boolean isNullable() {
      this.delegate.getClass();
      return false;
   }

   @Override
   public final List getAnnotations() {
      this.delegate.getClass();
      return EmptyListHolder.INSTANCE;
   }

   @Override
   public final List elementAnnotations(int index) {
      // The delegate is still called with the index, but its result is discarded in favour of the
      // shared empty list.
      this.delegate.elementAnnotations(index);
      return EmptyListHolder.INSTANCE;
   }

   @Override
   public final Reader elementDescriptor(int index) {
      return this.delegate.elementDescriptor(index);
   }

   @Override
   public final boolean isElementOptional(int index) {
      this.delegate.isElementOptional(index);
      return false;
   }

   @Override
   public final int elementIndex(String name) {
      name.getClass();
      return this.delegate.elementIndex(name);
   }

   public JsonArrayDescriptor() {
      JsonElementCodec codec = JsonElementCodec.INSTANCE;
      // requireNonNull makes construction fail at once if the codec's descriptor is null.
      this.delegate = new ArrayListTypeInfo(Objects.requireNonNull(JsonElementCodec.descriptor));
   }
}

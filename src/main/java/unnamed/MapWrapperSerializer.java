/*
 * Serializes JSON object values through a generic map serializer and wraps the decoded map back
 * into a JsonObjectValue. Only JSON-specific encoders and decoders are accepted.
 */
package unnamed;

import java.util.Map;

public final class MapWrapperSerializer implements JsonSerializerSpec {
   public static final MapWrapperSerializer INSTANCE = new MapWrapperSerializer();
   public static final JsonObjectDescriptor DESCRIPTOR = JsonObjectDescriptor.INSTANCE;

   @Override
   public final void serialize(EncoderOutput encoder, Object value) {
      // The cast fails for anything other than JsonObjectValue, and getClass() rejects null before
      // any output is written.
      JsonObjectValue object = (JsonObjectValue)value;
      object.getClass();
      // Fails before encoding when encoder is not a JSON encoder; deserialize makes the same check
      // on its decoder.
      RuntimeChecks.requireJsonEncoder(encoder);
      StringSerializerImpl keySerializer = StringSerializerImpl.INSTANCE;
      JsonElementCodec valueSerializer = JsonElementCodec.INSTANCE;
      new MapSerializerImpl().serialize(encoder, object);
   }

   @Override
   public final Object deserialize(DecoderInput decoder) {
      RuntimeChecks.requireJsonDecoder(decoder);
      StringSerializerImpl keySerializer = StringSerializerImpl.INSTANCE;
      JsonElementCodec valueSerializer = JsonElementCodec.INSTANCE;
      Map map = (Map)new MapSerializerImpl().deserialize(decoder);
      return new JsonObjectValue(map);
   }

   @Override
   public final Reader getDescriptor() {
      return DESCRIPTOR;
   }
}

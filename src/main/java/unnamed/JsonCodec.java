/*
 * Base JSON codec that holds settings, a serializer registry and a lookup cache, plus a ready
 * default instance. Strings are decoded by a lexer-driven streaming decoder that must use up all
 * of the input. Parsed trees go to a decoder chosen by node kind. Encoding writes through a
 * composer into a builder, whose char buffer comes from a shared pool when one is free.
 */
package unnamed;

public abstract class JsonCodec {
   public static final DefaultJsonCodec DEFAULT_JSON;
   public final JsonSettings configuration;
   public final SerializersRegistry serializersModule;
   public final LookupCache charBufferPool;

   static {
      JsonSettings settings = new JsonSettings(false, false, true, "    ", "type", true, DiscriminatorMode.POLYMORPHIC);
      DEFAULT_JSON = new DefaultJsonCodec(settings, EmptyRegistries.EMPTY);
   }

   public JsonCodec(JsonSettings configuration, SerializersRegistry serializersModule) {
      this.configuration = configuration;
      this.serializersModule = serializersModule;
      this.charBufferPool = new LookupCache(27);
   }

   public final Object decodeFromString(Decoder deserializer, String string) {
      deserializer.getClass();
      JsonLexer lexer = new JsonLexer(string);
      // After the value is decoded, any token other than end of input is rejected. The error
      // message quotes the character just before the lexer's current position.
      Object value = (new StreamingDecoder(this, WriteMode.OBJ, lexer, deserializer.getDescriptor())).decodeValue(deserializer);
      // token 10 marks the end of input
      if (lexer.consumeToken() == 10) {
         return value;
      } else {
         StringBuilder message = new StringBuilder("Expected EOF after parsing, but had ");
         message.append(string.charAt(lexer.position - 1));
         message.append(" instead");
         JsonLexer.fail(lexer, message.toString(), 0, 6);
         throw null;
      }
   }

   public final Object decodeJsonElement(Decoder deserializer, JsonNode element) {
      deserializer.getClass();
      element.getClass();
      TreeDecoderBase decoder;
      if (element instanceof JsonObjectNode) {
         decoder = new ObjectTreeDecoder(this, (JsonObjectNode)element, null, 12);
      } else if (element instanceof JsonArrayNode) {
         decoder = new ArrayTreeDecoder(this, (JsonArrayNode)element);
      } else if (!(element instanceof JsonLiteralNode) && !element.equals(JsonNullNode.INSTANCE)) {
         Failures.unreachable();
         return null;
      } else {
         decoder = new PrimitiveTreeDecoder(this, (JsonPrimitiveNode)element, null);
      }

      return decoder.decodeValue(deserializer);
   }

   public final String encodeToString(Decoder serializer, Object value) {
      serializer.getClass();
      JsonStringBuilder builder = new JsonStringBuilder(3);
      CharArrayPool pool = CharArrayPool.INSTANCE;
      char[] buffer;
      // The pool is shared between threads, so taking an array and lowering the char total happen
      // together under the pool's monitor.
      synchronized(pool) {
         ArrayStack arrays = pool.arrays;
         boolean empty = arrays.isEmpty();
         buffer = null;
         char[] reused;
         if (empty) {
            reused = null;
         } else {
            reused = (char[])arrays.removeLast();
         }

         if (reused != null) {
            // charsTotal counts the chars held in pooled arrays, so it drops by the length of the
            // array taken out.
            pool.charsTotal -= reused.length;
            buffer = reused;
         }
      }

      // If the pool is empty, a new 128-char array is used instead.
      builder.buffer = buffer == null ? new char[128] : buffer;

      try {
         new StreamingEncoder(new Composer(builder), this, WriteMode.OBJ, new ModeEncoder[WriteMode.entries.count()]).encodeValue(serializer, value);
         return builder.toString();
      } finally {
         builder.release();
      }
   }
}

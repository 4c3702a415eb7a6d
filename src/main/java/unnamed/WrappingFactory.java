/*
 * Factory that wraps any value, recording whether it was null.
 */
package unnamed;

public final class WrappingFactory extends BaseWrapperFactory {
   @Override
   public final ObjectWrapper wrap(Object value) {
      boolean isNull;
      if (value == null) {
         isNull = true;
      } else {
         isNull = false;
      }

      // The null flag is fixed when the wrapper is made, so later code can test it without looking
      // at the value again.
      return new ObjectWrapper(this, value, isNull, null, false);
   }

   public WrappingFactory(FactoryConfig config) {
      super(config);
   }
}

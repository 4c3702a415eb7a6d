/*
 * Holds a fixed source, always reports itself as inactive, and returns that same source on
 * request.
 */
package unnamed;

public final class SourceWrapper implements SourceHolder {
   public final Source source;

   public SourceWrapper(Source source) {
      this.source = source;
   }

   @Override
   public final boolean isActive() {
      return false;
   }

   @Override
   public final Source getSource() {
      return this.source;
   }
}

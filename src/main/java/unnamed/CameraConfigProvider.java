/*
 * Exposes a ConfigBundle as the configuration source for use-case, image-input and
 * background-executor options, so every option lookup reads from that bundle.
 */
package unnamed;

public final class CameraConfigProvider implements UseCaseConfigSpec, ImageInputSpec, BackgroundExecutorOption {
   public final ConfigBundle config;

   public CameraConfigProvider(ConfigBundle config) {
      this.config = config;
   }

   @Override
   public final ConfigSource getConfig() {
      return this.config;
   }

   @Override
   public final int getInputFormat() {
      // If retrieveOption returns null, the Integer unboxing throws a NullPointerException.
      return ((Integer)this.retrieveOption(ImageInputKeys.inputFormat)).intValue();
   }
}

/*
 * Builds the default CameraConfigProvider once, at class load. A builder's options get type value
 * 2, aspect 0, a selection strategy made from the standard codec and the default fallback rule,
 * and the standard range. A snapshot of those options then backs the provider.
 */
package unnamed;

public final class ConfigDefaults {
   public static final CameraConfigProvider DEFAULT_CONFIG;

   static {
      AgeCodec aspect = AgeCodec.standard;
      FallbackRule fallback = FallbackRule.defaultRule;
      SelectionStrategy strategy = new SelectionStrategy(aspect, fallback);
      ConfigBuilder builder = new ConfigBuilder(5);
      ConfigOption typeOption = UseCaseOptions.typeOption;
      Integer typeValue = 2;
      MutableOptions options = builder.options;
      options.put(typeOption, typeValue);
      options.put(OutputOptions.aspectOption, 0);
      options.put(OutputOptions.strategyOption, strategy);
      options.put(InputOptions.rangeOption, RangeSpec.standard);
      DEFAULT_CONFIG = new CameraConfigProvider(OptionsSnapshot.copyOf(options));
   }
}

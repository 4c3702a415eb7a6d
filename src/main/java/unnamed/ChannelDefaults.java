/*
 * Holds a singleton and a channel buffer size that is read once, when the class loads, from a
 * system property.
 */
package unnamed;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class ChannelDefaults {
  public static final ChannelDefaults INSTANCE;
  public static final int defaultBuffer;

  static {
    ChannelDefaults defaults = new ChannelDefaults();
    INSTANCE = defaults;

    String prop_key = "kotlinx.coroutines.channels.defaultBuffer";

    long default_val = 64;
    long min_val = 1;
    long max_val = Integer.MAX_VALUE - 1;

    // Falls back to 64 when the property is unset and requires the value to lie in
    // 1..Integer.MAX_VALUE - 1, so the int cast below cannot overflow.
    long result = SystemPropsKt.systemProp(prop_key, default_val, min_val, max_val);
    int output = (int) result;

    defaultBuffer = output;
  }

}

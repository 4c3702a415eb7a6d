package unnamed;

public abstract class OptionKindSwitchMap {

  /**
   * Entries left at 0 match no case; only ordinal 4 maps to case 1.
   */
  public static final int[] $SwitchMap$unnamed$OptionKind;

  static {
    // maps enum ordinals to switch case labels
    int[] map = new int[OptionKind.values().length];
    try {
      map[4] = 1;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$unnamed$OptionKind = map;
  }
}

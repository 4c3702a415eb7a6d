/*
 * Callable taking a Composer that renders BlockContent with the stored flags and id, returning the
 * UnitValue singleton.
 */
package unnamed;

public final class ComposableBlock implements Function2 {

  public final int kind;

  public final int flags;

  public final int changed;

  public final long id;

  /**
   * Argument order is flags, changed, kind, id.
   */
  public ComposableBlock(int flags, int changed, int kind, long id) {
    this.kind = kind;
    this.flags = flags;
    this.id = id;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    UnitValue unitValue = UnitValue.INSTANCE;
    Composer composer = (Composer) obj;
    ((Integer) obj2).getClass();
    // Each kind takes the same path; bit 0 of changed is set before ScryptKdf.updateChangedFlags.
    switch (this.kind) {
      case 0:
        BlockContent.render(
            this.flags, this.id, composer, ScryptKdf.updateChangedFlags(this.changed | 1));
        break;
      default:
        BlockContent.render(
            this.flags, this.id, composer, ScryptKdf.updateChangedFlags(this.changed | 1));
        break;
    }
    return unitValue;
  }
}

/*
 * Dialog caption composable that shows a count-aware label: kind 0 uses the identities save texts,
 * and any other kind uses the signer import texts. A count above zero selects the plural form,
 * with count as quantity and format argument; otherwise a fixed string is shown.
 */
package unnamed;

import com.velnovia.app.R;

public final class TitleBar implements ComposableLambda {

  public final int kind;

  public final int count;

  /**
   * Argument order is count then kind.
   */
  public TitleBar(int i, int i2) {
    this.kind = i2;
    this.count = i;
  }

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    String h;
    UnitValue unitValue = UnitValue.INSTANCE;
    int i = this.kind;
    int i2 = this.count;
    switch (i) {
      case 0:
        DialogScope dialogScope = (DialogScope) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        dialogScope.getClass();
        // When shouldExecute rejects the changed bits, skipToGroupEnd skips the body and nothing
        // renders.
        if (!composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
          composer.skipToGroupEnd();
        } else {
          if (i2 > 0) {
            // The plural lookup sits in its own replace group, whose key differs from the one
            // given for the fixed string, keeping the two outcomes in separate groups; count 3
            // picks the plural for quantity 3 and formats it with 3.
            composer.startReplaceGroup(259738780);
            h =
                PluralStrings.quantityString(
                    R.plurals.identities_save_count, i2, new Object[] {Integer.valueOf(i2)},
                    composer);
            composer.endGroup(false);
          } else {
            h =
                ComposerGroups.groupedString(
                    composer, 259741667, R.string.identities_save, composer, false);
          }
          LabelText.render(
              h, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
              262142);
        }
        break;
      default:
        DialogScope dialogScope2 = (DialogScope) obj;
        Composer composer2 = (Composer) obj2;
        int changed2 = (Integer) obj3;
        dialogScope2.getClass();
        if (!composer2.shouldExecute(changed2 & 1, (changed2 & 17) != 16)) {
          composer2.skipToGroupEnd();
        } else {
          if (i2 > 0) {
            composer2.startReplaceGroup(1832512851);
            h =
                Checks.quantityString(R.plurals.sign_signers_import_count, i2,
                    new Object[] {Integer.valueOf(i2)}, composer2);
            composer2.endGroup(false);
          } else {
            h =
                ComposerGroups.groupedString(composer2, 1832515807,
                    R.string.sign_signers_import_action, composer2, false);
          }
          LabelText.render(
              h, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0,
              262142);
        }
        break;
    }
    return unitValue;
  }
}

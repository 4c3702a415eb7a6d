/*
 * A composable lambda that renders one list item at a fixed index, using the selected filter and
 * repository held by the list state. It completes the change flags for the state argument, then
 * either renders through the slider defaults or skips to the group end when nothing has changed.
 */
package unnamed;

public final class ListStateEffect implements ComposableLambda {
   public final int index;

   public ListStateEffect(int index) {
      this.index = index;
   }

   @Override
   public final Object invoke(Object stateArg, Object composerArg, Object changedArg) {
      IdentityListState state = (IdentityListState)stateArg;
      Composer composer = (Composer)composerArg;
      int changed = ((Number)changedArg).intValue();
      // The state's bits are only computed when the caller left them unset, and bit 8 selects an
      // instance comparison instead of an equality check.
      if ((changed & 6) == 0) {
         boolean stateChanged;
         if ((changed & 8) == 0) {
            stateChanged = composer.changed(state);
         } else {
            stateChanged = composer.changedInstance(state);
         }

         changed |= stateChanged ? 4 : 2;
      }

      // Mask 19 keeps the force bit, the state's unchanged bit and bit 16, and 18 means both are
      // marked unchanged, so only then may the body be skipped.
      if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
         SliderDefaults defaults = SliderDefaults.INSTANCE;
         FilterState filter = state.selectedFilter;
         ItemRepository repository = state.repository;
         int index = this.index;
         defaults.render(new ListItemLambda(filter, index, repository), Float.NaN, 0.0F, 0L, null, composer, 196656);
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }
}

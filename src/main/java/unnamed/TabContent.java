/*
 * Composable content for a clickable tab surface. It builds a modifier chain, emits a box layout
 * node and composes the inner content inside that node. The chain fills the caller's modifier and
 * adds a surface whose color comes from interval and spacing. The surface also gets an elevation
 * converted from dp to pixels using the current density. The chain then becomes clickable with a
 * ripple, the captured enabled flag and onClick, and ends with a semantics node. When the flags
 * show nothing changed, the whole body is skipped.
 */
package unnamed;

public final class TabContent implements Function2 {
   public final Modifier modifier;
   public final ListStateHolder listState;
   public final long interval;
   public final float spacing;
   public final ArrangementSpec arrangement;
   public final SessionListener indicator;
   public final boolean enabled;
   public final Action onClick;
   public final float elevation;
   public final DefaultConfig content;

   public TabContent(Modifier modifier, ListStateHolder listState, long interval, float spacing, ArrangementSpec arrangement, SessionListener indicator, boolean enabled, Action onClick, float elevation, DefaultConfig content) {
      this.modifier = modifier;
      this.listState = listState;
      this.interval = interval;
      this.spacing = spacing;
      this.arrangement = arrangement;
      this.indicator = indicator;
      this.enabled = enabled;
      this.onClick = onClick;
      this.elevation = elevation;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      int changed = ((Number)changedArg).intValue();
      // Bit 1 forces execution, and a low pair equal to 2 allows skipping.
      if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
         TextStyleHolder styleLocal = LocalDefaults.defaultLocal;
         FillDefaults fill = FillDefaults.INSTANCE;
         Modifier filled = this.modifier.then(fill);
         long surfaceColor = TabDefaults.surfaceColor(this.interval, this.spacing, composer);
         Object density = composer.consume(Locals.density);
         float elevation = this.elevation;
         float elevationPx = ((Density)density).dpToPx(elevation);
         Modifier surface = TabDefaults.surface(filled, this.listState, surfaceColor, this.arrangement, elevationPx);
         RippleIndication ripple = ShapeDefaults.ripple(0.0F, 7, 0L, false);
         Action onClick = this.onClick;
         Modifier clickable = ModifierChains.clickable(surface, this.indicator, ripple, this.enabled, null, onClick, 24);
         SemanticsLambda semantics = new SemanticsLambda(29);
         Modifier node = clickable.then(new SemanticsNodeElement(semantics));
         BoxMeasurePolicy policy = BoxKt.measurePolicy(AgeCodec.topStart, true);
         int hash = CompositionHashes.currentHash(composer);
         AttributeMap locals = composer.currentLocals();
         Modifier materialized = ModifierChains.materialize(composer, node);
         NodeConstructor constructor = LayoutFactory.constructor;
         composer.startReusableNode();
         // While inserting, a new box node is created, and otherwise the existing node is reused.
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         ComposeHelpers.set(composer, LayoutFactory.setMeasurePolicy, policy);
         ComposeHelpers.set(composer, LayoutFactory.setLocals, locals);
         HashSetter setHash = LayoutFactory.setCompositeHash;
         // The hash is written only on insert or when the remembered value differs, which avoids
         // needless node updates.
         if (composer.inserting || !ObjectsUtil.areEqual(composer.rememberedValue(), hash)) {
            StringUtil.updateHash(hash, composer, hash, setHash);
         }

         ComposeHelpers.set(composer, LayoutFactory.setModifier, materialized);
         Integer zero = 0;
         // The content is invoked with zero flags, so it compares all of its own inputs.
         this.content.invoke(composer, zero);
         // Ends the node group opened by startReusableNode after the content has been emitted
         // inside it.
         composer.endGroup(true);
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }
}

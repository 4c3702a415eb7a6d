/*
 * Composables that draw a painted label with an optional tint and an optional accessibility
 * description. SectionLabel resolves defaults: a defaulted modifier becomes the empty modifier,
 * and a defaulted color is read from a composition local. It then remembers a source built from
 * the state holder and hands everything to DrawSectionLabel. DrawSectionLabel remembers a tint
 * filter keyed on the color and a semantics description keyed on the label. It falls back to a
 * fixed default size when the source lacks a usable intrinsic size, and then boxes the painted
 * result. Both register update blocks so they can restart with their original arguments.
 */
package unnamed;

public abstract class SectionLabels {
   /**
    * Applied when the source reports no usable intrinsic size.
    */
   public static final Modifier defaultModifier = Colors.sized(ModifierCompanion.INSTANCE, BaseUpdaters.iconSize);

   public static final void SectionLabel(int changed, int defaults, long color, Composer composer, StateHolder stateHolder, Modifier modifier, String label) {
      composer.startRestartGroup(-126890956);
      int $changed = changed;
      // Each argument's bits are only filled in when the caller passed 0 for them: 4, 32, 256 and
      // 2048 mark a change, and 2, 16, 128 and 1024 mark no change.
      if ((changed & 6) == 0) {
         $changed = changed | (composer.changed(stateHolder) ? 4 : 2);
      }

      if ((changed & 48) == 0) {
         $changed |= composer.changed(label) ? 32 : 16;
      }

      // A defaulted modifier gets 384 without a comparison, because its value is replaced below.
      if ((defaults & 4) != 0) {
         $changed |= 384;
      } else if ((changed & 384) == 0) {
         $changed |= composer.changed(modifier) ? 256 : 128;
      }

      if ((changed & 3072) == 0) {
         // A defaulted color is marked unchanged (1024) without comparing, because its real value
         // is read from the local later.
         $changed |= ((defaults & 8) != 0 || !composer.changedLong(color) ? 1024 : 2048);
      }

      if (!composer.shouldExecute($changed & 1, ($changed & 1171) != 1170)) {
         composer.skipToGroupEnd();
      } else {
         composer.startDefaults();
         // On a restart where the defaults are still valid, the earlier resolved values are kept
         // instead of being recomputed.
         if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd();
            if ((defaults & 8) != 0) {
               // -7169 is the complement of 7168, clearing all of the color's flag bits so that
               // the callee compares the color afresh.
               $changed &= -7169;
            }
         } else {
            if ((defaults & 4) != 0) {
               modifier = ModifierCompanion.INSTANCE;
            }

            if ((defaults & 8) != 0) {
               color = ((DensityValue)composer.consume(LocalDensity.local)).value;
               $changed &= -7169;
            }
         }

         composer.endDefaults();
         ComposeSource resolved = ColorUtils.rememberSource(stateHolder, composer);
         // Passes the label, modifier and color bits through and sets bit 8 for the source,
         // leaving its bits 2 and 4 clear so the callee still compares it.
         DrawSectionLabel(resolved, label, modifier, color, composer, $changed & 112 | 8 | $changed & 896 | $changed & 7168);
      }

      RecomposeScope scope = composer.endRestartGroup();
      if (scope != null) {
         // Stores the caller's original flags rather than $changed, so a restart recomputes them.
         scope.updateBlock = new SectionLabelUpdate(stateHolder, label, modifier, color, changed, defaults);
      }
   }

   public static final void DrawSectionLabel(ComposeSource source, String label, Modifier modifier, long textColor, Composer composer, int changed) {
      composer.startRestartGroup(-2142239481);
      int $changed = changed;
      if ((changed & 6) == 0) {
         $changed = (composer.changedInstance(source) ? 4 : 2) | changed;
      }

      if ((changed & 48) == 0) {
         $changed |= composer.changed(label) ? 32 : 16;
      }

      if ((changed & 384) == 0) {
         $changed |= composer.changed(modifier) ? 256 : 128;
      }

      if ((changed & 3072) == 0) {
         $changed |= composer.changedLong(textColor) ? 2048 : 1024;
      }

      if (!composer.shouldExecute($changed & 1, ($changed & 1171) != 1170)) {
         composer.skipToGroupEnd();
      } else {
         composer.startDefaults();
         if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
            composer.skipToGroupEnd();
         }

         composer.endDefaults();
         // True when the flags mark the color as changed (2048), or when they are not definitive
         // and changedLong reports a difference.
         boolean colorChanged = (($changed & 7168) ^ 3072) > 2048 && composer.changedLong(textColor) || ($changed & 3072) == 2048;
         Object filter = composer.rememberedValue();
         EmptyMarker empty = ComposerEmpty.EMPTY;
         if (colorChanged || filter == empty) {
            // An unspecified color yields a null filter, so the source is painted untinted.
            filter = DensityValue.equalsValue(textColor, DensityValue.unspecified) ? null : new TintFilter(5, textColor);
            composer.updateRememberedValue(filter);
         }

         TintFilter tint = (TintFilter)filter;
         Modifier base = ModifierCompanion.INSTANCE;
         Modifier semantics;
         if (label != null) {
            composer.startReplaceGroup(-536990979);
            // The description is rebuilt only when the label's flags say it changed (32) or on
            // first composition.
            boolean labelChanged = ($changed & 112) == 32;
            Object description = composer.rememberedValue();
            if (labelChanged || description == empty) {
               description = new TextPredicate(label, 1);
               composer.updateRememberedValue(description);
            }

            semantics = SemanticsModifiers.semantics(base, false, (RowLayout)description);
            composer.endGroup(false);
         } else {
            // The empty replace group keeps the group structure aligned when the label switches
            // between null and non-null.
            composer.startReplaceGroup(-536832197);
            composer.endGroup(false);
            semantics = base;
         }

         // An unspecified or fully infinite intrinsic size falls back to the default size.
         long size = source.intrinsicSize();
         // When the size equals this constant, the default modifier is applied without inspecting
         // the axes.
         if (!SizeChecks.equalsSize(size, 9205357640488583168L)) {
            long intrinsic = source.intrinsicSize();
            // Width sits in the high 32 bits and height in the low 32 bits, and both must be
            // infinite for the fallback to apply.
            if (Float.isInfinite(Float.intBitsToFloat((int)(intrinsic >> 32)))
                  && Float.isInfinite(Float.intBitsToFloat((int)(intrinsic & 0xffffffffL)))) {
               base = defaultModifier;
            }
         } else {
            base = defaultModifier;
         }

         // The caller's modifier comes first, then the optional default size, then the paint with
         // the remembered tint, and the semantics come last.
         BoxKt.box(PaintModifiers.paint(modifier.then(base), source, null, ContentScales.defaultScale, tint, 22).then(semantics), composer, 0);
      }

      RecomposeScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new DrawSectionLabelUpdate(source, label, modifier, textColor, changed);
      }
   }
}

/*
 * Implements several unrelated callbacks in one class: caseIndex picks a branch in apply, and the
 * five captured objects are cast to whatever that branch needs. The branches fill text-field
 * parameters, step an animation, forward a text change, forward a request call, launch a vault
 * task for a picked URI, summarise a signer import into a message, and draw a text cursor. The
 * captured objects are fixed at construction and apply never reassigns them, so one instance can
 * be invoked repeatedly.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredSigner;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StatefulLambda implements Callback2 {
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   /**
    * Values 0 to 5 select their matching case. Any other value, including the 6 set by the second
    * constructor, draws the cursor.
    */
   public final int caseIndex;

   @Override
   public final Object apply(Object input) {
      int index = this.caseIndex;
      int counter = 0;
      UnitValue unit = UnitValue.INSTANCE;
      Integer pinProtocol = null;
      Object fifth = this.fifth;
      Object fourth = this.fourth;
      Object first = this.first;
      Object third = this.third;
      Object second = this.second;
      switch(index) {
      case 0 -> {
         StateUpdate state = (StateUpdate)first;
         NodeHolder holder = (NodeHolder)second;
         FieldOptions options = (FieldOptions)third;
         StyleSpec style = (StyleSpec)fourth;
         Callback2 onChange = (Callback2)fifth;
         FieldParams params = (FieldParams)input;
         LayoutNodeInfo node = holder.node;
         params.state = state;
         params.options = options;
         params.style = style;
         params.onChange = onChange;
         // Without an attached node, density, direction and local value are all set to null
         // instead of failing.
         params.density = node == null ? null : node.density;
         params.layoutDirection = node == null ? null : node.layoutDirection;
         params.localValue = node == null ? null : (LocalValue)CollectionOps.currentValueOf(node, LocalKeys.localValueKey);
         return unit;
      }
      case 1 -> {
         AnimationRunner runner = (AnimationRunner)first;
         ObjectHolder stateHolder = (ObjectHolder)second;
         FloatHolder positionHolder = (FloatHolder)third;
         InputController controller = (InputController)fourth;
         BooleanHolder movedHolder = (BooleanHolder)fifth;
         float target = (Float)input;
         // When there is no next state, the holders stay untouched and apply returns false,
         // because counter is still zero.
         AnimationState2 state = AnimationRunner.nextState((EventSource)runner.source);
         if (state != null) {
            runner.update(state);
            AnimationState2 combined = ((AnimationState2)stateHolder.value).combine(state);
            stateHolder.value = combined;
            // The resolved position is stored, and moved becomes true only when it differs from
            // the target by an amount that FloatChecks.isZero does not treat as zero.
            movedHolder.value = !FloatChecks.isZero((positionHolder.value = controller.resolve(controller.adjust(combined.value))) - target);
         }

         return state != null ? true : counter != 0;
      }
      case 2 -> {
         IdentityReference reference = (IdentityReference)first;
         StateHolder firstState = (StateHolder)second;
         StateHolder secondState = (StateHolder)third;
         StateHolder thirdState = (StateHolder)fourth;
         StateHolder fourthState = (StateHolder)fifth;
         String text = (String)input;
         // getClass() throws on a null text before the change is forwarded.
         text.getClass();
         FieldStateUtils.onValueChange(reference, firstState, secondState, thirdState, fourthState, text);
         return unit;
      }
      case 3 -> {
         return CtapRequests.makeCredential(first, second, third, fourth, fifth, input);
      }
      case 4 -> {
         TaskScope scope = (TaskScope)first;
         Context context = (Context)second;
         Vault vault = (Vault)third;
         StateHolder messageState = (StateHolder)fourth;
         StateHolder pendingState = (StateHolder)fifth;
         Uri uri = (Uri)input;
         // A null uri launches nothing. Otherwise the task runs in scope with the captured
         // context, vault and state holders.
         if (uri != null) {
            CoroutineRunner.launch(scope, null, new VaultUriTask(context, vault, uri, messageState, pendingState, null, 10), 3);
         }

         return unit;
      }
      case 5 -> {
         SignerReview review = (SignerReview)first;
         Context context = (Context)second;
         Vault vault = (Vault)third;
         StateHolder messageState = (StateHolder)fourth;
         StateHolder pendingState = (StateHolder)fifth;
         List<StoredSigner> signers = (List)input;
         signers.getClass();
         int alreadyPresent = 0;

         // addSigner's return value decides the count: counter tallies signers the vault accepted,
         // and alreadyPresent tallies those it refused.
         for (StoredSigner signer : signers) {
            if (vault.addSigner(signer)) {
               ++counter;
            } else {
               ++alreadyPresent;
            }
         }

         // Reviewed signers missing from the input count as not imported. For example, 5 reviewed
         // and 3 passed in, with 2 added, give counts of 2, 1 and 2 for the three sentences.
         int notImported = review.signers.size() - signers.size();
         Resources resources = context.getResources();
         // The already-present and not-imported sentences become null when their count is zero and
         // are filtered out, so the message joins only the relevant sentences with spaces.
         messageState.setValue(ListUtils.joinToString(ByteArrayUtils.filterNotNull(new String[]{resources.getQuantityString(R.plurals.sign_signers_imported_sentence, counter, counter), alreadyPresent > 0 ? resources.getQuantityString(R.plurals.sign_signers_already_present, alreadyPresent, alreadyPresent) : null, notImported > 0 ? resources.getQuantityString(R.plurals.sign_signers_not_imported, notImported, notImported) : null}), " ", null, null, null, 62));
         // The pending state is cleared only after the message has been set.
         pendingState.setValue(null);
         return unit;
      }
      default -> {
         CursorAnimation animation = (CursorAnimation)second;
         IntMapper mapper = (IntMapper)third;
         StateUpdate state = (StateUpdate)first;
         FieldState fieldState = (FieldState)fourth;
         BrushPainter painter = (BrushPainter)fifth;
         CanvasScope scope = (CanvasScope)input;
         scope.drawContent();
         DrawArea area = scope.area;
         // At zero alpha the content is still drawn, but no cursor line is added.
         float alpha = animation.alpha.currentValue();
         if (alpha == 0.0F) {
            return unit;
         }

         long selection = state.selection;
         int empty = TextRangeUtil.empty;
         // The high 32 bits of the packed selection give the offset, which mapper converts before
         // the cursor rectangle is looked up.
         int offset = mapper.mapOffset((int)(selection >> 32));
         TextLayoutInfo layout = fieldState.layoutResult();
         RectRequest rect;
         if (layout != null) {
            rect = layout.result.cursorRect(offset);
         } else {
            // Without a layout result, the cursor falls back to a zero rectangle at the origin.
            rect = new RectRequest(0.0F, 0.0F, 0.0F, 0.0F);
         }

         // The stroke is 2 dp floored to whole pixels and never below 1. For example, toPx(2) =
         // 5.25 gives 5, and 0.75 gives 1.
         float strokeWidth = (float)Math.floor(scope.toPx(2.0F));
         if (strokeWidth < 1.0F) {
            strokeWidth = 1.0F;
         }

         float left = rect.left;
         float half = strokeWidth / 2.0F;
         float x = left + half;
         // The area width is the float in the high 32 bits of size. Keeping x at most width minus
         // half a stroke stops the line from being cut at the right edge.
         float maxX = Float.intBitsToFloat((int)(area.size() >> 32)) - half;
         if (x > maxX) {
            x = maxX;
         }

         // clamp the cursor to at least half a stroke from the left edge
         if (!(x < half)) {
            half = x;
         }

         // odd stroke widths are centred on half pixels
         float cursorX;
         // Width 5 and x 12.3 give 12.5, so the line covers 10 to 15 exactly. Width 4 and x 12.3
         // give 12.0, covering 10 to 14.
         if ((int)strokeWidth % 2 == 1) {
            cursorX = (float)Math.floor(half) + 0.5F;
         } else {
            cursorX = (float)Math.rint(half);
         }

         float top = rect.top;
         // Each point packs x into the high 32 bits and y into the low 32 bits as raw float bits,
         // giving a vertical line from the rectangle's top to its bottom.
         long start = (long)Float.floatToRawIntBits(cursorX) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
         float bottom = rect.bottom;
         long end = (long)Float.floatToRawIntBits(cursorX) << 32 | Float.floatToRawIntBits(bottom) & 0xffffffffL;
         CanvasDrawer canvas = area.drawParams.canvas;
         PaintHolder paint = area.strokePaint;
         // The stroke paint is created once and cached on the draw area for later draws.
         if (paint == null) {
            paint = PaintFactory.create();
            paint.setStyle(1);
            area.strokePaint = paint;
         }

         Paint nativePaint = (Paint)paint.paint;
         painter.applyTo(alpha, area.size(), paint);
         if (!ObjectsUtil.areEqual((ColorHolder)paint.colorHolder, null)) {
            paint.setColorHolder(null);
         }

         // Each property below is written only when it differs from the current value. This avoids
         // redundant native updates and overwrites any settings left on the cached paint by
         // earlier draws.
         if (paint.mode != 3) {
            paint.setMode(3);
         }

         if (nativePaint.getStrokeWidth() != strokeWidth) {
            paint.setStrokeWidth(strokeWidth);
         }

         if (nativePaint.getStrokeMiter() != 4.0F) {
            nativePaint.setStrokeMiter(4.0F);
         }

         if (paint.strokeCap() != 0) {
            paint.setStrokeCap(0);
         }

         if (paint.strokeJoin() != 0) {
            paint.setStrokeJoin(0);
         }

         if (!nativePaint.isFilterBitmap()) {
            paint.setFilterQuality(1);
         }

         canvas.drawLine(start, end, paint);
         return unit;
      }
      }
   }

   /**
    * caseIndex is assigned after the super call, as Java requires for fields.
    */
   public StatefulLambda(Object first, Object second, Object third, Object fourth, Object fifth, int caseIndex) {
      super();
      this.caseIndex = caseIndex;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
   }

   public StatefulLambda(CursorAnimation animation, IntMapper mapper, StateUpdate state, FieldState fieldState, BrushPainter painter) {
      // The fixed case 6 reaches the cursor-drawing default branch, and each argument is stored in
      // the field that branch reads, with state in first.
      this.caseIndex = 6;
      this.second = animation;
      this.third = mapper;
      this.first = state;
      this.fourth = fieldState;
      this.fifth = painter;
   }
}

/*
 * Bundles eight unrelated callbacks behind one three-argument invoke. kind chooses the block, and
 * the two stored objects plus the three arguments are cast to what that block needs. Kinds 0, 1,
 * 3, 5 and the default run inside composition: they read the composer, remember objects across
 * compositions and return Unit or a Modifier. Kind 2 computes a pager's snap target from a fling,
 * kind 4 starts a password change, and kind 6 applies a resolved typeface span to text. The blocks
 * share only the local defaults set at the top of invoke.
 */
package unnamed;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.velnovia.app.share.ShareActivity;
import com.velnovia.app.vault.Vault;

import java.util.List;

public final class IdentityPanelLambda implements ComposableLambda {
    // Selects which block invoke() runs.
    public final int kind;

    public final Object first;
    public final Object second;

    /**
     * General constructor. kind may be any int, and any value outside 0 to 6 reaches the default
     * press-gesture block.
     */
    public IdentityPanelLambda(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind to 3. initialAction lands in second and child in first, which matches the casts
     * in case 3.
     */
    public IdentityPanelLambda(Action initialAction, RowLayout child) {
        this.kind = 3;
        this.second = initialAction;
        this.first = child;
    }

    @Override // unnamed.ComposableLambda
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        int i = this.kind;
        // i2 is used only as the fallback flag value 2 in case 5.
        int i2 = 2;
        Uri uri = null;
        Object single = null;
        EmptySentinel empty = Sentinels.EMPTY;
        UnitValue unitValue = UnitValue.INSTANCE;
        // i3 starts at 0 and is reused: as the zero operand in case 1, as the fling direction in
        // case 2 and as the default font style in case 6.
        int i3 = 0;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0: {
                RowLayout buildBlock = (RowLayout) first;
                ContentHost host = (ContentHost) second;
                LayoutScope layoutScope = (LayoutScope) arg1;
                Composer composer = (Composer) arg2;
                int intValue = ((Integer) arg3).intValue();
                // The second argument is false only when the flags masked with 0x11 equal exactly
                // 16, meaning bit 16 is set and bit 1 is clear. So 16 gives false, while 0 or 17
                // give true.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                    Object value = composer.rememberedValue();
                    // The ContentBuilder is created only while the slot still holds the empty
                    // sentinel, that is on first composition, and is reused afterwards.
                    if (value == empty) {
                        value = new ContentBuilder();
                        composer.updateRememberedValue(value);
                    }
                    ContentBuilder builder = (ContentBuilder) value;
                    // Clearing before buildBlock runs stops entries from an earlier composition
                    // from being emitted again alongside the new ones.
                    builder.entries.clear();
                    buildBlock.invoke(builder);
                    builder.emit(host, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitValue;
            }
            case 1: {
                MutableState watchedState = (MutableState) first;
                MutableState targetState = (MutableState) second;
                LayoutScope layoutScope = (LayoutScope) arg1;
                Composer composer = (Composer) arg2;
                int intValue = ((Integer) arg3).intValue();
                layoutScope.getClass();
                // With i3 still 0, this test works out the same as the one in case 0.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16 ? true : i3 != 0)) {
                    DefaultConfig content = DefaultConfigs.BUTTON_CONTENT;
                    boolean changed = composer.changed(watchedState);
                    Object value = composer.rememberedValue();
                    // The StateAction is rebuilt whenever watchedState is reported changed, so the
                    // remembered action never holds an old state object.
                    if (changed || value == empty) {
                        value = new StateAction(targetState, watchedState, 7);
                        composer.updateRememberedValue(value);
                    }
                    IconButtons.button(content, (Action) value, null, false, null, null, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitValue;
            }
            case 2: {
                PagerStateBase pagerState = (PagerStateImpl) first;
                LayoutDirection layoutDirection = (LayoutDirection) second;
                float velocity = ((Float) arg1).floatValue();
                float lowerBound = ((Float) arg2).floatValue();
                float upperBound = ((Float) arg3).floatValue();
                // forward comes from the pager and the velocity. It is inverted for horizontal
                // pagers whose layout direction is not left to right.
                boolean forward = MathUtils.isForward(pagerState, velocity);
                if (pagerState.layoutInfo().orientation != Orientation.Vertical && layoutDirection != LayoutDirection.Ltr) {
                    if (!forward) {
                        forward = true;
                    } else {
                        forward = false;
                    }
                }
                float pageSize = pagerState.pageSize();
                float offset;
                // Guards against dividing by zero when the page size is zero.
                if (pageSize == 0) {
                    offset = 0.0F;
                } else {
                    offset = MathUtils.currentOffset(pagerState) / pageSize;
                }
                // fraction is the part of the offset beyond whole pages and keeps its sign: 1.7
                // pages gives 0.7, and -1.7 gives -0.7.
                float fraction = offset - (int) offset;
                Density density = pagerState.density;
                // A fling counts only when its speed reaches density.toPx(400). Then i3 becomes 1
                // for positive velocity and 2 for negative velocity; otherwise it stays 0.
                if (!(Math.abs(velocity) < density.toPx(400.0F))) {
                    if (velocity > 0.0F) {
                        i3 = 1;
                    } else {
                        i3 = 2;
                    }
                }
                // Without a fling, a fraction past half a page picks upperBound when forward.
                // Otherwise the offset is compared with the smaller of toPx(56) and half a page,
                // measured in pages. At or beyond that threshold, upperBound is picked when not
                // forward; below it, the bound with the smaller magnitude is picked, with
                // upperBound on a tie. For example, offset 0.7 with forward true returns
                // upperBound.
                if (i3 == 0) {
                    if (Math.abs(fraction) > 0.5F) {
                        if (forward) {
                            lowerBound = upperBound;
                        }
                    } else {
                        float abs = Math.abs(offset);
                        Density density2 = pagerState.density;
                        ConcurrencyLimiter concurrencyLimiter = PagerDefaults.DEFAULT;
                        if (abs >= Math.abs(Math.min(density2.toPx(56.0F), pagerState.pageSize() / 2.0F) / pagerState.pageSize()) ? !forward
                                : !(Math.abs(lowerBound) < Math.abs(upperBound))) {
                            lowerBound = upperBound;
                        }
                    }
                } else if (i3 != 1) {
                    if (i3 != 2) {
                        lowerBound = 0.0F;
                    }
                } else {
                    lowerBound = upperBound;
                }
                // The chosen bound is returned boxed as a Float.
                return lowerBound;
            }
            case 3: {
                Action initialAction = (Action) second;
                RowLayout child = (RowLayout) first;
                Modifier modifier = (Modifier) arg1;
                Composer composer = (Composer) arg2;
                ((Integer) arg3).intValue();
                // This group start must stay paired with the endGroup call below. The four
                // rememberedValue reads use slots by position, so their order must not change
                // between compositions.
                composer.startReplaceGroup(759876635);
                Object value = composer.rememberedValue();
                if (value == empty) {
                    // The derived state is created once and kept. Its TimeMark is read only on
                    // first composition, to seed the animatable's initial value.
                    value = Checks.derivedStateOf(initialAction);
                    composer.updateRememberedValue(value);
                }
                ShareModeState targetState = (ShareModeState) value;
                Object value2 = composer.rememberedValue();
                if (value2 == empty) {
                    long j = ((TimeMark) targetState.getValue()).value;
                    TimeMark initial = new TimeMark(j);
                    ValueConverter converter = AnimationDefaults.CONVERTER;
                    long j2 = AnimationDefaults.THRESHOLD;
                    TimeMark threshold = new TimeMark(j2);
                    value2 = new AnimatableFloat(initial, converter, threshold, 8);
                    composer.updateRememberedValue(value2);
                }
                AnimatableFloat animatableFloat = (AnimatableFloat) value2;
                // VaultLockCoroutine gets both targetState and the animatable, and is rebuilt only
                // when the animatable instance changes. launchedEffect receives it with Unit as
                // the last argument.
                boolean changedInstance = composer.changedInstance(animatableFloat);
                Object value3 = composer.rememberedValue();
                if (changedInstance || value3 == empty) {
                    value3 = new VaultLockCoroutine(targetState, animatableFloat, null, 12);
                    composer.updateRememberedValue(value3);
                }
                Buttons.launchedEffect(composer, (Function2) value3, unitValue);
                AnimatedFloat animatedValue = animatableFloat.state;
                // PromptLambda wraps the animated state object and is rebuilt only when that
                // object is reported changed. child turns it into the Modifier this block returns.
                boolean changed = composer.changed(animatedValue);
                Object value4 = composer.rememberedValue();
                if (changed || value4 == empty) {
                    value4 = new PromptLambda(animatedValue, 2);
                    composer.updateRememberedValue(value4);
                }
                Modifier result = (Modifier) child.invoke((Action) value4);
                composer.endGroup(false);
                return result;
            }
            case 4: {
                VaultSettingsViewModel viewModel = (VaultSettingsViewModel) first;
                MutableState dialogState = (MutableState) second;
                char[] oldPassword = (char[]) arg1;
                String text = (String) arg2;
                char[] newPassword = (char[]) arg3;
                // The getClass calls throw NullPointerException for a null oldPassword, text or
                // viewModel. newPassword is not checked here.
                oldPassword.getClass();
                text.getClass();
                viewModel.getClass();
                // No new coroutine starts while the view model reports busy, but the dialog is
                // closed either way.
                if (!viewModel.isBusy()) {
                    CoroutineRunner.launch(ChannelFactory.scopeOf(viewModel), null, new VaultActionCoroutine(viewModel, oldPassword, newPassword, null, 9), 3);
                }
                dialogState.setValue(Boolean.FALSE);
                return unitValue;
            }
            case 5: {
                ShareActivity shareActivity = (ShareActivity) first;
                SharePayload payload = (SharePayload) second;
                Action callback = (Action) arg1;
                Composer composer = (Composer) arg2;
                int intValue = ((Integer) arg3).intValue();
                int screenId = ShareActivity.SCREEN_ID;
                callback.getClass();
                // When the flag bits 2 and 4 are both clear, 4 is added if the callback instance
                // changed and 2 otherwise. For example, flags 0 with a new callback become 4.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changedInstance(callback) ? 4 : i2;
                }
                // The masked value equals 18 only when bits 16 and 2 are set and bit 1 is clear.
                // So a changed callback, which adds 4, never passes false here: 20 masked with
                // 0x13 gives 16.
                if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                    Vault vault = ((VaultSettingsViewModel) shareActivity.viewModel.getValue()).vault;
                    TextPayload textPayload;
                    if (payload instanceof TextPayload) {
                        textPayload = (TextPayload) payload;
                    } else {
                        textPayload = null;
                    }
                    String text = textPayload != null ? textPayload.text : null;
                    UriPayload uriPayload;
                    if (payload instanceof UriPayload) {
                        uriPayload = (UriPayload) payload;
                    } else {
                        uriPayload = null;
                    }
                    // uri stays null unless the payload is a UriPayload holding exactly one Uri.
                    // With zero Uris or several, the screen gets null.
                    if (uriPayload != null) {
                        List uris = uriPayload.uris;
                        if (uris.size() == 1) {
                            single = uris.get(0);
                        }
                        uri = (Uri) single;
                        single = uri;
                    }
                    // The callback's flag bits are shifted left by 3 into the next parameter's
                    // slot and masked with 0x70, so 4 becomes 32.
                    ShareScreens.screen(vault, callback, text, uri, composer, intValue << 3 & 0x70, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitValue;
            }
            case 6: {
                Spannable spannable = (Spannable) first;
                TypefaceCallback typefaceCallback = (TypefaceCallback) second;
                TextSpanStyle spanStyle = (TextSpanStyle) arg1;
                int start = ((Integer) arg2).intValue();
                int end = ((Integer) arg3).intValue();
                FontFamilyRef fontFamily = spanStyle.fontFamily;
                FontWeightValue weight = spanStyle.fontWeight;
                // Missing style attributes fall back to defaults: normal weight, style 0 and
                // synthesis 65535.
                FontWeightValue fontWeight = weight == null ? FontWeightValue.NORMAL : weight;
                FontStyleValue style = spanStyle.fontStyle;
                int fontStyle = style != null ? style.value : i3;
                FontSynthesisValue synthesis = spanStyle.fontSynthesis;
                int fontSynthesis = synthesis != null ? synthesis.value : 65535;
                ParagraphFonts paragraphFonts = (ParagraphFonts) typefaceCallback.owner;
                TypefaceState typefaceState = ((FontResolver) paragraphFonts.fontResolver).resolve(fontFamily, fontWeight, fontStyle, fontSynthesis);
                Typeface typeface;
                // When the resolved state is not a TypefaceState, a new TypefaceTracker chained to
                // the previous one replaces paragraphFonts.resolvedTypeface and supplies the
                // typeface. Otherwise the state's own value is used. In both paths getClass throws
                // if the typeface is null.
                if (!(typefaceState instanceof TypefaceState)) {
                    TypefaceTracker previous = paragraphFonts.resolvedTypeface;
                    Object resolved = (paragraphFonts.resolvedTypeface = new TypefaceTracker(typefaceState, previous)).typeface;
                    resolved.getClass();
                    typeface = (Typeface) resolved;
                } else {
                    Object value = typefaceState.value;
                    value.getClass();
                    typeface = (Typeface) value;
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                // the start to end range does not take on the span.
                spannable.setSpan(new TypefaceSpanCompat(1, typeface), start, end, 33);
                return unitValue;
            }
            default: {
                RowLayout onPress = (RowLayout) first;
                GestureKey gestureKey = (GestureKey) second;
                Modifier modifier = (Modifier) arg1;
                Composer composer = (Composer) arg2;
                ((Integer) arg3).intValue();
                composer.startReplaceGroup(-102778667);
                Object value = composer.rememberedValue();
                // The coroutine scope and the press state are each created only on first
                // composition and survive recompositions.
                if (value == empty) {
                    value = Buttons.rememberScope(composer);
                    composer.updateRememberedValue(value);
                }
                CoroutineScope coroutineScope = (CoroutineScope) value;
                Object value2 = composer.rememberedValue();
                if (value2 == empty) {
                    value2 = Checks.mutableStateOf(null);
                    composer.updateRememberedValue(value2);
                }
                MutableState pressState = (MutableState) value2;
                // rememberUpdatedState keeps the latest onPress in callbackState, so the handler
                // can read the current callback without being rebuilt for a new lambda instance.
                MutableState callbackState = Checks.rememberUpdatedState(onPress, composer);
                boolean changed = composer.changed(gestureKey);
                Object value3 = composer.rememberedValue();
                // DisposeAction, holding pressState and gestureKey, is rebuilt when gestureKey
                // changes and is handed to a disposableEffect keyed on that same gestureKey.
                if (changed || value3 == empty) {
                    value3 = new DisposeAction(pressState, gestureKey);
                    composer.updateRememberedValue(value3);
                }
                Buttons.disposableEffect(gestureKey, (RowLayout) value3, composer);
                // The non-short-circuit | makes every changed call run, so each comparison records
                // its slot. The handler is rebuilt when any of the three inputs changed.
                boolean anyChanged = composer.changedInstance(coroutineScope) | composer.changed(gestureKey) | composer.changed(callbackState);
                Object value4 = composer.rememberedValue();
                if (anyChanged || value4 == empty) {
                    value4 = new PressGestureHandler(coroutineScope, pressState, gestureKey, callbackState);
                    composer.updateRememberedValue(value4);
                }
                PointerInputEventHandler handler = (PointerInputEventHandler) value4;
                // The result is a pointerInput modifier on the base Modifier, keyed on gestureKey
                // and driven by the remembered handler.
                Modifier result = PointerModifiers.pointerInput(BaseModifier.INSTANCE, gestureKey, handler);
                composer.endGroup(false);
                return result;
            }
        }
    }
}

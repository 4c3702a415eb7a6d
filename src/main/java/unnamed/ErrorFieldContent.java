/*
 * Composable body for a text field with an error state. It builds a modifier chain, chooses the
 * container color from isError, and passes every stored field setting to TextFieldImpl together
 * with an inner composable that draws the decoration. When a leading icon exists, the modifier
 * gains a clickable ripple and top padding derived from the label text style. When isError is set,
 * it gains a second clickableRipple that wraps a ContentDescriber built from the default error
 * message string. All fields are final, so each recomposition renders the configuration given at
 * construction.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;

public final class ErrorFieldContent
implements Function2 {
    public final KeyboardOptions keyboardOptions;
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final String text;
    public final TextStyle visualTransformation;
    public final LockRepository shape;
    public final InteractionSource interactionSource;
    public final Modifier modifier;
    public final boolean singleLine;
    public final Shape textStyle;
    public final Function2 trailingIcon;
    public final RowLayout onValueChange;
    public final KeyboardActions keyboardActions;
    public final ErrorColors colors;
    public final int maxLines;
    public final int minLines;
    public final boolean enabled;
    public final boolean isError;

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer;
        int n;
        composer = (Composer)object;
        n = ((Number)object2).intValue();
        // The low two bits of n carry the change state. When they equal 2 the second argument is
        // false, and skipOrRecompose may choose to skip, which runs skipToGroupEnd instead.
        if (composer.skipOrRecompose(n & 1, (n & 3) != 2)) {
            Function2 icon = leadingIcon;
            Modifier object5 = ModifierCompanion.INSTANCE;
            if (icon != null) {
                // The icon branch and the no-icon branch use distinct group keys. The empty group
                // on the else side keeps the composer's group structure aligned whichever branch
                // runs.
                composer.startReplaceableGroup(-903490605);
                Object remembered = composer.rememberedValue();
                // The IndexedAction is created on the first composition and stored, so later
                // recompositions reuse the same instance.
                if (remembered == ComposerEmpty.INSTANCE) {
                    remembered = new IndexedAction(29);
                    composer.updateRememberedValue(remembered);
                }
                Modifier clickable = RippleModifiers.clickableRipple(object5, true, (RowLayout)remembered);
                long object3 = ((TextStyles)composer.consume(LocalTextStyles.INSTANCE)).labelLarge.spanStyle.color;
                long color = Colors.unspecified;
                long l = (0xFF00000000L & object3) != 4294967296L ? color : object3;
                object5 = LayoutDefaults.padding(clickable, 0.0f, ((Density)composer.consume(LocalDensity.INSTANCE)).toPx(l) / 2.0f, 0.0f, 0.0f, 13);
                composer.endReplaceableGroup(false);
            } else {
                composer.startReplaceableGroup(-903106918);
                composer.endReplaceableGroup(false);
            }
            Modifier combined = modifier.combine(object5);
            composer.consume(AndroidCompositionLocals_androidKt.a);
            String message = ((Context)composer.consume(AndroidCompositionLocals_androidKt.b)).getResources().getString(R.string.default_error_message);
            // The fixed 280 by 56 size is applied last, on top of the caller's modifier, the icon
            // padding and the optional error ripple.
            Modifier sized = Sizes.size(isError ? RippleModifiers.clickableRipple(combined, false, new ContentDescriber(message, 3)) : combined, 280.0f, 56.0f);
            ErrorColors colors = this.colors;
            boolean isErrorValue = isError;
            // Only the container color switches with isError; the whole colors object is still
            // passed to the inner content.
            long containerColor = isErrorValue ? colors.errorColor : colors.defaultColor;
            ColorSet colorSet = new ColorSet(containerColor);
            Function2 placeholder = this.placeholder;
            Shape textStyle = this.textStyle;
            String text = this.text;
            boolean singleLineValue = singleLine;
            boolean enabledValue = enabled;
            InteractionSource interactionSource = this.interactionSource;
            LockRepository shape = this.shape;
            Function2 leadingIconValue = leadingIcon;
            Function2 trailingIcon = this.trailingIcon;
            // Text, flags, icons, placeholder, shape and colors are captured in TextLayoutContent,
            // which TextFieldImpl runs as its content lambda.
            ComposeContent content = ComposableLambda.composableLambda(-1189274459, new TextLayoutContent(text, singleLineValue, enabledValue, interactionSource, shape, isErrorValue, leadingIconValue, trailingIcon, placeholder, colors, textStyle), composer);
            TextFieldImpl.invoke(text, onValueChange, sized, singleLineValue, visualTransformation, keyboardOptions, keyboardActions, enabledValue, maxLines, minLines, interactionSource, null, shape, colorSet, content, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // Returns Unit to satisfy Function2 on both the render path and the skip path.
        return Unit.INSTANCE;
    }

    /**
     * The parameter order differs from the field order. For example, the TextStyle parameter goes
     * to visualTransformation and the Shape parameter goes to textStyle, so callers must follow
     * this constructor's order.
     */
    public ErrorFieldContent(Modifier modifier, Function2 function2, boolean bl, ErrorColors errorColors, String string, RowLayout rowLayout, boolean bl2, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean bl3, int n, int n2, InteractionSource interactionSource, LockRepository lockRepository, Function2 function22, Function2 function23, Shape shape) {
        this.modifier = modifier;
        this.leadingIcon = function2;
        this.isError = bl;
        this.colors = errorColors;
        this.text = string;
        this.onValueChange = rowLayout;
        this.singleLine = bl2;
        this.visualTransformation = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.enabled = bl3;
        this.maxLines = n;
        this.minLines = n2;
        this.interactionSource = interactionSource;
        this.shape = lockRepository;
        this.trailingIcon = function22;
        this.placeholder = function23;
        this.textStyle = shape;
    }
}

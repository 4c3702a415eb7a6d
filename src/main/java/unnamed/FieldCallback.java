/*
 * Routes text-field signals to one owner, and the kind fixed at construction picks the behavior:
 * kind 0 applies an Autofill value, kind 1 copies the current text into a caller's list, kind 2
 * replaces the text, and any other kind inserts text at the selection. Each path reads or writes
 * the owner's shared FieldState, and invoke returns whether the signal was handled.
 */
package unnamed;

import android.view.autofill.AutofillValue;

import java.util.List;

/**
 * A callback used by [TextFieldSemanticsModifier] to handle signals dispatched by the Android Autofill
 * framework.
 */
public final class FieldCallback implements RowLayout {

    @Override
    public Object invoke(Object obj) {
        TextFieldSemanticsModifier target = this.owner;
        // kind is final, so an instance always takes the same branch; the second constructor sets
        // it to 3, which falls into default.
        switch (this.kind) {
            case 0:
                AutofillEvent signal = (AutofillEvent) obj;

                // Both flags are set before the value check, so a non-text Autofill value still
                // marks the field as autofilled and then passes null to updateText.
                target.state.autofilled.setValue(true);
                target.state.autofillHighlighted.setValue(true);

                AutofillValue value = signal.value;
                if (value.isText() == false) {
                    value = null;
                }

                FieldState state = target.state;
                TextFieldSemanticsModifier.updateText(state, (String) (value != null ? value.getTextValue() : null), target.enabled);

                return true;
            case 1:
                List values = (List) obj;

                // Returns false without touching the list when there is no content, so the caller
                // can tell nothing was added.
                if (target.state.getContent() != null) {
                    FieldValue content = target.state.getContent();

                    values.add(content.text);
                    return true;
                } else {
                    return false;
                }
            case 2:
                Failure2 signal2 = (Failure2) obj;

                FieldState state2 = target.state;
                TextFieldSemanticsModifier.updateText(state2, signal2.text, target.enabled);

                return true;
            default:
                Failure2 text = (Failure2) obj;

                // A disabled field rejects insertion before either editing path runs.
                if (!target.enabled) {
                    return false;
                }

                Observer observer = target.state.observer;
                if (observer != null) {

                    // With an observer attached, the edit runs through the edit processor as a
                    // reset and then an insert, and the observer sees the result before the value
                    // listener.
                    List listBeforeNormalization = CollectionOps.listOf(new EditCommand[]{
                            new ResetCommand(),
                            new InsertTextCommand(text, 1)
                    });

                    FieldState fieldState = target.state;
                    ValueListener actor = fieldState.valueListener;
                    EditProcessor processor = fieldState.editProcessor;
                    StateUpdate replacedTextFieldValueBeforeFilter = processor.apply(listBeforeNormalization);

                    observer.onChanged(null, replacedTextFieldValueBeforeFilter);

                    actor.onValueChange(replacedTextFieldValueBeforeFilter);
                    return true;
                } else {

                    // Without an observer, the text is spliced in by hand: for "hello" with
                    // selection start 1 and end 3, inserting "XY" gives "h" + "XY" + "lo" =
                    // "hXYlo".
                    String text3 = target.currentValue.annotated.text;
                    long selection3 = target.currentValue.selection;

                    // The selection packs its start in the high 32 bits and its end in the low 32 bits.
                    int start = (int) (selection3 >> 32);
                    int end3 = (int) (selection3 & 0xffffffffL);

                    CharSequence replaced = null;
                    if (end3 >= start) {
                        StringBuilder stringBuilder = new StringBuilder();
                        replaced = stringBuilder;

                        stringBuilder.append(text3, 0, start);
                        stringBuilder.append(text);
                        stringBuilder.append(text3, end3, text3.length());
                    } else {
                        // An end before the start goes to Errors.indexError instead of building
                        // text.
                        Errors.indexError(end3, start, ") is less than start index (", "End index (");
                    }

                    String textToWrite = replaced.toString();
                    int selectionStart = (int) (target.currentValue.selection >> 32);
                    // The cursor collapses just after the inserted text: in the example above, 1 +
                    // 2 puts it at 3.
                    int selectionEnd = selectionStart + text.text.length();
                    long newCursorSelection3 = MathUtils.packRange(selectionEnd, selectionEnd);

                    FieldState fieldState2 = target.state;
                    fieldState2.valueListener.onValueChange(new StateUpdate(textToWrite, newCursorSelection3, 4));

                    return true;
                }
        }
    }

    public FieldCallback(TextFieldSemanticsModifier owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;

    public final TextFieldSemanticsModifier owner;

    /**
     * Sets kind 3, so this instance always takes the default insertion branch.
     */
    public FieldCallback(TextFieldSemanticsModifier owner, LegacyActionToken onPerformActionLegacy) {
        this.kind = 3;
        this.owner = owner;
    }
}

/*
 * When invoked, writes fixed starting values into the eight MutableState objects it was given and
 * returns the UnitValue singleton. The variant chosen at construction picks which set of values is
 * written. Variant 0 restores SETUP, nulls, an empty string, the shared EmptyItems instance and 0.
 * Any other variant blanks six states to empty strings, nulls the seventh and locks the eighth
 * with NoteMode.LOCKED. The states are the caller's own objects, so every write is visible to
 * whoever holds them.
 */
package unnamed;

public final class MigrateActions implements Action {

    public final int variant;

    public final MutableState firstState;

    public final MutableState secondState;

    public final MutableState thirdState;

    public final MutableState fourthState;

    public final MutableState fifthState;

    public final MutableState sixthState;

    public final MutableState seventhState;

    public final MutableState eighthState;

    public MigrateActions(MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState seventhState, MutableState eighthState, int variant) {
        this.variant = variant;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
    }

    // Resets all held states to their starting values.
    @Override
    public final Object invoke() {
        int variant = this.variant;
        UnitValue unitValue = UnitValue.INSTANCE;
        MutableState eighthState = this.eighthState;
        MutableState seventhState = this.seventhState;
        MutableState sixthState = this.sixthState;
        MutableState fifthState = this.fifthState;
        MutableState fourthState = this.fourthState;
        MutableState thirdState = this.thirdState;
        MutableState secondState = this.secondState;
        MutableState firstState = this.firstState;
        switch (variant) {
            case 0:
                // The states take different types here. The second, fifth and eighth become null,
                // the third an empty string, the fourth and sixth the same EmptyItems instance,
                // and the seventh the integer 0.
                firstState.setValue(MigrateMode.SETUP);
                secondState.setValue(null);
                thirdState.setValue("");
                EmptyItems emptyItems = EmptyItems.INSTANCE;
                fourthState.setValue(emptyItems);
                fifthState.setValue(null);
                sixthState.setValue(emptyItems);
                seventhState.setValue(0);
                eighthState.setValue(null);
                break;
            default:
                // Every non-zero variant lands here. Each state is matched by position, so
                // swapping constructor arguments would reset the wrong state.
                firstState.setValue("");
                secondState.setValue("");
                thirdState.setValue("");
                fourthState.setValue("");
                fifthState.setValue("");
                sixthState.setValue("");
                seventhState.setValue(null);
                eighthState.setValue(NoteMode.LOCKED);
                break;
        }
        return unitValue;
    }
}

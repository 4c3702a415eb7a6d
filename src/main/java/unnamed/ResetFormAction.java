/*
 * Resets form state held in four MutableStates, with mode choosing which reset to perform.
 */
package unnamed;

public final class ResetFormAction implements Action {
    public final MutableState errorState;
    public final MutableState textState;
    public final MutableState secretState;
    public final MutableState stepState;
    /**
     * Mode 0 sets all three text states to empty strings. Any other value empties the text, sets
     * the secret to null and returns the step to SignState.CONFIGURE.
     */
    public final int mode;

    public ResetFormAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, int i) {
        this.mode = i;
        this.errorState = mutableState;
        this.textState = mutableState2;
        this.secretState = mutableState3;
        this.stepState = mutableState4;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Both modes clear the error to null first.
                this.errorState.setValue(null);
                this.textState.setValue("");
                this.secretState.setValue("");
                this.stepState.setValue("");
                break;
            default:
                this.errorState.setValue(null);
                this.textState.setValue("");
                this.secretState.setValue(null);
                this.stepState.setValue(SignState.CONFIGURE);
                break;
        }
        return UnitValue.INSTANCE;
    }
}

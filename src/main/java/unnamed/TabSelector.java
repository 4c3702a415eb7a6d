/*
 * Action that runs one fixed operation on a MutableState, chosen by kind. Most kinds write a
 * constant (a Boolean, null, SaveMode, ConfigStep, Operation, ViewMode.ADD or CreateMode) and
 * return UnitValue.INSTANCE. Kinds 1 to 3 return the current value instead, and kind 10 writes the
 * opposite of CollectionOps.isChecked(state).
 */
package unnamed;

public final class TabSelector implements Action {

    public final int kind;
    public final MutableState state;

    public TabSelector(MutableState state, int opcode) {
        this.kind = opcode;
        this.state = state;
    }

    @Override
    public final Object getValue2() {
        // Several kinds share an effect: 4, 20, 23, 28 and the default write FALSE, 0 and 22 write
        // TRUE, and 21, 24 and 25 write ViewMode.ADD.
        int opcode = kind;
        Object value = null;
        ViewMode mode = ViewMode.ADD;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (opcode) {
            case 0:
                state.setValue(Boolean.TRUE);
                break;
            case 1:
                // Kinds 1 and 2 behave the same way: a null value is reported through Diagnostics
                // and then CoroutineError.throwNoSuchElement is called.
                value = state.getValue();
                if (value == null) {
                    Diagnostics.report("Required value was null.");
                    CoroutineError.throwNoSuchElement();
                }
                return value;
            case 2:
                value = state.getValue();
                if (value == null) {
                    Diagnostics.report("Required value was null.");
                    CoroutineError.throwNoSuchElement();
                }
                return value;
            case 3:
                // Kind 3 has no null check, so null comes back as null; a non-Boolean value fails
                // the cast with ClassCastException.
                Boolean flag = (Boolean) state.getValue();
                return flag;
            case 4:
                state.setValue(Boolean.FALSE);
                break;
            case 5:
                state.setValue(null);
                break;
            case 6:
                state.setValue(SaveMode.BUNDLE);
                break;
            case 7:
                state.setValue(SaveMode.SEPARATE);
                break;
            case 8:
                state.setValue(ConfigStep.CONFIGURE);
                break;
            case 9:
                state.setValue(ConfigStep.MODE);
                break;
            case 10:
                // The Boolean from isChecked is negated and autoboxed, so the state is set to the
                // opposite of what isChecked reports.
                state.setValue(!CollectionOps.isChecked(state));
                break;
            case 11:
                state.setValue(ConfigStep.PICK);
                break;
            case 12:
                state.setValue(Operation.MIGRATE);
                break;
            case 13:
                state.setValue(Operation.HOME);
                break;
            case 14:
                state.setValue(Operation.ENCRYPT);
                break;
            case 15:
                state.setValue(Operation.DECRYPT);
                break;
            case 16:
                state.setValue(Operation.SIGN_FILE);
                break;
            case 17:
                state.setValue(Operation.VERIFY_FILE);
                break;
            case 18:
                state.setValue(Operation.SIGNERS);
                break;
            case 19:
                state.setValue(Operation.INSPECT);
                break;
            case 20:
                state.setValue(Boolean.FALSE);
                break;
            case 21:
                state.setValue(mode);
                break;
            case 22:
                state.setValue(Boolean.TRUE);
                break;
            case 23:
                state.setValue(Boolean.FALSE);
                break;
            case 24:
                state.setValue(mode);
                break;
            case 25:
                state.setValue(mode);
                break;
            case 26:
                state.setValue(CreateMode.GENERATE);
                break;
            case 27:
                state.setValue(CreateMode.IMPORT);
                break;
            case 28:
                state.setValue(Boolean.FALSE);
                break;
            // Kinds above 28 and negative kinds land here and write FALSE.
            default:
                state.setValue(Boolean.FALSE);
        }
        // Every writing branch breaks to this return; only kinds 1 to 3 return the state's value.
        return unitValue;
    }
}

/*
 * Three picker modes: PICK, WORKING and RESULT.
 */
package unnamed;

public enum PickerMode {
    PICK,
    WORKING,
    RESULT;

    PickerMode() {
    }
}

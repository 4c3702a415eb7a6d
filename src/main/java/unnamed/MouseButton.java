/*
 * Three mouse buttons, with ordinals Left 0, Middle 1, Right 2.
 */
package unnamed;

public enum MouseButton {
    Left,
    Middle,
    Right;

    MouseButton() {
    }
}

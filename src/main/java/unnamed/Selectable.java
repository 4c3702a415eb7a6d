/*
 * Reports whether an item is currently selected and whether it is enabled.
 */
package unnamed;

public interface Selectable {
   boolean isSelected();

   boolean isEnabled();
}

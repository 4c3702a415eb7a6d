/*
 * Lists the three view modes: list, add and detail.
 */
package unnamed;

public enum ViewMode {
   LIST,
   ADD,
   DETAIL;
}

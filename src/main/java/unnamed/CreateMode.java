/*
 * Lists the three creation modes: choice, generate and import.
 */
package unnamed;

public enum CreateMode {
   CHOICE,
   GENERATE,
   IMPORT;
}

/*
 * Ordered stages of a configuration flow, from PICK through DONE.
 */
package unnamed;

public enum ConfigStep {
    PICK,
    MODE,
    CONFIGURE,
    WORKING,
    DONE
}
